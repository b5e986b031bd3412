/*
 * Runs the settings screen: each list row opens another screen or dialog, a checkbox toggles job
 * recommendations, and the bottom button either starts login or logs out. Logout goes through a
 * LogoutPresenter created in onCreate with this activity as its LogoutCallback. The presenter
 * answers with onLoggedOut or onLogoutError, and both clear the stored user info and close the
 * screen. Whether someone is signed in is judged by whether the stored user ticket is empty. That
 * test sets the button label in onCreate and onResume and decides what a tap on the button does.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.message.YlbZtjMessageGreetSetListActivity;
import zjdf.galrevo.activity.more.MineAboutUsActivity;
import zjdf.galrevo.activity.more.NewPushSetAct;
import zjdf.galrevo.activity.more.MineUserInstructionsWebActivity;
import zjdf.galrevo.activity.more.YlbZtjMineAccountBindingActivity;
import zjdf.galrevo.activity.more.YlbZtjMinePermissionSetListActivity;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.resume.status.ResumeStatusUtils;
import zjdf.galrevo.pager.attention.LogoutCallback;
import zjdf.galrevo.attention.contract.LogoutListener;
import zjdf.galrevo.presenter.account.LogoutPresenter;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.picker.ShareDialog;
import zjdf.galrevo.widget.CustomUIDialog;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements LogoutCallback{

    private Context mContext;
    /**
     * Created in onCreate and released in onDestroy; the logout path checks it for null before
     * use.
     */
    private LogoutListener presenter;

    @BindView(R.id.btn_list_item_01)
    TextView btnListItem01;//帐号与绑定
    @BindView(R.id.btn_list_item_02)
    TextView btnListItem02;//通知与提醒
    @BindView(R.id.btn_list_item_03)
    TextView btnListItem03;//权限设置
    @BindView(R.id.btn_list_item_04)
    TextView btnListItem04;//关于我们
    @BindView(R.id.btn_list_item_05)
    TextView btnListItem05;
    @BindView(R.id.btn_list_item_06)
    TextView btnListItem06;
    @BindView(R.id.btn_list_item_07)
    TextView btnListItem07;
    @BindView(R.id.tv_weixin_red_spot)
    TextView tvWeixinRedSpot;
    @BindView(R.id.btn_list_item_logout)
    TextView btnListItemLogout;//退出登录
    @BindView(R.id.ylb_ztj_check_recommend)
    CheckBox ylbZtjCheckRecommend;

    /**
     * Both dialogs are built on first use and then kept for reuse.
     */
    private ShareDialog loadingDialog;
    private CustomUIDialog logoutDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are read right after super.onCreate, so the layout is set before
        // it.
        setContentView(R.layout.layout_more_mine_setting);
        super.onCreate(savedInstanceState);
        mContext = this;
        presenter = new LogoutPresenter(this,mContext);
        // The stored flag is the inverse of the box: a stored true shows the box unchecked. The
        // click handler writes the negation back, which keeps that mapping.
        ylbZtjCheckRecommend.setChecked(!PreferenceKeeper.getRecommendCheck(mContext));
        // Hidden at start; onResume decides whether it shows.
        tvWeixinRedSpot.setVisibility(View.INVISIBLE);
        // An empty ticket means no one is signed in, so the button offers login instead of logout.
        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))){
            btnListItemLogout.setText("登录");
        }else {
            btnListItemLogout.setText("退出登录");
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null){
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tvWeixinRedSpot != null){
            // The spot shows only while getYqFlag returns false.
            tvWeixinRedSpot.setVisibility(SharedPrefsHelper.getYqFlag(context) ? View.INVISIBLE : View.VISIBLE);
        }
        // Repeated here so the label is right again after returning from a login or another
        // screen.
        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))){
            btnListItemLogout.setText("登录");
        }else {
            btnListItemLogout.setText("退出登录");
        }
    }

    @OnClick({R.id.btn_list_item_01, R.id.btn_list_item_02, R.id.btn_list_item_03, R.id.btn_list_item_04, R.id.btn_list_item_05, R.id.btn_list_item_06, R.id.btn_list_item_07, R.id.btn_list_item_logout, R.id.btn_list_item_0308, R.id.ylb_ztj_check_recommend})
    public void onViewClicked(View view) {
        // Each branch handles one view id and returns, so at most one action runs per click.
        if (view.getId() == R.id.ylb_ztj_check_recommend) {
            //招聘推荐开关
            PreferenceKeeper.setRecommendCheck(mContext, !ylbZtjCheckRecommend.isChecked());
            //通知首页更新招聘推荐title
            YlbZtjEventMessage eventMessage = new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_SET_HOME_RECOMMEND_TITLE, null);
            // The event carries no data; the new value exists only in PreferenceKeeper.
            org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
            return;
        }
        if (view.getId() == R.id.btn_list_item_01) {
            //帐号与绑定
            AnalyticsUtils.trackEvent("我的-设置-帐号与绑定", (JSONObject) null);
            startActivity(new Intent(mContext,YlbZtjMineAccountBindingActivity.class));
            return;
        }
        if (view.getId() == R.id.btn_list_item_02) {
            //通知与提醒
            AnalyticsUtils.trackEvent("我的-设置-通知与提醒", (JSONObject) null);
            startActivity(new Intent(mContext, NewPushSetAct.class));
            return;
        }
        if (view.getId() == R.id.btn_list_item_03) {
            //权限设置
            AnalyticsUtils.trackEvent("我的-设置-权限设置", (JSONObject) null);
            startActivity(new Intent(mContext,YlbZtjMinePermissionSetListActivity.class));
            return;
        }
        if (view.getId() == R.id.btn_list_item_0308) {
            //打招呼设置
            AnalyticsUtils.trackEvent("我的-设置-打招呼设置", (JSONObject) null);
            startActivity(new Intent(mContext,YlbZtjMessageGreetSetListActivity.class));
            return;
        }
        if (view.getId() == R.id.btn_list_item_04) {
            //关于我们
            AnalyticsUtils.trackEvent("关于我们", (JSONObject) null);
            startActivity(new Intent(mContext, MineAboutUsActivity.class));
            return;
        }
        if (view.getId() == R.id.btn_list_item_05) {
            MineUserInstructionsWebActivity.start(this.context, 1);
            return;
        }
        if (view.getId() == R.id.btn_list_item_06) {
            MineUserInstructionsWebActivity.start(this.context, 2);
            return;
        }
        if (view.getId() == R.id.btn_list_item_07) {
            // Opens the ShareDialog through showLoading2.
            showLoading2();
            return;
        }
        if (view.getId() == R.id.btn_list_item_logout) {
            // With no one signed in the button reads 登录 and opens the login, as the main tabs do.
            if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mContext, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                new zjdf.galrevo.login.OneKeyLogin(this, "设置", 1983);
                return;
            }
            //退出登录
            AnalyticsUtils.trackEvent("退出登录", (JSONObject) null);
            // Logout itself waits for confirmation in the dialog.
            showLogoutDialog();
            return;
        }
    }

    /**
     * Creates the ShareDialog once, in mode 2, and shows it with show2 on every call.
     */
    private void showLoading2(){
        if (loadingDialog == null){
            loadingDialog = new ShareDialog(mContext);
            loadingDialog.setMode(2);
        }
        loadingDialog.show2();
    }



    /**
     * Builds the confirmation dialog once. Its cancel button carries the quit label and triggers
     * logout, while its confirm button only keeps the user here.
     */
    private void showLogoutDialog(){
        if (logoutDialog == null){
            logoutDialog = new CustomUIDialog(mContext);
            logoutDialog.hideTitle(false);
            logoutDialog.setTitleContent("友情提示");
            logoutDialog.setContent("确认要退出吗？");
            logoutDialog.setCancelText("退出",R.color.grey_sex);
            logoutDialog.setConfirmText("我再想想",R.color.orange);
            logoutDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the cancel button starts logout; a click on either button dismisses the
                    // dialog.
                    if (view.getId() == R.id.tv_cancel){
                        logout();
                    }
                    logoutDialog.dismiss();
                }
            });
        }
        logoutDialog.show();
    }

    private void logout(){
        // Without a network, a toast is shown and the presenter is never asked, so the user stays
        // signed in.
        if (!NetworkUtils.isNetworkAvailable(mContext)){
            zjdf.galrevo.widget.T.showCustomToast(mContext, zjdf.galrevo.widget.T.TType.T_NETWORK_FAIL);
        }else {
            if (presenter != null){
                presenter.logout();
            }
        }
    }

    /**
     * Even when the server call fails, the local login data is cleared. The screen then closes 760
     * ms later, after the error toast has appeared.
     */
    @Override
    public void onLogoutError(int code, String msg) {
        zjdf.galrevo.widget.T.showCustomToast(mContext,0,msg,0);
        UserInfoNewKeeper.clearUserInfo(mContext);//清除用户登录信息
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }, 760);
    }

    /**
     * On success, ApplicationConfig is marked not ready and its device info re-initialised. The
     * resume-related flags are reset and the user info cleared. The main page is then told through
     * EventBus to select index -7, and this screen closes.
     */
    @Override
    public void onLoggedOut() {
        ApplicationConfig.isReady = false;
        ApplicationConfig.initDeviceInfo();
        zjdf.galrevo.widget.T.showCustomToast(mContext,0,"退出成功",0);
        ResumeStatusUtils.setResumeStatus(context, false);
        PreferenceKeeper.setApplyResumeWorkDialog30(context, false);
        PreferenceKeeper.setResumeWorkPopupLayer(context, false);
        UserInfoNewKeeper.clearUserInfo(mContext);//清除用户登录信息
        btnListItemLogout.setText("登录");
        YlbZtjEventMessage message = new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_MAIN_PAGE_SELECTOR_INDEX, -7);
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
