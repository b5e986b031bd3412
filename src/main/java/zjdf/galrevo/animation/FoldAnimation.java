/*
 * Defines a fold animation that scales a view about its centre: for the first 80% of interpolated
 * time it widens while flattening, then it narrows to zero width. Two static factories also build
 * preset translate animations. The centre is set in initialize, so applyTransformation depends on
 * the framework calling initialize first.
 */
package zjdf.galrevo.animation;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 折叠动画：横向拉伸并纵向压缩，最后收缩消失
 */
public class FoldAnimation extends Animation {

    private int centerX;

    private int centerY;

    public FoldAnimation(int durationMillis) {
        setDuration(durationMillis);
        setFillAfter(true);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre is taken from the view's own size, so scaling pivots on the middle of the
        // view rather than its top-left corner.
        centerX = width / 2;
        centerY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        Matrix m = t.getMatrix();
        // Both branches meet at 0.8. The first gives x = 1 + 0.8*5/8 = 1.5 and y = 1 - 1 + 0.01 =
        // 0.01. The second gives x = 0.2*7.5 = 1.5 with y fixed at 0.01. At 1.0 the width scale
        // reaches 0, and the 0.01 term keeps the height from hitting zero.
        if (interpolatedTime < 0.8) {
            // Stretch horizontally while collapsing vertically
            m.preScale(1 + interpolatedTime * 5 / 8, 1 - interpolatedTime / 0.8f + 0.01f, centerX, centerY);
        } else {
            // Shrink horizontally to nothing
            m.preScale((1 - interpolatedTime) * 7.5f, 0.01f, centerX, centerY);
        }
    }

    /**
     * 创建平移动画的方法
     */
    public static TranslateAnimation createTranslateAnimation(float fromXDelta, float toXDelta,
                                                              float fromYDelta, float toYDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta,
                fromYDelta, toYDelta);
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setRepeatCount(0);
        // Unlike the fold, fill-after is off, so the view snaps back to its laid-out position when
        // the translation ends.
        translateAnimation.setFillAfter(false);

        return translateAnimation;
    }

    /**
     * 创建向左滑出的平移动画
     */
    public static TranslateAnimation createSlideOutAnimation(int distance) {
        // Moves the view left by distance pixels over 3.5 seconds. A negative distance moves it
        // right.
        TranslateAnimation translateAnimation =  new TranslateAnimation(0, -distance, 0, 0);
        translateAnimation.setDuration(3500);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(false);

        return translateAnimation;
    }
}
