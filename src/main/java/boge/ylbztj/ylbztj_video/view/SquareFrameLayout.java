package boge.ylbztj.ylbztj_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import boge.ylbztj.ylbztj_video.view_crop.SizeChangeSource;

/**
 * Keeps itself square and forwards every size change to the listener set through SizeChangeSource.
 */
public class SquareFrameLayout extends FrameLayout implements SizeChangeSource {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes 0: measure normally first, then shrink to the smaller measured side.
        if (wSize == 0 && hSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
            return;
        }
        int size;
        // A zero size means that side is unconstrained, so the other side is used. For example,
        // 1080 by 0 gives 1080.
        if (wSize == 0 || hSize == 0) {
            size = Math.max(wSize, hSize);
        } else {
            // Otherwise the smaller side wins. For example, 1080 by 1920 gives 1080, and the
            // children are measured exactly at 1080x1080.
            size = Math.min(wSize, hSize);
        }

        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private SizeChangeListener sizeChangeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reads the field once, so the null check and the call use the same listener.
        SizeChangeListener sizeChangeListener = this.sizeChangeListener;
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    @Override
    public void setOnSizeChangedListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }
}
