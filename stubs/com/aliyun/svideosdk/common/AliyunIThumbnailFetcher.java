// Stand-in for the Aliyun short-video SDK's thumbnail fetcher (not served): written from this app's callers.
// Frames come from MediaMetadataRetriever, scaled and cropped to the asked size; results arrive on the main thread.
package com.aliyun.svideosdk.common;

import android.graphics.Bitmap;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public interface AliyunIThumbnailFetcher {
    enum CropMode {
        /** Centre crop to the asked size. */
        Mediate
    }

    interface OnThumbnailCompletion {
        void onThumbnailReady(Bitmap bitmap, long time);

        void onError(int errorCode);
    }

    int addVideoSource(String path, long startTime, long endTime, long overlapDuration);

    int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

    /** times in milliseconds of the added source. */
    int requestThumbnailImage(long[] times, OnThumbnailCompletion callback);

    void release();
}
