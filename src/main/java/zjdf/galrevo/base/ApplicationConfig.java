/*
 * Keeps process-wide state in static fields and starts push, analytics and chat login. onCreate
 * stores the instance first, because every static helper reads the context through it. It then
 * starts the SDKs only when the agreement flag is already set; otherwise another screen must call
 * refreshAppManager and initThirdPartySdks later. Login state is simply whether a saved user
 * ticket is non-empty.
 */
package zjdf.galrevo.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import com.umeng.commonsdk.UMConfigure;

import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/**
 * 应用入口：保存全局状态（推送id、定位、渠道、登录状态、云信会话管理）
 */
public class ApplicationConfig extends Application {

    private static ApplicationConfig app;
    /** 云信会话管理，用户同意隐私协议后创建 */
    public static NimSessionManager appManager;
    /** 极光推送注册id */
    public static String registrationId = "";
    /** 渠道标识 */
    public static String userIdentifier;
    public static String currentCity;
    public static double latitude;
    public static double longitude;
    /** 本次启动首页弹窗是否已经展示 */
    public static boolean isReady;
    public static boolean isLoggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because refreshLoginState and the SDK setup both reach the context
        // through app.
        app = this;
        refreshLoginState();
        // 已同意隐私协议时直接初始化，否则等闪屏页同意后再初始化
        if (SharedPrefsHelper.isUserAgreementDialogShown(this)) {
            refreshAppManager();
            initThirdPartySdks();
        }
    }

    public static Context getAppContext() {
        return app;
    }

    /** 创建云信会话管理（单例），初始化云信并用保存的云信账号登录 */
    public static void refreshAppManager() {
        appManager = NimSessionManager.getInstance(app);
        appManager.loginNim();
    }

    /** 账号变化或云信未登录时，用当前用户票据重新获取云信账号并登录 */
    public static void releaseAppManager() {
        // The manager is created on first use, so loginWithTicket is never called on null.
        if (appManager == null) {
            refreshAppManager();
        }
        appManager.loginWithTicket();
    }

    public static void initThirdPartySdks() {
        JPushInterface.init(app);
        // 预初始化：从清单读取 UMENG_APPKEY 与 UMENG_CHANNEL（请求里的 appchannel），须在 init 之前
        UMConfigure.preInit(app, null, null);
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
        // This runs last because it reads the registration id from JPush, which needs init to have
        // run first.
        initDeviceInfo();
    }

    /** 重新读取推送id与登录状态（登录、退出后调用） */
    public static void initDeviceInfo() {
        String id = JPushInterface.getRegistrationID(app);
        // An empty id keeps the earlier value instead of overwriting it.
        if (!TextUtils.isEmpty(id)) {
            registrationId = id;
        }
        refreshLoginState();
    }

    /** 登录页关闭后按保存的票据刷新登录状态 */
    public static void onLoginPageFinish() {
        refreshLoginState();
    }

    private static void refreshLoginState() {
        isLoggedIn = !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(app, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
    }
}
