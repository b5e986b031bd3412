/*
 * Chooses which home-screen dialogs appear and runs the app's self-update download. checkUpdate
 * stores an update state in updateStatus, which later gates showRemindsIfNeeded and
 * showPendingUpdate; a forced update shows its dialog at once and stops all other reminders.
 * showRemindsIfNeeded waits on NoticePresenter, whose answer comes back through onResult. It then
 * shows at most one resume reminder, limited by ApplicationConfig.isReady and by timestamps in
 * PreferenceKeeper. A download held back for the unknown-sources permission resumes only if the
 * activity forwards onRequestPermissionsResult and onActivityResult here.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.MainPageState;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.PermissionHelper;
import job.utils.StringUtils;
import zjdf.galrevo.view.picker.ResumeStatusDialog;
import zjdf.galrevo.widget.AppMustUpdateDialog;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.ResumeIntegrityDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.VersionUpdateDialog;

public class AppUpdateReminder implements NoticePresenter.NoticeListener {
    private Activity activity;
    private ResumeIntegrityDialog resumeIntegrityDialog;
    private NoticePresenter popupManager;
    private ResumeStatusDialog jobStatusDialog;
    private RequestSendListener jobStatusRequester;
    private AppMustUpdateDialog mustUpdateDialog;
    private VersionUpdateDialog versionUpdateDialog;
    private CustomUIDialog workHistoryDialog;
    private StatusListener statusListener;
    /**
     * Set by checkUpdate: "1" means a forced update and "2" an optional update that is due. "3"
     * means the offered version is not above StringUtils.getVersionCode's value. "" means nothing
     * is due, or the optional dialog was already shown within three days.
     */
    private String updateStatus = "";
    private String updateVersion;
    /**
     * Kept as a field because the permission callbacks retry downloadApk with it after the user
     * grants install rights.
     */
    private String downloadUrl;
    PermissionHelper installPermissionHelper;

    /**
     * Receives outcome codes from the dialogs. It gets ("1","1") on the work-history confirm or
     * when the integrity dialog is not closed, and ("3","1") when the integrity dialog is closed.
     * It gets ("2","") after a successful job-status update.
     */
    public interface StatusListener {
        void onUpdateStatus(String statusOrOperation, String tag);
    }

    public AppUpdateReminder(Activity activity) {
        this.activity = activity;
    }

    private void showWorkHistoryRemind(String remind) {
        if (activity == null) {
            return;
        }
        // Content is set only when the dialog is first built, so later calls show the remind text
        // passed the first time.
        if (workHistoryDialog == null) {
            workHistoryDialog = new CustomUIDialog(activity);
            workHistoryDialog.getDialogTitle().setTextColor(activity.getResources().getColor(R.color.common_color_orange_ff5c14));
            workHistoryDialog.getDialogTitle().setVisibility(View.VISIBLE);
            workHistoryDialog.getDialogTitle().setText("工作经历更新提醒");
            workHistoryDialog.setCancelText("");
            workHistoryDialog.setConfirmText("");
            workHistoryDialog.getDialogContent().setGravity(Gravity.LEFT);
            workHistoryDialog.getDialogContent().setTextColor(activity.getResources().getColor(R.color.common_color_black_222222));
            String content = "距上一段工作结束已有<font color='#FF4F00'>" + remind + "</font>，很多HR想知道你的工作近况，快去更新吧";
            workHistoryDialog.getDialogContent().setText(Html.fromHtml(content));
            workHistoryDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workHistoryDialog.dismiss();
                    if (statusListener != null) {
                        statusListener.onUpdateStatus("1", "1");
                    }
                }
            });
        }
        workHistoryDialog.show();
    }

    /**
     * Queues the package with the system DownloadManager. Without install rights it stores the
     * URL, tells the user and asks for the permission instead, leaving the retry to the permission
     * callbacks. An empty URL does nothing.
     */
    private void downloadApk(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (!canInstallUnknownApps()) {
            this.downloadUrl = downloadUrl;
            T.showCustomToast(activity, 0, "安装需要未知应用来源的权限,请设置!", Toast.LENGTH_SHORT);
            // new Handler() binds to the calling thread's looper, so downloadApk has to run on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (installPermissionHelper == null) {
                        installPermissionHelper = new PermissionHelper(activity);
                    }
                    installPermissionHelper.requestInstallPermission();
                }
            }, 1500);
            return;
        }
        try {
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(activity.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setMimeType("application/vnd.android.package-archive");
            // Fixed path in the external cache; any earlier copy is deleted so each download
            // writes a fresh file.
            File file = new File(activity.getExternalCacheDir(), "app_update.apk");
            if (file.exists()) {
                file.delete();
            }
            request.setDestinationUri(Uri.fromFile(file));
            request.setVisibleInDownloadsUi(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setTitle("");
            // The progress toast appears only when the manager was obtained; an exception while
            // building or queuing the request ends in a short empty toast.
            if (downloadManager != null) {
                downloadManager.enqueue(request);
                T.showCustomToast(activity, 0, "正在下载，您可以在任务栏查看下载进度", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            T.showCustomToast(activity, 0, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The elapsed-days text and the listener are attached only on first creation; choosing a
     * status sends it to the server through requestJobStatus.
     */
    private void showJobStatusRemind(String remind) {
        if (jobStatusDialog == null) {
            jobStatusDialog = new ResumeStatusDialog(activity);
            jobStatusDialog.setElapsedDays(remind);
            jobStatusDialog.setResultListener(new ResumeStatusDialog.ResultListener() {
                @Override
                public void onResult(String status) {
                    requestJobStatus(status);
                }
            });
        }
        jobStatusDialog.show();
    }

    /**
     * Records the version and URL and sets updateStatus; it shows a dialog only when isForce is
     * true, and then builds a new one on each call. Otherwise the state is cleared if the optional
     * dialog was shown less than three days ago (259,200,000 ms, still within int range). If not,
     * version is compared with StringUtils.getVersionCode: 120 against 118 gives "2", and 118
     * against 118 gives "3".
     */
    public void checkUpdate(boolean isForce, int version, String versionName, String updateVersion, final String downloadUrl) {
        this.updateVersion = updateVersion;
        this.downloadUrl = downloadUrl;
        if (isForce) {
            updateStatus = "1";
            mustUpdateDialog = new AppMustUpdateDialog(activity);
            mustUpdateDialog.setUpdateListener(new AppMustUpdateDialog.UpdateClickListener() {

                @Override
                public void update() {
                    downloadApk(downloadUrl);
                    mustUpdateDialog.setButtonText("");
                }
            });
            mustUpdateDialog.show();
            return;
        }
        if (System.currentTimeMillis() - PreferenceKeeper.getHomeUpdateAppDialog(activity) < 3 * 24 * 60 * 60 * 1000) {
            updateStatus = "";
            return;
        }
        updateStatus = version <= StringUtils.getVersionCode(activity, "") ? "3" : "2";
    }

    private boolean canInstallUnknownApps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Stamps the time that checkUpdate's three-day window counts from, and clears updateStatus so
     * showPendingUpdate will not reopen the dialog. The version text and the button's URL are
     * fixed when the dialog is first built.
     */
    private void showVersionUpdate(String updateVersion, final String downloadUrl) {
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new VersionUpdateDialog(activity);
            versionUpdateDialog.setUpdateVersion(updateVersion);
            versionUpdateDialog.setUpdateListener(new VersionUpdateDialog.UpdateClickListener() {
                @Override
                public void update() {
                    if (versionUpdateDialog != null) {
                        versionUpdateDialog.dismiss();
                    }
                    downloadApk(downloadUrl);
                }
            });
        }
        AnalyticsUtils.trackEvent("", (JSONObject) null);
        updateStatus = "";
        PreferenceKeeper.setHomeUpdateAppDialog(activity, System.currentTimeMillis());
        versionUpdateDialog.show();
    }

    /**
     * Shows at most one reminder per call, by priority: resume integrity, then work history, then
     * job status. Each reminder that is shown sets ApplicationConfig.isReady, and the check before
     * them returns while that flag is true.
     */
    public void showRemindsIfNeeded(double resumeIntegrity, MainPageState mainPageState) {
        if ("1".equals(updateStatus)) {
            return;
        }
        if (activity == null || mainPageState == null) {
            return;
        }
        if (popupManager == null) {
            popupManager = new NoticePresenter(activity);
            popupManager.setListener(this);
        }
        // Until notices are known to be suppressed, ask NoticePresenter and stop; its answer
        // arrives in onResult.
        if (!popupManager.isNoticeSuppressed(false)) {
            popupManager.requestNoticeStatus();
            return;
        }
        if (ApplicationConfig.isReady) {
            return;
        }
        // Example: 0.35, with resume info present and the integrity flag still unset, opens the
        // integrity dialog; 0.5 skips straight to the work-history check.
        if (resumeIntegrity <= 0.4) {
            if (mainPageState.getResume_info() != null) {
                if (!UserInfoNewKeeper.isResumeIntegrity(activity)) {
                    showResumeIntegrity(mainPageState);
                    ApplicationConfig.isReady = true;
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(mainPageState.getWork_history_remind())) {
            // Thirty days is 2,592,000,000 ms, above Integer.MAX_VALUE, so the 30L literal keeps
            // the product in long arithmetic.
            if (System.currentTimeMillis() - PreferenceKeeper.getHomeResumeWorkDialog(activity) > 30L * 24 * 60 * 60 * 1000) {
                showWorkHistoryRemind(mainPageState.getWork_history_remind());
                PreferenceKeeper.setHomeResumeWorkDialog(activity, System.currentTimeMillis());
                ApplicationConfig.isReady = true;
                return;
            }
        }

        if (!TextUtils.isEmpty(mainPageState.getJob_status_remind())) {
            if (System.currentTimeMillis() - PreferenceKeeper.getHomeResumeStatusDialog(activity) > 6L * 30 * 24 * 60 * 60 * 1000) {
                showJobStatusRemind(mainPageState.getJob_status_remind());
                PreferenceKeeper.setHomeResumeStatusDialog(activity, System.currentTimeMillis());
                ApplicationConfig.isReady = true;
            }
        }
    }

    /**
     * Content is refreshed from mainPageState on every call. Any click marks the reminder as seen,
     * which the isResumeIntegrity check in showRemindsIfNeeded reads. It then reports "1" when the
     * user proceeds and "3" when the dialog is closed.
     */
    private void showResumeIntegrity(MainPageState mainPageState) {
        if (resumeIntegrityDialog == null) {
            resumeIntegrityDialog = new ResumeIntegrityDialog(activity);
            resumeIntegrityDialog.setOnClickEvent(new ResumeIntegrityDialog.ClickEvent() {
                @Override
                public void onClickEvent(boolean isClose) {
                    Logger.d(LogUtils.TAG, "isClose:" + isClose);
                    UserInfoNewKeeper.setResumeIntegrity(activity, true);
                    if (!isClose && statusListener != null) {
                        statusListener.onUpdateStatus("1", "1");
                    } else if (isClose && statusListener != null) {
                        statusListener.onUpdateStatus("3", "1");
                    }
                }
            });
        }
        resumeIntegrityDialog.setResumeStatus(mainPageState);
        AnalyticsUtils.trackEvent("", (JSONObject) null);
        resumeIntegrityDialog.show();
    }

    /**
     * Posts the chosen status; the requester and its callback are built once and reused, and the
     * callback reacts only to get_job_status.
     */
    private void requestJobStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (jobStatusRequester == null) {
            jobStatusRequester = new ApiRequestPresenter(new ActionCallback() {
                @Override
                public void onResult(String operation, boolean result, String message, Map<String, Object> data) {
                    if ("get_job_status".equals(operation)) {
                        // A failed update shows the server's message and tells the listener nothing.
                        if (!result) {
                            T.showCustomToast(activity, 0, message, Toast.LENGTH_SHORT);
                            return;
                        }
                        T.showCustomToast(activity, 0, "求职状态更新成功", Toast.LENGTH_SHORT);
                        if (statusListener != null) {
                            statusListener.onUpdateStatus("2", "");
                        }
                    }
                }
            }, activity);
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("job_status", status);
        jobStatusRequester.sendPost("get_job_status", "https://api.jobs.example/v1/resume/job_status", mapParams);
    }

    /**
     * 安装未知应用权限的申请结果
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d(LogUtils.TAG, "requestCode:" + requestCode);
        // Does nothing until downloadApk has created the helper. A granted result downloads the
        // stored URL; otherwise the unknown-sources settings page for this package opens, and its
        // return comes back through onActivityResult.
        if (installPermissionHelper != null) {
            if (installPermissionHelper.isGrantedResult(requestCode, permissions, grantResults)) {
                downloadApk(downloadUrl);
            } else {
                Uri mPackageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, mPackageUri);
                activity.startActivityForResult(intent, 33611);
            }
        }
    }

    /**
     * Ignores the request code and rechecks install rights directly, downloading the stored URL
     * when they are present.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (canInstallUnknownApps()) {
            downloadApk(downloadUrl);
        } else {
            T.showCustomToast(activity, 0, "需要安装未知应用来源的权限,请设置", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResult(boolean isSuppressed) {
        if (!isSuppressed) {
            if (activity instanceof MainActivity) {
                (( MainActivity) activity).refreshHomeData();
            }
        }
        if (isSuppressed) {
            ApplicationConfig.isReady = true;
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Opens the optional update dialog only when checkUpdate left updateStatus at "2", using the
     * version and URL it recorded.
     */
    public void showPendingUpdate() {
        if (!"2".equals(updateStatus)) {
            return;
        }
        showVersionUpdate(updateVersion, downloadUrl);
    }

}
