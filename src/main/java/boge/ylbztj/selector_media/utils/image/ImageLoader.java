package boge.ylbztj.selector_media.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.f0;
import androidx.annotation.g0;
import androidx.annotation.p;

/**
 * @Describe 图片加载接口
 */
public abstract class ImageLoader {
    /**
     * A load call prepares the request, listener can be chained onto it, and an into call finishes
     * it.
     */
    public abstract ImageLoader load(@f0 Context context, @f0 String url);
    public abstract ImageLoader load(@f0 Context context, @f0 int resId);
    public abstract ImageLoader load(@f0 Context context, @f0 String url, @f0 LoadOptions options);
    public abstract ImageLoader load(@f0 Context context, @p int resId, @g0 LoadOptions options);
    public abstract <R> ImageLoader listener(@f0 ResultListener<R> listener);
    public abstract void into(@f0 ImageView view);
    public abstract <T> void into(@f0 View target, @f0 ImageTarget<T> imageTarget);
    public abstract void into(@f0 Context context, @f0 ImageView view);
}
