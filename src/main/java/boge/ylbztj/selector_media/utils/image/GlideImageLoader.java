/*
 * Adapts Glide to the ImageLoader chain: load, then optionally listener, then into. load picks a
 * RequestManager from the Context and builds a request for a URL string or a drawable resource id.
 * It folds the LoadOptions flags into one RequestOptions and keeps the builder in the request
 * field. listener and into work on that stored builder, so a load must come first on the same
 * instance, and each instance holds only its latest load.
 */
package boge.ylbztj.selector_media.utils.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * @Describe 图片加载实现类
 */
public class GlideImageLoader extends ImageLoader {
    private final static String TAG = "c";
    /**
     * Builder from the latest load call; listener and into both read it.
     */
    private RequestBuilder request;

    public GlideImageLoader() {}

    @Override
    public ImageLoader load(@NonNull Context context, @NonNull String url) {
        // An empty Builder leaves every flag off, so submit adds only the automatic disk cache
        // strategy.
        return load(context, url, new LoadOptions.Builder().build());
    }

    @Override
    public ImageLoader load(@NonNull Context context, @NonNull int resId) {
        return load(context, resId, new LoadOptions.Builder().build());
    }

    @Override
    public ImageLoader load(@NonNull Context context, @NonNull String url, @NonNull LoadOptions options) {
        loadObject(context, url, options);
        return this;
    }

    @Override
    public ImageLoader load(@NonNull Context context, int resId, @NonNull LoadOptions options) {
        loadObject(context, resId, options);
        return this;
    }

    /**
     * object is a String or a boxed int from the public load overloads; the casts select Glide's
     * load(String) or load(Integer), and Glide reads the Integer as a resource id.
     */
    private void loadObject(@NonNull Context context, Object object, @NonNull LoadOptions options){
        RequestManager manager;
        //根据context类型选择加载manager
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws for a destroyed Activity, so the load is skipped with a log
            // instead; isDestroyed exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()){
                Log.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
            manager = com.bumptech.glide.Glide.with(activity);
        }else
            manager = com.bumptech.glide.Glide.with(context);

        RequestBuilder builder;
        // The bitmap branch yields a Bitmap request, so its cross-fade needs
        // BitmapTransitionOptions; the default branch loads Drawables and uses
        // DrawableTransitionOptions.
        if (options.getAsBitmap()) {
            builder = manager.asBitmap()
                    .load(object instanceof String ? (String) object : (Integer) object);
            if (options.getCrossFade())
                builder = builder.transition(new BitmapTransitionOptions().crossFade());
        } else {
            builder = manager.load(object instanceof String ? (String) object : (Integer) object);
            if (options.getCrossFade())
                builder = builder.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade());
        }

        //提交请求
        submit(context, builder, options);
    }

    @SuppressLint("CheckResult")
    private <R> void submit(Context context, RequestBuilder<R> builder, LoadOptions options){
        request = builder;
        // Every flag is folded into options1, which is applied to the request once at the end.
        RequestOptions options1 = options.getDontTransform() ? RequestOptions.noTransformation() : new RequestOptions();
        if (options.getPlaceholder() != null) {
            options1 = options1.placeholder(options.getPlaceholder());
        }
        // -1 means unset; if both a Drawable and an id placeholder are given, the id is applied
        // second.
        if (options.getPlaceholderId() != -1) {
            options1 = options1.placeholder(options.getPlaceholderId());
        }
        if (options.getErrorId() != -1) {
            options1 = options1.error(options.getErrorId());
        }
        if (options.getDontAnimate())
            options1 = options1.dontAnimate();
        if (options.getCenterCrop()) {
            options1 = options1.centerCrop();
        }

        //如果需要缓存原始的全尺寸图片
        if (options.getDiskCacheAll()) {
            options1 = options1.diskCacheStrategy(DiskCacheStrategy.ALL);
        }else
            options1 = options1.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        //略缩图
        if (options.getThumbnail() != 1f) {
            request.thumbnail(options.getThumbnail());
        }

        //如果设置了加载图片的大小
        Point point = options.getSize();
        // Both sides must be non-zero: setSize(300, 0) leaves the sizing to the target.
        if (point.x != 0 && point.y != 0) {
            options1 = options1.override(point.x, point.y);
        }

        //圆角
        if (options.getRoundCorners()) {
            // Fixed 4-pixel radius on every corner; this transform center-crops before rounding,
            // so the output is cropped even without setCenterCrop.
            options1 = options1.transform(new GlideRoundedCornersTransform(context, 4, GlideRoundedCornersTransform.CornerType.ALL));
        }

        request.apply(options1);
    }

    @Override
    @SuppressLint("CheckResult")
    public <R> ImageLoader listener(@NonNull ResultListener<R> listener) {
        // Returning false lets Glide continue its usual target handling, so the view or custom
        // target still gets the image or error drawable.
        request.listener(new RequestListener<R>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
                // A null GlideException becomes "no msg"; passing a String picks the String
                // overload of onResult.
                String msg = e == null ? "no msg":e.getMessage();
                listener.onResult(msg, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResult(resource, isFirstResource);
                return false;
            }
        });
        return this;
    }

    @Override
    public void into(@NonNull ImageView view) {
        request.into(view);
    }

    @Override
    public <T> void into(@NonNull View view, @NonNull ImageTarget<T> imageTarget) {
        // A CustomViewTarget bound to view, so Glide sizes the load from that View and forwards
        // its callbacks to imageTarget.
        request.into(new com.bumptech.glide.request.target.CustomViewTarget<View, T>(view) {
            @Override
            public void onStart() {
                // super.onStart() runs before the caller's onStart.
                super.onStart();
                imageTarget.onStart();
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageTarget.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageTarget.onLoadCleared(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull T resource, @Nullable com.bumptech.glide.request.transition.Transition<? super T> transition) {
                imageTarget.onResourceReady(resource);
            }
        });
    }

    @Override
    public void into(@NonNull Context context, @NonNull ImageView view) {
        // Does not use the stored request: it clears whatever Glide load is attached to view,
        // cancelling it and releasing its resources.
        com.bumptech.glide.Glide.with(context).clear(view);
    }
}
