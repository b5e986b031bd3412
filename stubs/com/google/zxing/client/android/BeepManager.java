// Stand-in for the ZxingLite scanner module's BeepManager (com.google.zxing.client.android), not served: the
// beep and vibration after a scan are device output, which this stand-in does not produce.
package com.google.zxing.client.android;

import android.app.Activity;

public class BeepManager {

    public BeepManager(Activity activity, boolean playBeep) {
    }

    public void updatePrefs() {
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
    }

    public void close() {
    }
}
