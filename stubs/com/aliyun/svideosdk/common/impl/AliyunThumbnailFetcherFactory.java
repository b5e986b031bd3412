// Stand-in for the Aliyun short-video SDK's thumbnail fetcher (not served): written from this app's callers.
// Frames come from MediaMetadataRetriever, scaled and cropped to the asked size; results arrive on the main thread.
package com.aliyun.svideosdk.common.impl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new Fetcher();
    }

    private static final class Fetcher implements AliyunIThumbnailFetcher {
        /** The SDK's "no source / cannot decode" error. */
        private static final int ERROR_NO_FRAME = -1;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String path;
        private long startTime;
        private int width;
        private int height;
        private volatile boolean released;

        @Override
        public int addVideoSource(String path, long startTime, long endTime, long overlapDuration) {
            this.path = path;
            this.startTime = startTime;
            return 0;
        }

        @Override
        public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
            this.width = width;
            this.height = height;
            return 0;
        }

        @Override
        public int requestThumbnailImage(final long[] times, final OnThumbnailCompletion callback) {
            new Thread(() -> {
                for (final long time : times) {
                    final Bitmap frame = frameAt(startTime + time);
                    main.post(() -> {
                        if (released) {
                            return;
                        }
                        if (frame != null) {
                            callback.onThumbnailReady(frame, time);
                        } else {
                            callback.onError(ERROR_NO_FRAME);
                        }
                    });
                }
            }, "thumbnail-stand-in").start();
            return 0;
        }

        private Bitmap frameAt(long timeMs) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                Bitmap src = r.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (src == null || width <= 0 || height <= 0) {
                    return src;
                }
                float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(width, Math.round(src.getWidth() * scale)),
                        Math.max(height, Math.round(src.getHeight() * scale)), true);
                return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
