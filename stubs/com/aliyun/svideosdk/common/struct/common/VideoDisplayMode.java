// Stand-in for the Aliyun short-video SDK's thumbnail fetcher (not served): written from this app's callers.
// Frames come from MediaMetadataRetriever, scaled and cropped to the asked size; results arrive on the main thread.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    SCALE
}
