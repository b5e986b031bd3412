/*
 * Runs a one-to-one chat screen with a single contact, identified by the "to_userid" extra, and
 * delegates loading, sending, draft lookup and session saving to a ChatPresenter, which reports
 * back through the ChatView callbacks. Message history is loaded in pages of older messages keyed
 * by the id of the oldest message shown, and each page is prepended to the list that the adapter
 * and the receiver's live messages share. The contact header is filled from the first successful
 * load, and sending stays blocked until then. A broadcast receiver appends incoming messages from
 * the same contact, skipping ids already present. On back, the chat is saved as a Session with its
 * draft.
 */
package zjdf.galrevo.activity.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter.ChatAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.ChatHead;
import zjdf.galrevo.entity.ChatInfo;
import zjdf.galrevo.entity.ChatList;
import zjdf.galrevo.entity.Session;
import zjdf.galrevo.presenter.message.ChatPresenter;
import zjdf.galrevo.presenter.impl.message.ChatPresenterImpl;
import zjdf.galrevo.pager.viewinterface.message.ChatView;
import zjdf.galrevo.ui.ContainsEmojiEditText;
import job.utils.StringUtils;
import job.utils.DisplayUtils;
import job.utils.KeyboardUtils;
import job.utils.NetworkUtils;
import job.utils.DateUtils;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

@Deprecated
public class ChattingActivity extends BaseActivity implements View.OnClickListener, ChatView {

    private Context context;
    private TitleBar titleBar;
    /**
     * Shared by the adapter, the pager, the sender and the receiver; index 0 is the oldest message
     * shown and the last index is the newest.
     */
    private List<ChatInfo> chatInfos = new ArrayList<>();
    private String toUserId;
    private LinearLayout.LayoutParams contentParams;
    private LinearLayout rootLayout;
    /**
     * Holds "0" until a message is loaded; applyChatList uses "0" to tell a first load, which
     * replaces the list, from a page of older messages, which is prepended.
     */
    private String lastMsgId = "0";
    private ChatPresenter presenter;
    private ListView messageList;
    private SwipeRefreshLayout refreshLayout;

    private ContainsEmojiEditText inputEdit;
    private Button sendButton;
    private FrameLayout contentFrame;
    private FrameLayout headView;
    private NotificationManager notificationManager;
    private ChatAdapter chatAdapter;
    private String talkerName;
    private String pendingText;
    private int screenHeight;
    private int bottomOffset;
    private CircleImageView headAvatar;
    private TextView headName;
    private TextView headAddress;
    private TextView headIndustry;
    private TextView headStar;
    /**
     * Stays null until the first successful load; sendMessage and saveSession both check it.
     */
    private ChatHead chatHead;
    private boolean fromMsgNotice;
    private ChatMessageReceiver chatMessageReceiver;

    @Override
    public void onCloseRequested() {
        exitWithResult();
    }

