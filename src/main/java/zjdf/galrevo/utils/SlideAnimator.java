package zjdf.galrevo.utils;

import android.content.Context;
import android.view.View;

import job.utils.HideAnimator;

/**
 * The older screens' name for {@link HideAnimator}.
 */
public class SlideAnimator extends HideAnimator {

    public interface OnAnimationEndListener extends AnimationListener {
    }

    public SlideAnimator(Context context) {
        super(context);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        setAnimationListener(listener);
    }

    public void animateHeight(View view, int from, int to, int duration) {
        animate(view, from, to, duration);
    }
}
