package boge.ylbztj.ylbztj_video.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Where the video module keeps its recordings and cover pictures, and writing a cover to a file.
 */
public class ImageStore {

    public static class StorageDirs {

        private static String dir(Context context, String name) {
            File base = context.getExternalFilesDir(null);
            File dir = new File(base != null ? base : context.getFilesDir(), name);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        /** The module's folder, ending in a separator. */
        public static String getStorageDir(Context context) {
            return dir(context, "ylbztj_video") + File.separator;
        }

        public static String getVideoDir(Context context) {
            return dir(context, "ylbztj_video/video");
        }

        public static String getImageDir(Context context) {
            return dir(context, "ylbztj_video/image");
        }
    }

    /** Writes the bitmap as JPEG; false when it can't. */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
