// Stand-in for the Aliyun player's thumbnail helper (not served): written from this app's callers. Frames are
// taken from the video itself with MediaMetadataRetriever, on a worker thread; the listeners run on the main thread.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailBitmapInfo {
    private final Bitmap bitmap;
    private final long[] positionRange;

    ThumbnailBitmapInfo(Bitmap bitmap, long[] positionRange) {
        this.bitmap = bitmap;
        this.positionRange = positionRange;
    }

    public Bitmap getThumbnailBitmap() {
        return bitmap;
    }

    public long[] getPositionRange() {
        return positionRange;
    }
}
