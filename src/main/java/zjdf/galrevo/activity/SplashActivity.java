/*
 * Runs the app's launch screen. onCreate wires the views, reads any deep-link parameters from a
 * VIEW intent and starts analytics, then gates everything behind the user agreement dialog and a
 * one-off runtime permission request. After that it shows either the guide, on a newly installed
 * or upgraded version, or a splash ad whose completion callback starts a skip countdown. Every
 * exit path (countdown, skip, ad click, guide result, ad failure) ends in gotoNextActivity or
 * onAdItemClick, which open MainActivity, optionally with a second screen on top, and finish this
 * activity.
 */
package zjdf.galrevo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import common.log.util.Logger;
import stat.inapp.data.callback.ZhugeInAppCallback;

import ad.splash.view.AdManager;

import java.util.ArrayList;
import java.util.List;

import joer.boge.advert.controller.AdCompletionCallback;
import joer.boge.advert.controller.IAdItemClickToNextListener;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.activity.more.YlbZtjGuideActivity;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.ui.dialog.UserAgreementDialog;
import job.utils.AnalyticsUtils;
import job.utils.ImageUtils;
import job.utils.StringUtils;

public class SplashActivity extends BaseActivity implements IAdItemClickToNextListener, AdCompletionCallback {
    private Context mContext;
    private TextView skipText;
    private ImageView bottomImage;
    private String pageName2;
    private String enterpriseNum = "";
    private String notAppropriateNum = "";
    private String interviewNum = "";
    private String jobId = "";        //职位id  职位详情相关信息。
    private String companyId = "";    //公司id
    private String jobName = "";
    private String jobSalary = "";
    private String jobRemark = "";
    private String jobCompanyName = "";
    private String type = "";       //链接跳转类型
    private int countdown = 3;
    private RelativeLayout adContainer;
    private AdManager adView;

    /**
     * Message 1 leaves the splash; message 3 starts the skip countdown. Both paths are also
     * reached by posting, so removeCallbacksAndMessages in onDestroy clears them together.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    gotoNextActivity();
                    break;
                case 3:
                    if (handler != null) {
                        handler.postAtTime(countdownTask, 1000);
                    }
            }
        }
    };

    /**
     * Shows the current count and then decrements it, so from 3 the label reads 3, 2, 1, 0 at
     * one-second steps; the fifth run, about four seconds after the first, finds -1 and sends
     * message 1.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown >= 0) {
                skipText.setText("跳过" + countdown + "s");
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Returns true when nothing needs asking, including on systems below Android 6.0 where runtime
     * permissions do not apply; otherwise it starts the request and returns false, and the flow
     * continues in onRequestPermissionsResult under request code 49.
     */
    private boolean requestStartupPermissions() {
        // 检查所有未获取的权限, 然后申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // With four permissions missing, all four go in a single request, so the result
            // callback fires once.
            if (permissionList.size() != 0) {
                String[] permissions = permissionList.toArray(new String[0]);
                requestPermissions(permissions, 49);
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the jump fields only when the app was opened by a VIEW link with data. A missing query
     * parameter yields null, which later empty checks treat the same as an empty string.
     */
    private void parseDeepLink() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            //说明是通过链接调起的app
            Uri uri = intent.getData();
            if (uri != null) {
                type = uri.getQueryParameter("type");
                // Each link type reads its own parameters: 6 carries a job, 5 a company, 8 a job
                // with its display details, and 7 three counts. Any other type value keeps only
                // type itself, which still routes through the non-empty branch of
                // gotoNextActivity.
                if ("6".equals(type)) {
                    jobId = uri.getQueryParameter("job_id");
                } else if ("5".equals(type)) {
                    companyId = uri.getQueryParameter("c_userid");
                } else if ("8".equals(type)) {
                    jobId = uri.getQueryParameter("job_id");
                    companyId = uri.getQueryParameter("c_userid");
                    jobCompanyName = uri.getQueryParameter("job_company_name");
                    jobName = uri.getQueryParameter("job_name");
                    jobRemark = uri.getQueryParameter("job_remark");
                    jobSalary = uri.getQueryParameter("job_salary");
                } else if ("7".equals(type)) {
                    enterpriseNum = uri.getQueryParameter("enterpriseNum");
                    interviewNum = uri.getQueryParameter("interviewNum");
                    notAppropriateNum = uri.getQueryParameter("notAppropriateNum");
                }
            }
        }
    }

