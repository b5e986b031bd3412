/*
 * Wraps the NIM SDK for one-to-one chat. Constructing a controller initialises the client. In the
 * main process only, it also registers observers for new messages, read receipts, send status and
 * recent-contact changes. Most results leave as YlbZtjEventMessage posts on the default EventBus
 * rather than as return values; only the deprecated notifyUserInfo path uses the NimEventListener
 * callback. Loading recent contacts is a chain: queryRecentContacts2 fetches the list,
 * fillUserInfo adds names and avatars to each contact's extension map, fillRecentMessageContent
 * adds a display line and unread marker, and notifyRecentContacts posts the outcome. Incoming
 * custom video messages may open a video interview screen or send a finish broadcast, gated by the
 * static videoInterviewDisabled flag.
 */
package joer.boge.nim_chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;
import joer.boge.nim_chat.custommessage.CustomJobInfoAttachParser;
import joer.boge.nim_chat.custommessage.CustomJobInfoAttachment;

import org.greenrobot.eventbus.EventBus;

/**
 * 网易云的控制器
 */
public class NimController {

    /**
     * Set only by the five-argument constructor; the four-argument one leaves it null, so
     * notifyUserInfo checks for null before each callback.
     */
    private NimEventListener eventListener;
    private Context context;
    /**
     * May arrive as null; initSdk replaces a null value with a default config before applying it.
     */
    private StatusBarNotificationConfig notificationConfig;
    private final static String LOG_TAG = "NimControllerTag";

    //为true时不再自动打开视频面试页面
    public static boolean videoInterviewDisabled = false;

    /**
     * Receives the event kind, an optional payload object and string parameters. In this class
     * only TYPE_USERINFO_MINE is delivered, always with four strings: name and avatar of the first
     * account, then of the second, with blanks where data is missing.
     */
    public interface NimEventListener {
        void onNimEvent(ENimMessageType type, Object message, String... parameters);
    }

    /**
     * Names the events sent through NimEventListener; the EventBus paths use YlbZtjEventMessage's
     * own enum instead.
     */
    public enum ENimMessageType {
        TYPE_MESSAGE_STATUS,//消息发送状态 tag,imessage
        TYPE_LOGINSUCCESS, //登录成功
        TYPE_LOGINFAIL, //登录失败
        TYPE_NEWMESSAGE, //收到正常消息消息
        TYPE_MESSAGERECEIPT, //消息已读
        TYPE_NEWMESSAGE_CUSTOM,
        TYPE_HISTORY_MESSAGE_SUCCESS,
        TYPE_HISTORY_MESSAGE_FAIL,
        TYPE_RECENTCONTACTS,
        TYPE_RECENTCONTACTS_FAIL,
        TYPE_USERINFO_MINE
    }

