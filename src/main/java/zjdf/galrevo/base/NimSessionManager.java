/*
 * Wraps the NIM chat SDK controller: it builds status-bar notification settings, reads the stored
 * NIM account and token, and hands them to NimChatController to initialize, reconfigure or log in.
 * The instance and the controller are static and are created together on the first getInstance
 * call, so contexts passed to later calls are ignored. loginWithTicket first runs logoutNim with
 * the stored credentials. It then asks a server endpoint for a fresh accid and token and logs in
 * asynchronously with them.
 */
package zjdf.galrevo.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

import joer.boge.nim_chat.NimChatController;
import retrofit2.Call;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import job.utils.HttpClient;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

/**
 * 网易云信会话管理
 */
public class NimSessionManager {
    private Context context;
    private StatusBarNotificationConfig notificationConfig;
    /**
     * Static, so every caller shares the controller made with the first context. loginNim,
     * logoutNim and reloginNim return early while it is null.
     */
    private static NimChatController nimChat;
    private Call<BaseModel<Map<String, String>>> ticketCall;
    public static NimSessionManager instance;

    /**
     * Public, so instances can be built outside getInstance. Such an instance still shares the
     * static nimChat, which stays null until getInstance runs.
     */
    public NimSessionManager(Context context) {
        this.context = context;
    }

    /**
     * 获取单例
     */
    public static NimSessionManager getInstance(Context context) {
        // Both instance and nimChat are created only here, once, with the context of the first
        // call.
        if (instance == null) {
            instance = new NimSessionManager(context);
            nimChat = new NimChatController(context);
        }
        return instance;
    }

    /**
     * nim登录
     */
    public void loginNim() {
        if (nimChat == null) {
            return;
        }
        //配置通知栏跳转界面entrance（最新消息界面）
        notificationConfig = new StatusBarNotificationConfig();
        // Tapping a NIM notification opens NewChattingActivity, with notification folding switched
        // off.
        notificationConfig.notificationEntrance = NewChattingActivity.class;
        notificationConfig.notificationFolded = false;
        //获取Nim login info
        final String account = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
        final String token = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_TOKEN);
        // The stored account and token are passed on without any check for empty values.
        nimChat.initAndObserve(notificationConfig, account, token);
    }

    public void logoutNim(){
        if (nimChat == null) {
            return;
        }
        //配置通知栏跳转界面entrance（最新消息界面）
        notificationConfig = new StatusBarNotificationConfig();
        notificationConfig.notificationEntrance = NewChattingActivity.class;
        notificationConfig.notificationFolded = false;
        //获取Nim login info
        final String account = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
        final String token = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_TOKEN);
        // Uses the same notification setup and credentials as loginNim, but hands them to
        // initNimSdk instead of initAndObserve.
        nimChat.initNimSdk(notificationConfig, account, token);
    }

    /**
     * 获取聊天控制器(NimChatController)
     */
    public NimChatController getNimChat() {
        return nimChat;
    }

    /**
     * 清除未读
     */
    public void clearSession(String targetId, SessionTypeEnum sessionType) {
        nimChat.clearUnreadCount2(targetId, sessionType);
    }

    /**
     * nim重新登录
     */
    public void reloginNim(Context context) {
        if (nimChat == null) {
            return;
        }
        final String account = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
        final String token = UserInfoNewKeeper
                .getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_TOKEN);
        // Uses the context argument rather than the stored one, both to read credentials and for
        // configSdk.
        nimChat.configSdk(context, account, token);
    }

    /**
     * 通过接口调用网易云信登录 开放接口
     */
    public void loginWithTicket() {
        String userTicket = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        // Without a stored user ticket no request is made and the NIM state is left as it is.
        if (TextUtils.isEmpty(userTicket)) {
            return;
        }

        // Runs logoutNim, and through it initNimSdk, with the stored credentials before new ones
        // are requested.
        logoutNim();
        common.log.util.Logger.d(LogUtils.TAG, "========================通过接口调用网易云信登录信息========================");
        String userId = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID);
        // Builds an authenticated client and posts the user id and an empty string to a fixed
        // absolute URL through JobApi2.getJobStatus. The pending Call is kept in ticketCall.
        ticketCall = HttpClient
                .getAuthRetrofit(context, true).create(JobApi2.class)
                .getJobStatus("https://interface-mobile.example/v1/netease", userId, "");
        ticketCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, String>> baseModel) {
                // The callback runs after the request completes, so the controller is checked
                // again before it is used.
                if (nimChat == null) {
                    return;
                }
                // A response without data is dropped silently, with no log and no toast.
                if (baseModel.getData() == null) {
                    return;
                }
                // The data map should hold accid and token keys. A missing key gives null, which
                // is still passed to loginNim.
                nimChat.loginNim(baseModel.getData().get("accid"), baseModel.getData().get("token"));
                common.log.util.Logger.d(LogUtils.TAG, "========================通过接口调用网易云信登录信息=======成功");
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                common.log.util.Logger.d(LogUtils.TAG, "========================通过接口调用网易云信登录信息=======失败:" + errorMessage);
                // Failures are logged and the error message is passed to T.showCustomToast with a
                // short duration.
                T.showCustomToast(context, 0, errorMessage, Toast.LENGTH_SHORT);
            }
        });
    }
}
