// Stand-in for Zhuge analytics (com.zhuge.analysis.stat), not served: records and sends nothing. Its
// in-app data listener is answered with a failure, as there is no Zhuge server to give in-app data.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class ZhugeSDK {
    public enum PushChannel {
        JPUSH
    }

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ZhugeParam param) {
        if (param != null && param.inAppDataListener != null) {
            param.inAppDataListener.onInAppDataFailed("no in-app data: analytics is not connected");
        }
    }

    public void setThirdPartyPush(PushChannel channel, String token) {
    }

    public void identify(Context context, String uid, JSONObject properties) {
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }

    public void startTrack(String eventName) {
    }

    public void endTrack(String eventName, JSONObject properties) {
    }

    /** Bridge that web pages call as window.zhugeTracker. */
    public static class ZhugeJS {
        @JavascriptInterface
        public void trackProperty(String eventName, String properties) {
        }

        @JavascriptInterface
        public void identifyProperty(String uid, String properties) {
        }
    }
}
