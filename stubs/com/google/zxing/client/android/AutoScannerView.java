// Stand-in for the ZxingLite scanner module's AutoScannerView (com.google.zxing.client.android), not served:
// draws the scan frame over the (absent) camera preview.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the manager and only redraws; the library's view takes its frame from the camera
     * manager.
     */
    public void setCameraManager(CameraManager cameraManager) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
