/*
 * Resolves the app's working folders, reads and writes small UTF-8 text files and assets, and
 * inserts bitmaps into the MediaStore image collection. Every folder getter goes through dir,
 * which prefers the external app-specific files directory, falls back to internal files, and
 * creates the folder on each call. Reading never throws: any failure becomes an empty string,
 * which isValid then rejects. Saving to the gallery passes a success or failure message to
 * T.showCustomToast and removes a half-written entry.
 */
package job.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.widget.T;

/**
 * The app's own folders and small text files (dictionaries, the maintenance notice), and saving
 * share images to the gallery.
 */
public class FileUtils {

    /** A folder under the app's external files (internal files when there is no external storage). */
    private static String dir(String name) {
        Context context = ApplicationConfig.getAppContext();
        // getExternalFilesDir returns null when external storage is not available, which selects
        // the internal files directory.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be created; an existing folder is left as is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCacheDir() {
        return ApplicationConfig.getAppContext().getCacheDir().getAbsolutePath();
    }

    /** Where the position detail writes the capture that SharePositionInfoImageActivity reads. */
    public static String getCacheDirPath() {
        return getStorageDir();
    }

    public static String getCropImageDir() {
        return dir("crop");
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getShareDir() {
        return dir("share");
    }

    public static String getSaveDir() {
        return getShareDir();
    }

    public static String getStorageDir() {
        return getShareDir();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    private static String readStream(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read reports end of stream, and the bytes are decoded only once
            // at the end, so a multi-byte UTF-8 character split across two buffers stays whole.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The file's text, "" when it can't be read. */
    public static String read(String path) {
        try {
            // A null or missing path makes the FileInputStream constructor throw, which the catch
            // turns into an empty string; readStream closes the stream.
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean write(String path, String text) {
        return writeFile(new File(path), text);
    }

    public static boolean writeFile(File file, String text) {
        if (file.getParentFile() != null) {
            // Parent folders are created first so writing into a new subfolder works;
            // FileOutputStream then truncates any existing file.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A null text writes an empty file rather than failing.
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A file of the app's private files by name. */
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static String readString(Context context, String name) {
        return read(getFile(context, name).getAbsolutePath());
    }

    public static String readAsset(Context context, String name) {
        try {
            return readStream(context.getAssets().open(name));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** True for stored text that holds a JSON object. */
    public static boolean isValid(String text) {
        String s = normalize(text);
        // Only the outer braces are checked, not the JSON itself: a text with a byte-order mark,
        // then {"a":1} and a trailing newline passes after normalize, while a JSON array or null
        // does not.
        return s.startsWith("{") && s.endsWith("}");
    }

    /** The text without a byte-order mark and surrounding blanks. */
    public static String normalize(String text) {
        return text == null ? "" : text.replace("\uFEFF", "").trim();
    }

    /** Puts the bitmap into the gallery (Pictures) as PNG or JPEG and tells the user. */
    public static Uri saveBitmapToGallery(boolean png, int quality, Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // For PNG, Bitmap.compress ignores the quality value; it only matters for JPEG.
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            }
            T.showCustomToast(context, 0, "图片已保存到相册", 0);
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                // The inserted row is deleted so a failed write leaves no empty gallery entry, and
                // null is returned to signal failure.
                context.getContentResolver().delete(uri, null, null);
                uri = null;
            }
            T.showCustomToast(context, 0, "保存失败", 0);
        }
        return uri;
    }

    public static Uri saveImage(boolean png, int quality, Context context, Bitmap bitmap, String fileName) {
        return saveBitmapToGallery(png, quality, context, bitmap, fileName);
    }
}
