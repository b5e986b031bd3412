/*
 * Runs a one-to-one chat screen between the user and a company contact, built on the NIM SDK.
 * onCreate calls initData2, which finds the peer account in one of two ways. It may ask the
 * presenter for the HR account of a company, with the answer arriving in onHrAccountLoaded, or it
 * may read the account from the intent or a NIM notification payload. History, new messages, read
 * receipts and user info come back as YlbZtjEventMessage events in onEventMessage, which feeds
 * YlbZtjChatListAdapter. Presenter callbacks set onlineChatStatus and the job and apply-button
 * state. Sending text and delivering a resume only go ahead while that status is "1". onResume and
 * onPause set and reset the active chat account in pairs.
 */
package zjdf.galrevo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import common.log.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.NimChatController;
import joer.boge.nim_chat.common.YlbZtjEventMessage;
import joer.boge.nim_chat.emotionkeyboard.view.EmotionKeyboard;
import joer.boge.nim_chat.emotion.fragment.BaseEmotionFragment;
import joer.boge.nim_chat.emotion.fragment.EmotionBarFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.adapter_ylbzydj.YlbZtjChatListAdapter;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.login.ResumeDeliveryPresenter;
import zjdf.galrevo.pager.mainpage.message.CompanyContactCallback;
import zjdf.galrevo.view.status.CompanyContactListener;
import galrevo.presenter.message.CompanyContactPresenter;
import job.utils.AnalyticsUtils;
import job.utils.AppStateUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.customrefreshlayout.YlbZtjClassicsCustomHeader;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;

public class NewChattingActivity extends BaseActivity implements CompanyContactCallback {

    /**
     * onActivityResult acts on this code only when the result code is also 3322, so the returning
     * screen must report 3322 as its result code too.
     */
    private static final int REQUEST_SETTINGS_PHRASE = 3322;

