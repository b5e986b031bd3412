/*
 * Animates a view's layout height from one pixel value to another with a ValueAnimator, then calls
 * an optional listener. The view must already have layout params, because each frame writes the
 * new height into them and reapplies them.
 */
package job.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens or closes a layout by animating its height, and says when it has finished.
 */
public class HideAnimator {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final Context context;
    private AnimationListener listener;

    public HideAnimator(Context context) {
        this.context = context;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void animate(final View view, int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        // setLayoutParams is called on every frame because changing the height field alone does
        // not trigger a new layout pass.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so one set after animate starts
                // still fires; it also fires after a cancel, since the end callback follows a
                // cancel.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
