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

import androidx.annotation.f0;
import androidx.annotation.g0;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.resource.bitmap.h_2;
import com.bumptech.glide.s.f_2;
import com.bumptech.glide.s.g_2;
import com.bumptech.glide.s.k.o;

/**
 * @Describe 图片加载实现类
 */
public class GlideImageLoader extends ImageLoader {
    private final static String TAG = "c";
    /**
     * Holds the builder from the latest load, and listener and into act on it. Calling them before
     * any load throws NullPointerException. A load skipped for a destroyed activity leaves this
     * unchanged.
     */
    private j request;

    public GlideImageLoader() {}

    @Override
    public ImageLoader load(@f0 Context context, @f0 String url) {
        return load(context, url, new LoadOptions.Builder().build());
    }

    @Override
    public ImageLoader load(@f0 Context context, @f0 int resId) {
        return load(context, resId, new LoadOptions.Builder().build());
    }

    @Override
    public ImageLoader load(@f0 Context context, @f0 String url, @f0 LoadOptions options) {
        loadObject(context, url, options);
        return this;
    }

    @Override
    public ImageLoader load(@f0 Context context, int resId, @f0 LoadOptions options) {
        loadObject(context, resId, options);
        return this;
    }

    private void loadObject(@f0 Context context, Object object, @f0 LoadOptions options){
        k manager;
        //根据context类型选择加载manager
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so older versions skip this check.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()){
                Log.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
            manager = com.bumptech.glide.d_2.a(activity);
        }else
            manager = com.bumptech.glide.d_2.f(context);

        j builder;
        if (options.getAsBitmap()) {
            builder = manager.c()
                    .a(object instanceof String ? (String) object : (Integer) object);
            if (options.getCrossFade())
                builder = builder.a(new h_2().c());
        } else {
            builder = manager.a(object instanceof String ? (String) object : (Integer) object);
            if (options.getCrossFade())
                builder = builder.a(new com.bumptech.glide.load.l.d.c_2().c());
        }

        //提交请求
        submit(context, builder, options);
    }

    @SuppressLint("CheckResult")
    private <R> void submit(Context context, j<R> builder, LoadOptions options){
        request = builder;
        g_2 options1 = g_2.e(options.getDontTransform());
        if (options.getPlaceholder() != null) {
            options1 = options1.c(options.getPlaceholder());
        }
        // -1 is the unset value from LoadOptions, so a resource id of -1 is never applied.
        if (options.getPlaceholderId() != -1) {
            options1 = options1.e(options.getPlaceholderId());
        }
        if (options.getErrorId() != -1) {
            options1 = options1.b(options.getErrorId());
        }
        if (options.getDontAnimate())
            options1 = options1.b();
        if (options.getCenterCrop()) {
            options1 = options1.P();
        }

        //如果需要缓存原始的全尺寸图片
        if (options.getDiskCacheAll()) {
            options1 = options1.a(i.b);
        }else
            options1 = options1.a(i.e);

        //略缩图
        if (options.getThumbnail() != 1f) {
            request.a(options.getThumbnail());
        }

        //如果设置了加载图片的大小
        Point point = options.getSize();
        // Both sides must be non-zero. The default (0,0), or a size with one zero side, is
        // ignored.
        if (point.x != 0 && point.y != 0) {
            options1 = options1.a(point.x, point.y);
        }

        //圆角
        if (options.getRoundCorners()) {
            // Rounding always uses radius 4 on all corners. LoadOptions only switches it on or
            // off.
            options1 = options1.b(new GlideRoundedCornersTransform(context, 4, GlideRoundedCornersTransform.CornerType.ALL));
        }

        request.a(options1);
    }

    @Override
    @SuppressLint("CheckResult")
    public <R> ImageLoader listener(@f0 ResultListener<R> listener) {
        request.b(new f_2<R>() {
            @Override
            public boolean a(@g0 GlideException e, Object model, o<R> target, boolean isFirstResource) {
                // A null exception becomes "no msg", so the error overload always receives a
                // non-null string.
                String msg = e == null ? "no msg":e.getMessage();
                listener.onResult(msg, isFirstResource);
                // The booleans returned by ResultListener are ignored, and both callbacks always
                // return false.
                return false;
            }

            @Override
            public boolean a(R resource, Object model, o<R> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResult(resource, isFirstResource);
                return false;
            }
        });
        return this;
    }

    @Override
    public void into(@f0 ImageView view) {
        request.a(view);
    }

    @Override
    public <T> void into(@f0 View view, @f0 ImageTarget<T> imageTarget) {
        request.b(new com.bumptech.glide.s.k.e_2<View, T>(view) {
            @Override
            public void a() {
                // super.a() runs before the caller's onStart.
                super.a();
                imageTarget.onStart();
            }

            @Override
            protected void d(@g0 Drawable placeholder) {
                imageTarget.onLoadStarted(placeholder);
            }

            @Override
            public void a(@g0 Drawable errorDrawable) {
                // The drawable given to this callback is passed on as onLoadCleared's placeholder.
                imageTarget.onLoadCleared(errorDrawable);
            }

            @Override
            public void a(@f0 T resource, @g0 com.bumptech.glide.s.l.f_2<? super T> transition) {
                imageTarget.onResourceReady(resource);
            }
        });
    }

    @Override
    public void into(@f0 Context context, @f0 ImageView view) {
        com.bumptech.glide.d_2.f(context).a(view);
    }
}