    @BindView(R.id.title_text_name)
    TextView titleTextName;                 // 联系人的昵称
    @BindView(R.id.title_text_company)
    TextView titleTextCompany;              // 联系人所属的公司
    @BindView(R.id.title_text_position)
    TextView titleTextPosition;             // 联系人的职务
    @BindView(R.id.title_text_online)
    TextView titleTextOnline;               // 联系人是否在线
    @BindView(R.id.ylb_ztj_pull_refresh_layout)
    PullRefreshLayout ylbZtjPullRefreshLayout;
    @BindView(R.id.ylb_ztj_refresh_recycler_view)
    RecyclerView ylbZtjRecyclerView;
    @BindView(R.id.title_position_name)
    TextView titlePositionName;
    @BindView(R.id.title_position_apply)
    TextView titlePositionApply;            // 聊天窗口的职位发简历
    @BindView(R.id.title_image_more)
    ImageButton titleImageMore;             // 聊天窗口的更多按钮，目前只有一个“举报”
    @BindView(R.id.title_image_back)
    ImageButton titleImageBack;             // 返回按钮
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.fl_bottom_view)
    FrameLayout flBottomView;               // 底部输入栏的容器
    /**
     * Created in initChatBar. The scroll listener, loadCommonPhrases, finishWithResult and the
     * back button use it without a null check, so initChatBar must run before any of them.
     */
    private EmotionBarFragment chatBarFragment;      // 表情栏的封装类

    private YlbZtjChatListAdapter chatListAdapter;
    /**
     * Built in initData2 with this activity as its CompanyContactCallback, so its answers come
     * back through onHrAccountLoaded, onContactStatus, onHrAccountError and showJobStatus. It is
     * released in onDestroy.
     */
    private CompanyContactListener presenter;

    /**
     * Can be replaced four ways: from jobInfo's "job_id", from the newest history message's
     * MESSAGE_JOB_ID when fromList is true, from an incoming or outgoing "jobinfo" custom message,
     * or not at all, staying "" for a plain session.
     */
    private String jobId = "";              // 公司招聘职位id
    /**
     * Empty until initData2 reads it from the intent or notification, or until onHrAccountLoaded
     * supplies it on the company-detail path. Every send, history query and receipt uses this
     * value.
     */
    private String toUserId = "";           // 消息对方的网易云信id
    private String myAccountId = "";        // 自己的网易云信id
    private String jobName = "";            // 职位名称
    private String userName = "";           // 用户名称
    /**
     * Non-empty only when the intent carries "companyId". initData2 uses that to choose the
     * company-detail branch.
     */
    private String companyId = "";          // 由公司详情界面跳转，并传来相应的公司id
    /**
     * Its map must hold "job_id" and "job_name". The "job_name" entry is changed in place to add
     * the prefix before the job card is sent.
     */
    private SerMap jobInfo;                 // 由公司详情界面传来的职位信息

    /**
     * Stays null until loadCommonPhrases runs. Shortcut actions and phrase results are ignored
     * while it is null.
     */
    private List<String> phrases;           // 常用语
    /**
     * "1" means chatting is allowed. It starts as "1", so sending works until onContactStatus
     * reports another value.
     */
    private String onlineChatStatus = "1";

    /**
     * Holds an incoming message that arrived while the app was not in the foreground. Its read
     * receipt is sent and the field cleared on the next onResume.
     */
    private IMMessage pendingMessage = null;
    private ResumeDeliveryPresenter resumeDeliverHelper;
    private CustomUIDialog reportDialog;
    /**
     * When true, the job shown follows the job id carried by the newest history message instead of
     * the job passed in, and no job card is re-sent when they differ.
     */
    private boolean fromList = false;   // 是否从列表或通知进入
    /**
     * Works out the keyboard height from the root height minus the bottom of the visible frame.
     * Example: root 2340 px, visible bottom 1500, navigation bar 130 gives 2340 - 1500 - 130 =
     * 710, which is above 0, so the list scrolls to its end. Added in initChatListeners and
     * removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            //此处就是键盘的高度
            int keyboardHeight = screenHeight - r.bottom;
            // On API 20 and above the navigation bar height is subtracted, so a visible navigation
            // bar alone does not count as an open keyboard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // 减去虚拟功能键占据的高度
                keyboardHeight = keyboardHeight - DisplayUtils.getNavigationBarHeight((Context) NewChattingActivity.this); // 虚拟功能高度
            }

            if (keyboardHeight > 0) {
                // 键盘是弹出状态
                scrollToBottom();
            }
        }
    };

    /**
     * Set to true just before deliverResume and cleared in the delivery callback. This blocks
     * repeated requests from either the title button or the list card.
     */
    private boolean isSendingResume = false;
    /**
     * Filled from "work_history_remind" in showJobStatus and handed to the delivery helper before
     * each delivery.
     */
    private String workHistoryRemind = "";

    // 点击“投递”后出现的方法
    private void applyResume() {
        if (isSendingResume) {
            return;    // 防止重复点击
        }

        // Uses the same contact-status gate as sendTextMessage, so nothing is delivered once the
        // company has closed chatting.
        if (!"1".equals(onlineChatStatus)) {
            T.showCustomToast(context, 0, "该企业已关闭在线沟通功能", 0);
            return;
        }

        // 首次使用时创建
        if (resumeDeliverHelper == null) {
            // Created lazily once. The same listener then handles the result of every later
            // delivery.
            resumeDeliverHelper = new ResumeDeliveryPresenter(NewChattingActivity.this);
            resumeDeliverHelper.setListener(new ResumeDeliveryPresenter.DeliveryListener() {
                @Override
                public void onResult(boolean result) {
                    // The callback does nothing when the bound button field is null.
                    if (titlePositionApply == null) {
                        return;
                    }
                    isSendingResume = false;
                    // On success the button turns gray and inactive and a "resumeinfo" card is
                    // sent. On failure only clickability comes back, so the user can tap again.
                    if (result) {
                        updateApplyButton("已投递", false);
                        MobclickAgent.onEvent(context, "chatting_send_resume");

                        Map<String, Object> map = new HashMap<>();
                        map.put("custom_type", "resumeinfo");
                        map.put("resume_name", userName);
                        map.put("resume_deliver_jobname", jobName);
                        // After a successful delivery, a "resumeinfo" card is sent to the peer.
                        // The job is marked "2", the same applied code showJobStatus uses.
                        IMMessage message = ApplicationConfig.appManager.getNimChat().sendCustomMessage(toUserId, map, jobId, "");
                        chatListAdapter.setApplyInfo(jobId, "2");
                        // sendCustomMessage returns the outgoing message, so it is added to the
                        // list at once instead of waiting for a status event.
                        chatListAdapter.addMessage(message);
                        scrollToBottom();

                    } else {
                        titlePositionApply.setClickable(true);
                    }
                }
            });
        }
        // Disabling the button and raising the flag before the request means both entry points,
        // the title button and the adapter's apply card, are blocked until onResult.
        titlePositionApply.setClickable(false);
        isSendingResume = true;
        resumeDeliverHelper.setWorkHistoryDate(workHistoryRemind);
        // Only the job id is passed; the other three arguments are empty strings. The result
        // returns through the DeliveryListener set above.
        resumeDeliverHelper.deliverResume(jobId, "", "", "");
    }

    // 初始化聊天输入栏
    private void initChatBar() {
        // The bundle keys are read by the fragment factory and are kept exactly as written.
        Bundle args = new Bundle();
        args.putBoolean("bind_to_edittext", true);
        args.putBoolean("hide bar's editText and btn", false);
        chatBarFragment = (EmotionBarFragment) BaseEmotionFragment.newFragment(EmotionBarFragment.class, args);
        chatBarFragment.setEmotionView(ylbZtjPullRefreshLayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_bottom_view, chatBarFragment);
        // The transaction is added to the back stack. onBackPressed is overridden without calling
        // super, so the Back key never pops this stack.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        // onReady is the point where the send button and keyboard of the fragment can be used, so
        // initChatListeners is delayed until then.
        chatBarFragment.setListener(new EmotionBarFragment.EmotionBarListener() {
            @Override
            public void onReady() {
                initChatListeners();
            }

            @Override
            public void onShortcutAction(String mType, String mContent) {
                // The shortcut types: "0" opens the add-phrase editor, capped so that 10 saved
                // phrases block an eleventh; "1" opens phrase management; "2" sends the phrase
                // text as a normal chat message.
                if (phrases == null) {
                    return;
                }
                if ("0".equals(mType)) {
                    if (phrases.size() >= 10) {
                        T.showCustomToast(context, 0, "常用语最多可添加10条，可重新编辑或删除后再添加", 0);
                        return;
                    }
                    YlbZtjMessageContentModifyActivity.start(NewChattingActivity.this, 0, 0, "");
                } else if ("1".equals(mType)) {
                    // 管理常用语
                    YlbZtjMessagePhraseSetListActivity.start(NewChattingActivity.this);
                } else if ("2".equals(mType)) {
                    AnalyticsUtils.trackEvent("发送内容", AnalyticsUtils.buildJson("类型", "快捷用语"));
                    sendTextMessage(mContent, false);
                }
            }
        });
    }

    private void initRecyclerView() {
        /* 1、下拉刷新 */
        ylbZtjPullRefreshLayout.setHeaderView(new YlbZtjClassicsCustomHeader(context));
        ylbZtjPullRefreshLayout.setHeaderShowGravity(0);
        ylbZtjPullRefreshLayout.setBackground(getResources().getDrawable(R.color.common_color_gray_f7f7f9));
        // A pull loads older messages anchored at the adapter's first message. With no adapter or
        // no messages, the header is closed at once so it does not keep spinning.
        ylbZtjPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (chatListAdapter == null || chatListAdapter.getFirstMessage() == null) {
                    ylbZtjPullRefreshLayout.refreshComplete();
                    return;
                }
                requestHistoryMessages(chatListAdapter.getFirstMessage());
            }
        });

        /* 2、初始化 RecyclerView */
        chatListAdapter = new YlbZtjChatListAdapter(this);
        // The adapter's apply card and the title button both lead to applyResume. The card's job
        // id and index are not used.
        chatListAdapter.setListener(new YlbZtjChatListAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(String mJobId, int mIndex) {
                AnalyticsUtils.trackEvent("发简历", (JSONObject) null);
                applyResume();
            }
        });

        ylbZtjRecyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        ylbZtjRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or a fling settling closes the keyboard or emotion panel through
                // resetKeyboard. Becoming idle changes nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 0:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 1:
                    case RecyclerView.SCROLL_STATE_SETTLING: // 2:
                        chatBarFragment.resetKeyboard();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ylbZtjRecyclerView.setAdapter(chatListAdapter);
    }

    /**
     * Rebuilds the list from preferences each time, refilling the same list object instead of
     * replacing it. The chat bar always gets that one instance.
     */
    private void loadCommonPhrases() {
        if (phrases == null) {
            phrases = new ArrayList<>();
        }
        phrases.clear();
        phrases.addAll(PreferenceKeeper.getPhraseMesList(context));
        chatBarFragment.setShortcuts(phrases);
    }

    /**
     * The title is cleared and the apply button hidden first. Then the peer and job are resolved,
     * and only after that are the chat bar, phrases and list set up.
     */
    private void initData2() {
        titleTextPosition.setVisibility(View.INVISIBLE);
        titleTextOnline.setText("");
        updateApplyButton("", false);

        myAccountId = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_NIM_ACCOUNT);
        fromList = getIntent().getBooleanExtra("fromList", false);
        presenter = new CompanyContactPresenter(this, NewChattingActivity.this);
        // The company-detail path. jobInfo must be a SerMap holding "job_id", and the job status
        // is requested straight away.
        if (this.getIntent().hasExtra("companyId")) { // 有传companyId过来，则为公司详情界面，并取出相应的职位id
            companyId = this.getIntent().getStringExtra("companyId");
            jobInfo = (SerMap) getIntent().getExtras().get("jobInfo");
            jobId = jobInfo.getMap().get("job_id").toString();
            presenter.loadJobStatus(jobId);
        }
        // With a company id the peer account is still unknown, so history and user info wait for
        // onHrAccountLoaded. Contact status is requested by company and job.
        if (!"".equals(companyId)) {
            presenter.loadHrAccount(companyId, jobId);
            presenter.loadContactStatus(companyId, jobId, "");
        } else {                     // 非公司详情界面
            // Otherwise the peer comes from "toUserNimId", or from the session id of the first
            // message in the NIM notification extra. The notification case forces fromList to
            // true.
            if (this.getIntent().hasExtra("toUserNimId")) {
                toUserId = this.getIntent().getStringExtra("toUserNimId");
            } else {
                // 获取云信提供的透传参数
                ArrayList<IMMessage> notifyContent = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (notifyContent != null && notifyContent.size() > 0) {
                    toUserId = notifyContent.get(0).getSessionId();
                }
                fromList = true;   // 从云信通知进入
            }
            // With the peer known, the session is cleared and history is loaded from the start
            // through the null anchor. Both accounts' infos are fetched, and contact status is
            // asked for using the company id parsed from the peer account.
            ApplicationConfig.appManager.clearSession(toUserId, SessionTypeEnum.P2P);
            requestHistoryMessages((IMMessage) null);
            ApplicationConfig.appManager.getNimChat().fetchUserInfos(myAccountId, toUserId);
            presenter.loadContactStatus(parseCompanyIdFromSession(), "", toUserId);
        }

        // 初始化聊天工具栏
        initChatBar();
        // loadCommonPhrases needs chatBarFragment, so it must follow initChatBar.
        loadCommonPhrases();

        // 初始化 RecyclerView
        initRecyclerView();
    }

    // 从对方的会话账号中解析公司id，取最后一个“_”之后的部分
    private String parseCompanyIdFromSession() {
        // Returns the piece after the last underscore. Example: "hr_88_1024" splits into
        // ["hr","88","1024"] and returns "1024". An id without "_" gives "". Java's split drops
        // trailing empty pieces, so "hr_" gives ["hr"] and returns "hr".
        if (TextUtils.isEmpty(toUserId)) {
            return "";
        }
        if (toUserId.contains("_")) {
            String[] parts = toUserId.split("_");
            return parts[parts.length - 1];
        }
        return "";
    }

    private void sendDefaultGreeting() {
        // Sends nothing unless the greeting-choice preference is switched on.
        if (!PreferenceKeeper.getGreetChoiceCheck(context)) {
            return;
        }
        int index = PreferenceKeeper.getGreetListSelector(context);
        List<String> defaultGreetingList = PreferenceKeeper.getGreetMesList(context);
        String defaultGreeting = "您好，请问贵公司的这个职位还在招么？我很感兴趣，能详细了解下么？";
        // A stored index past the end falls back to entry 0. Example: 3 greetings with index 5
        // sends the first one. A null or empty list keeps the built-in greeting.
        if (defaultGreetingList != null && defaultGreetingList.size() > 0) {
            int actualSize = defaultGreetingList.size();
            defaultGreeting = defaultGreetingList.get(index >= actualSize ? 0 : index);
        }
        // isFist is true here, marking this message as the first-contact greeting in
        // sendPushMessage.
        sendTextMessage(defaultGreeting, true);
    }

    private void initChatListeners() {
        // 发送文本消息
        chatBarFragment.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取文本信息并且发送文本消息
                String content = chatBarFragment.takeInputText();
                AnalyticsUtils.trackEvent("发送内容", AnalyticsUtils.buildJson("类型", "自输"));
                sendTextMessage(content, false);
            }
        });

        // Any keyboard or emotion panel action moves the list to its newest message.
        chatBarFragment.getKeyboard().setOnKeyboardActionListener(new EmotionKeyboard.KeyboardActionListener() {
            @Override
            public void onKeyboardAction() {
                scrollToBottom();
            }
        });

        // 监听布局变化以判断键盘是否弹出
        if (rootLayout.getViewTreeObserver() != null) {
            // Registered here, after the chat bar is ready. It is removed in onDestroy against the
            // same rootLayout observer.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Builds the report popup in code with a fixed 91 x 61 dp size. It is anchored under the more
     * button, moved 6 dp left and 11 dp up.
     */
    private void showReportPopup() {
        RelativeLayout popupLayout = new RelativeLayout(context);
        popupLayout.setBackground(getResources().getDrawable(R.drawable.ylbzydj_icon_title_right_more_popup_bg));
        TextView textView = new TextView(context);
        textView.setText("举 报");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_666666));
        popupLayout.addView(textView);
        // addView has already given the TextView layout params generated by the RelativeLayout
        // parent, which is why the cast and the CENTER_IN_PARENT rule work.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        final PopupWindow popup = new PopupWindow(popupLayout, DisplayUtils.dp2px(context, 91), DisplayUtils.dp2px(context, 61));
        // Tapping anywhere on the popup closes it and opens the confirmation dialog.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dismiss();
                }
                showReportDialog();
            }
        });
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(titleImageMore, -DisplayUtils.dp2px(context, 6), -DisplayUtils.dp2px(context, 11));
    }

    private void showReportDialog() {
        // The dialog is created once and reused. Confirming only closes it and shows a success
        // toast; no request is made here.
        if (reportDialog == null) {
            reportDialog = new CustomUIDialog(context);
            reportDialog.setContent("确定举报该企业吗？");
            reportDialog.setCanceledOnTouchOutside(true);
            reportDialog.setConfirmOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportDialog != null) {
                        reportDialog.dismiss();
                    }
                    T.showCustomToast(context, 0, "举报成功", 0);
                }
            });
        }
        reportDialog.show();
    }

    private void finishWithResult() {
        // While the emotion panel is showing, back does nothing. Otherwise the peer account goes
        // back to the caller as "to_user_nim_id" with RESULT_OK.
        if (chatBarFragment.isEmotionShown()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("to_user_nim_id", toUserId);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 滑动到 RecyclerView 底部
    private void scrollToBottom() {
        if (ylbZtjRecyclerView == null || chatListAdapter == null) {
            return;
        }
        ylbZtjRecyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从添加常用语页面返回
        if (REQUEST_SETTINGS_PHRASE == requestCode && requestCode == resultCode) {
            if (phrases == null || data == null) {
                return;
            }
            int mFromType = data.getIntExtra("mFromType", 0);
            String mContent = data.getStringExtra("mContent");
            if (mFromType == 0) {
                phrases.add(0, mContent);
                PreferenceKeeper.setPhraseMesList(context, phrases);
                loadCommonPhrases();
            }
        } else if (requestCode == resultCode && resultCode == YlbZtjMessagePhraseSetListActivity.REQUEST_CODE) {
            boolean mNeedSavePhrase = false;
            if (data.hasExtra("mNeedSavePhrase")) {
                mNeedSavePhrase = data.getBooleanExtra("mNeedSavePhrase", false);
            }
            Logger.d(LogUtils.TAG, "mNeedSavePhrase:" + mNeedSavePhrase);
            if (mNeedSavePhrase) {
                loadCommonPhrases();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so every back press goes through finishWithResult.
        finishWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_chatting_);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // EventBus is registered before initData2, so events answering the requests that initData2
        // starts reach onEventMessage.
        EventBus.getDefault().register(this);
        // When NIM reports UNLOGIN, an analytics event is logged and the app manager is released
        // before the screen continues.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            MobclickAgent.onEvent(context, "customUriIllegalArgumentEx", "_MAINException_NewChatting_UNLOGIN");
            ApplicationConfig.releaseAppManager();
        }
        initData2();
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and initChatListeners set up: the EventBus subscription, the
        // presenter and the layout listener.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
        if (rootLayout.getViewTreeObserver() != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the active chat account while the screen is hidden. onResume sets it again.
        ApplicationConfig.appManager.getNimChat().resetChattingAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a video chat is active, the newest message is checked again. If it carries
        // video_type "1", the video-interview check runs.
        if (NimChatController.videoChatActive) {
            if (chatListAdapter == null || chatListAdapter.getItemCount() == 0) {
                return;
            }
            IMMessage im = chatListAdapter.getLastMessage();
            if (im == null) {
                return;
            }
            if (im.getRemoteExtension() != null) {
                if ("1".equals(im.getRemoteExtension().get("video_type"))) {
                    checkVideoInterviewAndStart(im, im.getRemoteExtension(), im.getFromAccount());
                }
            }
        }

        // 进入页面的时候发送回执
        if (this.pendingMessage != null) {
            ApplicationConfig.appManager.getNimChat().sendMessageReceipt2(toUserId, this.pendingMessage);
            this.pendingMessage = null;
        }

        // 网易云信id，session类型
        ApplicationConfig.appManager.getNimChat().setChattingAccount2(toUserId, SessionTypeEnum.P2P);
    }

    @OnClick({R.id.title_image_more, R.id.title_image_back, R.id.title_text_name, R.id.title_text_company,
            R.id.title_text_position, R.id.title_position_apply, R.id.title_position_name})
    public void onViewClicked(View view) {
        // The name, company and position title fields open company details with the id parsed from
        // the peer account, not the companyId field.
        if (view.getId() == R.id.title_image_more) {       // 点击更多图标，显示举报，然后点击举报弹出确定举报的dialog框
            showReportPopup();
        } else if (view.getId() == R.id.title_image_back) { //点击返回按钮
            chatBarFragment.resetKeyboard();
            finishWithResult();
        } else if (view.getId() == R.id.title_text_name || view.getId() == R.id.title_text_company || view.getId() == R.id.title_text_position) { // 点击HR名字或公司名字，跳转公司详情
            SingleCompanyDetailActivity.start(this, parseCompanyIdFromSession());
        } else if (view.getId() == R.id.title_position_apply) { // 点击发简历
            AnalyticsUtils.trackEvent("发简历", (JSONObject) null);
            applyResume();
        } else if (view.getId() == R.id.title_position_name) { // 点击职位名称跳转到职位详情页
            // The job detail page gets the current jobId and jobName, which showJobStatus may have
            // updated.
            SinglePositionDetailActivity.start(this, jobId, jobName, "", false);
        }
    }

    private void updateTitle(String dName, String pName) {
        if (titleTextName == null) {
            return;
        }

        // dName is read as "name@company". Example: "HR@ABCDEFGHIJKLMNOP" shows "HR" and a
        // 16-character company cut to "ABCDEFGHIJKLM...". Text without "@" leaves both fields
        // unchanged. Html.fromHtml renders any markup or entities in them.
        if (!TextUtils.isEmpty(dName) && dName.contains("@")) {
            titleTextName.setText(Html.fromHtml(dName.split("@")[0]));

            String company = "";
            if (dName.split("@").length > 1) {
                company = dName.split("@")[1];
            }
            if (company.length() > 13) {
                company = company.substring(0, 13) + "...";
            }
            titleTextCompany.setText(Html.fromHtml(company));
        }

        // An empty pName clears the position text. showJobStatus passes "contacts_job" here with
        // an empty dName, so the name fields stay as they are.
        if (!TextUtils.isEmpty(pName)) {
            positionName = pName;
            titleTextPosition.setText(" - " + positionName);
            titleTextPosition.setVisibility(View.VISIBLE);
        } else {
            titleTextPosition.setText("");
            titleTextPosition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only written by updateTitle.
     */
    String positionName = "";

    /**
     * Set by requestHistoryMessages and cleared when history arrives.
     */
    private boolean isLoadingHistory = false;

    @Override
    public void onHrAccountLoaded(String toUserNIMId, String toHrUserId) {
        // The peer is now known on the company-detail path, so the list is cleared and history
        // restarts from the first page for this account.
        toUserId = toUserNIMId;
        chatListAdapter.clearMessages();
        requestHistoryMessages((IMMessage) null);
        ApplicationConfig.appManager.getNimChat().fetchUserInfos(myAccountId, toUserId);
        // onResume told NIM the chat before the company's account was known
        ApplicationConfig.appManager.getNimChat().setChattingAccount2(toUserId, SessionTypeEnum.P2P);
    }

    @Override
    public void onContactStatus(String status) {
        // Kept for the gates in sendTextMessage and applyResume. Any value other than "1" also
        // shows a toast at once.
        onlineChatStatus = status;
        if (!"1".equals(status)) { // 不可聊天
            T.showCustomToast(context, 0, "该企业已关闭在线沟通功能", 0);
        }
    }

    @Override
    public void onHrAccountError(String errorMsg) {
        T.showCustomToast(NewChattingActivity.this, 0, errorMsg, 0);
    }

    private void updateApplyButton(String txt, boolean isActive) {
        if (titlePositionApply == null) {
            return;
        }

        // There are three states. Empty text hides the button, which is transparent and
        // unclickable, and also clears the job name. Inactive shows gray text that cannot be
        // tapped. Active shows white text on the orange gradient and can be tapped.
        if (TextUtils.isEmpty(txt)) {
            titlePositionApply.setText("");
            titlePositionApply.setClickable(false);
            titlePositionApply.setTextColor(getResources().getColor(R.color.transparent));
            titlePositionApply.setBackground(getResources().getDrawable(R.color.transparent));
            titlePositionName.setText("");
        } else if (!isActive) {
            titlePositionApply.setText(txt);
            titlePositionApply.setClickable(false);
            titlePositionApply.setTextColor(getResources().getColor(R.color.common_color_gray_969ba5));
            titlePositionApply.setBackground(getResources().getDrawable(R.drawable.shape_apply_job_bg_ebedf1_radius4));

        } else {
            titlePositionApply.setText(txt);
            titlePositionApply.setClickable(true);
            titlePositionApply.setTextColor(getResources().getColor(R.color.white));
            titlePositionApply.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient_orange));
        }
    }

    // 发送文本消息，isFist 表示是否为首次沟通的招呼语
    private void sendTextMessage(String content, boolean isFist) {
        // When chatting is closed, nothing is sent and the text from takeInputText is not put
        // back.
        if (!"1".equals(onlineChatStatus)) { // 不可聊天
            T.showCustomToast(context, 0, "该企业已关闭在线沟通功能", 0);
            return;
        }
        // The returned outgoing message is added at once. Its later delivery status arrives as a
        // MESSAGE_STATUS event that addOrUpdateMessage merges.
        IMMessage msg = ApplicationConfig.appManager.getNimChat().sendPushMessage(myAccountId, toUserId, content, jobId, isFist);
        chatListAdapter.addMessage(msg);
        scrollToBottom();
    }

    /**
     * Runs on the main thread. The whole body is in a try/catch, so a failed cast or a null stops
     * that one event and only prints a stack trace. Null data fails on the second log line, so
     * every branch below sees non-null data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(YlbZtjEventMessage event) {
        if (event.getType() == null) {
            return;
        }

        try {
            Logger.d(LogUtils.TAG, "EventBus，NewChattingActivity:" + event.getType());
            Logger.d(LogUtils.TAG, "EventBus，NewChattingActivity:" + event.getData().toString());

            if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_RECEIPT) {
                String from = (String) event.getData();
                if (from == null || TextUtils.isEmpty(from)) {
                    return;
                }
                // A receipt from the current peer marks every message in the list as read.
                // Receipts from other accounts are ignored.
                if (toUserId.equals(from)) {
                    chatListAdapter.markAllRead();
                }
            } else if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_MESSAGE_STATUS) {
                chatListAdapter.addOrUpdateMessage(toUserId, (IMMessage) event.getData(), ylbZtjRecyclerView);
            } else if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_USER_INFO) {
                if (titleTextName == null || chatListAdapter == null) {
                    return;
                }
                // The user-info array must hold exactly 4 entries. Entry 0 becomes the name used
                // in resume cards, entry 2 is the "name@company" title text, and entries 1 and 3
                // go to the adapter's head URLs.
                String[] json = (String[]) event.getData();
                if (json == null || json.length != 4) {
                    return;
                }
                userName = json[0];
                updateTitle(json[2], "");
                chatListAdapter.setHeadUrls(json[1], json[3]);
                chatListAdapter.notifyDataSetChanged();
            } else if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_HISTORY_MESSAGE_SUCCESS) {
                if (ylbZtjPullRefreshLayout != null) {
                    ylbZtjPullRefreshLayout.refreshComplete();
                }
                if (chatListAdapter == null) {
                    return;
                }
                isLoadingHistory = false;
                List<IMMessage> list = (List<IMMessage>) event.getData();
                chatListAdapter.addHistoryMessages(list);
                String msgJobId = "";
                // historyPage 1 means the first load. The adapter's last, newest message supplies
                // the job id when fromList is true, receives the read receipt, and is checked for
                // a video interview.
                if (historyPage == 1 && list.size() > 0) {
                    IMMessage firstMessage = chatListAdapter.getLastMessage();
                    Map<String, Object> ext = firstMessage.getRemoteExtension();
                    if (ext != null && ext.get("MESSAGE_JOB_ID") != null) {
                        msgJobId = ext.get("MESSAGE_JOB_ID").toString();
                        if (fromList) {
                            jobId = msgJobId;
                            presenter.loadJobStatus(jobId);
                        }
                    }
                    ApplicationConfig.appManager.getNimChat().sendMessageReceipt2(toUserId, firstMessage);
                    if (firstMessage.getRemoteExtension() != null && "1".equals(firstMessage.getRemoteExtension().get("video_type"))) {
                        checkVideoInterviewAndStart(firstMessage, firstMessage.getRemoteExtension(), firstMessage.getFromAccount());
                    }
                }
                // On the first page the list jumps to its newest message. On older pages it goes
                // to position list.size() + 1. Example: 20 older messages added gives position 21,
                // so the view stays near the point where the new batch ends.
                ylbZtjRecyclerView.scrollToPosition(historyPage == 1 ? chatListAdapter.getItemCount() - 1 : list.size() + 1);
                // In a new empty conversation that has jobInfo, a job card is sent and then the
                // default greeting. The prefix is added only when the name has no full-width
                // colon, which stops it being added twice.
                if (chatListAdapter.getItemCount() == 0) {
                    if (list.size() == 0) {
                        // 首次沟通时先发送职位信息
                        if (jobInfo != null) {
                            Map<String, Object> jobInfoMap = jobInfo.getMap();
                            String name = jobInfoMap.get("job_name").toString();
                            if (!name.contains("：")) {
                                jobInfoMap.put("job_name", "正在沟通的职位：" + name);
                            }
                            IMMessage jobInfoMessage = ApplicationConfig.appManager.getNimChat().sendCustomMessage(toUserId, jobInfoMap, jobId, "");
                            chatListAdapter.addMessage(jobInfoMessage);
                            scrollToBottom();
                            sendDefaultGreeting();
                        }
                    }
                } else {
                    // In an existing conversation the job card is sent again, without a greeting,
                    // when the newest message names a different job than the one passed in. This
                    // is not done for list or notification entries.
                    if (!fromList && !"".equals(msgJobId) && !jobId.equals(msgJobId)) {
                        if (jobInfo != null) {
                            Map<String, Object> jobInfoMap = jobInfo.getMap();
                            String name = jobInfoMap.get("job_name").toString();
                            if (!name.contains("：")) {
                                jobInfoMap.put("job_name", "正在沟通的职位：" + name);
                            }
                            IMMessage jobInfoMessage = ApplicationConfig.appManager.getNimChat().sendCustomMessage(toUserId, jobInfoMap, jobId, "");
                            chatListAdapter.addMessage(jobInfoMessage);
                            scrollToBottom();
                        }
                    }
                }
                // A short page marks the start of the conversation. A batch of exactly 20 adds no
                // tip, so a further pull may be needed before the tip appears.
                if (list.size() < 20) {
                    // 不足一页，没有更多历史消息
                    chatListAdapter.addTipMessage();
                }
            } else if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZTJ_TYPE_NEW_MESSAGE) {
                IMMessage msg = (IMMessage) event.getData();
                if (msg == null) {
                    return;
                }
                if (msg.getFromAccount().equals(toUserId)) {

                    // An incoming message from the peer replaces an existing entry if the adapter
                    // already has it. Otherwise it is added and the list scrolls.
                    if (!chatListAdapter.updateMessage(msg)) {
                        chatListAdapter.addMessage(msg);
                        scrollToBottom();
                    }

                    // In the background the receipt is held in pendingMessage, and only the newest
                    // held message is kept.
                    if (AppStateUtils.isForeground(NewChattingActivity.this)) {
                        ApplicationConfig.appManager.getNimChat().sendMessageReceipt2(toUserId, msg);
                    } else {
                        pendingMessage = msg;
                    }

                    // 获取jobid
                    if (msg.getMsgType() == MsgTypeEnum.custom && msg.getRemoteExtension() != null) {
                        if ("jobinfo".equals(msg.getRemoteExtension().get("custom_type"))) {
                            if (presenter != null) {
                                jobId = msg.getRemoteExtension().get("job_id").toString();
                                presenter.loadJobStatus(jobId);
                            }
                        }
                    }
                } else if (msg.getFromAccount().equals(myAccountId) && msg.getSessionId().equals(toUserId)) {
                    chatListAdapter.addMessage(msg);
                    scrollToBottom();
                    // 获取jobid
                    if (msg.getMsgType() == MsgTypeEnum.custom && msg.getRemoteExtension() != null) {
                        if ("jobinfo".equals(msg.getRemoteExtension().get("custom_type"))) {
                            if (presenter != null) {
                                jobId = msg.getRemoteExtension().get("job_id").toString();
                                presenter.loadJobStatus(jobId);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * requestHistoryMessages resets this to 0 for a null anchor and then adds 1, so the first page
     * is always 1.
     */
    private int historyPage = 0;

    @Override
    public void showJobStatus(Map<String, String> hashMap) {
        if (ylbZtjRecyclerView == null) {
            return;
        }

        String online = "";
        // A null map clears the online text and hides the apply button.
        if (hashMap == null) {
            titleTextOnline.setText(online);
            updateApplyButton("", false);
            return;
        }

        Logger.d(LogUtils.TAG, "map:" + hashMap);
        jobName = hashMap.get("job_name");
        workHistoryRemind = hashMap.get("work_history_remind");
        updateTitle("", hashMap.get("contacts_job"));
        titlePositionName.setText(jobName);
        // The online value is shown in full-width parentheses, or left blank when it is empty.
        titleTextOnline.setText(!TextUtils.isEmpty(hashMap.get("online")) ? "（" + hashMap.get("online") + "）" : online);

        String status = "1";
        // The status handed to the adapter is "3" when "job_status" is present and not "1".
        // Otherwise it is "1" when "is_applied" is "0", which makes the button active, and "2" for
        // any other value, including a missing key.
        if (hashMap.containsKey("job_status") && !"1".equals(hashMap.get("job_status"))) {
            // 职位已经关闭停止招聘的时候
            updateApplyButton("停止招聘", false);
            status = "3";
        } else {
            if ("0".equals(hashMap.get("is_applied"))) {
                updateApplyButton("投递简历", true);
            } else {
                updateApplyButton("已投递", false);
                status = "2";
            }
        }
        chatListAdapter.setApplyInfo(jobId, status);
        scrollToBottom();
    }

    // 请求历史消息，msg 为空时从第一页开始
    private void requestHistoryMessages(IMMessage msg) {
        // A null anchor starts again from the first page. A message anchor asks for messages older
        // than it, and the results return as a HISTORY_MESSAGE_SUCCESS event.
        if (msg == null) {
            historyPage = 0;
        }
        ++historyPage;
        isLoadingHistory = true;
        ApplicationConfig.appManager.getNimChat().queryHistory(toUserId, msg);
    }

    // 该视频面试消息之后没有新消息时，打开视频面试页面
    private void checkVideoInterviewAndStart(IMMessage message, final Map<String, Object> params, final String nimAccId) {
        // Asks the local store for up to 20 messages newer than the given one. The interview
        // screen opens only when the query returns null or an empty list, meaning this message is
        // still the newest.
        NIMClient.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_NEW, 20, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (messages != null && messages.size() > 0) {
                            return;
                        }
                        Intent intent = new Intent(context, NewVideoInterviewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK starts the interview screen in a new task. params
                        // is cast to Serializable, so the map must be a serializable
                        // implementation.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mParMap", (Serializable) params);
                        intent.putExtra("mNimAccId", nimAccId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // A failed query does nothing, so no interview screen opens.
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
