/*
 * Sends a job application for the user's resume and reacts to the server's answer with toasts and
 * follow-up dialogs. deliverResume posts the form asynchronously through Retrofit. Its callback
 * sorts the HTTP code into three outcomes: success (200 or 208), a retry (443), or an error passed
 * to handleDeliveryError. After a success it may show a one-time work-history reminder or a tip
 * dialog, and both dialogs can open the resume editor. workHistoryDate must be set through
 * setWorkHistoryDate before delivery for the reminder to appear.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import common.log.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.galrevo.R;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import presenters.BasePresenter;
import zjdf.galrevo.resume.status.ResumeStatusUtils;
import job.utils.AnalyticsUtils;
import job.utils.HttpClient;
import job.utils.LogUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

/**
 * @description 申请简历逻辑processor
 */
public class ResumeDeliveryPresenter extends BasePresenter
{
    /**
     * Receives true for codes 200 and 208 and false otherwise; a 443 reports false before its
     * retry, which then reports again.
     */
    public interface DeliveryListener
    {
        void onResult(boolean isSuccess);
    }

    private Call<ResponseBody> pendingCall;
    /**
     * An empty value means no reminder is pending. It is cleared once the reminder dialog has been
     * shown.
     */
    private String workHistoryDate = "";
    private CustomUIDialog workHistoryDialog;
    private CustomUIDialog reminderDialog;
    private DeliveryListener listener;
    private Context context;

    public ResumeDeliveryPresenter(Context context)
    {
        this.context = context;
    }