    /**
     * load message
     */
    private void loadMessages() {

        // With no network, the spinner is stopped here because the presenter is never called, so
        // no success or failure callback will stop it.
        if (!NetworkUtils.isNetworkAvailable(this)) {

            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            return;
        }
        // Requests messages older than the current first one, or from "0" on an empty list; with
        // messages A(id 50) and B(id 51) shown, the request carries "50".
        lastMsgId = chatInfos.size() > 0 ? chatInfos.get(0).getId() : "0";

        presenter.getChatList(toUserId, lastMsgId);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        titleBar = findView(R.id.titlebar);
        titleBar.setTitle(talkerName);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSession();
            }
        });

        messageList = findView(R.id.ptr_list);
        messageList.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);

        refreshLayout.setColorSchemeResources(R.color.orange);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });

        inputEdit = findView(R.id.et_content);
        sendButton = findView(R.id.btn_send);

        rootLayout = findView(R.id.ll_root);
        contentFrame = findView(R.id.fl_content);
        // Inflated without a parent and added as a non-selectable list header, so list position 0
        // is the header and data index i sits at position i + 1.
        headView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_chat_head, null);
        headAvatar = findHeaderView(headView, R.id.civ_head);
        headName = findHeaderView(headView, R.id.tv_name);
        headAddress = findHeaderView(headView, R.id.tv_address);
        headIndustry = findHeaderView(headView, R.id.tv_industry);
        headStar = findHeaderView(headView, R.id.tv_star);

        messageList.addHeaderView(headView, null, false);

        // The adapter gets the same list instance, so adding to chatInfos followed by
        // notifyDataSetChanged is enough to refresh it.
        chatAdapter = new ChatAdapter(this, chatInfos, toUserId, messageList);
        chatAdapter.setHeadAddUser(chatHead);
        messageList.setAdapter(chatAdapter);

    }

    /**
     * 保存当前会话的基本信息
     */
    private void saveSession() {
        // 获取新的信息内容
        String new_content = chatInfos.size() > 0 ? chatInfos.get(chatInfos.size() - 1).getContent() : "";

        String draft = inputEdit.getText().toString().trim();

        Session session = new Session();
        session.setIs_top(0);
        session.setDraft(draft);
        // Unread is reset to 0 and the time set to now, since the user is looking at this chat
        // when it is saved.
        session.setUnread_num(0);
        session.setNew_content(new_content);                            //内容
        session.setNew_content_time(System.currentTimeMillis());
        session.setTalker(talkerName);                                  //接收人
        // chatHead can still be null if no load has succeeded, so avatar and contact name fall
        // back to empty strings.
        session.setTalker_avatar(chatHead == null ? "" : chatHead.getCompany_logo());   //头像
        session.setTalker_id(toUserId );                                //接收人id
        session.setUser_id(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID));//本身id
        session.setCompany_contacts(chatHead != null ? chatHead.getCompany_contacts() : "");

        if (null != presenter) {
            presenter.saveSession(session);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        String message = inputEdit.getText().toString();

        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(message.trim())) {
            T.showCustomToast(context, 0, "发送内容不能为空", 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks sending until applyChatList has filled chatHead from the first successful load.
        if (chatHead == null) {
            T.showCustomToast(context, 0, "数据正在加载，请稍后...", 0);
            return;
        }

        // Appended locally before the server answers, with an empty id, so it shows at once; the
        // presenter call below does the actual send.
        ChatInfo chatInfo = new ChatInfo("", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID), toUserId, message, DateUtils.getCurrentTime(true));
        chatInfos.add(chatInfo);
        chatAdapter.notifyDataSetChanged();

        presenter.sendChatMessage(toUserId, message);

        inputEdit.setText("");
        messageList.setSelection(messageList.getCount() - 1);
        // The button stays disabled until onSendFinished or onSendFailed turns it back on, which
        // prevents a double send.
        sendButton.setClickable(false);
    }

    /**
     * 为控件注册监听
     */
    private void bindListeners() {
        sendButton.setOnClickListener(this);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a contact id there is no company to open, so the tap is ignored.
                if (StringUtils.isEmpty((CharSequence) toUserId)) return;

                Intent intent = new Intent(context, SingleCompanyDetailActivity.class);

                // The contact's user id is passed as the company id for the detail page.
                intent.putExtra("CID", toUserId);

                context.startActivity(intent);

                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        messageList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list hides the keyboard; returning false leaves the event to the
                // ListView so scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KeyboardUtils.hideKeyboard(inputEdit, ChattingActivity.this);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return false;
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // r.bottom is the lowest visible pixel, so this is the height hidden by the
                // keyboard or system bars.
                int heightDifference = (screenHeight - r.bottom);
                // 可见区域高度变化超过100（软键盘弹出或收起）
                if (Math.abs(contentParams.height
                        - (screenHeight - heightDifference - bottomOffset)) > 100) {
                    //根据键盘状态重设定中间区域的高度
                    contentParams.height = screenHeight - heightDifference - bottomOffset;
                    // The target height reduces to r.bottom - bottomOffset; with screenHeight
                    // 1920, bottomOffset 360 and a keyboard moving r.bottom to 1100, the content
                    // frame becomes 740 px, and later shifts under 100 px are ignored.
                    contentFrame.setLayoutParams(contentParams);

                    // The scroll to the newest message is delayed 80 ms so it runs after the
                    // resized frame has been laid out.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            messageList.setSelection(messageList.getCount() - 1);
                        }
                    }, 80);
                }
            }
        });
    }

    /**
     * <h5>功能描述：</h5>退出当前页面</br>
     */
    private void exitWithResult() {
        //老子要关闭键盘了
        KeyboardUtils.hideKeyboard(inputEdit, this);

        // Returns result code 110 to the caller before closing, with a slide-out exit animation.
        setResult(110);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * <h5>功能描述：ChatInfo的消息接受广播器</h5></br>
     */
    class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing or non-ChatInfo extra leads to an exception that the catch below logs,
                // and the broadcast is dropped.
                ChatInfo info = (ChatInfo) intent.getSerializableExtra("chatinfo");
                String from_userid = info.getFrom_userid();
                String chat_msgid = info.getId();
                //首先判断这个消息是不是当前聊天对象所发的，如果不是直接扔掉
                // 然后做去重处理，因为消息的id和发送人id都相同，我们认为这是重复消息,不予处理
                //通过chat_msgid 值是否相同判断
                if (toUserId.equals(from_userid) && !hasMessage(chat_msgid)) {
                    Log.e("chatdata", info.getId() + info.getContent());
                    chatInfos.add(info);
                    chatAdapter.notifyDataSetChanged();
                    // Jumps to the newest entry after each accepted message, even if the user had
                    // scrolled up.
                    messageList.setSelection(messageList.getCount() - 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        // Null-checked because failures may arrive for any request, and the spinner must stop
        // either way.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        T.showCustomToast(context, 0, msg, 0);
    }


    @Override
    public void onSendFailed(int code, String msg) {
        sendButton.setClickable(true);
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                saveSession();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }


    /**
     * 按 id 查找控件
     *
     * @param id 控件id
     * @return 控件
     */
    private <E extends View> E findView(int id) {
        // The generic cast lets the type of the target variable pick the view class, so callers
        // need no explicit cast.
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("chat", "findViewById 类型异常");
            throw ex;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        context = this;
        presenter = new ChatPresenterImpl(this, this);
        // Full screen height, used as the baseline in the keyboard layout listener.
        screenHeight = DisplayUtils.getScreenHeight(this);
        Intent intent = getIntent();
        talkerName = intent.getStringExtra("talker");       //接收人名称
        toUserId = intent.getStringExtra("to_userid");         //接收人id
        if (intent.hasExtra("MSG")) {
            // Read only when the extra exists, so the field keeps its default false otherwise.
            fromMsgNotice = intent.getBooleanExtra("MSG", false);
        }

        // Views must exist before loading, because the presenter's callbacks write into the
        // adapter, header and list.
        initViews();
        loadMessages();
        // Read after initViews has found contentFrame and before bindListeners, since the layout
        // listener resizes the frame through these params.
        contentParams = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
        // Space kept below the message frame in the keyboard layout calculation.
        bottomOffset = DisplayUtils.dip2px(this, 120f);
        bindListeners();
        // Asks the presenter for a saved draft of this chat, which the setInputText callback can
        // put into the input.
        presenter.loadDraft(toUserId);
        chatMessageReceiver = new ChatMessageReceiver();
        // Registered here and unregistered in onDestroy, so incoming messages only arrive while
        // the activity exists.
        registerReceiver(chatMessageReceiver, new IntentFilter("zjdf.galrevo.action.message.session"));
    }

    @Override
    protected void onDestroy() {
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only saves the session; returning true stops the default handling, so this code
        // does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSession();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 发送
    @Override
    public void onSendFinished() {
        // Re-enables the button that sendMessage disabled.
        sendButton.setClickable(true);
    }

    // 判断消息是否存在
    private boolean hasMessage(String chat_msgid) {
        // A linear scan over all loaded messages, matching by id only; an empty list never
        // matches.
        if (chatInfos != null && chatInfos.size() > 0) {
            for (ChatInfo info : chatInfos) {
                if (chat_msgid.equals(info.getId())) {
                    Log.e("TAG", "isHasMsgId is true");
                    return true;
                }
            }
            Log.e("TAG", "isHasMsgId is false");
            return false;
        }
        // 防止空指针异常 默认返回是false
        return false;
    }

    @Override
    public void setInputText(String text) {
        // Keeps the text and shows it in the input, replacing whatever was typed.
        pendingText = text;
        inputEdit.setText(text);
    }

    private <E extends View> E findHeaderView(View v, int id) {
        try {
            return (E) v.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("chat", "head findViewById 类型异常");
            throw ex;
        }
    }

    public void applyChatList(ChatList chatList) {
        // The first successful load fills chatHead, which unlocks sendMessage and gives
        // saveSession its avatar and contact name.
        this.chatHead = chatList.getInfo();
        chatAdapter.setHeadAddUser(chatHead);
        titleBar.setTitle(chatHead.getCompany_name());
        headName.setText(chatHead.getCompany_name());

        setInfoText(headAddress, "地点: ", chatHead.getCurrent_location());
        setInfoText(headIndustry, "行业: ", chatHead.getCompany_industry());
        setInfoText(headStar, "星级: ", chatHead.getStar());

        Glide.with(context).load(chatHead.getCompany_logo()).dontAnimate()
                .error(context.getResources().getDrawable(R.drawable.icon_head_gray)).into(headAvatar);


        // An empty lastMsgId is handled like "0", so the first page replaces the list, for example
        // after a reload.
        if (lastMsgId.equals("0") || lastMsgId.equals("")) {
            chatInfos.clear();
        }
        // Older pages go in at index 0, ahead of the messages already shown.
        chatInfos.addAll(0, chatList.getList());
        chatAdapter.notifyDataSetChanged();
        if (lastMsgId.equals("0")) {
            // After a first load the list jumps to its newest message.
            messageList.setSelection(messageList.getCount() - 1);
        } else {
            // Because the header sits at position 0, position n shows the last of the n prepended
            // messages; after 20 older messages load, position 20 shows data index 19, with the
            // previously top message just below it.
            messageList.setSelection(chatList.getList().size());
        }
    }

    private void setInfoText(TextView headInfo, String infoType, String info) {
        if (StringUtils.isEmpty(info)) {
            headInfo.setVisibility(View.GONE);
        } else {
            headInfo.setVisibility(View.VISIBLE);
            // Text containing a space shows only its second token: "A B" shows "B", " B" shows
            // "B", and "A " splits to just ["A"], so index 1 throws and the full text is shown
            // instead.
            if (info.contains(" ")) {// 地点/星级/行业 有同样的规则
                try {
                    String[] split = info.split(" ");
                    String address = split[1];
                    headInfo.setText(infoType + address);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    headInfo.setText(infoType + info);
                }

            } else {
                headInfo.setText(infoType + info);
            }
        }
    }

    @Override
    public void onLoadSuccess(ChatList chatList) {
        // Stops the pull-to-refresh spinner before the list is updated.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        applyChatList(chatList);
    }
}
