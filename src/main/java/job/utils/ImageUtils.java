package job.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps of views for sharing, the WeChat thumbnail size limit, and a few small lookups.
 */
public class ImageUtils {

    /** The whole content of the view; for a scroll view the full height of its child. */
    public static Bitmap createBitmapFromView(View view) {
        int height = view.getHeight();
        if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
            height = ((ViewGroup) view).getChildAt(0).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return createBitmapFromView(view);
    }

    /** JPEG bytes of the bitmap, quality lowered step by step until they fit in maxBytes. */
    public static byte[] compressBitmapToLimit(Bitmap bitmap, int maxBytes, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 0);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** The page name for analytics: the screen's class name. */
    public static String getContextName(Context context) {
        return context.getClass().getSimpleName();
    }

    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static String md5(String text) {
        return md5Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Bytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
