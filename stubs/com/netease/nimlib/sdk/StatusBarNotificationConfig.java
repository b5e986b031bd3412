// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Opened by a tap on a message notification, with the messages under "com.netease.nim.EXTRA.NOTIFY_CONTENT". */
    public Class<? extends Activity> notificationEntrance;
    public boolean notificationFolded = true;
}
