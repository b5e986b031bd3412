// Stand-in for Umeng's device-id library (umeng-asms, not served): UMConfigure.init stops when this class is
// missing, and the channel that AnalyticsConfig.getChannel answers is never set. Plain stand-in of an analytics
// service: it answers no device id.
package com.umeng.umzid;

import android.content.Context;

public final class ZIDManager {
    private static final ZIDManager INSTANCE = new ZIDManager();

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey, IZIDCompletionCallback callback) {
    }

    public synchronized String getZID(Context context) {
        return "";
    }
}
