// Stand-in for the JPush SDK (not served): written from this app's callers; no push server here.
package cn.jpush.android.local;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/** The SDK's default handling (showing in-app messages and notifications); there is none to do here. */
public class ActionHelper {
    private static final ActionHelper INSTANCE = new ActionHelper();

    public static ActionHelper getInstance() {
        return INSTANCE;
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
