/*
 * Checks whether a resume-upgrade notice is due and shows a ResumeUpgradeDialog when the server
 * says it is. requestNoticeStatus checks the login ticket and a date-and-count record in
 * SharedPrefsHelper, then sends a notice_status PATCH through a lazily created
 * ApiRequestPresenter. The reply comes back in onResult, which either marks the notice as done or
 * calls showNoticeView. The NoticeListener hears true only when the dialog is shown and false in
 * every other outcome. isNoticeSuppressed and isNoticeSuppressedFor repeat the local checks
 * without sending a request.
 */
package zjdf.galrevo.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import job.utils.DateUtils;
import zjdf.galrevo.view.ylbztjcustomview.ResumeUpgradeDialog;

public class NoticePresenter implements ActionCallback
{
    Context context;
    NoticeListener listener;
    /**
     * Decides which navigation choice "0" starts in showNoticeView; it stays "home" unless a
     * constructor changes it.
     */
    private String pageSource = "home";
    private ResumeUpgradeDialog noticeView;
    private RequestSendListener requester;
    public interface NoticeListener {
        void onResult(boolean isHit);
    }

    public NoticePresenter(Context context)
    {
        this.context = context;
    }

    public NoticePresenter(Context context, String pageSource)
    {
        this.context = context;
        this.pageSource = pageSource;
    }

    /**
     * Tab 2 maps to "resume", where choice "0" starts no navigation; any other tab keeps "home".
     */
    public NoticePresenter(Context context, int tab)
    {
        this.context = context;
        if (tab == 2) {
            this.pageSource = "resume";
        }
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without sending when there is no login ticket, when the stored count has reached 3,
     * or when the stored date is today. Example: a stored count of 2 with yesterday's date sends
     * the request and stores today with count 3, so no later call sends again.
     */
    public void requestNoticeStatus() {
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            return;
        }
        Map<String, String> infoMap = SharedPrefsHelper.getResumeUpgradeInfo(context, false);
        int count = Integer.valueOf(infoMap.get("count"));
        if (count >= 3) {
            return;
        }
        String currentDate = DateUtils.getCurrentDate();
        if (currentDate.equals(infoMap.get("date"))) {
            return;
        }
        if (requester == null) {
            requester = new ApiRequestPresenter(this, context);
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("notice_type", "0");
        requester.sendPatch("notice_status", "https://mobile-interface.jobsite.example/user/notice_status", paraMap);
        // The record is written as soon as the request goes out, not when the reply arrives, so a
        // failed reply still uses up the day and one of the three tries.
        SharedPrefsHelper.saveResumeUpgradeInfo(context, false, currentDate, count + 1);
    }

    @Override
    public void onResult(String requestCode, boolean isSuccess, String error, Map<String, Object> paraMap)
    {
        if ("notice_status".equals(requestCode)) {
            if (!isSuccess) {
                if (listener != null) listener.onResult(false);
                return;
            }
            // Any reply value whose text contains "1" counts as already handled.
            if (paraMap.get("notice_status") != null && (paraMap.get("notice_status") + "").contains("1")) {
                // Storing count 4 trips the count >= 3 check, so later calls to
                // requestNoticeStatus stop before sending.
                SharedPrefsHelper.saveResumeUpgradeInfo(context, false, "0", 4);
                if (listener != null) listener.onResult(false);
                return;
            }
            showNoticeView();
        } else if ("notice_confirm".equals(requestCode)) {

        }
    }

    /**
     * The dialog and its callback are built once and reused; each call shows the dialog and
     * reports true.
     */
    private void showNoticeView() {
        if (noticeView == null) {
            if (context != null) {
                noticeView = new ResumeUpgradeDialog(context);
                noticeView.setCallback(new ResumeUpgradeDialog.ResumeUpgradeCallback() {
                    @Override
                    public void onChoice(String type) {
                        // Every choice reports false first, before any navigation or confirm
                        // request.
                        if (listener != null) listener.onResult(false);
                        if ("0".equals(type)) {
                            if ("resume".equals(pageSource)) {

                            } else if ("home".equals(pageSource)) {
                                MainActivity.startWithTab(context, 2, false);
                            } else {
                                context.startActivity(new Intent(context, YlbZtjResumeEditActivity.class));
                            }
                        } else if ("1".equals(type)) {
                            if (requester == null) {
                                requester = new ApiRequestPresenter(NoticePresenter.this, context);
                            }
                            Map<String, String> paraMap = new HashMap<>();
                            paraMap.put("notice_type", "0");
                            requester.sendPatch("notice_confirm","https://mobile-interface.jobsite.example/user/notice_confirm",paraMap);
                        }
                    }
                });
            }
        }
        noticeView.show();
        if (listener != null) listener.onResult(true);
    }

    /**
     * Runs the same three checks as requestNoticeStatus without sending anything; true means no
     * notice should be asked for. isShortTime is passed to SharedPrefsHelper to pick which stored
     * record is read.
     */
    public boolean isNoticeSuppressed(boolean isShortTime) {
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            return true;
        }
        Map<String, String> infoMap = SharedPrefsHelper.getResumeUpgradeInfo(context, isShortTime);
        int count = Integer.valueOf(infoMap.get("count"));
        if (count >= 3) {
            return true;
        }
        String currentDate = DateUtils.getCurrentDate();
        if (currentDate.equals(infoMap.get("date"))) {
            return true;
        }
        return false;
    }

    /**
     * Static form of isNoticeSuppressed for callers that hold only a Context, with the same checks
     * and results.
     */
    public static boolean isNoticeSuppressedFor(Context context, boolean isShortTime) {
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            return true;
        }
        Map<String, String> infoMap = SharedPrefsHelper.getResumeUpgradeInfo(context, isShortTime);
        int count = Integer.valueOf(infoMap.get("count"));
        if (count >= 3) {
            return true;
        }
        String currentDate = DateUtils.getCurrentDate();
        if (currentDate.equals(infoMap.get("date"))) {
            return true;
        }
        return false;
    }
}
