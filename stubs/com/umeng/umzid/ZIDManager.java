// Stand-in for Umeng's device-id library (umeng-asms, not served): UMConfigure.init stops when this class is
// missing, and the channel that AnalyticsConfig.getChannel answers is never set. Plain stand-in of an analytics
// service: the id is made on the device and sent nowhere.
package com.umeng.umzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ZIDManager {
    private static final ZIDManager INSTANCE = new ZIDManager();

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey, IZIDCompletionCallback callback) {
        getZID(context);
    }

    public synchronized String getZID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umzid_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("zid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("zid", id).apply();
        }
        return id;
    }
}
