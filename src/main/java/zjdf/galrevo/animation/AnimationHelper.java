/*
 * Loads an animation resource, attaches the given listener and keeps the final frame applied after
 * it ends, so callers get a ready Animation from one static call.
 */
package zjdf.galrevo.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 创建及加载动画的辅助方法
 */
public class AnimationHelper {

    private AnimationHelper() {

    }

    public static Animation createAnimation(Context context, int animation, Animation.AnimationListener listener) {
        Animation animations = AnimationUtils.loadAnimation(context, animation);
        animations.setAnimationListener(listener);
        animations.setFillAfter(true);
        return animations;
    }

}
