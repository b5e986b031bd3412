// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
// The work is done by StandInIm, which talks to the backend stand-in (see StandInIm's top comment).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** Keeps the settings; with a LoginInfo, initSDK then logs in with it. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        StandInIm.INSTANCE.config(context, info, options);
    }

    public static void initSDK() {
        StandInIm.INSTANCE.initSDK();
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        config(context, info, options);
        initSDK();
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(StandInIm.INSTANCE);
    }

    public static StatusCode getStatus() {
        return StandInIm.INSTANCE.status;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        StandInIm.INSTANCE.notificationConfig = config;
    }

    public static void toggleNotification(boolean on) {
        StandInIm.INSTANCE.notificationOn = on;
    }
}
