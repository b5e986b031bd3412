/*
 * Wraps the NIM instant-messaging SDK for an Android app. It initialises and logs in the client
 * and registers observers, and it reports most outcomes as YlbZtjEventMessage events on the
 * default EventBus instead of return values. Incoming P2P custom messages whose custom_type is
 * "chat_video" drive a video-interview screen: video_type "1" may open it, and "2", "3" or "6"
 * broadcast "finish_video_page_action" to close it. Recent contacts pass through
 * queryRecentContacts2, loadUserInfoForRecents, updateRecentMessages and notifyRecentContacts, and
 * each stage adds keys to the contacts' extension maps before the list is posted. videoAccount and
 * videoChannel are shared between the message observer and the receipt observer.
 */
package joer.boge.nim_chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;
import joer.boge.nim_chat.custommessage.CustomJobInfoAttachParser;
import joer.boge.nim_chat.custommessage.CustomJobInfoAttachment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the observer objects it registers, so events reach subscribers only after
 * initNimSdk or initAndObserve has run registerObservers on that instance.
 */
public class NimChatController {

    /**
     * Used for toasts, broadcasts, activity starts and the SDK storage path; configSdk alone uses
     * its own context argument for NIMClient.config.
     */
    private Context context;

    private static final String TAG = "NimControllerTag";

    public NimChatController(Context context){
        this.context = context;
    }

    /**
     * Runs NIMClient.initSDK and then registers this instance's observers. Unlike initAndObserve
     * it registers them without checking for the main process. A null config is replaced by a
     * default inside registerObservers.
     */
    public void initNimSdk(StatusBarNotificationConfig config,String appKey,String xmAppKey){
        NIMClient.initSDK();
        registerObservers(config);

    }

    /**
     * Broadcasts the close action with the stored videoChannel, but only when accountId equals the
     * videoAccount that startVideoInterviewActivity recorded. Example: after an invite from "a1",
     * a receipt whose session id is "a1" sends the broadcast, while one from "b2" returns early.
     */
    private void finishVideoPage(String accountId){
        Log.e(TAG, inVideoCall + "");
        if(!videoAccount.equals(accountId)){
            return;
        }
        //发送视频面试广播，通知视频面试界面关闭
        //videoChannel 为视频面试界面的 channelId
        Intent intent = new Intent();
        intent.putExtra("video_channel", videoChannel);
        intent.setAction("finish_video_page_action");
        context.sendBroadcast(intent);
    }
    /**
     * When true, startVideoInterviewActivity returns at once, so no new interview screen is
     * opened. It is static, so the value is shared by every instance.
     */
    public static boolean inVideoCall = false;
    /**
     * Set to true by startVideoInterviewActivity whenever it gets past the inVideoCall check, even
     * if the query later decides not to open the screen.
     */
    public static boolean videoChatActive = false;
    /**
     * Handles each batch of received messages. Only P2P messages are considered, and only custom
     * and text types are posted as NEW_MESSAGE; any other type is passed over without an event.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessage) {

            if (imMessage == null || imMessage.size() == 0) {
                return;
            }

            for (int i = 0; i < imMessage.size(); i++) {

                IMMessage mess = imMessage.get(i);

                if (mess == null) {
                    return;
                }
                // Team and other session types are skipped.
                if (mess.getSessionType() != SessionTypeEnum.P2P) {

                    continue;
                } else {
                    Log.e("joer","消息 "+mess.getContent()+"  "+mess.getMsgType());
                    if (mess.getMsgType() == MsgTypeEnum.custom) {

                        // A custom message without a remote extension skips the video handling and
                        // is still posted below.
                        if (mess.getRemoteExtension() != null){
                            if( mess.getRemoteExtension().containsKey("custom_type") ) {

                                // video_type is compared through toString, so a number and a
                                // string both match. For example, Integer 1 and "1" both open the
                                // interview path.
                                if ("chat_video".equals(mess.getRemoteExtension().get("custom_type")) && "1".equals(mess.getRemoteExtension().get("video_type").toString()) ) {

                                    //发起视频面试后强制跳入视频面试界面
                                    startVideoInterviewActivity( mess, mess.getRemoteExtension(), mess.getFromAccount() );
                                }

                                // Types "2", "3" and "6" close the page using the channel carried
                                // in this message, not the stored videoChannel, and they add
                                // video_type so receivers can tell the cases apart.
                                if ("chat_video".equals(mess.getRemoteExtension().get("custom_type"))&& (
                                        "6".equals(mess.getRemoteExtension().get("video_type").toString())
                                                || "2".equals(mess.getRemoteExtension().get("video_type").toString())
                                                ||  "3".equals(mess.getRemoteExtension().get("video_type").toString()))) {

                                    Intent intent = new Intent();
                                    intent.putExtra("video_channel", mess.getRemoteExtension().get("video_channel").toString());
                                    intent.putExtra("video_type", mess.getRemoteExtension().get("video_type").toString() );
                                    intent.setAction("finish_video_page_action");
                                    context.sendBroadcast(intent);
                                }
                            }

                        }

                        // Video signalling messages are posted as well, so the chat view still
                        // receives every custom message.
                        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_NEW_MESSAGE, mess));
                        continue;
                    }

                    if (mess.getMsgType() == MsgTypeEnum.text) {
                        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_NEW_MESSAGE, mess));
                        continue;
                    }

                }
            }
        }
    };

    /**
     * Written by startVideoInterviewActivity and read by finishVideoPage. videoChannel keeps its
     * previous value when a new invite lacks video_channel.
     */
    private String videoAccount = "";
    private String videoChannel = "";


