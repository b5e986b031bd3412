// Stand-in for the ZxingLite scanner module's camera manager (com.google.zxing.client.android.camera), not
// served: there is no camera here, so it holds nothing.
package com.google.zxing.client.android.camera;

public class CameraManager {
}
