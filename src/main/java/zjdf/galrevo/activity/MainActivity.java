/*
 * Hosts the four bottom tabs (home, message, resume, mine) as fragments in one container, creating
 * each fragment on first use and afterwards only showing or hiding it. Launch extras, push types,
 * event-bus messages, permission results and activity results are routed to whichever fragment or
 * helper owns them. onCreate starts a delayed chat login, applies any requested tab, runs a
 * version check on a background thread and may start a location request. Tabs other than home pass
 * through checkLoginAndNetwork, which opens a one-key login instead of switching when no user
 * ticket is stored. currentTab and pushType are kept so that the login-success event can finish
 * the interrupted switch or action.
 */
package zjdf.galrevo.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.log.util.Logger;
import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.MainPageState;
import zjdf.galrevo.fragment_ylbztj.YlbZtjMineModuleFragment;
import zjdf.galrevo.fragment_ylbztj.YlbZtjResumeModuleFragment;
import zjdf.galrevo.login.AppUpdateReminder;
import zjdf.galrevo.login.NoticePresenter;
import zjdf.galrevo.pager.HomeFragment;
import zjdf.galrevo.pager.MessageFragment;
import zjdf.galrevo.pager.mainpage.MainPageCallback;
import zjdf.galrevo.pager.mainpage.recommend.LocateCallback;
import zjdf.galrevo.pager.mainpage.recommend.AppUpdateCallback;
import zjdf.galrevo.mvp.HomeDataPresenter;
import zjdf.galrevo.view.common.DataVersionListener;
import presenters.MainPagePresenter;
import zjdf.galrevo.presenter.LocationPresenter2;
import zjdf.galrevo.presenter.VersionPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;

/**
 * Implements the presenter callbacks that deliver main-page state, version information and
 * location results back into the tab UI.
 */
