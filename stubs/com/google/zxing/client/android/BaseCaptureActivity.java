// Stand-in for the ZxingLite scanner module's BaseCaptureActivity (com.google.zxing.client.android), not
// served: there is no camera. A scanned text arrives as the intent extra EXTRA_SCAN_RESULT (at start or by a
// new intent) and is handed, as a QR code result, to the subclass's dealDecode once the activity resumes.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class BaseCaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    protected CameraManager cameraManager;
    private BeepManager beepManager;

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager();
        beepManager = new BeepManager(this, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String text = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (text != null) {
            getIntent().removeExtra(EXTRA_SCAN_RESULT);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dealDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1f);
                }
            });
        }
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        beepManager.playBeepSoundAndVibrate(playBeep, vibrate);
    }

    /** Waits for the next result; with no camera there is no preview to restart. */
    public void reScan() {
    }
}
