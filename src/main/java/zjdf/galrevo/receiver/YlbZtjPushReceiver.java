/*
 * Handles push broadcasts. A registration broadcast stores the device registration id and passes
 * it to ZhugeSDK. For other broadcasts, the code parses the JSON extra and reads the nested
 * "playload" object from it. For opened notifications and custom messages, that object goes to
 * openNoticeTarget, which picks target screens by notice_type. Most targets open with MainActivity
 * placed under them in the back stack. describeBundle only builds the text for the entry log line.
 */
package zjdf.galrevo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import job.utils.StringUtils;

/**
 * Handles only the actions compared in onReceive; any other action gets logged, and its payload is
 * parsed but not acted on.
 */
@Deprecated
public class YlbZtjPushReceiver extends BroadcastReceiver {
    /**
     * Shared by every Logger.d call and by the Log.e call in describeBundle.
     */
    private static final String TAG = "PushReceiverTag";

    /**
     * 处理通知
     * 本类主要处理消息推送转发
     */
    private void openNoticeTarget(Context context, JSONObject json) {
        // Catches any exception, including the JSONException that getInt throws when notice_type
        // is missing or not numeric, so a bad payload opens nothing instead of crashing the
        // receiver.
        try {
            // NEW_TASK is needed because a receiver context is not an activity; CLEAR_TASK empties
            // the current task, so MainActivity becomes its root whenever this intent is started.
            Intent mMainIntent = new Intent(context, MainActivity.class);
            mMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            int notice_type = json.getInt("notice_type");
            // Types 35 and 37 start one screen carrying only the url, with no MainActivity beneath
            // it and no task clearing; the return skips the shared field reads below.
            if (notice_type == 35) {
                Intent adIntent = new Intent(context, AdverPageActivity.class);
                if (json.has("url"))
                    adIntent.putExtra("url", json.getString("url"));
                adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(adIntent);
                return;
            } else if (notice_type == 37) {
                Intent adIntent = new Intent(context, H5CallBackAppActivity.class);
                if (json.has("url"))
                    adIntent.putExtra("url", json.getString("url"));
                adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(adIntent);
                return;
            }
            // Optional fields default to "" or 0, so the cases below can pass them on without null
            // checks.
            String mBid = "";
            if (json.has("_bid"))
                mBid = json.getString("_bid");
            int source = 0;
            if (json.has("source"))
                source = json.getInt("source");
            String jId = "";
            if (json.has("job_id"))
                jId = json.getString("job_id");
            String cId = "";
            if (json.has("c_userid"))
                cId = json.getString("c_userid");

            // Declared once because all switch cases share one scope; cases that leave an intent
            // unset never start it.
            Intent twoIntent = new Intent();//每个case外部声明，以免重复
            Intent threeIntent = new Intent();
            Intent fourIntent = new Intent();

            switch (notice_type) {
                case 36:
                    twoIntent.setClass(context, MessageDetailsActivity.class);
                    String m_id = "";
                    if (json.has("msg_id"))
                        m_id = json.getString("msg_id");
                    twoIntent.putExtra("msg_id", m_id);
                    // In startActivities the last intent ends up on top, so Back from message
                    // details returns to MainActivity.
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;
                case 34:
                    mMainIntent.putExtra("showTab", 4);
                    twoIntent.setClass(context, PositionSubscribeListActivity.class);
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;
                case 33:
                    mMainIntent.putExtra("showTab", 4);

                    twoIntent.setClass(context, MineAttentionCompanyListActivity.class);

                    threeIntent.setClass(context, SingleCompanyDetailActivity.class);
                    // The extra is only set when non-empty, so the target sees an absent key
                    // rather than "".
                    if (!TextUtils.isEmpty(cId))
                        threeIntent.putExtra("CID", cId);

                    fourIntent.setClass(context, SinglePositionDetailActivity.class);
                    if (!TextUtils.isEmpty(jId))
                        fourIntent.putExtra("JOBID", jId);

                    // Builds a four-level stack: position detail on top, then Back goes to company
                    // detail, then the followed-company list, then MainActivity with showTab 4.
                    context.startActivities(new Intent[]{mMainIntent, twoIntent, threeIntent, fourIntent});
                    break;

                case 31:
                    // Only MainActivity is started here, with tab extras and no screen stacked
                    // above it.
                    mMainIntent.putExtra("showTab", 2);
                    mMainIntent.putExtra("subTab", 1);
                    context.startActivity(mMainIntent);
                    break;
                case 30:
                    mMainIntent.putExtra("showTab", 3);
                    mMainIntent.putExtra("subTab", 1);
                    context.startActivity(mMainIntent);
                    break;

                case 23://VIP服务
                    mMainIntent.putExtra("showTab", 4);
                    twoIntent.setClass(context, ValueAddServiceActivity.class);
                    // When "type" is absent, 0 becomes selectCurrentItem.
                    int type = 0;
                    if (json.has("type"))
                        type = json.getInt("type");
                    twoIntent.putExtra("selectCurrentItem", type);
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;

                // Unlike default, type 12 starts nothing at all.
                case 12:
                    break;

                case 20:
                    twoIntent.setClass(context, SupplementResumeStepOneAct.class);
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;

                // Types 22, 21 and 10 fall through to the same delivery-detail routing.
                case 22:
                case 21:
                case 10://投递页面

                    mMainIntent.putExtra("showTab", 4);
                    twoIntent.setClass(context, NewDeliveryDetailActivity.class);
                    if (!TextUtils.isEmpty(jId))
                        twoIntent.putExtra("job_id", jId);
                    if (!TextUtils.isEmpty(cId))
                        twoIntent.putExtra("company_id", cId);
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;
                case 4:
                    twoIntent.setClass(context, SinglePositionDetailActivity.class);
                    // Reads job_id again instead of using jId, which yields the same value or "".
                    twoIntent.putExtra("JOBID", json.has("job_id") ? json.getString("job_id") : "");
                    // source is sent as text, for example 2 becomes "2", and a missing source
                    // becomes "0".
                    twoIntent.putExtra("type", "" + source);
                    twoIntent.putExtra("mBid", mBid);
                    context.startActivities(new Intent[]{mMainIntent, twoIntent});
                    break;
                default:
                    context.startActivity(mMainIntent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The extras are read before the action check because the entry log describes them for
            // every broadcast.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));
            // Registration is handled first and returns, since this broadcast carries no payload
            // to parse.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                ApplicationConfig.registrationId = intent.getStringExtra("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 监听到极光设备id注册 " + ApplicationConfig.registrationId);
                ZhugeSDK.getInstance().setThirdPartyPush(ZhugeSDK.PushChannel.JPUSH, ApplicationConfig.registrationId);
                return;
            }

            // The extra is a JSON string; if it is missing or empty, nothing else happens.
            String str = bundle.getString("cn.jpush.android.EXTRA");
            if (TextUtils.isEmpty(str))
                return;
            JSONObject ex = new JSONObject(str);
            // The payload sits under the key spelled "playload". toString on the fetched value
            // accepts either a nested JSON object or a JSON string, because both yield JSON text
            // that is parsed below.
            if (ex.has("playload")) {
                Object object = ex.get("playload");
                String params = object.toString();

                if (StringUtils.isEmpty(params))
                    return;

                JSONObject json = new JSONObject(params);
                // Received notifications are only logged; only the opened and custom-message
                // actions route the user.
                if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                    Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                    openNoticeTarget(context, json);
                } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                    openNoticeTarget(context, json);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.d(TAG, "[MyReceiver] Exception " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String describeBundle(Bundle bundle) {
        // Appends one "\nkey:..., value:..." line per bundle key. Keys known to hold an int or a
        // boolean use typed getters, and all other keys are read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // The extra is expanded into one line per JSON key, for example {"a":1} gives
                // "value: [a - 1]". An empty extra is skipped, and a parse error is logged while
                // the remaining keys are still described.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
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