    /**
     * Returns false and shows nothing when no date is pending. Otherwise it builds the dialog
     * once, shows it, clears the date and sets the preference flag that deliverResume checks, so
     * the reminder appears at most once.
     */
    private boolean showWorkHistoryRemindDialog()
    {
        if (TextUtils.isEmpty(workHistoryDate))
        {
            return false;
        }
        if (workHistoryDialog == null)
        {
            workHistoryDialog = new CustomUIDialog(context);
            workHistoryDialog.getDialogTitle().setTextColor(context.getResources().getColor(R.color.common_color_orange_ff5c14));
            workHistoryDialog.getDialogTitle().setVisibility(View.VISIBLE);
            workHistoryDialog.getDialogTitle().setText("工作经历更新提醒");
            workHistoryDialog.setCancelText("不需要");
            workHistoryDialog.setConfirmText("去更新");
            workHistoryDialog.getDialogContent().setGravity(Gravity.LEFT);
            workHistoryDialog.getDialogContent().setTextColor(context.getResources().getColor(R.color.common_color_black_222222));
            // The date is placed inside an HTML font tag so that Html.fromHtml shows it in orange
            // within the message.
            String contentStr = "简历中上一份工作距今已经<font color='#FF4F00'>" + workHistoryDate + "</font>了，赶快去添加最新的工作经历！HR看了会更加中意你哦~";
            workHistoryDialog.getDialogContent().setText(Html.fromHtml(contentStr));
            workHistoryDialog.setConfirmOnclickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    workHistoryDialog.dismiss();
                    // Confirming passes true so the editor receives the mIsFromWorkUpdate extra.
                    openResumeEditor(true);
                }
            });
        }
        workHistoryDialog.show();
        workHistoryDate = "";
        PreferenceKeeper.setApplyResumeWorkDialog30(context, true);
        return true;
    }

    /**
     * Null and empty input both become "", the value that disables the reminder.
     */
    public void setWorkHistoryDate(String date)
    {
        if (TextUtils.isEmpty(date))
        {
            workHistoryDate = "";
        }
        else
        {
            workHistoryDate = date;
        }
    }

    /**
     * showTipStr "1" asks for the tip dialog after success. resultMsg is the text that dialog
     * shows after a plain 200.
     */
    public void deliverResume(final String jobId, final String bid, String showTipStr, final String resultMsg)
    {
        final boolean showTipBool = "1".equals(showTipStr);
        Logger.d(LogUtils.TAG, "work_history_remind:" + workHistoryDate);
        String uploadShowTipStr = showTipStr;
        // When the caller sends no value and the resume is already complete, the server is sent
        // "1" anyway; the local showTipBool stays false.
        if (TextUtils.isEmpty(showTipStr) && ResumeStatusUtils.isResumeComplete(context))
        {
            uploadShowTipStr = "1";
        }
        AnalyticsUtils.trackEvent("投递简历点击", (JSONObject) null);
        Map<String, String> map = new HashMap<>();
        map.put("client_id", "1");
        map.put("job_id", jobId);
        map.put("jump_valid", uploadShowTipStr);
        map.put("language", "cn");
        // A null bid is sent as an empty field instead.
        map.put("_bid", bid == null ? "" : bid);
        Logger.d(LogUtils.TAG, "map:" + map.toString());
        // The call is kept in pendingCall. The reply is handled asynchronously, so the code after
        // enqueue does not wait for it.
        pendingCall = HttpClient.getAuthRetrofit(context, true)
                .create(JobApi2.class)
                .postFormRaw("https://apply.jobsite.example/v1/user/apply", map);
        pendingCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.code() == 200)
                {
                    T.showCustomToast(context, 0, "投递成功", 0);
                    if (listener != null) listener.onResult(true);
                    // 优先显示投递提醒dialog
                    if (PreferenceKeeper.getApplyResumeWorkDialog30(context))
                    {
                        return;
                    }
                    // Once the reminder flag is set, later successful deliveries stop here and
                    // show neither the reminder nor the tip dialog.
                    if (context instanceof Activity && ((Activity) context).isFinishing())
                    {
                        return;
                    }
                    if (showWorkHistoryRemindDialog())
                    {
                        return;
                    }
                    // The tip dialog is shown only when the caller asked for it and the resume is
                    // still incomplete; passing 443 selects the "去完善" buttons.
                    if (showTipBool && !ResumeStatusUtils.isResumeComplete(context))
                    {
                        showTipDialog(jobId, bid, 443, resultMsg);
                    }
                    return;
                }
                String ylbzydjNew = "";
                try
                {
                    // Codes of 300 and above carry their text in errorBody, while lower codes
                    // other than 200, such as 208, carry it in body.
                    if (response.code() >= 300)
                    {
                        ylbzydjNew = response.errorBody().string();
                    }
                    else
                    {
                        ylbzydjNew = response.body().string();
                    }
                    Logger.d(LogUtils.TAG, "ylbzydjNew:" + ylbzydjNew);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // If the body cannot be read, the listener hears false and a generic error is
                    // shown, using the real HTTP code to choose between a dialog and a toast.
                    if (listener != null) listener.onResult(false);
                    handleDeliveryError(jobId, bid, response.code(), "简历投递失败!");
                    return;
                }
                Map<String, Object> ylbzydjMap = null;
                try
                {
                    // A parse failure leaves the map null, so the default "投递失败" message is used
                    // below.
                    ylbzydjMap = new com.google.gson.Gson().fromJson(ylbzydjNew, new com.google.gson.reflect.TypeToken<Map<String, Object>>()
                    {
                    }.getType());
                }
                catch (com.google.gson.JsonParseException e)
                {
                    e.printStackTrace();
                }
                Logger.d(LogUtils.TAG, "ylbzydjMap:" + ylbzydjMap);
                String str = "投递失败";
                if (ylbzydjMap != null && ylbzydjMap.containsKey("msg"))
                {
                    // Appending "" turns a msg of any JSON type into text.
                    str = (ylbzydjMap.get("msg") + "");
                }
                // 208 follows the same path as 200, but the toast shows the server's msg and the
                // tip dialog shows that msg too.
                if (response.code() == 208)
                {
                    T.showCustomToast(context, 0, str, 0);
                    if (listener != null) listener.onResult(true);
                    // 优先显示投递提醒dialog
                    if (PreferenceKeeper.getApplyResumeWorkDialog30(context))
                    {
                        return;
                    }
                    if (context instanceof Activity && ((Activity) context).isFinishing())
                    {
                        return;
                    }
                    if (showWorkHistoryRemindDialog())
                    {
                        return;
                    }
                    if (showTipBool && !ResumeStatusUtils.isResumeComplete(context))
                    {
                        showTipDialog(jobId, bid, 443, str);
                    }
                    return;
                }
                else
                {
                    if (listener != null) listener.onResult(false);
                    // On 443 the delivery is sent again with showTipStr "1" and the server message
                    // as resultMsg. When that retry returns 200, the tip dialog shows the message
                    // if the resume is still incomplete.
                    if (response.code() == 443)
                    {
                        deliverResume(jobId, bid, "1", str);
                    }
                    else
                    {
                        handleDeliveryError(jobId, bid, response.code(), str);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                if (listener != null) listener.onResult(false);
                // A network failure uses code 0, which falls through to a toast in
                // handleDeliveryError.
                handleDeliveryError(jobId, bid, 0, "投递失败.");
            }
        });
    }

    /**
     * Builds the dialog once and reuses it, but its content, button labels and click listener are
     * set again on every call. It does nothing when context is null.
     */
    private void showTipDialog(final String jobId, final String bid, int code, String tipStr)
    {
        if (context == null) return;
        if (reminderDialog == null)
        {
            reminderDialog = new CustomUIDialog(context);
            reminderDialog.hideTitle(false);
            reminderDialog.setTitleContent("友情提示");
        }
        reminderDialog.setContent(tipStr);
        if (code == 443)
        {
            reminderDialog.setCancelText("暂不", R.color.grey_sex);
            reminderDialog.setConfirmText("去完善", R.color.orange);
            // Only the 443 style records through ResumeStatusUtils that the resume-status prompt
            // was shown.
            ResumeStatusUtils.setResumeStatusShown(context, true);
        }
        else
        {
            reminderDialog.setCancelText("取消", R.color.grey_sex);
            reminderDialog.setConfirmText("去填写", R.color.orange);
        }
        reminderDialog.setOnclickListenerAll(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (reminderDialog == null) return;
                reminderDialog.dismiss();
                // Only the confirm button, tv_ok, opens the editor; any other view counts as a
                // cancel and is tracked.
                if (view.getId() == R.id.tv_ok)
                {
                    openResumeEditor(false);
                }
                else
                {
                    AnalyticsUtils.trackEvent("取消完善简历", (JSONObject) null);
                }
            }
        });
        reminderDialog.show();
    }

    /**
     * The failure is tracked before the context checks, so it is recorded even when no UI is
     * shown.
     */
    private void handleDeliveryError(final String jobId, final String bid, int code, String error)
    {
        AnalyticsUtils.trackEvent("投递简历失败", AnalyticsUtils.buildJson("原因", error));
        if (context == null) return;
        if (context instanceof Activity)
        {
            if (((Activity) context).isFinishing())
                return;
        }
        // Codes 439 to 443 get a dialog that can lead to the resume editor; every other code,
        // including 0, gets only a toast.
        if (code == 439 || code == 440 || code == 441 || code == 442 || code == 443)
        {
            showTipDialog(jobId, bid, code, error);
        }
        else
        {
            T.showCustomToast(context, 0, error, 0);
        }
    }

    /**
     * context is cast to Activity here, so this path needs an Activity context. The editor is
     * started with request code 6015, and that result returns to the Activity's onActivityResult.
     */
    private void openResumeEditor(boolean fromWorkUpdate)
    {
        AnalyticsUtils.trackEvent("完善简历", (JSONObject) null);
        Intent intent = new Intent(context, YlbZtjResumeEditActivity.class);
        intent.putExtra("mIsFromWorkUpdate", fromWorkUpdate);
        ((Activity) context).startActivityForResult(intent, 6015);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void setListener(DeliveryListener listener)
    {
        this.listener = listener;
    }
}
