package job.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a bitmap from a file; null when the file holds none.
 */
public class BitmapFileLoader {

    public static Bitmap decodeFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
