package boge.ylbztj.selector_media.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes media thumbnails off the main thread and hands them back on it, tagged with the key of
 * the media they belong to.
 */
public class ThumbnailGenerator {

    public interface OnThumbnailGenerateListener {
        void onThumbnailGenerate(int requestCode, Bitmap result);
    }

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThumbnailGenerator(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One key per media: its type and id. */
    public static int generateKey(int type, int id) {
        return (type << 28) ^ id;
    }

    /** For an album, id is the album's and resId the media id of the item it shows. */
    public void generateThumbnail(final int type, final int id, int resId, final OnThumbnailGenerateListener listener) {
        final int mediaId = resId != 0 ? resId : id;
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                boolean video = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    bitmap = context.getContentResolver().loadThumbnail(ContentUris.withAppendedId(base, mediaId), new Size(256, 256), null);
                } else if (video) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), mediaId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                } else {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            if (result != null) {
                mainHandler.post(() -> listener.onThumbnailGenerate(generateKey(type, id), result));
            }
        });
    }
}
