// Stand-in for the JPush SDK (not served): written from this app's callers; no push server here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.StandInPush;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Receives the broadcast StandInPush.ACTION_RECEIVE_MESSAGE (register it in the manifest with that
 * action) and hands it to the callback the extra StandInPush.EXTRA_WHAT names.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String what = intent.getStringExtra(StandInPush.EXTRA_WHAT);
        Object data = intent.getSerializableExtra(StandInPush.EXTRA_DATA);
        if (StandInPush.WHAT_REGISTER.equals(what)) {
            onRegister(context, (String) data);
        } else if (StandInPush.WHAT_ARRIVED.equals(what)) {
            onNotifyMessageArrived(context, (NotificationMessage) data);
        } else if (StandInPush.WHAT_OPENED.equals(what)) {
            onNotifyMessageOpened(context, (NotificationMessage) data);
        } else if (StandInPush.WHAT_MESSAGE.equals(what)) {
            onMessage(context, (CustomMessage) data);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }
}
