/*
 * Abstract fluent image-loading API. The load methods configure a request and return the loader,
 * listener attaches a result callback, and the into methods end the chain by delivering to an
 * ImageView or a custom target. In GlideImageLoader the two-argument load overloads call the
 * LoadOptions versions with default options.
 */
package boge.ylbztj.selector_media.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

/**
 * @Describe 图片加载接口
 */
public abstract class ImageLoader {
    public abstract ImageLoader load(@NonNull Context context, @NonNull String url);
    public abstract ImageLoader load(@NonNull Context context, @NonNull int resId);
    public abstract ImageLoader load(@NonNull Context context, @NonNull String url, @NonNull LoadOptions options);
    public abstract ImageLoader load(@NonNull Context context, @DrawableRes int resId, @Nullable LoadOptions options);
    public abstract <R> ImageLoader listener(@NonNull ResultListener<R> listener);
    public abstract void into(@NonNull ImageView view);
    public abstract <T> void into(@NonNull View target, @NonNull ImageTarget<T> imageTarget);
    public abstract void into(@NonNull Context context, @NonNull ImageView view);
}
