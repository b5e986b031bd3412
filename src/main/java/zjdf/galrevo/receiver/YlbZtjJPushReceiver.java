/*
 * Receives JPush callbacks and, when the user opens a notification, reads its extras and starts
 * the screens they name. The in-app message, custom message and notification-arrival callbacks are
 * logged and handed to ActionHelper unchanged. Registration stores the id and passes it to the
 * Zhuge SDK. Opening a notification goes to handlePayload, which parses a JSON object under the
 * key playload and branches on its notice_type. Most branches put MainActivity under the chosen
 * screen in a cleared task, so back returns to the main screen.
 */
package zjdf.galrevo.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.local.ActionHelper;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.util.Logger;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.activity.mycenter.MineAttentionCompanyListActivity;
import zjdf.galrevo.activity.mycenter.NewDeliveryDetailActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeListActivity;
import zjdf.galrevo.activity.myservice.ValueAddServiceActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.ApplicationConfig;

/**
 * 功能描述：极光推送 - 项目专用极光推送接收器（带有跳页功能）
 */
public class YlbZtjJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage message) {
        // Nothing here reads the in-app message; it is only logged and forwarded to ActionHelper.
        Logger.d("LOTTIE", "onInAppMessageArrived");
        ActionHelper.getInstance().onInAppMessageArrived(context, message);

    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage message) {
        Logger.d("LOTTIE", "onInAppMessageClick");
        ActionHelper.getInstance().onInAppMessageClick(context, message);

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages get no handling of their own beyond this debug log and the ActionHelper
        // hand-off.
        Logger.d("LOTTIE", "onMessage");
        ActionHelper.getInstance().onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Logs the message's string form and then a fixed line before forwarding the arrival to
        // ActionHelper.
        Logger.d("LOTTIE", message.toString());
        Logger.d("LOTTIE", "接收到推送下来的通知");
        ActionHelper.getInstance().onNotifyMessageArrived(context, message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Unlike the other callbacks, an opened notification is not forwarded to ActionHelper; its
        // notificationExtras string goes to handlePayload, which decides what to open.
        Logger.d("LOTTIE", "用户点击打开了通知");
        handlePayload(context, message.notificationExtras);
    }


    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.d("LOTTIE", "极光推送注册监听:" + registrationId);
        // Kept in the static ApplicationConfig.registrationId, and each new registration
        // overwrites the last value.
        ApplicationConfig.registrationId = registrationId;
        // The same id is also given to the Zhuge SDK under its JPUSH push channel.
        ZhugeSDK.getInstance().setThirdPartyPush(ZhugeSDK.PushChannel.JPUSH, registrationId);

    }


    /**
     * 获取message 转发的详细信息
     */
    private static String dumpBundle(Bundle bundle) {
        // Each bundle key adds a line that begins with a newline, so an empty bundle gives an
        // empty string.
        StringBuilder builder = new StringBuilder();
        Iterator keyIterator = bundle.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            // The notification id is read as an int and the connection change as a boolean; every
            // other key except the extra is read as a string.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                builder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                builder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra string adds no line at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    // Each key of the extra JSON adds its own line. For example, {"a":1} gives
                    // "\nkey:cn.jpush.android.EXTRA, value: [a - 1]". On bad JSON only an error is
                    // logged, and lines already built are kept.
                    JSONObject extras = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator extraKeys = extras.keys();
                    while (extraKeys.hasNext()) {
                        String extraKey = extraKeys.next().toString();
                        builder.append("\nkey:" + key + ", value: [" + extraKey + " - " + extras.optString(extraKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("LOTTIE", "Get message extra JSON error!");
                }
            } else {
                builder.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return builder.toString();
    }

    private void handlePayload(Context context, String extra) {
        // Any exception from parsing or starting an activity is caught at the end and printed, so
        // a malformed payload opens nothing.
        try {
            JSONObject extraJson = new JSONObject(extra);
            Logger.d("LOTTIE", "playLoad:" + extraJson);
            // The value under playload is parsed again as a JSON object; if that key is missing,
            // getString throws and the method ends.
            JSONObject payload = new JSONObject(extraJson.getString("playload"));
            // With NEW_TASK and CLEAR_TASK this replaces the app's existing task with
            // MainActivity, which most branches below place at the bottom of the stack.
            Intent backIntent = new Intent(context, MainActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A missing or non-numeric notice_type throws here, before any screen is started.
            int noticeType = payload.getInt("notice_type");
            //推送广告页
            if(noticeType == 35){
                // Types 35 and 37 return early and start their page alone, without MainActivity
                // under it and without clearing the task.
                Intent advipage = new Intent(context, AdverPageActivity.class);
                // url is copied only when the payload has it; otherwise the page gets no url
                // extra.
                if(payload.has("url")){
                    advipage.putExtra("url",payload.getString("url"));
                }
                // NEW_TASK is required because a receiver's context is not an activity.
                advipage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(advipage);
                return;
            }
            //推送调转到H5界面
            if(noticeType == 37){
                Intent avw = new Intent(context, H5CallBackAppActivity.class);
                if(payload.has("url")){
                    avw.putExtra("url",payload.getString("url"));
                }
                avw.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(avw);
                return;
            }
            // Optional fields default to empty strings and source defaults to 0, so the branches
            // below can read them without further checks.
            String _bid = payload.has("_bid") ? payload.getString("_bid") : "";
            int type = payload.has("source") ? payload.getInt("source") : 0;
            String mJobId = payload.has("job_id") ? payload.getString("job_id") : "";
            String mCUserId = payload.has("c_userid") ? payload.getString("c_userid") : "";
            // All three intents are built for every type, but only the branches that set a class
            // on them start them.
            Intent detailIntent = new Intent();
            Intent companyIntent = new Intent();
            Intent positionIntent = new Intent();
            switch (noticeType) {
                case 4:
                    detailIntent.setClass(context, SinglePositionDetailActivity.class);
                    detailIntent.putExtra("JOBID", payload.has("job_id") ? payload.getString("job_id") : "");
                    // source travels as a string, so source 2 becomes the extra "2". job_id is
                    // read again here with the same empty default as mJobId.
                    detailIntent.putExtra("type", type + "");
                    detailIntent.putExtra("mBid", _bid);
                    // startActivities stacks the array in order, so the detail screen shows on top
                    // and back returns to MainActivity.
                    context.startActivities(new Intent[]{backIntent, detailIntent});
                    break;
                case 20:
                    detailIntent.setClass(context, SupplementResumeStepOneAct.class);
                    context.startActivities(new Intent[]{backIntent, detailIntent});
                    break;
                case 10:
                case 21:
                case 22:
                    backIntent.putExtra("showTab", 4);
                    detailIntent.setClass(context, NewDeliveryDetailActivity.class);
                    // job_id and company_id are added only when non-empty, and company_id carries
                    // the c_userid value.
                    if (!TextUtils.isEmpty(mJobId)) {
                        detailIntent.putExtra("job_id", mJobId);
                    }
                    if (!TextUtils.isEmpty(mCUserId)) {
                        detailIntent.putExtra("company_id", mCUserId);
                    }
                    context.startActivities(new Intent[]{backIntent, detailIntent});

                    break;
                // Type 12 starts nothing, not even MainActivity.
                case 12:
                    // 该类型不跳转
                    break;
                case 23:
                    backIntent.putExtra("showTab", 4);
                    detailIntent.setClass(context, ValueAddServiceActivity.class);
                    // selectCurrentItem comes from the payload's type field, not from source, and
                    // defaults to 0.
                    detailIntent.putExtra("selectCurrentItem", payload.has("type") ? payload.getInt("type") : 0);
                    context.startActivities(new Intent[]{backIntent, detailIntent});
                    break;
                case 30:
                    // Types 30 and 31 open only MainActivity, choosing a tab and sub-tab through
                    // extras.
                    backIntent.putExtra("showTab", 3);
                    backIntent.putExtra("subTab", 1);
                    context.startActivity(backIntent);
                    break;
                case 31:
                    backIntent.putExtra("showTab", 2);
                    backIntent.putExtra("subTab", 1);
                    context.startActivity(backIntent);
                    break;
                case 33:
                    backIntent.putExtra("showTab", 4);
                    detailIntent.setClass(context, MineAttentionCompanyListActivity.class);

                    companyIntent.setClass(context, SingleCompanyDetailActivity.class);
                    if (!TextUtils.isEmpty(mCUserId)) {
                        companyIntent.putExtra("CID", mCUserId);
                    }

                    positionIntent.setClass(context, SinglePositionDetailActivity.class);
                    if (!TextUtils.isEmpty(mJobId)) {
                        positionIntent.putExtra("JOBID", mJobId);
                    }
                    // The four screens stack in order: position detail shows first, and back walks
                    // through company detail and MineAttentionCompanyListActivity to MainActivity.
                    context.startActivities(new Intent[]{backIntent, detailIntent, companyIntent, positionIntent});
                    break;
                case 34:
                    backIntent.putExtra("showTab", 4);
                    detailIntent.setClass(context, PositionSubscribeListActivity.class);
                    context.startActivities(new Intent[]{backIntent, detailIntent});
                    break;
                case 36:
                    detailIntent.setClass(context, MessageDetailsActivity.class);
                    // msg_id defaults to an empty string and is always put as an extra.
                    String msgId = payload.has("msg_id") ? payload.getString("msg_id") : "";
                    detailIntent.putExtra("msg_id", msgId);
                    context.startActivities(new Intent[]{backIntent, detailIntent});
                    break;
                default:
                    // Any other notice_type, including unknown ones, just opens MainActivity in a
                    // cleared task.
                    context.startActivity(backIntent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
