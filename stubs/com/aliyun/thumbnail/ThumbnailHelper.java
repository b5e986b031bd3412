// Stand-in for the Aliyun player's thumbnail helper (not served): written from this app's callers. Frames are
// taken from the video itself with MediaMetadataRetriever, on a worker thread; the listeners run on the main thread.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailHelper {
    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo bitmapInfo);

        void onThumbnailGetFail(long positionMs, String reason);
    }

    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OnPrepareListener prepareListener;
    private OnThumbnailGetListener getListener;
    private MediaMetadataRetriever retriever;

    public ThumbnailHelper(String url) {
        this.url = url;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        this.prepareListener = listener;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener listener) {
        this.getListener = listener;
    }

    public void prepare() {
        worker.execute(() -> {
            boolean ok;
            try {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                if (url.startsWith("http")) {
                    r.setDataSource(url, new HashMap<String, String>());
                } else {
                    r.setDataSource(url);
                }
                retriever = r;
                ok = true;
            } catch (RuntimeException e) {
                ok = false;
            }
            final boolean done = ok;
            main.post(() -> {
                if (prepareListener != null) {
                    if (done) {
                        prepareListener.onPrepareSuccess();
                    } else {
                        prepareListener.onPrepareFail();
                    }
                }
            });
        });
    }

    public void requestBitmapAtPosition(final long positionMs) {
        worker.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (retriever != null) {
                    bitmap = retriever.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            } catch (RuntimeException ignored) {
                // reported below as a failure
            }
            final Bitmap frame = bitmap;
            main.post(() -> {
                if (getListener == null) {
                    return;
                }
                if (frame != null) {
                    // Here the range is always {positionMs, positionMs}, a single instant, while
                    // the library's ThumbnailBitmapInfo gives the time span that its sprite
                    // thumbnail covers.
                    getListener.onThumbnailGetSuccess(positionMs, new ThumbnailBitmapInfo(frame, new long[]{positionMs, positionMs}));
                } else {
                    getListener.onThumbnailGetFail(positionMs, "no frame at " + positionMs + " ms");
                }
            });
        });
    }
}
