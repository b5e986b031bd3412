package zjdf.galrevo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for the long service artwork. A bitmap taller than a hardware texture may be is
 * drawn in horizontal strips, each scaled to the view's size, so it shows whole at any height.
 */
public class BigImageView extends ImageView {
    private static final int STRIP_HEIGHT = 2048;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageDrawable(null);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = height / (float) bitmap.getHeight();
        for (int top = 0; top < bitmap.getHeight(); top += STRIP_HEIGHT) {
            int bottom = Math.min(top + STRIP_HEIGHT, bitmap.getHeight());
            src.set(0, top, bitmap.getWidth(), bottom);
            dst.set(getPaddingLeft(), getPaddingTop() + Math.round(top * scale),
                    getPaddingLeft() + width, getPaddingTop() + Math.round(bottom * scale));
            canvas.drawBitmap(bitmap, src, dst, null);
        }
    }
}
