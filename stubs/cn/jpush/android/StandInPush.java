// Stand-in for the JPush SDK (not served): not a class of the real SDK. It delivers what the JPush
// service would: the broadcasts a push produces, sent to this app's own package so that its manifest
// receivers get them as the OS would deliver them (the classic actions for plain BroadcastReceivers,
// ACTION_RECEIVE_MESSAGE for JPushMessageReceiver subclasses). openNotification is the entry a test (or
// any caller standing for the push server) uses to deliver a push that the user opens.
package cn.jpush.android;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public final class StandInPush {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_WHAT = "cn.jpush.android.stand_in.WHAT";
    public static final String EXTRA_DATA = "cn.jpush.android.stand_in.DATA";
    public static final String WHAT_REGISTER = "register";
    public static final String WHAT_ARRIVED = "arrived";
    public static final String WHAT_OPENED = "opened";
    public static final String WHAT_MESSAGE = "message";
    private static int nextId = 1;

    private StandInPush() {
    }

    public static void registered(Context context, String registrationId) {
        Intent classic = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        classic.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, registrationId);
        send(context, classic);
        send(context, receiveMessage(WHAT_REGISTER, registrationId));
    }

    /**
     * A notification with the given title, text and extras (JSON text, e.g. {"playload": "..."}) that the
     * user has tapped: the NOTIFICATION_OPENED broadcast and onNotifyMessageOpened.
     */
    public static NotificationMessage openNotification(Context context, String title, String content, String extrasJson) {
        NotificationMessage m = new NotificationMessage();
        m.notificationId = nextId++;
        m.notificationTitle = title;
        m.notificationContent = content;
        m.notificationExtras = extrasJson;
        Intent classic = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        classic.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, m.notificationId);
        classic.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        send(context, classic);
        send(context, receiveMessage(WHAT_OPENED, m));
        return m;
    }

    private static Intent receiveMessage(String what, Serializable data) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_WHAT, what);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