public class MainActivity extends FragmentActivity
    implements MainPageCallback, AppUpdateCallback, LocateCallback {
  /**
   * Request code compared in onRequestPermissionsResult; a granted result for this code starts a
   * location request.
   */
  private static final int LOCATION_PERMISSION_REQUEST = 3304;
  /**
   * Latest non-null state passed to showState, replaced on each callback; being public static, it
   * can be read without a reference to this activity.
   */
  public static MainPageState mainPageState;
  @BindView(R.id.iv_home_normal) ImageView ivHomeNormal;
  @BindView(R.id.iv_home_checked) ImageView ivHomeChecked;
  @BindView(R.id.tab_text_home) TextView tabTextHome;
  @BindView(R.id.tab_btn_home) FrameLayout tabBtnHome;
  @BindView(R.id.iv_message_normal) ImageView ivMessageNormal;
  @BindView(R.id.iv_message_checked) ImageView ivMessageChecked;
  @BindView(R.id.tab_text_message) TextView tabTextMessage;
  @BindView(R.id.tab_notice_message_see) TextView tabNoticeMessageSee;
  @BindView(R.id.tab_notice_message_mes) TextView tabNoticeMessageMes;
  @BindView(R.id.tab_btn_message) FrameLayout tabBtnMessage;
  @BindView(R.id.iv_resume_normal) ImageView ivResumeNormal;
  @BindView(R.id.iv_resume_checked) ImageView ivResumeChecked;
  @BindView(R.id.tab_text_resume) TextView tabTextResume;
  @BindView(R.id.tab_btn_resume) FrameLayout tabBtnResume;
  @BindView(R.id.iv_my_normal) ImageView ivMyNormal;
  @BindView(R.id.iv_my_checked) ImageView ivMyChecked;
  @BindView(R.id.tab_text_mine) TextView tabTextMine;
  @BindView(R.id.tab_notice_mine) TextView tabNoticeMine;
  @BindView(R.id.tab_btn_mine) FrameLayout tabBtnMine;
  @BindView(R.id.no_network_tip) NetNotWorkView no_network_tip;
  @BindView(R.id.bottom_image_btn_recovery) ImageView bottomImageBtnRecovery;
  private ImmersionBar immersionBar;
  private HomeDataPresenter homeDataPresenter;
  private DataVersionListener versionPresenter;
  private HomeFragment homePage;
  private MessageFragment messagePage;
  private YlbZtjMineModuleFragment minePage;
  private YlbZtjResumeModuleFragment resumePage;
  private Context context;//上下文对象
  private Activity activity;//Activity对象
  /**
   * One-shot flag read by switchTab(2), which passes it to resumePage.setNeedScroll and then
   * resets it to false.
   */
  private boolean showResumeSubTab = false;
  /**
   * A nonzero value makes onResume open MineDeliveryActivity with it as "subTabNum" and reset it
   * to 0; this only happens when a ticket is stored and the network is available.
   */
  public int deliverySubTab = 0;
  /**
   * A nonzero value is forwarded to messagePage.selectTab on the next logged-in onResume and then
   * reset to 0, even when messagePage does not exist yet.
   */
  public int messageSubTab = 0;
  private NoticePresenter appHelper;
  private AppUpdateReminder updateChecker;
  /**
   * Built lazily by the first login-expired failure and reused afterwards; its content text is set
   * again before each show.
   */
  private CustomUIDialog loginExpiredDialog;
  private FragmentManager fragmentManager;
  /**
   * Timestamp of the last back press that showed the exit toast; a second press within 2000 ms of
   * it finishes the activity.
   */
  private long lastBackPressTime;
  /**
   * Timestamp used by refreshHomeData to drop calls that arrive within 335 ms of the previous
   * call.
   */
  private long lastRefreshTime;
  /**
   * Tab index (0 to 3) the user asked for. It is set before the login check, so it can differ from
   * the tab on screen until the login-success event calls switchTab(currentTab).
   */
  private int currentTab = 0;
  /**
   * Cleared when a tab click fails the check and reset in onResume. Example: tapping the message
   * tab without a ticket opens a login and clears this flag; a second tap before onResume
   * short-circuits on the && and does not open another login.
   */
  private boolean canSwitchTab = true;
  /**
   * This field and the four job fields below are filled from the "8" push extras and read by
   * openJobChat, either at once or after the login-success event.
   */
  String jobId = "";
  String companyId = "";
  String jobCompanyName = "";
  String jobName = "";
  String jobRemark = "";
  String jobSalary = "";
  //------------------首页小提示相关---------------------------
  //企业查看个人简历数量
  String enterpriseViewNum = "";
  //企业邀请面试数量
  String interviewNum = "";
  //企业不合适数量
  String notAppropriateNum = "";
  /**
   * Push type from the "type" extra; the login-success handler uses it to finish the "7" or "8"
   * action and then clears it.
   */
  String pushType = "";
  /**
   * Tab index taken from the "mSelectorTabIndex" extra that startWithTab sets.
   */
  private int selectorTabIndex = 0;
  /**
   * Taken from "mNeedLogin"; when it is true and no ticket is stored, handleIntentTab opens a
   * login after switching tabs.
   */
  private boolean needLogin = false;

  /**
   * 是否有定位权限
   *
   * @return 是否开启定位
   */
  private boolean hasLocationPermission() {
    // When the stored flag reports that the location permission prompt was already shown, this
    // returns false, so onCreate makes no location request.
    if (zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper.isLocationPermissionShown(activity)) {
      return false;
    }
    // Below Android 6.0 the permission is not checked and location counts as allowed; only coarse
    // location is tested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Only coarse location is tested, so a non-empty list means exactly that permission is
      // missing.
      List<String> dangerousPermissions = new ArrayList<>();
      String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
      if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        dangerousPermissions.add(ACCESS_COARSE_LOCATION);
      }
      if (dangerousPermissions.size() != 0) {
        return false;
      }
    }
    return true;
  }
  /**
   * Returns true to let the caller switch tabs, or false after opening a login. While the
   * no-network tip is visible it returns true without looking at the ticket.
   */
  private boolean checkLoginAndNetwork() {
    if (no_network_tip.getVisibility() == View.VISIBLE) {
      return true;
    }
    String userTicket =
        UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    if (StringUtils.isEmpty(userTicket)) {
      // The login title follows currentTab: 1 gives the message title, 2 the resume title, and any
      // other value the mine title. The title is passed with request code 1983 and currentTab.
      String title = "我的";
      if (currentTab == 1) {
        title = "消息";
      } else if (currentTab == 2) {
        title = "简历";
      }
      new zjdf.galrevo.login.OneKeyLogin(this, title, 1983, currentTab);
      return false;
    }
    return true;
  }
  private void openJobChat() {
    try {
      // The job fields are packed under custom_type "jobinfo" and wrapped in SerMap so the map can
      // travel in the Bundle as a Serializable.
      Map<String, Object> jobInfo = new HashMap<>();
      jobInfo.put("custom_type", "jobinfo");
      jobInfo.put("job_id", jobId);
      jobInfo.put("job_name", jobName);
      jobInfo.put("job_remark", jobRemark);
      jobInfo.put("job_company_name", jobCompanyName);
      jobInfo.put("job_salary", jobSalary);
      SerMap serializableMap = new SerMap();
      serializableMap.setMap(jobInfo);
      Bundle bundle = new Bundle();
      bundle.putSerializable("jobInfo", serializableMap);
      Intent iii = new Intent(context, NewChattingActivity.class);
      iii.putExtra("companyId", companyId);
      iii.putExtra("fromList", false);
      iii.putExtras(bundle);
      startActivity(iii);
      AnalyticsUtils.trackEvent("沟通对话框", AnalyticsUtils.buildJson("类型", "H5页面唤醒"));
    } catch (NullPointerException n) {
      n.printStackTrace();
    }
  }
  /**
   * 首页小提示部分数据打开我的投递页面
   */
  private void openDeliveryPage() {
    try {
      Intent deliveryPage = new Intent(this, MineDeliveryActivity.class);
      // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric count.
      // Example: counts "3", "1", "" fail on the third value, so the delivery page does not open
      // at all.
      deliveryPage.putExtra("enterprise_view_num", Integer.parseInt(enterpriseViewNum));
      deliveryPage.putExtra("interview_num", Integer.parseInt(interviewNum));
      deliveryPage.putExtra("not_appropriate_num", Integer.parseInt(notAppropriateNum));
      startActivity(deliveryPage);
    } catch (NumberFormatException n) {
      n.printStackTrace();
    }
  }

  /**
   * 更新检查
   */
  private void initUpdateChecker() {
    // The checker is created once. In its listener, action "1" opens the resume tab with
    // scrolling, "2" reloads the resume, "3" refreshes home data, and any other action is ignored.
    if (updateChecker == null) {
      updateChecker = new AppUpdateReminder(activity);
      updateChecker.setStatusListener((action, updateUrl) -> {
        if ("1".equals(action)) {
          //显示简历页
          showResumeSubTab = true;
          // When resumePage is still null, the switchTab(2) call below creates it and applies
          // showResumeSubTab through setNeedScroll.
          if (resumePage != null) {
            resumePage.setNeedScroll(true);
            resumePage.loadResume(false, "");
          }
          currentTab = 2;
          switchTab(2);
        } else if ("2".equals(action)) {//刷新
          if (null != resumePage) {
            resumePage.loadResume(false, "");
          }
        } else if ("3".equals(action)) {
          refreshHomeData();
        }
      });
    }
  }

  /**
   * 处理需要跳转至指定Tab的情况
   */
  private void handleIntentTab() {
    // Mapping of showTab values: 1 and 2 open the message tab (2 also sets messageSubTab), 3 opens
    // the resume tab (subTab 1 enables scrolling), and 4 opens the mine tab (index 3) while
    // storing the delivery sub-tab. Any other value switches to no tab.
    if (getIntent().hasExtra("showTab")) {
      int tabIndex = getIntent().getIntExtra("showTab", 0);
      if (tabIndex == 1) {
        currentTab = 1;
        if (checkLoginAndNetwork()) {
          switchTab(1);
        }
      } else if (tabIndex == 4) {//直接访问投递
        currentTab = 3;
        deliverySubTab = getIntent().hasExtra("subTab") ? getIntent().getIntExtra("subTab", 0) : 0;
        if (checkLoginAndNetwork()) {
          switchTab(3);
        }
      } else if (tabIndex == 3) {//直接访问简历
        currentTab = 2;
        int subTab = getIntent().hasExtra("subTab") ? getIntent().getIntExtra("subTab", 0) : 0;
        showResumeSubTab = subTab == 1;
        if (checkLoginAndNetwork()) {
          switchTab(2);
        }
      } else if (tabIndex == 2) {//直接沟通
        currentTab = 1;
        messageSubTab = getIntent().hasExtra("subTab") ? getIntent().getIntExtra("subTab", 0) : 0;
        if (checkLoginAndNetwork()) {
          switchTab(1);
        }
      }
    } else {
      // With no showTab extra, the home tab is shown without any login check.
      switchTab(0);
    }
    // This extra is applied after the showTab handling and switches tabs directly, with no login
    // check. A login is offered only when mNeedLogin is set and no ticket is stored.
    if (getIntent().hasExtra("mSelectorTabIndex")) {
      selectorTabIndex = getIntent().getIntExtra("mSelectorTabIndex", 0);
      currentTab = selectorTabIndex;
      switchTab(currentTab);
      needLogin = getIntent().getBooleanExtra("mNeedLogin", false);
      if (needLogin && TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context,
          UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
        new zjdf.galrevo.login.OneKeyLogin(activity, "", 1983);
      }
    }
  }

  /**
   * 判断当前Activity是否位于TaskStack前端
   *
   * @return 是否位于前端
   */
  private boolean isTopActivity() {
    // getRunningTasks(1) returns the front task, and the check is a substring match on the top
    // activity's class name, so any class whose name contains "MainActivity" counts.
    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
    if (runningTasks.get(0).topActivity.getClassName().contains("MainActivity")) {
      return true;
    }
    return false;
  }

  /**
   * 加载网易云
   */
  private void loginNimDelayed() {
    // Nothing happens without a user ticket. Otherwise the check runs 311 ms later on a Handler
    // bound to the calling thread's looper, which is the main thread when called from onCreate.
    String userTicket =
        UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    if (TextUtils.isEmpty(userTicket)) return;
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        Logger.d(LogUtils.TAG, "====================首页登录网易云====================" + NIMClient.getStatus());
        // When the chat client is already logged in, only the shared flag is set and no new login
        // is started.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
          ApplicationConfig.isLoggedIn = true;
          return;
        }
        String nimAccount = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
        String nimToken = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_TOKEN);
        // Both the stored chat account and the token must be non-empty to log in; if either is
        // missing, the app manager is released instead.
        if (!TextUtils.isEmpty(nimAccount) && !TextUtils.isEmpty(nimToken)) {
          ApplicationConfig.appManager.getNimChat().loginNim(nimAccount, nimToken);
        } else {
          ApplicationConfig.releaseAppManager();
        }
      }
    }, 311L);
  }

  /**
   * 设置消息角标
   *
   * @param count 角标数
   */
  private void setMessageBadge(int count) {
    if (tabNoticeMessageMes == null) return;
    // Counts above 99 show "99+" (150 gives "99+", 7 gives "7"). The grey dot is hidden so that
    // only the numeric badge shows, and zero or negative counts hide and clear it.
    if (count > 0) {
      tabNoticeMessageSee.setVisibility(View.INVISIBLE);
      tabNoticeMessageMes.setVisibility(View.VISIBLE);
      tabNoticeMessageMes.setText(count > 99 ? "99+" : count + "");
      if (messagePage != null) {
        messagePage.setChatBadgeVisible(true);
      }
    } else {
      tabNoticeMessageMes.setVisibility(View.INVISIBLE);
      tabNoticeMessageMes.setText("");
      if (messagePage != null) {
        messagePage.setChatBadgeVisible(false);
      }
    }
  }

  /**
   * 设置首页意向tab
   */
  private void setHomeIntention(int intention) {
    // Has no effect until the home fragment has been created by switchTab(0).
    if (homePage != null) {
      homePage.setHeaderCategory(intention);
    }
  }

  /**
   * 定位回调
   */
  @Override public void onLocationFound() {
    Logger.d(LogUtils.TAG, "定位回调");
    // This method is also called for the city-change event, so the home fragment reloads in both
    // cases.
    if (homePage == null) {
      return;
    }
    homePage.onLocated();
  }

  /**
   * 请求失败回调，未登录时提示重新登录
   */
  @Override public void onFailure(int code, String msg) {
    if (activity == null) {
      return;
    }
    // Only failures whose message contains "未登" show the login-expired dialog; every other failure
    // is ignored here.
    if (!StringUtils.isEmpty(msg) && msg.contains("未登")) {
      if (loginExpiredDialog == null) {
        loginExpiredDialog = new CustomUIDialog(activity);
        loginExpiredDialog.setConfirmOnclickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            new zjdf.galrevo.login.OneKeyLogin(MainActivity.this, "", 1983);
            loginExpiredDialog.dismiss();
          }
        });
      }
      loginExpiredDialog.setContent("登录已过期，请重新登录");
      loginExpiredDialog.show();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Views must be bound before anything else runs, because handleIntentTab and switchTab below
    // touch the bound tab views.
    ButterKnife.bind(this);
    immersionBar = ImmersionBar.with(this);
    immersionBar.fitsSystemWindows(true)
        .statusBarColor(R.color.black).init();
    // context and activity must be assigned before loginNimDelayed and handleIntentTab, which read
    // them.
    context = this;
    activity = this;
    // Registering here lets events posted during the rest of creation reach onEventMessage;
    // onDestroy unregisters.
    EventBus.getDefault().register(this);
    Logger.d(LogUtils.TAG, UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID));
    Logger.d(LogUtils.TAG, ApplicationConfig.registrationId);
    //登录网易云
    loginNimDelayed();
    //跳转操作
    handleIntentTab();

    versionPresenter = new VersionPresenter(this, this);
    homeDataPresenter = new MainPagePresenter(this, activity);
    // handleIntentTab has already run, so a "type" extra can switch the tab a second time. Types
    // "2", "3" and "4" go through the login check, "1" always shows home, and "5"/"6" open the
    // detail screens when an id is present.
    if (getIntent().hasExtra("type")) {//跳转操作
      pushType = getIntent().getStringExtra("type");
      if ("1".equals(pushType)) {
        switchTab(0);
      } else if ("2".equals(pushType)) {// 沟通
        currentTab = 1;
        if (checkLoginAndNetwork()) {
          switchTab(1);
        }
      } else if ("3".equals(pushType)) {//简历
        currentTab = 2;
        if (checkLoginAndNetwork()) {
          // The resume tab switch is posted 59 ms later instead of running immediately.
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              switchTab(2);
            }
          }, 59);
        }
      } else if ("4".equals(pushType)) {//我的
        currentTab = 3;
        if (checkLoginAndNetwork()) {
          switchTab(3);
        }
      } else if ("5".equals(pushType)) {//公司详情
        String cid = getIntent().getStringExtra("company_id");
        if (!TextUtils.isEmpty(cid)) {
          Intent i = new Intent(this, SingleCompanyDetailActivity.class);
          i.putExtra("CID", cid);
          startActivity(i);
        }
      } else if ("6".equals(pushType)) {//职位详情
        // This local variable shadows the jobId field, so the field used by openJobChat stays
        // unchanged.
        String jobId = getIntent().getStringExtra("job_id");
        if (!TextUtils.isEmpty(jobId)) {
          Intent i = new Intent(this, SinglePositionDetailActivity.class);
          i.putExtra("JOBID", jobId);
          startActivity(i);
        }
      } else if ("7".equals(pushType)) {//首页小提示部分 我的投递
        // The counts are stored in fields so that the login-success event can call
        // openDeliveryPage again when pushType is "7".
        enterpriseViewNum = getIntent().getStringExtra("enterpriseNum");
        interviewNum = getIntent().getStringExtra("interviewNum");
        notAppropriateNum = getIntent().getStringExtra("notAppropriateNum");
        //检查登录和网络
        if (checkLoginAndNetwork()) {
          openDeliveryPage();
        }
      } else if ("8".equals(pushType)) {//直接打开聊天页面
        jobId = getIntent().getStringExtra("job_id");
        companyId = getIntent().getStringExtra("company_id");
        jobCompanyName = getIntent().getStringExtra("job_company_name");
        jobName = getIntent().getStringExtra("job_name");
        jobRemark = getIntent().getStringExtra("job_remark");
        jobSalary = getIntent().getStringExtra("job_salary");
        if (checkLoginAndNetwork()) {
          openJobChat();
        }
      }
    } else if (getIntent().hasExtra("job_id")) {
      String jobId = getIntent().getStringExtra("job_id");
      if (!TextUtils.isEmpty(jobId)) {
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "图片分享"));
        Intent i = new Intent(this, SinglePositionDetailActivity.class);
        i.putExtra("JOBID", jobId);
        startActivity(i);
      }
    }
    // checkDataVersion is started on a new thread; its result comes back through onUpdateInfo.
    new Thread(new Runnable() {
      @Override public void run() {
        // checkDataVersion runs off the main thread.
        versionPresenter.checkDataVersion();
      }
    }).start();
    if (hasLocationPermission()) {
      Logger.d(LogUtils.TAG, "请求定位");
      new LocationPresenter2(context).attachView(this);
    }
  }

  @Override public void onDestroy() {
    // The activity leaves EventBus and detaches or releases its presenters before super.onDestroy,
    // so later callbacks do not reach a destroyed screen.
    EventBus.getDefault().unregister(this);
    if (null != homeDataPresenter) {
      homeDataPresenter.detach();
    }
    if (null != versionPresenter) {
      versionPresenter.release();
    }
    if (null != immersionBar) {
      immersionBar.destroy();
    }
    super.onDestroy();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.d(LogUtils.TAG, "onNewIntent");
    // setIntent makes later getIntent calls return the new extras. Only push type "3" is acted on
    // here; other extras are ignored until another path reads them.
    setIntent(intent);
    //跳转操作
    if (getIntent().hasExtra("type")) {
      pushType = getIntent().getStringExtra("type");
      if ("3".equals(pushType)) {
        currentTab = 2;
        if (checkLoginAndNetwork()) {
          switchTab(2);
        }
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Without the super call nothing is saved, so after recreation the fragment fields start null
   * and switchTab adds new fragments.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    // 不调用父类，不保存Fragment状态
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    Logger.d(LogUtils.TAG, "requestCode:" + requestCode);
    // Code 1905 goes to the resume fragment and 2308 to the update checker. If the target does not
    // exist, the result falls through to super.
    if (requestCode == 1905) {
      if (null != resumePage) {
        resumePage.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return;
      }
    }
    if (requestCode == 2308) {
      if (null != updateChecker) {
        updateChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return;
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == LOCATION_PERMISSION_REQUEST) {
      // Only the first result is checked, which matches the single permission the location request
      // asks for.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // All requested permissions granted
        Logger.d(LogUtils.TAG, "请求定位");
        new LocationPresenter2(context).attachView(this);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Re-enables tab clicks that a failed login check disabled.
    canSwitchTab = true;
    NoticePresenter.isNoticeSuppressedFor(context, false);
    String userTicket =
        UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    if (!StringUtils.isEmpty(userTicket)) {
      // When logged in but offline, the method returns right after the toast, so badges, home
      // data, pending sub-tabs and the notification cancel are all skipped.
      if (!NetworkUtils.isNetworkAvailable(context)) {
        T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        return;
      }
      //获取消息未读数量
      int unread = ApplicationConfig.appManager.getNimChat().getTotalUnreadCount2();
      setMessageBadge(unread);
      refreshHomeData();
      if (deliverySubTab != 0) {
        Intent iii = new Intent(this, MineDeliveryActivity.class);
        iii.putExtra("subTabNum", deliverySubTab);
        startActivity(iii);
        deliverySubTab = 0;
      }
      if (messageSubTab != 0) {
        if (messagePage != null) {
          messagePage.selectTab(messageSubTab);
        }
        messageSubTab = 0;
      }
    } else {
      // When logged out, the mine view is refreshed and every badge is cleared by passing zero
      // counts.
      if (minePage != null) {
        minePage.refreshView();
      }
      //总消息未读数量
      setMineBadge(0);
      //消息模块未读
      setMessageBadge(0);
      //公告未读
      setNoticeCounts(0,0);
    }
    //取消通知栏消息提醒
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancels the notification posted with id 999.
    notificationManager.cancel(999);
  }

  @Override public void onStop() {
    super.onStop();
  }

  @OnClick({
      R.id.tab_btn_home, R.id.tab_btn_message, R.id.tab_btn_resume, R.id.tab_btn_mine,
      R.id.bottom_image_btn_recovery
  })
  public void onViewClicked(View view) {
    // The recovery button restores the home header and then hides itself.
    if (view.getId() == R.id.bottom_image_btn_recovery) {
      if (homePage != null) {
        homePage.updateHeader();
      }
      setRecoveryButtonVisible(false);
    } else {
      if (view.getId() == R.id.tab_btn_home) {
        // The home tab needs no login, and it does not hide the recovery button, because
        // switchTab(0) can show it again.
        currentTab = 0;
        switchTab(0);
      } else {
        // The other tabs hide the recovery button, record an analytics event and switch only when
        // canSwitchTab is set and the check passes.
        setRecoveryButtonVisible(false);
        if (view.getId() == R.id.tab_btn_message) {
          currentTab = 1;
          AnalyticsUtils.trackEvent("消息", (JSONObject) null);
          if (canSwitchTab && checkLoginAndNetwork()) {
            switchTab(1);
          } else {
            canSwitchTab = false;
          }
        } else if (view.getId() == R.id.tab_btn_resume) {
          currentTab = 2;
          AnalyticsUtils.trackEvent("简历", (JSONObject) null);
          if (canSwitchTab && checkLoginAndNetwork()) {
            switchTab(2);
          } else {
            canSwitchTab = false;
          }
        } else if (view.getId() == R.id.tab_btn_mine) {
          currentTab = 3;
          AnalyticsUtils.trackEvent("我的", (JSONObject) null);
          if (canSwitchTab && checkLoginAndNetwork()) {
            switchTab(3);
          } else {
            canSwitchTab = false;
          }
        }
      }
    }
  }

  /**
   * 恢复按钮是否展示
   *
   * @param visible 是否可见
   */
  public void setRecoveryButtonVisible(boolean visible) {
    // Returns early when the view was not bound.
    if(bottomImageBtnRecovery==null){
      return;
    }
    bottomImageBtnRecovery.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * 基本信息 获取 回调
   * @param state
   */
  @Override public void showState(MainPageState state) {
    Logger.d(LogUtils.TAG, "基本信息回调");
    // A null state or a missing activity leaves badges and the stored state unchanged.
    if (state == null) {
      return;
    }
    if (activity==null) return;
    MainActivity.mainPageState = state;
    //设置Mine模块 总的消息未读提示数量
    int deliveryBadge = MainActivity.mainPageState.getEnterprise_view_num()
        + MainActivity.mainPageState.getInterview_num()
        + MainActivity.mainPageState.getNot_appropriate_num();
    if (MainActivity.mainPageState.getMyfollowed_company_new() == 1
        || MainActivity.mainPageState.getSubscribe_nums() == 1
        || !SharedPrefsHelper.isWorkplaceToolNewImShown(activity)) {
      // Any of these three conditions forces a visible badge. Example: counts 0+0+0 with
      // getSubscribe_nums() == 1 give 7, so the mine dot shows.
      deliveryBadge = 7;
    }
    setMineBadge(deliveryBadge);
    //设置消息模块未读消息提示数量
    setNoticeCounts(MainActivity.mainPageState.getHr_focus_num(),//HR关注数量
        MainActivity.mainPageState.getUnread_message_num());//系统消息数量
    if (minePage != null) {
      minePage.refreshView();
    }
    if (MainActivity.mainPageState.getResume_info() != null) {
      setHomeIntention(MainActivity.mainPageState.getResume_info().getGet_intention());
    }
    // If parsing fails, complete stays 1.0, which hides the banner below.
    double complete = 1.0d;
    try {
      complete = Double.parseDouble(MainActivity.mainPageState.getResume_complete());
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.d(LogUtils.TAG, "complete:"+complete);
    //小黄条
    if (homePage != null) {
      //首页面板 小黄条显示
      homePage.updateTicketBanner(
          complete > 0.4 && complete < 0.8 || complete <= 0.4 && UserInfoNewKeeper.isResumeIntegrity(activity));
    }
    //版本更新
    initUpdateChecker();
    //首页tab
    if (currentTab != 0) {
      return;
    }
    if (updateChecker == null) {
      return;
    }
    updateChecker.showRemindsIfNeeded(complete, mainPageState);
  }

  @Override public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
  }

  @Override public void onBackPressed() {
    if (homePage != null) {
      // While the home header is shown, back presses are consumed and do nothing here.
      if (homePage.isHeaderShown()) {
        return;
      }
    }

    // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a press
    // at t=0 shows the toast, a press at t=1500 ms exits, and a press at t=2500 ms would show the
    // toast again.
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      lastBackPressTime = System.currentTimeMillis();
      T.showCustomToast(context, 0, "再按一次，退出应用", 0);
    } else {
      ApplicationConfig.isReady = false;
      finish();
    }
  }

  /**
   * Forwards to showPendingUpdate when the checker exists; otherwise nothing happens.
   */
  public void cancelUpdateCheck() {
    if (updateChecker != null) {
      updateChecker.showPendingUpdate();
    }
  }

  public void refreshHomeData() {
    // A dropped call also moves the timestamp, so calls arriving every 200 ms load once and then
    // never again until a 335 ms gap occurs. The timestamp is updated even when no ticket is
    // stored.
    if (System.currentTimeMillis() - lastRefreshTime < 335) {
      lastRefreshTime = System.currentTimeMillis();
      return;
    }
    lastRefreshTime = System.currentTimeMillis();
    String userTicket = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    if (!StringUtils.isEmpty(userTicket)) {
      if (null != homeDataPresenter) {
        homeDataPresenter.loadMainPage();
      }
    }
  }

  /**
   * 获取tab的fragment
   *
   * @param tabIndex tab下标
   */
  public void switchTab(int tabIndex) {
    // All fragment changes for a switch go into one transaction. Each fragment is added under tags
    // page1 to page4 on first use and shown later, and every other existing fragment is hidden.
    // Indices outside 0 to 3 commit an empty transaction and change nothing on screen.
    fragmentManager = getSupportFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();

    if (tabIndex == 0) {//首页
      ivMessageChecked.setVisibility(View.INVISIBLE);
      ivMessageNormal.setVisibility(View.VISIBLE);
      ivResumeNormal.setVisibility(View.VISIBLE);
      ivResumeChecked.setVisibility(View.INVISIBLE);
      ivMyNormal.setVisibility(View.VISIBLE);
      ivMyChecked.setVisibility(View.INVISIBLE);
      animateTabSwitch(ivHomeNormal, ivHomeChecked);
      tabTextHome.setSelected(true);
      tabTextMessage.setSelected(false);
      tabTextResume.setSelected(false);
      tabTextMine.setSelected(false);
      if (null == homePage) {//新建首页
        homePage = new HomeFragment();
        ft.add(R.id.fl_main, homePage, "page1");
      } else {//不为null显示
        ft.show(homePage);
      }
      if (messagePage != null) {//隐藏消息
        ft.hide(messagePage);
      }
      if (resumePage != null) {//隐藏简历
        ft.hide(resumePage);
      }
      if (minePage != null) {//隐藏我的
        ft.hide(minePage);
      }
      AnalyticsUtils.trackEvent("首页", (JSONObject) null);
      // On the home tab, the recovery button appears when the home fragment reports that its job
      // list is not shown.
      if (homePage != null && !homePage.isJobListShown()) {
        setRecoveryButtonVisible(true);
      }
    }

    if (tabIndex == 1) {
      ivHomeChecked.setVisibility(View.INVISIBLE);
      ivHomeNormal.setVisibility(View.VISIBLE);
      ivResumeNormal.setVisibility(View.VISIBLE);
      ivResumeChecked.setVisibility(View.INVISIBLE);
      ivMyNormal.setVisibility(View.VISIBLE);
      ivMyChecked.setVisibility(View.INVISIBLE);
      animateTabSwitch(ivMessageNormal, ivMessageChecked);

      tabTextHome.setSelected(false);
      tabTextMessage.setSelected(true);
      tabTextResume.setSelected(false);
      tabTextMine.setSelected(false);
      if (null == messagePage) {
        messagePage = new MessageFragment();
        ft.add(R.id.fl_main, messagePage, "page2");
      } else {
        ft.show(messagePage);
      }
      if (homePage != null) {
        ft.hide(homePage);
      }
      if (resumePage != null) {
        ft.hide(resumePage);
      }
      if (minePage != null) {
        ft.hide(minePage);
      }
    }

    if (tabIndex == 2) {
      ivHomeChecked.setVisibility(View.INVISIBLE);
      ivHomeNormal.setVisibility(View.VISIBLE);
      ivMessageNormal.setVisibility(View.VISIBLE);
      ivMessageChecked.setVisibility(View.INVISIBLE);
      ivMyNormal.setVisibility(View.VISIBLE);
      ivMyChecked.setVisibility(View.INVISIBLE);
      animateTabSwitch(ivResumeNormal, ivResumeChecked);

      tabTextHome.setSelected(false);
      tabTextMessage.setSelected(false);
      tabTextResume.setSelected(true);
      tabTextMine.setSelected(false);
      if (null == resumePage) {
        resumePage = new YlbZtjResumeModuleFragment();
        ft.add(R.id.fl_main, resumePage, "page3");
      } else {
        ft.show(resumePage);
      }
      // resumePage is non-null here because the branch above has just created it or shown it.
      resumePage.setNeedScroll(showResumeSubTab);
      showResumeSubTab = false;
      if (homePage != null) {
        ft.hide(homePage);
      }
      if (messagePage != null) {
        ft.hide(messagePage);
      }
      if (minePage != null) {
        ft.hide(minePage);
      }
      AnalyticsUtils.trackEvent("简历页面打开", AnalyticsUtils.buildJson("触发来源", "底栏tab"));
    }

    if (tabIndex == 3) {
      ivHomeChecked.setVisibility(View.INVISIBLE);
      ivHomeNormal.setVisibility(View.VISIBLE);
      ivMessageNormal.setVisibility(View.VISIBLE);
      ivMessageChecked.setVisibility(View.INVISIBLE);
      ivResumeNormal.setVisibility(View.VISIBLE);
      ivResumeChecked.setVisibility(View.INVISIBLE);
      animateTabSwitch(ivMyNormal, ivMyChecked);

      tabTextHome.setSelected(false);
      tabTextMessage.setSelected(false);
      tabTextResume.setSelected(false);
      tabTextMine.setSelected(true);
      if (null == minePage) {
        minePage = new YlbZtjMineModuleFragment();
        ft.add(R.id.fl_main, minePage, "page4");
      } else {
        ft.show(minePage);
      }
      if (homePage != null) {
        ft.hide(homePage);
      }
      if (messagePage != null) {
        ft.hide(messagePage);
      }
      if (resumePage != null) {
        ft.hide(resumePage);
      }
    }
    ft.commit();
  }

  /**
   * 设置Mine模块 总的消息未读提示数量
   *
   * @param badge 未读数量
   */
  public void setMineBadge(int badge) {
    // Returns early when the view was not bound.
    if (null == tabNoticeMine)
      return;
    // Only visibility changes: any positive value shows the dot, and zero or negative values hide
    // it.
    tabNoticeMine.setVisibility(badge > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
    // These four codes go to the resume fragment, 6019 goes to home, and 33611 goes to the update
    // checker. When the target fragment is null, the resume and home codes are dropped without
    // reaching super.
    if (requestCode == 3111
        || requestCode == 3302
        || requestCode == 7576
        || requestCode == 3009) {
      if (null != resumePage) {
        resumePage.onActivityResult(requestCode, resultCode, data);
      }
    } else if (requestCode == 6019) {
      if (null != homePage) {
        homePage.onActivityResult(requestCode, resultCode, data);
      }
    } else if (requestCode == 33611 && null != updateChecker) {
      updateChecker.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * 横向底栏的动画
   *
   * @param imgOut 被选中的按钮所在的遮罩
   * @param imgIn 被选中的按钮
   */
  private void animateTabSwitch(ImageView imgOut, ImageView imgIn) {
    AnimatorSet animatorSet = new AnimatorSet();
    // The unselected icon is hidden, and the selected icon is shown and scaled from 0.8 to 1 on
    // both axes over 200 ms.
    imgOut.setVisibility(View.INVISIBLE);
    if (imgIn.getVisibility() != View.VISIBLE) {
      imgIn.setVisibility(View.VISIBLE);
    }
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imgIn, "scaleX", 0.8f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imgIn, "scaleY", 0.8f, 1f);
    animatorSet.playTogether(scaleX, scaleY);

    animatorSet.setDuration(200);
    animatorSet.start();
  }

  /**
   * 总的小红点
   */
  public void setNoticeCounts(int hrFocusNum, int systemNum) {
    if (null == tabNoticeMessageSee) return;
    // The grey dot shows only when the sum is positive and the numeric message badge is not
    // already visible.
    if ((hrFocusNum + systemNum) > 0) {
      tabNoticeMessageSee.setVisibility(View.INVISIBLE);
      if (tabNoticeMessageMes.getVisibility() != View.VISIBLE) {
        tabNoticeMessageSee.setVisibility(View.VISIBLE);
      }
      if (hrFocusNum > 0) {
        if (messagePage != null) {
          messagePage.setSeeMeBadgeVisible(true);
        }
      }
      if (systemNum > 0) {
        if (messagePage != null) {
          messagePage.setSystemBadgeVisible(true);
        }
      }
    } else {
      tabNoticeMessageSee.setVisibility(View.INVISIBLE);
      if (messagePage != null) {
        messagePage.setSeeMeBadgeVisible(false);
        messagePage.setSystemBadgeVisible(false);
      }
    }
    // These final calls set both fragment badges from the individual counts, so they decide the
    // fragment's end state whichever branch ran above.
    if (messagePage != null) {
      messagePage.setSeeMeBadgeVisible(hrFocusNum > 0);
    }
    if (messagePage != null) {
      messagePage.setSystemBadgeVisible(systemNum > 0);
    }
  }

  @Override
  public void onUpdateInfo(boolean success, int versionCode, String versionName,
      String versionContent, String url) {
    Logger.d(LogUtils.TAG, "版本更新回调");
    // The checker is created first so that checkUpdate never runs on a null reference.
    initUpdateChecker();
    updateChecker.checkUpdate(success, versionCode, versionName, versionContent, url);
  }
  // ********************************EventBus事件********************************
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(YlbZtjEventMessage message) {
    // EventBus delivers these events on the main thread. Chat error codes are only reported to
    // analytics.
    if (message.getType() == null) return;
    try {
      if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE) {
        MobclickAgent.onEvent(activity,"customUriIllegalArgumentEx","_MAINException"+message.getData().toString());// 自定义事件
        return;
      }
      Logger.d(LogUtils.TAG, "EventBus，MainActivity:" + message.getType());
      if (message.getData() != null) {
        Logger.d(LogUtils.TAG, "EventBus，MainActivity:" + message.getData().toString());
      }

      if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_SET_HOME_RECOMMEND_TITLE) {
        if (homePage != null) {
          homePage.resetAndRefresh();
        }
        return;
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_SELECTOR_CHANGE_CITY) {//变更城市
        onLocationFound();//刷新数据
        return;
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_MAIN_PAGE_SELECTOR_INDEX) {
        // The data is cast to int, and a null payload means the home tab. The value -7 also
        // switches to home, but first resets the home intention to 0 and reloads the chat list.
        int tab = 0;
        if (message.getData() != null) {
          tab = (int) message.getData();
        }
        if (tab == -7) {
          tab = 0;
          setHomeIntention(0);
          if (messagePage != null) {
            messagePage.reloadChatList();
          }
        }
        switchTab(tab);
        return;
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME) {//刷新简历页面数据
        if (resumePage != null) {
          resumePage.loadResume(false, "");
        }
        return;
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS) {
        //登录成功广播回调，重新初始化所需页面
        Logger.d(LogUtils.TAG, "登录成功广播回调:" + currentTab);
        // Reopens the tab whose login check started this login; the resume is reloaded with true
        // only when it is not the current tab.
        switchTab(currentTab);
        if (currentTab != 0) {
          setRecoveryButtonVisible(false);
        }
        if (resumePage != null && currentTab != 2) {
          resumePage.loadResume(true, "");
        }
        if (homePage != null) {
          homePage.reloadFirstPage();
        }
        //登录成功后跳转操作
        if (!TextUtils.isEmpty(pushType)) {
          if ("7".equals(pushType)) {
            openDeliveryPage();
          } else if ("8".equals(pushType)) {
            openJobChat();
          }
          pushType = "";
        }
      }

      if (message.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_SUCCESS) {
        // The payload is a String array with the chat account at index 0 and the token at index 1;
        // shorter arrays are ignored. Saving them lets loginNimDelayed find them later.
        String[] data = (String[]) message.getData();
        if (data == null || data.length < 2) {
          return;
        }
        ApplicationConfig.isLoggedIn = true;
        Map<zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE, String> userInfo =
            new HashMap<>();
        userInfo.put(zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT, data[0]);
        userInfo.put(zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_NIM_TOKEN, data[1]);
        zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.saveUserInfo(context, userInfo);
        //登录沟通人
        if (messagePage != null) {
          messagePage.reloadChatList();
        }
        if (ApplicationConfig.appManager != null
            && ApplicationConfig.appManager.getNimChat() != null) {
          ApplicationConfig.appManager.getNimChat().resetChattingAccount();
        }
        return;
      } else if (message.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_FAIL) {
        MobclickAgent.onEvent(activity,"customUriIllegalArgumentEx","_MAINException_"+message.getData().toString());
        ApplicationConfig.isLoggedIn = false;
        if (messagePage == null) return;
        messagePage.reloadChatList();
        return;
      }
      //只处理到顶部的activity监听信息
      if (!isTopActivity()) {
        return;
      }
      if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_RECEIPT) {
        if (messagePage == null) return;
        String str = (String) message.getData();
        if (str != null && !TextUtils.isEmpty(str)) {
          messagePage.updateMessageStatus(str, MsgStatusEnum.read);
        }
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_SUCCESS) {

        Logger.d(LogUtils.TAG, "YLBZTJ_TYPE_RECENT_CONTACTS_SUCCESS");
        //获取消息未读数量
        int unread = ApplicationConfig.appManager.getNimChat().getTotalUnreadCount2();
        setMessageBadge(unread);

        if (messagePage == null) return;
        messagePage.updateRecentContacts((List) message.getData());
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_FAIL) {


        if (messagePage == null) return;
        messagePage.updateRecentContacts(null);
      } else if (message.getType()
          == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_STATUS) {
        IMMessage im = (IMMessage) message.getData();
        if (messagePage == null) return;
        if (im == null) return;
        MsgStatusEnum msgStatusEnum = im.getStatus();
        // A success status becomes read or unread according to the remote-read flag; every other
        // status is passed on unchanged.
        if (msgStatusEnum == MsgStatusEnum.success) {
          if (im.isRemoteRead()) {
            msgStatusEnum = MsgStatusEnum.read;
          } else {
            msgStatusEnum = MsgStatusEnum.unread;
          }
        }
        messagePage.updateMessageStatus(im.getSessionId(), msgStatusEnum);
      }
    } catch (Exception e) {
      e.printStackTrace();
      MobclickAgent.onEvent(activity,"customUriIllegalArgumentEx","_MAINException_");// 自定义事件
    }

  }

  /**
   * 根据下标开启主页面
   *
   * @param context 上下文
   * @param showTab 底栏tab下标
   */
  public static void startWithTab(Context context, int showTab, boolean mNeedLogin) {
    // Clearing the task starts a fresh instance whose handleIntentTab reads mSelectorTabIndex and
    // mNeedLogin. The transition animation is disabled only when the caller is an Activity.
    Intent i = new Intent(context, MainActivity.class);
    i.putExtra("mSelectorTabIndex", showTab);
    i.putExtra("mNeedLogin", mNeedLogin);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(0, 0);
    }
  }
}
