/*
 * Produces a single cover image for a video file and writes it as a JPEG in the app's image
 * directory. extractCover first reads the video's size and rotation with MediaMetadataRetriever
 * and turns the frame size into upright display dimensions. It then asks an Aliyun thumbnail
 * fetcher for one frame at that size. The frame is saved when it arrives, and the listener gets
 * the saved path, or false and an empty path on error. The fetcher is kept in a field so the next
 * extraction or release() can free it.
 */
package boge.ylbztj.ylbztj_video.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.impl.AliyunThumbnailFetcherFactory;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

import boge.ylbztj.ylbztj_video.storage.ImageStore;

import java.lang.ref.SoftReference;

public class CoverThumbnailer {
    private String outputPath = "";
    private Context context;
    private AliyunIThumbnailFetcher fetcher;
    /**
     * Default output size, replaced by the video's own dimensions on each extraction.
     */
    private int width = 720;
    private int height = 960;
    private OnCoverListener listener;

    public CoverThumbnailer(Context context) {
        this.context = context;
    }

    public void extractCover(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String videoWidth;
        String videoHeight;
        String rotation;
        try {
            mediaMetadataRetriever.setDataSource(path);
            videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // throws if the duration metadata is missing or invalid
            Long.valueOf(mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); } // release() throws IOException from API 33 on
        }

        int videoRotate = Integer.parseInt(rotation);
        // Rotations near 90 or 270 degrees swap the stored width and height; e.g. a 1920x1080
        // stream with rotation 90 gives width 1080 and height 1920, while rotation 0 or 180 keeps
        // 1920x1080.
        if ((videoRotate <= 45 || videoRotate >= 135)
                && (videoRotate <= 225 || videoRotate >= 315)) {
            width = Integer.parseInt(videoWidth);
            height = Integer.parseInt(videoHeight);
        } else {
            width = Integer.parseInt(videoHeight);
            height = Integer.parseInt(videoWidth);
        }
        outputPath = ImageStore.StorageDirs.getImageDir(context) + "/" + System.currentTimeMillis() + "_video_cover_image.jpg";
        // The callback uses this local copy, so a later extraction that rewrites outputPath cannot
        // redirect a pending save.
        final String coverPath = outputPath;

        // Frees the fetcher from an earlier call before replacing it.
        if (null != fetcher) {
            fetcher.release();
        }
        fetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        fetcher.addVideoSource(path, 0, 7, 0);
        fetcher.setParameters(width, height,
                AliyunIThumbnailFetcher.CropMode.Mediate,
                VideoDisplayMode.SCALE, 1);
        fetcher.requestThumbnailImage(new long[]{1}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(Bitmap bitmap, long time) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
                // The listener receives the saved file's path, not the bitmap.
                ImageStore.saveBitmap(coverPath, bitmapRef.get());
                if (listener != null) {
                    listener.onResult(true, coverPath);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Shows a failure toast and then reports failure with an empty path.
                ToastUtil.showToast(context, "获取封面失败");
                if (listener != null) {
                    listener.onResult(false, "");
                }
            }
        });

    }

    public void release() {
        if (null != fetcher) {
            fetcher.release();
        }
    }

    public void setListener(OnCoverListener listener) {
        this.listener = listener;
    }

    public interface OnCoverListener {
        void onResult(boolean success, String path);
    }
}