    /**
     * Every non-null status change, such as a send succeeding or failing, is forwarded as a
     * MESSAGE_STATUS event.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (imMessage == null) {
                return;
            }
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_STATUS, imMessage));
        }
    };

    /**
     * 消息回执监听。
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            if (messageReceipts == null || messageReceipts.size() == 0) {
                return;
            }
            // Only the last receipt in a batch is used. With receipts for sessions "x" then "y",
            // only "y" is checked against videoAccount and posted as the MESSAGE_RECEIPT payload.
            finishVideoPage(messageReceipts.get(messageReceipts.size() - 1).getSessionId());
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_RECEIPT, messageReceipts.get(messageReceipts.size() - 1).getSessionId()));
        }
    };

    /**
     * Ignores the changed contacts it is given and reloads the whole list through
     * queryRecentContacts2, so subscribers always receive a full list with names, avatars and
     * message flags added.
     */
    public Observer<List<RecentContact>> recentContactsObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            queryRecentContacts2();
        }
    };

    /**
     * Deletions are only logged. No event is posted, so subscribers learn of them at the next
     * recent-contacts reload.
     */
    public Observer<RecentContact> recentContactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            Log.e("ylbzydj", "ylbzydj  RecentContact " + recentContact.getContactId() );
        }
    };

    /**
     * Fills a MixPushConfig from fixed strings only, with no arguments and no instance state,
     * hence static.
     */
    private static MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "xiaomiPush";
        config.hwCertificateName = "huaweiPush";
        return config;
    }

    /**
     * sessionReadAck enables the read receipts that receiptObserver relies on. The user-info
     * provider returns null for every query, so the SDK receives no names or avatars from this
     * class.
     */
    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        options.sessionReadAck = true;// 设置已读回执消息提醒
        String ntfCacheDir = NimChatController.getCacheDirPath(this.context);
        // The path is null when there is no external cache directory or reading it threw. In that
        // case sdkStorageRootPath is left unset. Otherwise the root is that path plus "/nim".
        if (ntfCacheDir != null) {
            String sdkStorageRootPath;
            sdkStorageRootPath = ntfCacheDir + "/nim";
            options.sdkStorageRootPath = sdkStorageRootPath;
        }
        //预加载附件
        options.preloadAttach = true;
        // 缩略图尺寸
        options.thumbnailSize = 200;
        // 用户信息提供者，均返回空
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }


        };
        return options;
    }

    /**
     * Returns without any event when uid or passWord is empty. Otherwise the login result arrives
     * asynchronously: code 200 posts LOGIN_SUCCESS, and any other code posts LOGIN_FAIL with TAG
     * followed by the code, for example "NimControllerTag302". Exceptions thrown while starting
     * the request post NIM_ERROR_CODE with "Login_IllegalStateException" or "Login_Exception".
     */
    public void loginYlbZtj(String uid,String passWord) {

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(passWord)){

        }else{
            return;
        }
        AbortableFuture<LoginInfo> loginRequest;
        LoginInfo info = buildLoginInfo(uid,passWord);
        RequestCallbackWrapper callback = new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {

                if (code != 200) {
                    Log.e(TAG, "ylbZtj网易云登录失败:" + code);
                    // exception can be null for a plain error code. The try block swallows the
                    // resulting NullPointerException, so the LOGIN_FAIL event below is still
                    // posted.
                    try{
                        Log.e(TAG, "ylbZtj网易云登录失败:" + exception.getMessage());
                        Log.e(TAG, "ylbZtj网易云登录失败:" + exception.toString());
                        Toast.makeText(context, "ylbZtj网易云登录失败:" + exception.getMessage(), Toast.LENGTH_LONG).show();
                    }catch (Exception ex){

                    }
                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_FAIL, TAG + code));
                    return;
                }

                Log.e(TAG, "====================ylbZtj网易云登录成功=======================");

                // Payload layout: index 0 is the account, 1 is the token, 2 is TAG.
                String[] infoAry = new String[3];
                infoAry[0] = result.getAccount();
                infoAry[1] = result.getToken();
                infoAry[2] = TAG;

                EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_SUCCESS, infoAry));
            }
        };
        // The IllegalStateException catch has to come before the general Exception catch, because
        // Java rejects a catch of a subclass after its superclass.
        try
        {
            loginRequest = NIMClient.getService(AuthService.class).login(info);
            loginRequest.setCallback(callback);
        }
        catch(IllegalStateException ex)
        {
            Log.e(TAG, "====================ylbZtj网易云登录=======================IllegalStateException");
            Toast.makeText(context, "ylbZtj网易云登录失败:IllegalStateException", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Login_IllegalStateException"));
        }
        catch(Exception ex)
        {
            Log.e(TAG, "====================ylbZtj网易云登录=======================Exception");
            Toast.makeText(context, "ylbZtj网易云登录失败:Exception", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Login_Exception"));
        }
    }

    /**
     * Same flow and the same event types and payloads as loginYlbZtj; only the log and toast texts
     * differ. Subscribers cannot tell which of the two methods produced an event.
     */
    public void loginNim(String uid,String passWord)
    {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(passWord)){

        }else{
            return;
        }

        RequestCallbackWrapper callback = new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {

                if (code != 200) {
                    Log.e(TAG, "网易云登录失败:" + code);
                    try{
                        Log.e(TAG, "网易云登录失败:" + exception.getMessage());
                        Log.e(TAG, "网易云登录失败:" + exception.toString());
                        Toast.makeText(context, "网易云登录失败:" + exception.getMessage(), Toast.LENGTH_LONG).show();
                    }catch (Exception ex){

                    }
                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_FAIL, TAG + code));
                    return;
                }

                Log.e(TAG, "====================网易云登录成功=======================");

                String[] infoAry = new String[3];
                infoAry[0] = result.getAccount();
                infoAry[1] = result.getToken();
                infoAry[2] = TAG;

                EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_SUCCESS, infoAry));
            }
        };
        try
        {
            NIMClient.getService(AuthService.class).login(buildLoginInfo(uid,passWord)).setCallback(callback);
        }
        catch(IllegalStateException ex)
        {
            Log.e(TAG, "====================网易云登录=======================IllegalStateException");
            Toast.makeText(context, "网易云登录失败:IllegalStateException", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Login_IllegalStateException"));
        }
        catch(Exception ex)
        {
            Log.e(TAG, "====================网易云登录=======================Exception");
            Toast.makeText(context, "网易云登录失败:Exception", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Login_Exception"));
        }
    }

    /**
     * Loads up to 20 messages older than the anchor. With a null anchor, an empty message stamped
     * with the current time is used, so the query returns the 20 newest messages. Passing the
     * oldest message on screen pages backwards. A non-200 code posts nothing.
     */
    public void queryHistory(String account,IMMessage msg) {
        if (msg == null) {
            msg = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        }
        QueryDirectionEnum direction = QueryDirectionEnum.QUERY_OLD;

        NIMClient.getService(MsgService.class).queryMessageListEx(msg, direction, 20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> items, Throwable exception) {

                if(code != 200) {
                    return;
                }
                EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_HISTORY_MESSAGE_SUCCESS, items));
            }
        });
    }
    /**
     * Failures are reported as NIM_ERROR_CODE events with "AccountList_*" payloads and are never
     * thrown to the caller.
     */
    public void clearAllChatting() {
        //会话窗口的 SessionTypeEnum 为 None, account 为 “all”。
        try
        {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "AccountList_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "AccountList_Exception"));
        }
    }

    /**
     * Clears the chatting session with MSG_CHATTING_ACCOUNT_NONE. Errors are posted as
     * "outChatting_*".
     */
    public void resetChattingAccount(){

        try
        {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "outChatting_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "outChatting_Exception"));
        }
    }

    /**
     * Marks one session as the open chat. Errors are posted as "ChattingAccount_*" and not
     * rethrown.
     */
    public void setChattingAccount2(String account, SessionTypeEnum type) {

        try
        {
            NIMClient.getService(MsgService.class).setChattingAccount(account, type);
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "ChattingAccount_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "ChattingAccount_Exception"));
        }
    }

    /**
     * Returns 0 when the call throws, so 0 means either no unread messages or a failure. Only the
     * IllegalStateException path also shows a toast.
     */
    public int getTotalUnreadCount2() {
        int unreadNum = 0;
        try
        {
            unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        }
        catch(IllegalStateException ex)
        {
            Toast.makeText(context, "Count_IllegalStateException", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Count_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Count_Exception"));
        }
        return unreadNum;
    }

    /**
     * There is no try/catch here, so SDK exceptions reach the caller, unlike the neighbouring
     * wrappers.
     */
    public void updateRecent2(RecentContact recent) {
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    /**
     * Errors are posted as "Receipt_*" NIM_ERROR_CODE events.
     */
    public void sendMessageReceipt2(String sessionId, IMMessage message) {
        try
        {
            NIMClient.getService(MsgService.class).sendMessageReceipt(sessionId, message);
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Receipt_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Receipt_Exception"));
        }
    }

    /**
     * Errors are posted as "Unread_*" NIM_ERROR_CODE events.
     */
    public void clearUnreadCount2(String account, SessionTypeEnum type) {
        try{
            NIMClient.getService(MsgService.class).clearUnreadCount(account, type);
        }catch(IllegalStateException ex) {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Unread_IllegalStateException"));
        }catch(Exception ex) {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "Unread_Exception"));
        }
    }
    /**
     * Errors are posted as "clear_*" NIM_ERROR_CODE events.
     */
    public void clearAllUnreadCount2() {
        try
        {
            NIMClient.getService(MsgService.class).clearAllUnreadCount();
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE, "clear_IllegalStateException"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_TYPE_NIM_ERROR_CODE,"clear_Exception"));
        }

    }

    /**
     * Always deletes as a P2P session, whatever session type the contact has. There is no
     * try/catch, and a null contact throws NullPointerException.
     */
    public void deleteRecent(RecentContact recentContact) {

        NIMClient.getService(MsgService.class).deleteRecentContact2(recentContact.getContactId(), SessionTypeEnum.P2P);
    }

    /**
     * Returns null when either value is empty. configSdk and initAndObserve pass that null on to
     * the SDK unchanged.
     */
    private LoginInfo buildLoginInfo(String uid,String passWord) {

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(passWord)){
            return new LoginInfo(uid, passWord);
        }else{
            return null;
        }

    }


    /**
     * NIMClient.config receives the context argument, while buildSdkOptions still takes its cache
     * path from the stored context field.
     */
    public void configSdk(Context context,String uid,String passWord) {
        NIMClient.config(context, buildLoginInfo(uid,passWord), buildSdkOptions());
    }

    /**
     * The SDK is initialised in every process, but observers are registered only in the main
     * process, so no events are posted from other processes.
     */
    public void initAndObserve(StatusBarNotificationConfig config,String uid,String passWord) {

        NIMClient.init(context, buildLoginInfo(uid,passWord), buildSdkOptions());

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {
            registerObservers(config);
        }
    }

    /**
     * Builds an ACTION_VIEW intent whose data URI carries payload as sessionID and a fixed
     * sessionType "1", with CLEAR_TOP, serialised as an intent-scheme string. For payload "abc"
     * the data is "...nimdeeplink?sessionID=abc&sessionType=1". payload is inserted without
     * encoding.
     */
    private String buildDeeplinkUri(String payload) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("zptpushscheme://com.huawei.pushzpt/nimdeeplink?sessionID=%s&sessionType=%s", payload, "1")));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    public void logout2(){

        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Every observer is registered with true. The custom attachment parser is registered alongside
     * them, so custom messages received afterwards are decoded by CustomJobInfoAttachParser.
     */
    private void registerObservers(StatusBarNotificationConfig config) {
        //接收消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        //消息回执
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, true);
        //消息状态
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);
        //最近联系人
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, true);


        //这里注册一个自定义附件的解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomJobInfoAttachParser());

        //最近联系人删除
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentContactDeletedObserver, true);


        // 更新通知栏配置
        if (config == null) {
            // A null config falls back to a default StatusBarNotificationConfig, so the update
            // below never receives null.
            config = new StatusBarNotificationConfig();
        }

        NIMClient.updateStatusBarNotificationConfig(config);
        // Enables status-bar notifications after the config is applied.
        NIMClient.toggleNotification(true);
    }

    /**
     * Posts USER_INFO with a String[4] holding name and avatar of result entry 0, then name and
     * avatar of entry 1. The payload is null on a failed call, a null result or a result that does
     * not contain exactly two entries, so subscribers must handle null. Empty ids return without
     * posting.
     */
    public void fetchUserInfos(String accId1, String accId2) {
        if (TextUtils.isEmpty(accId1) || TextUtils.isEmpty(accId2))
        {
            return;
        }
        List<String> accounts = new ArrayList<>();
        accounts.add(accId1);
        accounts.add(accId2);

        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {

                if(code == 200 && result != null && result.size() == 2)
                {
                    String[] userInfo = new String[4];
                    userInfo[0] = result.get(0).getName();
                    userInfo[1] = result.get(0).getAvatar();
                    userInfo[2] = result.get(1).getName();
                    userInfo[3] = result.get(1).getAvatar();
                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_USER_INFO, userInfo));
                }else{

                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_USER_INFO, null));
                }
            }
        });

    }
    /**
     * Sends a P2P text message and returns it at once, before delivery completes. Later status
     * changes arrive through messageStatusObserver. The same map serves as both remote extension
     * and push payload. It carries MESSAGE_JOB_ID and PUSH_PAYLOAD, plus SAYHELLO_TEXT only when
     * sayHello is true, plus the push click fields built below.
     */
    public IMMessage sendPushMessage(String payload, String accId, String messageContent, String jobId, boolean sayHello)
    {
        //构建一条消息

        IMMessage messageSend = MessageBuilder.createTextMessage(accId, SessionTypeEnum.P2P, messageContent);
        Map<String, Object> remoteExtMap;
        // A freshly built message normally has no extension. One is reused if present so existing
        // keys survive.
        if (messageSend.getRemoteExtension() == null) {
            remoteExtMap = new HashMap<>();
        } else
        {
            remoteExtMap = messageSend.getRemoteExtension();
        }

        if (sayHello) {
            remoteExtMap.put("SAYHELLO_TEXT", "打招呼语");
        }
        remoteExtMap.put("MESSAGE_JOB_ID", jobId);
        remoteExtMap.put("PUSH_PAYLOAD", payload);

        remoteExtMap.put("oppoField", buildPushExtras(payload));
        remoteExtMap.put("hwField", buildHuaweiField(payload));
        remoteExtMap.put("vivoField",buildClassificationExtra(payload));
        remoteExtMap.put("skipContent", buildDeeplinkUri(payload));
        remoteExtMap.put("skipType", 4);

        messageSend.setRemoteExtension(remoteExtMap);
        // A default NIMAntiSpamOption is attached to the message before it is sent.
        messageSend.setNIMAntiSpamOption(new NIMAntiSpamOption());
        messageSend.setPushPayload(remoteExtMap);

        // false marks a first send, whereas sendMessage2 passes true.
        NIMClient.getService(MsgService.class).sendMessage(messageSend,false);
        return messageSend;
    }

    /**
     * Builds the "oppoField" map. action_parameters is stored as a JSON string, not a nested
     * object. For payload "abc" it is {"sessionID":"abc","sessionType":"1"}. putOpt skips a null
     * value, so a null payload leaves out sessionID.
     */
    private Map<String, Object> buildPushExtras(String payload) {
        // oppo 推送点击参数
        Map<String, Object> oppoPushPayload = new HashMap<>();
        oppoPushPayload.put("click_action_type",1);
        oppoPushPayload.put("click_action_activity","com.oppo.codelabpush.intent.action.zpt");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("sessionID",payload);
            jsonObject.putOpt("sessionType","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        oppoPushPayload.put("action_parameters",jsonObject.toString());
        return oppoPushPayload;
    }

    /**
     * Returns a new map holding only classification 1. payload does not affect it.
     */
    private Map<String, Object> buildClassificationExtra(String payload) {
        // vivo PUSH_CLASSIFICATION，消息分类
        Map<String, Object> hmPushPayload = new HashMap<>();
        hmPushPayload.put("classification", 1);
        return hmPushPayload;
    }

    /**
     * Builds the "hwField" object from the same deep link that buildDeeplinkUri produces, nested
     * as {"click_action":{"type":1,"intent":"<intent-scheme string>"}}. Unlike the other push
     * fields it is a JSONObject rather than a Map.
     */
    private JSONObject buildHuaweiField(String payload) {
        //设置华为推送透传内容
        Intent huaweiIntent = new Intent(Intent.ACTION_VIEW);
        huaweiIntent.setData(Uri.parse(String.format("zptpushscheme://com.huawei.pushzpt/nimdeeplink?sessionID=%s&sessionType=%s", payload, "1")));
        huaweiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String intentExtra = huaweiIntent.toUri(Intent.URI_INTENT_SCHEME);
        JSONObject hmRootField = new JSONObject();


        JSONObject clickAction = new JSONObject();
        try {
            clickAction.putOpt("type", 1).putOpt("intent", intentExtra);
            hmRootField.putOpt("click_action",clickAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hmRootField;
    }

    /**
     * Passes true where sendPushMessage and sendCustomMessage pass false. No extension or push
     * field is added here.
     */
    public void sendMessage2(IMMessage message){
        NIMClient.getService(MsgService.class).sendMessage(message,true);
    }

    /**
     * Chooses the display text from custom_type: "chat_video" uses msgName, "jobinfo" uses msgName
     * followed by job_name, "resumeinfo" uses a fixed text, and anything else keeps the default.
     * For example, msgName "职位:" and job_name "Java" give "职位:Java". The caller's map is modified
     * in place and becomes the remote extension, but it is not set as push payload and gets no
     * vivoField or skipContent.
     */
    public IMMessage sendCustomMessage(String payload, Map<String, Object> pushPayload, String jobUid, String msgName){
        String strContent="自定义消息";

        SessionTypeEnum sessionType = SessionTypeEnum.P2P;

        if(pushPayload.containsKey("custom_type")) {

            if(pushPayload.get("custom_type").equals("chat_video")) { strContent = msgName; }
            if(pushPayload.get("custom_type").equals("jobinfo")) { strContent = msgName + pushPayload.get("job_name"); }
            if(pushPayload.get("custom_type").equals("resumeinfo")) { strContent = "发送简历"; }
        }
        {

            // The attachment always carries the same fixed JSON, so the message data travels in
            // the remote extension, not the attachment.
            CustomJobInfoAttachment attachment = new CustomJobInfoAttachment("{\"a\":1}");
            IMMessage message = MessageBuilder.createCustomMessage(payload, sessionType, strContent, attachment);


            if (pushPayload != null){

                pushPayload.put("MESSAGE_JOB_ID", jobUid);
                pushPayload.put("PUSH_PAYLOAD", payload);

                pushPayload.put("oppoField", buildPushExtras(payload));
                pushPayload.put("hwField", buildHuaweiField(payload));
            }
            message.setRemoteExtension(pushPayload);

            // History, roaming and self-sync are enabled, so the message is stored and synced to
            // the sender's other devices.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enableSelfSync = true;

            message.setConfig(config);

            NIMClient.getService(MsgService.class).sendMessage(message, false);
            return message;
        }
    }

    /**
     * Returns the external cache path, or null when there is none or the lookup throws.
     * Package-private and static so that buildSdkOptions can call it.
     */
    static String getCacheDirPath(Context context) {
        String cachePath = null;
        try{
            if (context.getExternalCacheDir() != null) {//存在外部储存
                cachePath = context.getExternalCacheDir().getPath();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return cachePath;
    }

    /**
     * Looks up each contact's latest message by uuid and adjusts the contacts in place. For a
     * custom message on a contact with status success, user_content gets the text from
     * getVideoTypeText. An outgoing message the peer has not read turns the contact's status to
     * unread. Example: the last message was a sent "hi" not yet read, so the contact's status
     * becomes unread. Both changes can apply to one contact.
     */
    private void updateRecentMessages(List<RecentContact> recentContacts)
    {
        List<String> msgIds = new ArrayList<>();
        for(int i = 0; i < recentContacts.size(); ++i)
        {
            msgIds.add(recentContacts.get(i).getRecentMessageId());
        }
        NIMClient.getService(MsgService.class).queryMessageListByUuid(msgIds).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {

                if(code != 200)
                {
                    // A failed lookup still posts success, with the names and avatars added
                    // earlier but without message-based changes.
                    notifyRecentContacts(true, recentContacts, "");
                    return;
                }
                for(int i = 0; i < recentContacts.size(); ++i)
                {
                    for(int j = 0; j < messages.size(); ++j)
                    {
                        if(messages.get(j).getUuid().equals(recentContacts.get(i).getRecentMessageId()))
                        {
                            if (recentContacts.get(i).getMsgStatus() == MsgStatusEnum.success)
                            {
                                if (messages.get(j).getMsgType() == MsgTypeEnum.custom)
                                {
                                    Map<String, Object> extension;
                                    if (recentContacts.get(i).getExtension() == null)
                                    {
                                        extension = new HashMap<String, Object>();
                                    }else{
                                        extension = recentContacts.get(i).getExtension();
                                    }

                                    extension.put("user_content", getVideoTypeText(messages.get(j).getRemoteExtension(), messages.get(j).getContent())) ;
                                    recentContacts.get(i).setExtension(extension);
                                }

                                if (messages.get(j).getDirect() == MsgDirectionEnum.Out && !messages.get(j).isRemoteRead())
                                {
                                    recentContacts.get(i).setMsgStatus(MsgStatusEnum.unread);
                                    // break leaves the inner scan once the contact has been marked
                                    // unread; the outer loop continues with the next contact.
                                    break;
                                }
                            }
                        }
                    }
                }

                notifyRecentContacts(true, recentContacts, "");
            }
        });

    }

    /**
     * Maps video_type "1", "2" and "4" to fixed texts. Any other value, a missing key or a null
     * map returns content unchanged, so "3" and "6" show the raw content.
     */
    public static String getVideoTypeText(Map<String, Object> remoteExtension, String content){

        if( remoteExtension != null && remoteExtension.containsKey("video_type") )
        {
            if( "1".equals(remoteExtension.get("video_type").toString()) ) {
                return "对方发起视频面试";
            }else if( "2".equals(remoteExtension.get("video_type").toString())  ) {
                return "对方已取消视频面试";
            }else if("4".equals(remoteExtension.get("video_type").toString()) ) {
                return "您已拒绝视频面试请求";
            }
        }

        return content;
    }



    /**
     * A non-200 code posts FAIL with the code as text, for example "408". An empty or null list is
     * posted as success without a user lookup. Otherwise the contacts go on to
     * loadUserInfoForRecents.
     */
    public void queryRecentContacts2() {

        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if(code != 200)
                {
                    notifyRecentContacts(false, null, "" + code);
                    return;
                }

                if(recents == null || recents.size() == 0)
                {
                    notifyRecentContacts(true, recents, "");
                    return;
                }

                loadUserInfoForRecents(recents);
            }
        });
    }

    /**
     * Tries locally cached user info first and fetches from the server only when nothing is
     * cached. Both branches write user_avatar and user_name into each contact's extension and then
     * hand over to updateRecentMessages.
     */
    private void loadUserInfoForRecents(final List<RecentContact> recents)
    {
        List<String> uids = new ArrayList<>();
        for(int i = 0; i < recents.size(); ++i)
        {
            uids.add(recents.get(i).getContactId());
        }
        List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(uids);
        if(userInfos == null || userInfos.size() <= 0)
        {
            NIMClient.getService(UserService.class).fetchUserInfo(uids).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int code, List<NimUserInfo> userInfos, Throwable exception) {
                    if(code != 200)
                    {
                        // Codes 408 and 415 also show a network toast before the failure event.
                        if(code == 408 || code == 415)
                        {
                            Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
                        }
                        notifyRecentContacts(false, null, "" + code);
                        return;
                    }

                    for( NimUserInfo temp:userInfos)
                    {
                        Log.e("ylbzydj", "getUserInfo-" + temp.getName() );
                    }

                    // The fetched list is paired with the contacts by index, so the counts must
                    // match. With 3 contacts and 2 results, FAIL is posted with an empty message.
                    if(userInfos == null || recents.size() != userInfos.size())
                    {
                        notifyRecentContacts(false, null, "");
                        return;
                    }

                    // Entry i of the result is written onto contact i.
                    for(int i = 0; i < userInfos.size(); ++i)
                    {
                        Map<String, Object> extension;
                        if (recents.get(i).getExtension() == null)
                        {
                            extension = new HashMap<String, Object>();
                        }else{
                            extension = recents.get(i).getExtension();
                        }

                        extension.put("user_avatar", userInfos.get(i).getAvatar());
                        extension.put("user_name", userInfos.get(i).getName());
                        recents.get(i).setExtension(extension);
                    }

                    //通过扩展属性recents.get(i).getExtension(), 获取到头像和昵称
                    updateRecentMessages(recents);
                }
            });
        }
        else
        {
            for(int i = 0; i < recents.size(); ++i)
            {
                Map<String, Object> extension;
                if (recents.get(i).getExtension() == null)
                {
                    extension = new HashMap<String, Object>();
                }
                else{
                    extension = recents.get(i).getExtension();
                }

                // Cached info is matched by account id. A contact with no cached entry keeps its
                // extension without user_avatar or user_name.
                for(int j = 0; j < userInfos.size(); ++j)
                {
                    if(recents.get(i).getContactId().equals(userInfos.get(j).getAccount()))
                    {
                        extension.put("user_avatar", userInfos.get(j).getAvatar());
                        extension.put("user_name", userInfos.get(j).getName());
                        recents.get(i).setExtension(extension);
                    }
                }
            }

            updateRecentMessages(recents);
        }
    }
    /**
     * On success the list is posted, even if it is null or empty. On failure only msg is posted
     * and recents is ignored.
     */
    private void notifyRecentContacts(boolean success, List<RecentContact> recents, String msg)
    {
        if(success)
        {
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_SUCCESS, recents));
        }
        else
        {
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_FAIL, msg));
        }
    }

    /**
     * Skips everything while inVideoCall is true. Otherwise it records the caller's account and
     * channel, then queries up to 20 messages newer than the invite. The screen opens only when no
     * newer message exists, so an invite already followed by other messages does not open it.
     * videoAccount is set even when the screen stays closed, so later receipts from that account
     * still reach finishVideoPage.
     */
    private void startVideoInterviewActivity( IMMessage message, Map<String, Object> remoteMap, String accountId ) {
        if( inVideoCall ) {
            return;
        }else {
            videoChatActive = true;
        }

        videoAccount = accountId;
        if( remoteMap != null && remoteMap.containsKey("video_channel") ) {
            // Reads the channel from the message's own extension, which messageObserver also
            // passes as remoteMap.
            videoChannel = message.getRemoteExtension().get("video_channel").toString();
        }

        NIMClient.getService(MsgService.class).queryMessageListEx( message, QueryDirectionEnum.QUERY_NEW, 20, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {

                // 之后已有新消息时不再打开视频面试界面
                if( messages != null &&  messages.size() > 0 ) {
                    return;
                }else{

                    Intent intent = new Intent();
                    intent.setClassName("zjdf.galrevo", "zjdf.galrevo.activity.message.NewVideoInterviewActivity");
                    // NEW_TASK is required because the stored context is not necessarily an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException if the map's implementation is not
                    // Serializable.
                    bundle.putSerializable("mParMap", (Serializable) remoteMap);
                    intent.putExtra("mNimAccId", accountId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
