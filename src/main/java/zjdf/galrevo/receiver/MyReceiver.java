/*
 * Receives JPush broadcasts, records the registration ID, and turns the JSON stored under the
 * "playload" key of the push extras into navigation. onReceive builds a MainActivity intent. For
 * custom messages and opened notifications, it passes that intent and the parsed payload to
 * handleNotice. handleNotice chooses target screens by notice_type, adds tab extras to the
 * MainActivity intent and fills companion intents, then starts every intent that received a
 * component as one back stack. Chat messages (type 12) go another way: they save a Session, then
 * either rebroadcast in-app or post a notification through showChatNotification, and start no
 * activity.
 */
package zjdf.galrevo.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.message.ChattingActivity;
import zjdf.galrevo.activity.mycenter.AttentionCompanyActivity;
import zjdf.galrevo.activity.mycenter.NewDeliveryDetailAct;
import zjdf.galrevo.activity.mycenter.SubscribeJobListAct;
import zjdf.galrevo.activity.myservice.ValueAddServiceActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.SessionDao;
import zjdf.galrevo.databases.sharedpreferences.LoginStateKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.ChatInfo;
import zjdf.galrevo.entity.Session;
import job.utils.DateUtils;
import job.utils.AppStateUtils;
import job.utils.StringUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in this method is caught below and ignored, so a push with no extras or
        // with an extras string that is not JSON is dropped without further handling.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // The ID is kept in a static field only when non-empty, so an empty value never
                // overwrites one received earlier.
                if (!StringUtils.isEmpty(regId)) {
                    ApplicationConfig.registrationId = regId;
                }
            }
            // Base intent for every launch from handleNotice. NEW_TASK is required to start an
            // activity from a receiver context, and CLEAR_TASK replaces the task the app already
            // had, so MainActivity becomes the root of the new stack.
            Intent it = new Intent(context, MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The payload is nested: EXTRA_EXTRA is a JSON object whose "playload" value is itself
            // a JSON string, parsed a second time below. When that key is missing or its value is
            // empty, no action-specific branch runs.
            JSONObject item = new JSONObject(extras);
            if (item.has("playload")) {
                String playload = item.get("playload").toString();
                if (!StringUtils.isEmpty(playload)) {
                    JSONObject obj = new JSONObject(playload);
                    // Custom messages and opened notifications take the same route, so an arriving
                    // custom message opens the target screens just as a tap would, except for chat
                    // messages.
                    if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                        Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                        //自定义消息的回调
                        handleNotice(context, obj, it);
                    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                        it.putExtra("showTab", 4);
                    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                        Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                        handleNotice(context, obj, it);
                    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                        Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                        Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                    } else {
                        Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the required notice_type (if it is absent, getInt throws and the JSONException is
     * printed with nothing launched) and the optional source, job_id and c_userid, which default
     * to 0 and empty strings. Example: {notice_type: 4, job_id: "88", source: 2} targets
     * SinglePositionDetailActivity with JOBID "88" and type "2", so MainActivity and then the
     * position detail are started, with the detail on top.
     */
    private void handleNotice(Context context, JSONObject obj, Intent it) {
        try {
            int notice_type = obj.getInt("notice_type");
            int source = 0;
            if (obj.has("source")) {
                source = obj.getInt("source");
            }
            String job_id = "";
            String c_userid = "";
            // This intent and the two detail intents start without a component. Only those a case
            // gives a class pass the filter before launch, so each case picks its screens just by
            // calling setClass.
            Intent intent = new Intent();
            if (obj.has("job_id")) {
                job_id = obj.getString("job_id");
            }
            if (obj.has("c_userid")) {
                c_userid = obj.getString("c_userid");
            }
            Intent singleCompanyDetailIntent = new Intent();
            Intent singlePositionDetailIntent = new Intent();
            // Types with no case here, as well as 30 and 31, start only MainActivity, carrying
            // whatever tab extras the case set.
            switch (notice_type) {
                case 22:
                case 21:
                case 10:
                    it.putExtra("showTab", 4);
                    intent.setClass(context, NewDeliveryDetailAct.class);
                    // The job_id and company_id extras are added only when the payload supplied
                    // non-empty values.
                    if (!TextUtils.isEmpty(job_id)) {
                        intent.putExtra("job_id", job_id);
                    }
                    if (!TextUtils.isEmpty(c_userid)) {
                        intent.putExtra("company_id", c_userid);
                    }
                    break;
                case 4://极光推送条到单条职位详情
                    intent.setClass(context, SinglePositionDetailActivity.class);
                    intent.putExtra("JOBID", obj.has("job_id") ? obj.getString("job_id") : "");
                    intent.putExtra("type", "" + source);
                    break;
                case 31:
                    it.putExtra("showTab", 2);
                    it.putExtra("subTab", 1);
                    break;
                case 30:
                    it.putExtra("showTab", 3);
                    break;
                case 34:
                    it.putExtra("showTab", 4);
                    intent.setClass(context, SubscribeJobListAct.class);
                    break;
                // Builds the deepest stack: MainActivity, the followed-companies list, company
                // detail, then position detail on top, so back navigation steps down through each.
                case 33:
                    it.putExtra("showTab", 4);
                    intent.setClass(context, AttentionCompanyActivity.class);

                    singleCompanyDetailIntent.setClass(context, SingleCompanyDetailActivity.class);
                    if (!TextUtils.isEmpty(c_userid)) {
                        singleCompanyDetailIntent.putExtra("CID", c_userid);
                    }
                    singlePositionDetailIntent.setClass(context, SinglePositionDetailActivity.class);
                    if (!TextUtils.isEmpty(job_id)) {
                        singlePositionDetailIntent.putExtra("JOBID", job_id);
                    }
                    break;
                case 23:
                    it.putExtra("showTab", 4);
                    intent.setClass(context, ValueAddServiceActivity.class);
                    // The optional "type" value selects the initial page and defaults to 0.
                    intent.putExtra("selectCurrentItem", obj.has("type") ? obj.getInt("type") : 0);
                    break;
                case 20:
                    intent.setClass(context, SupplementResumeStepOneAct.class);
                    break;
                case 12:
                    // Chat message: the session is saved first, so it is stored even if a later
                    // read fails. to_userid, content, add_time, username, photo and from_userid
                    // are required, and a missing one throws before saving.
                    SessionDao sessionDao = SessionDao.getInstance();
                    String to_userid = obj.getString("to_userid");
                    Session session = new Session();
                    session.setIs_top(0);
                    session.setNew_content(obj.getString("content"));
                    session.setNew_content_time(DateUtils.parseTime(obj.getString("add_time")));
                    session.setTalker(obj.getString("username"));
                    session.setTalker_avatar(obj.getString("photo"));
                    session.setTalker_id(obj.getString("from_userid"));
                    session.setUser_id(to_userid);
                    if (obj.has("company_contacts")) {
                        session.setCompany_contacts(obj.getString("company_contacts"));
                    }
                    sessionDao.saveSession(session);
                    // In the foreground the message goes out as an in-app broadcast carrying a
                    // ChatInfo instead of a notification. msg_id is read only here, so its absence
                    // throws after the session is already saved.
                    if (AppStateUtils.isRunningForeground(context)) {
                        Intent sessionIntent = new Intent();
                        sessionIntent.setAction("zjdf.galrevo.action.message.session");
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setAdd_time(obj.getString("add_time"));
                        chatInfo.setContent(obj.getString("content"));
                        chatInfo.setFrom_userid(obj.getString("from_userid"));
                        chatInfo.setTo_userid(obj.getString("to_userid"));
                        chatInfo.setId(obj.getString("msg_id"));
                        sessionIntent.putExtra("chatinfo", chatInfo);
                        context.sendBroadcast(sessionIntent);
                        Log.e("isRunningForeground", "运行在前台 不显示通知");
                    } else {
                        // In the background a notification is shown only when the stored user is
                        // logged in, has a non-blank ticket and is the message's recipient.
                        String userId = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
                        if (LoginStateKeeper.isLoggedIn(context, userId)) {
                            String ticket = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
                            if (!StringUtils.isBlank(ticket)) {
                                if (to_userid.equals(userId)) {
                                    showChatNotification(context, session.getTalker(), session.getNew_content(), session.getTalker_id());
                                }
                            }
                        }
                    }
                    // Returns before the launch step, so chat messages never start an activity.
                    return;
            }
            // Keeps intents in the order base, main target, company detail, position detail.
            // startActivities shows the last one and places the rest beneath it. The MainActivity
            // intent from onReceive always has a component, so the array is never empty.
            List<Intent> targets = new ArrayList<>();
            for (Intent target : new Intent[]{
                    it, intent, singleCompanyDetailIntent, singlePositionDetailIntent}) {
                if (target.getComponent() != null) {
                    targets.add(target);
                }
            }
            context.startActivities(targets.toArray(new Intent[0]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification that opens ChattingActivity for the given talker, with the parent
     * activities declared for ChattingActivity placed beneath it so back leads into the app.
     */
    private void showChatNotification(Context context, String talker, String message, String
            toUserId) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("talker", talker);
        intent.putExtra("to_userid", toUserId);
        intent.putExtra("MSG", true);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_con4)
                        .setContentTitle(talker)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChattingActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        (int) SystemClock.uptimeMillis(),
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // The PendingIntent above uses a request code taken from uptime, which makes each one
        // distinct, so FLAG_UPDATE_CURRENT does not rewrite the extras of another PendingIntent.
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 999 means each new chat notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(999, mBuilder.build());
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string of every extra. The notification ID and connection flag are read
        // with their own types, EXTRA_EXTRA is expanded into one line per JSON key, and every
        // other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty EXTRA_EXTRA is only logged and skipped, and invalid JSON is logged
                // without stopping the loop, so neither case breaks the printout.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
