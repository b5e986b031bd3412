/*
 * Animates the view between its own laid-out bounds and a screen rectangle given through
 * setOriginalInfo, which must be called first. transform works out the translation and scale that
 * make the view cover that rectangle, then pivots at the top-left corner. It runs a 300 ms
 * animation from that state to identity (in) or from identity back to it (out), and tells the
 * listener when it ends.
 */
package zjdf.galrevo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that grows from the on-screen rectangle of the thumbnail it was opened from
 * (transformIn) and shrinks back into it (transformOut). The listener hears mode 1 when the view
 * has grown and mode 2 when it has shrunk back.
 */
public class SmoothImageView extends ImageView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    /**
     * Length of each transform in milliseconds.
     */
    private static final long DURATION = 300;

    private int originLeft, originTop, originWidth, originHeight;
    private TransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int left, int top, int width, int height) {
        originLeft = left;
        originTop = top;
        originWidth = width;
        originHeight = height;
    }

    public void setOnTransformListener(TransformListener listener) {
        this.transformListener = listener;
    }

    public void transformIn() {
        // Called while binding, before layout: the size is known once the view is laid out.
        post(() -> transform(STATE_TRANSFORM_IN));
    }

    /**
     * Not posted, so it uses the view's current layout size.
     */
    public void transformOut() {
        transform(STATE_TRANSFORM_OUT);
    }

    private void transform(final int mode) {
        // With a zero size on either side the scale can't be computed, so the listener hears the
        // end at once and nothing moves.
        if (getWidth() == 0 || getHeight() == 0 || originWidth == 0 || originHeight == 0) {
            onTransformEnd(mode);
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Subtracting the current translation gives the untranslated screen position. For example,
        // a view whose left is at x 0 and an origin left of 100 give startX 100.
        final float startX = originLeft - (location[0] - getTranslationX());
        final float startY = originTop - (location[1] - getTranslationY());
        // A 200 px wide origin and a 1000 px wide view give startScaleX 0.2.
        final float startScaleX = originWidth / (float) getWidth();
        final float startScaleY = originHeight / (float) getHeight();
        // With the pivot at the top-left, scaling keeps that corner on the translated origin.
        setPivotX(0);
        setPivotY(0);
        // p runs from 0 to 1 for in and from 1 to 0 for out; p = 0 is the origin rectangle and p =
        // 1 is the view's own bounds.
        ValueAnimator animator = mode == STATE_TRANSFORM_IN ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float p = (float) a.getAnimatedValue();
            setTranslationX(startX * (1 - p));
            setTranslationY(startY * (1 - p));
            // A linear blend: p 0.5 with startScaleX 0.2 gives 0.6.
            setScaleX(startScaleX + (1 - startScaleX) * p);
            setScaleY(startScaleY + (1 - startScaleY) * p);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onTransformEnd(mode);
            }
        });
        animator.start();
    }

    private void onTransformEnd(int mode) {
        if (transformListener != null) {
            transformListener.onTransformComplete(mode);
        }
    }

    public interface TransformListener {
        void onTransformComplete(int mode);
    }
}
