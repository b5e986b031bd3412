/*
 * Turns each source bitmap into a same-sized ARGB_8888 bitmap whose corners are rounded, for use
 * as a Glide transformation. The constructor converts a dp radius to pixels once, and transform
 * hands the work to roundCorners. roundCorners reuses a pooled bitmap when it can and fills a
 * rounded rectangle with the source through a shader.
 */
package job.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels for this instance.
     */
    private float cornerRadius;

    public RoundedCornersTransformation(Context context) {
        // Defaults to a 4 dp corner radius.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int cornerRadiusDp) {
        // Uses the system display density and not the passed context, so 4 dp at density 2.0 gives
        // an 8 px radius.
        cornerRadius = cornerRadiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result always keeps the source's own width
        // and height.
        return roundCorners(pool, source);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // If the pool returns null, a fresh bitmap of the same size and config is allocated
        // instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The result matches the source size, so the shader maps source pixels one to one and
        // CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // Only the rounded area is painted, so the cut-off corners keep whatever the result bitmap
        // already held.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {

    }
}