    public void setChattingAll() {
        // Passes the literal "all" with SessionTypeEnum.None as the chatting account, as opposed
        // to clearChattingAccount, which passes MSG_CHATTING_ACCOUNT_NONE.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    public void setChattingAccount2(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    /**
     * Start of the recent-contacts chain. recentContactObserver also calls it on every change, so
     * each change reloads the whole list rather than patching it.
     */
    public void queryRecentContacts2() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> list, Throwable throwable) {
                // A failure is posted with the code as text, e.g. code 408 becomes the string
                // "408".
                if (code != 200) {
                    notifyRecentContacts(false, null, "" + code);
                } else if (list == null || list.size() == 0) {
                    // A null or empty list is posted as success straight away, since there are no
                    // accounts to look up; subscribers may therefore receive a null list.
                    notifyRecentContacts(true, list, "");
                } else {
                    // A non-empty list goes on to fillUserInfo, and the result is posted later
                    // from that chain.
                    fillUserInfo(list);
                }
            }
        });
    }

    /**
     * Reports the login result only through EventBus. On success the payload is an array of
     * account, token and LOG_TAG; on failure it is just LOG_TAG, and the code is only logged.
     */
    public void login2(String account, String token) {
        RequestCallbackWrapper<LoginInfo> callback =
                new RequestCallbackWrapper<LoginInfo>() {

                    @Override
                    public void onResult(int code, LoginInfo loginInfo, Throwable throwable) {
                        if (code != 200) {
                            Log.e(LOG_TAG, "网易云登录失败:" + code);
                            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_FAIL, LOG_TAG));
                        } else {
                            Log.e(LOG_TAG, "登录成功:" + loginInfo.getAccount());
                            String[] loginResult = {loginInfo.getAccount(), loginInfo.getToken(), LOG_TAG};
                            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_LOGIN_SUCCESS, loginResult));
                        }
                    }
                };
        // buildLoginInfo yields null when either credential is empty, and that null is what gets
        // passed to login.
        NIMClient.getService(AuthService.class).login(buildLoginInfo(account, token)).setCallback(callback);
    }

    /**
     * Both constructors call initSdk at once, so every new controller calls NIMClient.init again
     * and, in the main process, registers its own observer fields.
     */
    public NimController(Context context, NimEventListener eventListener, StatusBarNotificationConfig notificationConfig, String account, String token) {
        this.context = context;
        this.eventListener = eventListener;
        this.notificationConfig = notificationConfig;
        initSdk(account, token);
    }

    /**
     * Without a listener, only the EventBus events are delivered; notifyUserInfo then reports
     * nothing.
     */
    public NimController(Context context, StatusBarNotificationConfig notificationConfig, String account, String token) {
        this.context = context;
        this.notificationConfig = notificationConfig;
        initSdk(account, token);
    }

    private void initSdk(String account, String token) {
        NIMClient.init(context, buildLoginInfo(account, token), buildSdkOptions());
        // Observers, the attachment parser and notification settings are set up only in the main
        // process. In other processes the SDK is initialised, but this controller posts no events
        // from there.
        if (NIMUtil.isMainProcess(context)) {
            // 注册观察者
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);//收新消息
            NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(messageReceiptObserver, true);//注册已读监听，注销为：observeMessageReceipt(observer, false)
            NIMClient.getService(MsgServiceObserve.class)
                    .observeMsgStatus(messageStatusObserver, true);//消息状态变化


            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);//观察最近联系人变化

            //注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomJobInfoAttachParser());
            //增，删监听对应注册为true，false（目前仅支持增，删监听）
            NIMClient.getService(MsgServiceObserve.class)
                    .observeRecentContactDeleted(recentContactDeletedObserver, true);

            // Falls back to a default StatusBarNotificationConfig and stores it in the field, so
            // the field is non-null after this point in the main process.
            if (notificationConfig == null) {
                notificationConfig = new StatusBarNotificationConfig();
            }
            NIMClient.updateStatusBarNotificationConfig(notificationConfig);
            // Notifications are switched on only after the config above has been applied.
            NIMClient.toggleNotification(true);
        }
    }

    /**
     * Returns null unless both values are non-empty, e.g. ("u1", "") gives null; callers pass that
     * null on to the SDK.
     */
    private LoginInfo buildLoginInfo(String account, String token) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Static and free of instance state; fills the push config with fixed app id, key and
     * certificate-name strings.
     */
    private static MixPushConfig buildMixPushConfig() {
        // PUSH相关配置
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "xiaomiPush";
        config.hwCertificateName = "huaweiPush";
        return config;
    }

    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        // Turns on session read acknowledgements, whose receipts reach messageReceiptObserver.
        options.sessionReadAck = true;
        // Storage root is getNimStoragePath plus "/nim", so it follows that method's
        // external-cache-or-storage fallback.
        options.sdkStorageRootPath = getNimStoragePath(context) + "/nim";// 配置保存图片，文件，log等数据的目录
        options.preloadAttach = true;
        options.thumbnailSize = 200;
        // Supplies no user info, display names or avatars of its own: every method returns null.
        UserInfoProvider userInfoProvider = new UserInfoProvider() {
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
        options.mixPushConfig = buildMixPushConfig();
        options.userInfoProvider = userInfoProvider;
        return options;
    }

    /**
     * Handles each batch of incoming messages. Only P2P messages are considered. Every custom and
     * text message is posted as NEW_MESSAGE. Any other type, such as image or audio, is dropped
     * without a post. Custom chat_video messages can also open the interview screen (video_type
     * "1") or send a finish broadcast ("2" or "3").
     */
    Observer<List<IMMessage>> messageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {

                    Log.e("joer", "处理新收到的消息");
                    for (IMMessage msg1 : messages) {
                        // Team and other session types are skipped entirely, with no post.
                        if (msg1.getSessionType() != SessionTypeEnum.P2P) {
                            continue;
                        }
                        Log.e("joer", "消息 " + msg1.getContent() + "  " + msg1.getMsgType());
                        if (msg1.getMsgType() == MsgTypeEnum.custom) {
                            if (msg1.getRemoteExtension() != null) {
                                Map<String, Object> extension = msg1.getRemoteExtension();
                                if (extension.containsKey("custom_type")) {
                                    // video_type is compared through toString, so a numeric 1 and
                                    // the string "1" both match.
                                    if ("chat_video".equals(extension.get("custom_type"))) {
                                        if ("1".equals(extension.get("video_type").toString())) {
                                            launchVideoInterview(msg1, msg1.getRemoteExtension(), msg1.getFromAccount());
                                        }
                                    }
                                    // For video_type "2" or "3", sends an implicit broadcast with
                                    // action finish_video_page_action carrying video_channel and
                                    // video_type as strings; receivers registered for that action
                                    // decide what to do.
                                    if ("chat_video".equals(extension.get("custom_type")) && ("2".equals(extension.get("video_type").toString())
                                            || "3".equals(extension.get("video_type").toString()))) {


                                        Intent broadIntent = new Intent();//创建Intent对象
                                        broadIntent.putExtra("video_channel", msg1.getRemoteExtension().get("video_channel").toString());//将要发送的数据存入Intent对象中
                                        broadIntent.putExtra("video_type", msg1.getRemoteExtension().get("video_type").toString());//将要发送的数据存入Intent对象中

                                        broadIntent.setAction("finish_video_page_action");//设置Intent action属性
                                        context.sendBroadcast(broadIntent);//发送广播
                                    }
                                }
                            }
                            // Every P2P custom message is posted here, whether or not it was a
                            // video message, after any launch or broadcast above.
                            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_NEW_MESSAGE, msg1));
                            continue;
                        }
                        if (msg1.getMsgType() == MsgTypeEnum.text) {
                            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_NEW_MESSAGE, msg1));
                            continue;
                        }
                    }
                }
            };

    /**
     * Forwards each non-null send/receive status change of a single message as MESSAGE_STATUS.
     */
    private Observer<IMMessage> messageStatusObserver =
            new Observer<IMMessage>() {
                @Override
                public void onEvent(IMMessage imMessage) {
                    if (imMessage == null) {
                        return;
                    }
                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_STATUS, imMessage));
                }
            };

    /**
     * Posts only the session id of the last receipt in a batch; e.g. receipts for sessions A then
     * B produce one post carrying B.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    if (messageReceipts == null || messageReceipts.size() == 0) {
                        return;
                    }
                    // The payload is a session id string, not the receipt list.
                    EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_RECEIPT, messageReceipts.get(messageReceipts.size() - 1).getSessionId()));
                }
            };

    public int getTotalUnreadCount2() {
        // Returns the SDK's unread total across all sessions.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void logout2() {
        NIMClient.getService(AuthService.class).logout();
    }

    public void deleteRecentContact(RecentContact recentContact) {
        // Deletes using the contact's id, always as a P2P session, whatever session type the
        // contact has.
        NIMClient.getService(MsgService.class).deleteRecentContact2(recentContact.getContactId(), SessionTypeEnum.P2P);
    }

    /**
     * Both accounts must be non-empty, otherwise nothing is fetched or posted. Success requires
     * code 200 and exactly two results. The payload array is name0, avatar0, name1, avatar1 in the
     * order the list comes back. Any other outcome posts USER_INFO with a null payload.
     */
    public void fetchPairUserInfo(String account1, String account2) {
        if (!TextUtils.isEmpty(account1) && !TextUtils.isEmpty(account2)) {
            List<String> accounts = new ArrayList<String>();
            accounts.add(account1);
            accounts.add(account2);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                public void onResult(int code, List<NimUserInfo> list, Throwable throwable) {
                    if (code == 200 && list != null && list.size() == 2) {
                        String[] namesAndAvatars = {list.get(0).getName(), list.get(0).getAvatar(), list.get(1).getName(), list.get(1).getAvatar()};
                        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_USER_INFO, namesAndAvatars));
                    } else {
                        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_USER_INFO, null));
                    }

                }
            });
        }
    }

    /**
     * Adds user_avatar and user_name to each contact's extension map. It first tries the SDK's
     * local cache. If the cache returns any entries, contacts are matched by account id, and
     * contacts without an entry are left as they were. If the cache returns nothing, it fetches
     * from the server and pairs results by position. Both paths continue to
     * fillRecentMessageContent, unless the server fetch fails.
     */
    private void fillUserInfo(final List<RecentContact> recentContactsList) {
        List accounts = new ArrayList();

        for (int i = 0; i < recentContactsList.size(); ++i) {
            accounts.add(recentContactsList.get(i).getContactId());
        }

        // Synchronous local lookup; a null or empty result sends control to the server fetch
        // below.
        List userInfoList = NIMClient.getService(UserService.class).getUserInfoList(accounts);
        if (userInfoList != null && userInfoList.size() > 0) {
            Map me;
            for (int i = 0; i < recentContactsList.size(); ++i) {
                // A fresh map is stored back only if a matching user is found; otherwise the
                // contact's extension stays unchanged.
                if (recentContactsList.get(i).getExtension() == null) {
                    me = new HashMap();
                } else {
                    me = recentContactsList.get(i).getExtension();
                }

                for (int j = 0; j < userInfoList.size(); ++j) {
                    // Nested scan over contacts and cached users; each contact is checked against
                    // every cached entry.
                    if (recentContactsList.get(i).getContactId().equals(((NimUserInfo) userInfoList.get(j)).getAccount())) {
                        me.put("user_avatar", ((NimUserInfo) userInfoList.get(j)).getAvatar());
                        me.put("user_name", ((NimUserInfo) userInfoList.get(j)).getName());
                        recentContactsList.get(i).setExtension(me);
                    }
                }
            }

            fillRecentMessageContent(recentContactsList);
        } else {
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                public void onResult(int code, List<NimUserInfo> list, Throwable throwable) {
                    if (code != 200) {
                        // Codes 408 and 415 also show a network toast. Every non-200 code is still
                        // posted as a failure with the code as text.
                        if (code == 408 || code == 415) {
                            Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
                        }

                        notifyRecentContacts(false, (List) null, "" + code);
                    } else {
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            NimUserInfo userInfo = (NimUserInfo) iterator.next();
                            Log.e("ylbzydj", "getUserInfo-" + userInfo.getName());
                        }

                        // Results are paired by position, so the counts must match; e.g. three
                        // contacts but two user infos posts a failure with an empty message.
                        if (list == null || recentContactsList.size() != list.size()) {
                            notifyRecentContacts(false, (List) null, "");
                            return;
                        }

                        Map me1;
                        // Contact i takes name and avatar from result i, which relies on the
                        // server returning users in the same order as the account list.
                        for (int i1 = 0; i1 < list.size(); ++i1) {
                            if (recentContactsList.get(i1).getExtension() == null) {
                                me1 = new HashMap();
                            } else {
                                me1 = recentContactsList.get(i1).getExtension();
                            }

                            me1.put("user_avatar", list.get(i1).getAvatar());
                            me1.put("user_name", list.get(i1).getName());
                            recentContactsList.get(i1).setExtension(me1);
                        }

                        fillRecentMessageContent(recentContactsList);
                    }
                }
            });
        }

    }

    /**
     * Looks up each contact's most recent message by uuid. For a custom message, it stores display
     * text under user_content. If that message was sent by this side and not yet read remotely,
     * the contact's status is changed to unread. Contacts are touched only when their status is
     * success. The final list is always posted as success, enriched or not.
     */
    private void fillRecentMessageContent(final List<RecentContact> list) {
        ArrayList uuids = new ArrayList();

        for (int i = 0; i < list.size(); ++i) {
            uuids.add(list.get(i).getRecentMessageId());
        }

        NIMClient.getService(MsgService.class).queryMessageListByUuid(uuids).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            public void onResult(int code, List<IMMessage> list1, Throwable throwable) {
                if (code != 200) {
                    // A failed message query still posts success, with the contacts carrying only
                    // the user info added earlier.
                    notifyRecentContacts(true, list, "");
                } else {
                    for (int index = 0; index < list.size(); ++index) {
                        for (int j = 0; j < list1.size(); ++j) {
                            // Requires a uuid match and a contact status of success; contacts
                            // whose status is anything else keep their fields and status.
                            if (list1.get(j).getUuid().equals(list.get(index).getRecentMessageId()) && list.get(index).getMsgStatus() == MsgStatusEnum.success) {
                                Map me;
                                if (list1.get(j).getMsgType() == MsgTypeEnum.custom) {
                                    if (list.get(index).getExtension() == null) {
                                        me = new HashMap();
                                    } else {
                                        me = list.get(index).getExtension();
                                    }

                                    // Text comes from getVideoInterviewTip, e.g. video_type "2"
                                    // gives the cancelled text; otherwise the message content is
                                    // used.
                                    me.put("user_content", getVideoInterviewTip(list1.get(j).getRemoteExtension(), list1.get(j).getContent()));
                                    list.get(index).setExtension(me);
                                }

                                // Changes the contact status from success to unread as a marker
                                // that the other side has not read the last outgoing message, then
                                // stops scanning messages for this contact.
                                if (list1.get(j).getDirect() == MsgDirectionEnum.Out && !list1.get(j).isRemoteRead()) {
                                    list.get(index).setMsgStatus(MsgStatusEnum.unread);
                                    break;
                                }
                            }
                        }
                    }

                    // Posts the same list objects that were modified in place above.
                    notifyRecentContacts(true, list, "");
                }

            }
        });
    }

    public void clearUnreadCount2(String account, SessionTypeEnum sessionType) {
        // Clears unread count for one session in the SDK.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }

    public void clearAllUnreadCount2() {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    public void clearChattingAccount() {
        // Uses the SDK's "none" constant, unlike setChattingAll's literal "all".
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    public void sendMessage2(IMMessage message) {
        // Passes true as the resend flag, unlike the other send methods here, which pass false.
        NIMClient.getService(MsgService.class).sendMessage(message, true);

    }

    /**
     * Builds a P2P custom message with a job attachment and a config enabling history, roaming and
     * self-sync, then sends it. The returned message lets callers track it; status changes arrive
     * through messageStatusObserver.
     */
    public IMMessage sendCustomJobMessage(String receiverAccid, String job_id) {
        String senderAccid = "user_0000001";
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        String content = "一条自定义消息";
        CustomJobInfoAttachment attachment = new CustomJobInfoAttachment(job_id);
        IMMessage message = MessageBuilder.createCustomMessage(receiverAccid, sessionType, content, attachment);
        message.setAttachment(new CustomJobInfoAttachment(job_id));
        if (message.getAttachment() != null) {
            Log.e("joer", "getAttachment true");
        } else {
            Log.e("joer", "getAttachment null");
        }
        CustomMessageConfig config = new CustomMessageConfig();
        // History, roaming and self-sync are enabled together in this method and in
        // sendCustomMessage.
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enableSelfSync = true;
        message.setConfig(config);

        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return message;
    }

    public void updateRecent2(RecentContact recentContact) {
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    public void sendMessageReceipt2(String sessionid, IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessageReceipt(sessionid, msg);
    }

    /**
     * Chooses the display content from custom_type: chat_video uses content; jobinfo appends
     * job_name, e.g. "职位：" + "Java" gives "职位：Java"; resumeinfo uses a fixed resume text; anything
     * else keeps the default. The attachment is a fixed JSON string. The real data travels in
     * parMap as the remote extension. parMap is modified in place, since the message argument is
     * added under MESSAGE_JOB_ID.
     */
    public IMMessage sendCustomMessage(String toAccount, Map<String, Object> parMap, String message, String content) {
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        String mContent = "自定义消息";
        if (parMap.containsKey("custom_type")) {
            // These checks are not exclusive, but custom_type holds one value, so at most one of
            // them matches.
            if (parMap.get("custom_type").equals("chat_video")) {
                mContent = content;
            }
            if (parMap.get("custom_type").equals("jobinfo")) {
                mContent = content + parMap.get("job_name");
            }
            if (parMap.get("custom_type").equals("resumeinfo")) {
                mContent = "发送简历";
            }
        }


        CustomJobInfoAttachment attachment = new CustomJobInfoAttachment("{\"a\":1}");
        IMMessage msg = MessageBuilder.createCustomMessage(toAccount, sessionType, mContent, attachment);

        if (parMap != null) {
            parMap.put("MESSAGE_JOB_ID", message);
        }
        msg.setRemoteExtension(parMap);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enableSelfSync = true;
        msg.setConfig(config);

        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        return msg;
    }

    public void clearHistory(String sessionId) {
        // Clears local chat history for the session, always as P2P.
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.P2P);

    }

//观察者

    public Observer<RecentContact> recentContactDeletedObserver = new Observer<RecentContact>() {
        // Only logs the deleted contact's id; the recent-contacts list is not reloaded here.
        @Override
        public void onEvent(RecentContact messages) {
            Log.e("ylbzydj", "ylbzydj  RecentContact " + messages.getContactId());
        }
    };

    /**
     * Prefers the canonical path of the app's external cache directory. If that is missing or
     * resolving it throws IOException, it uses a fixed folder under the external storage root.
     */
    static String getNimStoragePath(Context context) {
        String cacheDir = null;
        try {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty or null result from above triggers the fallback, so the return value is never
        // empty.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = Environment.getExternalStorageDirectory() + "/joer.boge.nim_chat";
        }
        return cacheDir;
    }

    /**
     * Ignores the changed contacts it receives and reloads the full list through
     * queryRecentContacts2.
     */
    public Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            queryRecentContacts2();

        }
    };


    /**
     * Loads up to 20 messages older than the anchor, with true asking for ascending order. A null
     * anchor becomes an empty message stamped with the current time, so the first page is the
     * newest 20. A non-200 code posts nothing.
     */
    public void queryHistoryMessages(String toUserName, IMMessage anchor) {
        if (null == anchor) {
            anchor = MessageBuilder.createEmptyMessage(toUserName, SessionTypeEnum.P2P, System.currentTimeMillis());
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

            @Override
            public void onResult(int code, List<IMMessage> list, Throwable throwable) {
                if (code != 200) {
                    return;
                }

                EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_HISTORY_MESSAGE_SUCCESS, list));
            }
        });
    }

    /**
     * Success carries the contact list, which may be null; failure carries only the message
     * string, often an error code.
     */
    private void notifyRecentContacts(boolean res, List<RecentContact> list, String msg) {
        if (res) {
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_SUCCESS, list));
        } else {
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_RECENT_CONTACTS_FAIL, msg));
        }
    }

    /**
     * Reports user info through eventListener rather than EventBus, and does nothing at all when
     * no listener is set.
     */
    @Deprecated
    public void notifyUserInfo(List<String> account) {


        NIMClient.getService(UserService.class).fetchUserInfo(account).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (eventListener == null) {
                    return;
                }
                // Two results fill all four strings, one result fills the first pair, and any
                // other count sends four blanks. onFailed and onException also send four blanks.
                if (param.size() == 2) {
                    eventListener.onNimEvent(ENimMessageType.TYPE_USERINFO_MINE, null, param.get(0).getName(), param.get(0).getAvatar(), param.get(1).getName(), param.get(1).getAvatar());
                } else if (param.size() == 1) {
                    eventListener.onNimEvent(ENimMessageType.TYPE_USERINFO_MINE, null, param.get(0).getName(), param.get(0).getAvatar(), "", "");
                } else {
                    eventListener.onNimEvent(ENimMessageType.TYPE_USERINFO_MINE, null, "", "", "", "");
                }
            }

            @Override
            public void onFailed(int code) {
                if (eventListener != null) {
                    eventListener.onNimEvent(ENimMessageType.TYPE_USERINFO_MINE, null, "", "", "", "");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (eventListener != null) {
                    eventListener.onNimEvent(ENimMessageType.TYPE_USERINFO_MINE, null, "", "", "", "");
                }
            }
        });


    }

    /**
     * Sends a P2P text message. The same map holds MESSAGE_JOB_ID and PUSH_PAYLOAD and is set as
     * both the remote extension and the push payload, so both carry identical keys. A default
     * anti-spam option is attached. The message is returned for status tracking.
     */
    public IMMessage sendTextMessage(String payload, String toAccount, String content, String jobId) {
        IMMessage msg = MessageBuilder.createTextMessage(toAccount, SessionTypeEnum.P2P, content);
        Map<String, Object> push = null;
        // Reuses an existing remote extension if the builder set one; otherwise starts a new map.
        if (msg.getRemoteExtension() == null) {
            push = new HashMap<>();
        } else {
            push = msg.getRemoteExtension();
        }
        push.put("MESSAGE_JOB_ID", jobId);
        push.put("PUSH_PAYLOAD", payload);
        msg.setRemoteExtension(push);
        NIMAntiSpamOption antispamOption = new NIMAntiSpamOption();
        msg.setNIMAntiSpamOption(antispamOption);
        msg.setPushPayload(push);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        return msg;
    }


    /**
     * Opens the video interview screen for an incoming invite unless videoInterviewDisabled is
     * set. It first asks for up to 20 messages newer than the invite and opens the screen only
     * when there are none. An invite already followed by later messages in the session therefore
     * opens nothing.
     */
    private void launchVideoInterview(IMMessage iMessage, final Map<String, Object> parMap, final String nimId) {

        if (videoInterviewDisabled) {
            return;
        }

        NIMClient.getService(MsgService.class).queryMessageListEx(iMessage, QueryDirectionEnum.QUERY_NEW, 20, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        if (null == param || param.size() <= 0) {
                            Intent intent = new Intent();
                            // Targets a fixed activity class in another package; parMap travels as
                            // a Serializable bundle extra and the sender id as mNimAccId.
                            intent.setClassName("zjdf.galrevo", "zjdf.galrevo.activity.message.NewVideoInterviewActivity");
                            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not
                            // be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("mParMap", (Serializable) parMap);
                            intent.putExtra("mNimAccId", nimId);
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        }

                    }

                    // On failure nothing opens and nothing is reported.
                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                    }
                });
    }


    /**
     * Maps video_type "1", "2" and "4" to fixed prompt texts, comparing through toString so a
     * numeric 4 also matches. "3", other values, a missing key or a null map return defaultMsg.
     */
    public static String getVideoInterviewTip(Map<String, Object> remoteExtension, String defaultMsg) {
        if (null == remoteExtension || !remoteExtension.containsKey("video_type")) {
            return defaultMsg;
        }
        if ("1".equals(remoteExtension.get("video_type").toString())) {
            return "对方发起视频面试";
        }
        if ("2".equals(remoteExtension.get("video_type").toString())) {
            return "对方已取消视频面试";
        }
        if ("4".equals(remoteExtension.get("video_type").toString())) {
            return "您已拒绝视频面试请求";
        }
        return defaultMsg;
    }
}