    private void showGuideOrNext() {
        //判断是否是第一次启动app
        int savedVersionCode = SharedPrefsHelper.getIsFirst(mContext);
        // 获取当前app的版本号
        int appVersionCode = StringUtils.getAppVersionCode(mContext, "zjdf.galrevo");
        // A stored version below the installed one, for example 12 against 13, shows the guide; an
        // equal or higher stored version goes straight to the ad.
        if (savedVersionCode < appVersionCode) {
            // 第一次启动程序：
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Request code 2324 is matched in onActivityResult, which continues only when
                    // the guide also returns 2324 as its result code.
                    startActivityForResult(new Intent(mContext, YlbZtjGuideActivity.class), 2324);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }, 760);
        } else {
            loadAd();
        }
        // 第一次启动程序就与广告无关
    }

    /**
     * Called once the agreement and permission steps have passed and the guide is skipped; the
     * ad's click and completion callbacks come back to this activity.
     */
    private void loadAd() {
        // Returns without loading anything when the layout has no ad container.
        if (adContainer == null) {
            return;
        }
        adView = new AdManager(mContext);
        adView.setItemClickListener(this);
        adView.setCompletionCallback(this);
        adContainer.addView(adView.getView());
        adView.getAdLoader().load("2520190819113030269");
    }

    private void initViews() {
        skipText = findViewById(R.id.next1);
        adContainer = findViewById(R.id.relative_ad_image);
        bottomImage = findViewById(R.id.bottom_image);
        // The skip label stays hidden until an ad has loaded, so it cannot be tapped during the
        // agreement, permission or guide steps.
        skipText.setVisibility(View.INVISIBLE);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
        // The channel is copied into the shared config only when one is present, so a null channel
        // leaves any earlier value in place.
        if (AnalyticsConfig.getChannel(mContext) != null) {
            ApplicationConfig.userIdentifier = AnalyticsConfig.getChannel(mContext);
        }
    }

    private void initZhugeSdk() {
        com.zhuge.analysis.stat.ZhugeParam config = new com.zhuge.analysis.stat.ZhugeParam.Builder().appKey("YOUR_ZHUGE_APP_KEY")
                .appChannel(AnalyticsConfig.getChannel(mContext)).inAppDataListener(new InAppDataListener()).build();
        ZhugeSDK.getInstance().init(this, config);
        // The push registration id is handed to the analytics SDK only when it is non-empty.
        if (!TextUtils.isEmpty(ApplicationConfig.registrationId)) {
            ZhugeSDK.getInstance().setThirdPartyPush(ZhugeSDK.PushChannel.JPUSH, ApplicationConfig.registrationId);
        }
    }

    /**
     * Both branches reach the same permission check and showGuideOrNext, so the rest of the flow
     * does not depend on whether the dialog was shown this time.
     */
    private void showPrivacyDialog() {
        // 判断权限是否之前授予过
        boolean hasPermission = PreferenceKeeper.getSplashPermissionAlready(mContext);
        // 用户协议是否同意
        boolean isAgree = SharedPrefsHelper.isUserAgreementDialogShown(mContext);
        if (isAgree) {
            // A stored flag skips the permission check entirely; that flag is set after any answer
            // to request 49, granted or not.
            if (hasPermission || requestStartupPermissions()) {
                showGuideOrNext();
            }
        } else {
            new UserAgreementDialog(this, new UserAgreementDialog.AgreementListener() {
                @Override
                public void onAgreementResult(boolean agree) {
                    if (agree) {
                        // These SDK setup steps run only after consent in this branch; in the
                        // already-agreed branch they are not called here.
                        ApplicationConfig.refreshAppManager();
                        ApplicationConfig.initThirdPartySdks();
                        SharedPrefsHelper.setUserAgreementDialogShown(mContext);
                        AnalyticsUtils.trackEvent("用户协议弹框-点击同意并继续",(JSONObject)null);
                        if (hasPermission || requestStartupPermissions()) {
                            showGuideOrNext();
                        }
                    } else {
                        AnalyticsUtils.trackEvent("用户协议弹框-点击退出",(JSONObject)null);
                        // Declining closes the splash without opening any other screen.
                        finish();
                    }

                }
            }).show();
        }
    }

    /**
     * An empty or null type means a normal launch and opens the first tab of MainActivity. A deep
     * link instead packs every non-empty field into extras for MainActivity.
     */
    private void gotoNextActivity() {
        if (TextUtils.isEmpty(type)) {
            if (handler != null && countdownTask != null) {
                handler.removeCallbacks(countdownTask);
            }
            MainActivity.startWithTab(mContext, 0, true);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(jobId)) {
                intent.putExtra("job_id", jobId);
            }
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(companyId)) {
                intent.putExtra("company_id", companyId);
            }
            if (!TextUtils.isEmpty(jobCompanyName)) {
                intent.putExtra("job_company_name", jobCompanyName);
            }
            if (!TextUtils.isEmpty(jobName)) {
                intent.putExtra("job_name", jobName);
            }
            if (!TextUtils.isEmpty(jobRemark)) {
                intent.putExtra("job_remark", jobRemark);
            }
            if (!TextUtils.isEmpty(jobSalary)) {
                intent.putExtra("job_salary", jobSalary);
            }
            if (!TextUtils.isEmpty(enterpriseNum)) {
                intent.putExtra("enterpriseNum", enterpriseNum);
            }
            if (!TextUtils.isEmpty(interviewNum)) {
                intent.putExtra("interviewNum", interviewNum);
            }
            if (!TextUtils.isEmpty(notAppropriateNum)) {
                intent.putExtra("notAppropriateNum", notAppropriateNum);
            }
            intent.setClass(this, MainActivity.class);
            // When there is no stored user ticket, the login screen is started after MainActivity
            // in one startActivities call, so login sits on top and MainActivity lies beneath it
            // once login closes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent2 = null;
            String userTicket = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
            if (TextUtils.isEmpty(userTicket)) {
                intent2 = new Intent(mContext, YlbZtjLoginNormalActivity.class);
                intent2.putExtra("needShanyan", true);
            }
            if (intent2 == null) {
                startActivity(intent);
            } else {
                startActivities(new Intent[]{intent, intent2});
            }
            // Removing the countdown here keeps the task from firing message 1 again after this
            // screen has moved on.
            if (handler != null && countdownTask != null) {
                handler.removeCallbacks(countdownTask);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must be 2324 and the guide must also have returned 2324 as its result;
        // any other result leaves the splash where it is.
        if (requestCode == 2324 && requestCode == resultCode) {
            gotoNextActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start that finds the task already holding other activities finishes at once,
        // so the running task comes to the front instead of a second splash.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // mContext is set before the helpers below, which all read it. showPrivacyDialog comes
        // last because its paths can load the ad into the views from initViews and route on the
        // fields set by parseDeepLink.
        mContext = this;
        setContentView(R.layout.layout_splash);
        pageName2 = ImageUtils.getContextName(this);
        initViews();
        parseDeepLink();
        initZhugeSdk();
        showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (e.g. with back) drops the countdown and the delayed moves on, so
        // nothing opens after the user has left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces the stored intent; the deep-link fields parsed in onCreate are not read
        // again here.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts, both under the same name taken in onCreate.
        MobclickAgent.onPageEnd(pageName2);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whatever the grant results are, and records that the request was made so later
        // launches skip it.
        if (requestCode == 49) {
            PreferenceKeeper.setSplashPermissionAlready(mContext, true);
            showGuideOrNext();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName2);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAdItemClick(EAdItemClickType eItemType, Object value) {
        String userTicket = UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        // When no ticket is stored, the detail screens receive a flag telling them the user
        // arrived from an ad while logged out.
        boolean isLogout = TextUtils.isEmpty(userTicket);
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent clickIntent = null;
        // 点击广告之后的处理
        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_POSI_DETAIL) {
            clickIntent = new Intent(mContext, SinglePositionDetailActivity.class);
            clickIntent.putExtra("JOBID", (String) value);
            clickIntent.putExtra("showOtherPosition", false);
            clickIntent.putExtra("mFromAdvToLogin", isLogout);
        }
        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_COM_DETAIL) {
            clickIntent = new Intent(mContext, SingleCompanyDetailActivity.class);
            clickIntent.putExtra("CID", (String) value);
            clickIntent.putExtra("showpagePositon", false);
            clickIntent.putExtra("showOtherPosition", false);
            clickIntent.putExtra("mFromAdvToLogin", isLogout);
        }

        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL) {
            clickIntent = new Intent(mContext, AdverPageActivity.class);
            clickIntent.putExtra("url", (String) value);
        }
        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_JOB_ZHUANCHANG) {
            clickIntent = new Intent(mContext, H5CallBackAppActivity.class);
            clickIntent.putExtra("url", (String) value);
        }
        //是否登录再判断
        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT
                && !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            clickIntent = new Intent(mContext, YlbZtjResumeEditActivity.class);
        }
        if (eItemType == EAdItemClickType.E_AD_ITEM_TYPE_RESUME_VIDEO
                && !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            clickIntent = new Intent(mContext, YlbZtjResumeVideoActivity.class);
        }

        if (clickIntent != null) {
            // MainActivity goes first so that closing the ad's target screen returns to it.
            startActivities(new Intent[]{mainIntent, clickIntent});
        } else {
            startActivity(mainIntent);
        }
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }

        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCompleted(boolean success) {
        if (!success) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoNextActivity();
                }
            }, 760);
            return;
        }
        // These null checks guard against the callback arriving before the views and handler have
        // been set.
        if (bottomImage != null && skipText != null && handler != null) {
            bottomImage.setImageResource(R.drawable.splash_bg_for_adv);
            skipText.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Only logs the in-app data returned by the analytics SDK; a failure is ignored.
     */
    public static class InAppDataListener implements ZhugeInAppCallback {
        @Override
        public void onInAppDataReturned(JSONObject inAppData) {
            Logger.d("ZhugeInAppDataListener", "zgOnInAppDataReturned " + inAppData.toString());
        }

        @Override
        public void onInAppDataFailed(String err) {
        }
    }
}
