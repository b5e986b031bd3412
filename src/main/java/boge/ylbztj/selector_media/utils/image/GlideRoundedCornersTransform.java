/*
 * Glide bitmap transformation that first center-crops the input to the requested output size
 * through CenterCrop. It then paints the result through a shader into a rounded-rectangle path on
 * a new ARGB_8888 bitmap, taken from Glide's BitmapPool when possible. The CornerType given to the
 * constructor picks the rounded corners, and each type maps to an eight-value radii array. equals,
 * hashCode and updateDiskCacheKey take no account of radius or cornerType, so Glide treats every
 * instance as one transformation when matching cached results.
 */
package boge.ylbztj.selector_media.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * Rounds the corners of whatever bitmap super.transform returns, so the rounding fits the final output
 * size rather than the source image.
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    //圆角大小
    private float radius;

    //圆角类型
    private CornerType cornerType;

    /**
     * radius is in output-bitmap pixels, since it is used directly as path coordinates.
     */
    public GlideRoundedCornersTransform(Context context, float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    //先执行父类变换，再绘制圆角
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // e.g. a 1000x500 source requested at 200x200 comes back 200x200 from CenterCrop, and
        // roundCorners works on that bitmap.
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, transform);
    }

    @Override
    public boolean equals(Object object) {
        // Any two instances compare equal whatever their radius or cornerType; hashCode matches
        // this by hashing only ID.
        return object instanceof GlideRoundedCornersTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // 获取圆角bitmap
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //填充BitmapShader
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //绘制圆角矩形
        drawCorners(canvas, paint, new Path(), width, height);

        return bitmap;
    }


    /**
     * radii holds four x,y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left; e.g. BOTTOM_RIGHT sets only indices 4 and 5 to radius.
     */
    private void drawCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        //根据圆角类型绘制圆角
        switch (cornerType) {
            case ALL:
                //全部为圆角
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                //左上角为圆角
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                //右上角为圆角
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                //右下角为圆角
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                //左下角为圆角
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                //上面为圆角
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                //下面为圆角
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                //左面为圆角
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                //右面为圆角
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                //左上角和右下角为圆角
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                //右上角和左下角为圆角
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                //左上角和右上角和右下角为圆角
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                //右上角和右下角和左下角为圆角
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            default:
                // Every current CornerType has a case, so this is reached only if a constant is
                // added without one; a null cornerType fails earlier with a NullPointerException
                // at the switch.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle covers the whole bitmap, and filling the path with the shader paint clips
        // the image to the rounded shape.
        path.addRoundRect(new RectF(0.0F, 0.0F, (float) width, (float) height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    //圆角类型
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT, TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT;
    }


    //版本号(用于防止图片框架缓存无法更新，若图片更新了这里切记更新版本号)
    private static final int VERSION = 1;
    //磁盘缓存key(防止在磁盘缓存中重复)
    private static final String ID = "com.bumptech.glideGlideRoundedCornersTransform." + VERSION;
    //转换成byte数组
    private static final byte[] ID_BYTES = ID.getBytes(com.bumptech.glide.load.Key.CHARSET);

    /**
     * The digest gets only ID's bytes, so disk-cache entries for this transformation change only
     * with VERSION, not with radius or corner type.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
