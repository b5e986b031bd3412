/*
 * Reads and writes text and PNG bitmaps under the app's internal cache directory, resolving every
 * path against root. Writes create the folder first and replace any existing file. A failed text
 * read returns "", and a failed write is only printed. readBitmap returns null when the file is
 * missing or cannot be decoded.
 */
package joer.boge.advert.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The advert lists and pictures kept in the app's cache folder; paths are relative to it.
 */
public class FileCache {

    private final File root;

    public FileCache(Context context) {
        root = context.getCacheDir();
    }

    private File file(String path) {
        return new File(root, path);
    }

    /**
     * Returns false both for a missing path and for a directory.
     */
    public boolean hasCachedFile(String path) {
        return file(path).isFile();
    }

    public String readText(String path) {
        try (InputStream in = new FileInputStream(file(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public void writeText(String folder, String fileName, String text) {
        // A null text is written as an empty file rather than skipped.
        write(folder, fileName, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8), null);
    }

    public Bitmap readBitmap(String path) {
        return BitmapFactory.decodeFile(file(path).getAbsolutePath());
    }

    public void writeBitmap(String folder, String fileName, Bitmap bitmap) {
        // A null bitmap writes nothing, so an existing file is left as it was.
        if (bitmap != null) {
            write(folder, fileName, null, bitmap);
        }
    }

    private void write(String folder, String fileName, byte[] bytes, Bitmap bitmap) {
        File dir = file(folder);
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // below throws, and that exception is caught.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
