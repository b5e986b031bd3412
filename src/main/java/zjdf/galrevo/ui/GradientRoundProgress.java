/*
 * Draws a circular progress ring. setProgress clamps its value to 0..100 and asks for a redraw.
 * onDraw paints a full grey track, then the progress arc on a canvas rotated so that both the arc
 * and its sweep gradient start at twelve o'clock.
 */
package zjdf.galrevo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the given percentage (0-100) with a yellow-to-orange
 * gradient over a light grey track.
 */
public class GradientRoundProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0..100 after setProgress; it starts at 0, which draws the track only.
     */
    private int progress;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share an 8dp stroke, so the arc sits exactly on the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // The round cap extends the arc ends slightly beyond the sweep angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the oval, so it is inset by half the stroke width to keep the
        // ring inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // A sweep gradient starts at three o'clock; it begins and ends with the same yellow, so
        // the colours meet without a seam.
        progressPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(),
                new int[]{Color.parseColor("#FFC600"), Color.parseColor("#FF4F00"), Color.parseColor("#FFC600")}, null));
        canvas.save();
        // Rotates by -90 degrees so that angle 0 of both the arc and the gradient is at the top.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        // For example, a progress of 75 sweeps 270 degrees.
        canvas.drawArc(oval, 0, 360f * progress / 100, false, progressPaint);
        canvas.restore();
    }
}
