/*
 * Shows the account-binding screen: it loads the user's phone, email, WeChat and cancellation
 * status from the server, shows them in five list rows, and routes row taps to bind, unbind,
 * change-password or account-cancellation flows. All network calls go through one lazily created
 * request presenter, whose replies arrive in onResult tagged by a request code: "71" for WeChat
 * unbind, "7" for WeChat bind, and anything else is read as account info. WeChat binding runs in
 * steps: startWechatLogin sends the authorization request, the WeChat reply arrives as an EventBus
 * event, the login helper exchanges it and calls onLoginResult, and bindWechat posts the result.
 * The rows are disabled while a request is in flight and re-enabled on every server reply.
 * Returning from the phone or email binding screens with RESULT_OK reloads the account info.
 */
package zjdf.galrevo.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import common.log.util.Logger;

import app.galrevo.R;
import zjdf.galrevo.activity.mycenter.BindingEmailActivity;
import zjdf.galrevo.activity.mycenter.BindingPhoneActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.login.ThirdPartyLogin;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

/**
 * desc   : 账号绑定
 */
public class YlbZtjMineAccountBindingActivity extends BaseActivity implements ActionCallback, ThirdPartyLogin.LoginListener {

    // 网络请求
    private RequestSendListener accountRequest;

    // 3方登录
    ThirdPartyLogin wechatLoginHelper;
    /**
     * Both dialogs are built on first use and then reused. The unbind dialog keeps fixed text,
     * while the notice dialog's content is reset on every show.
     */
    private CustomUIDialog unbindDialog;
    private CustomUIDialog noticeDialog;

    /**
     * The binding class fills these five row TextViews and sets them back to null in its unbind.
     * That is why the callbacks below check for null before touching them.
     */
    @BindView(R.id.btn_list_item_02)
    TextView btnListItem02;
    @BindView(R.id.btn_list_item_12)
    TextView btnListItem12;
    @BindView(R.id.btn_list_item_14)
    TextView btnListItem14;
    @BindView(R.id.btn_list_item_19)
    TextView btnListItem19;
    @BindView(R.id.btn_list_item_33)
    TextView btnListItem33;

    /**
     * Account state cached from the last successful account-info reply. All fields start empty, so
     * before that reply the cancellation row does nothing and the WeChat row starts a bind.
     */
    private String bindCountry = "";
    private String bindMobile = "";
    private String bindEmail = "";
    private String cancelStatus = "";
    private String wechatBound = "";

    /**
     * 启动微信登录
     */
    private void startWechatLogin() {
        // The helper is created once and kept. onWechatEventMessage ignores WeChat replies while
        // it is still null, so the first bind tap is what enables reply handling.
        if (wechatLoginHelper == null) {
            wechatLoginHelper = new ThirdPartyLogin(this);
            wechatLoginHelper.setLoginListener(this);
        }
        wechatLoginHelper.sendWxAuthRequest(getIntent());
    }

    /**
     * 获取账号/绑定信息
     */
    private void loadAccountInfo() {
        // 网络请求
        if (accountRequest == null) {
            // The presenter is created lazily by whichever sending method runs first. onDestroy
            // releases it only if it was made.
            accountRequest = new ApiRequestPresenter(this, context);
        }
        // 准备参数
        HashMap<String, String> params = new HashMap<>();
        // The empty request code falls into the account-info branch of onResult, as does any code
        // other than the two WeChat ones.
        accountRequest.sendGet("", "https://api.example/v1/account", params);
    }

    /**
     * 微信号解绑
     */
    private void showUnbindDialog() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;

        if (unbindDialog == null) {
            unbindDialog = new CustomUIDialog(context);
            unbindDialog.hideTitle(false);
            unbindDialog.setTitleContent("友情提示");
            unbindDialog.hideCloseButton(false);
            unbindDialog.setConfirmText("确认");
            unbindDialog.setCancelText("取消");
            unbindDialog.setContent("确认与该微信号解除绑定？");
            unbindDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click can arrive after the activity starts finishing, so the state is
                    // checked again before dismissing.
                    if (unbindDialog == null || isFinishing()) return;
                    unbindDialog.dismiss();
                    // Any button click dismisses the dialog, but only the confirm button id goes
                    // on to send the unbind request.
                    if (view.getId() == R.id.tv_ok) {
                        unbindWechat();
                    }
                }
            });
        }
        unbindDialog.show();
    }

    /**
     * 准备初始数据 和 初始条件
     */
    private void initData3() {
        // Rows start disabled and stay so until onResult handles the first server reply, so taps
        // cannot act on the still-empty cached state.
        setButtonsClickable(false);
        loadAccountInfo();
    }

    /**
     * 执行解绑
     */
    private void unbindWechat() {

        // 网络请求
        if (accountRequest == null) {
            accountRequest = new ApiRequestPresenter(this, context);
        }
        // 准备参数
        Map<String, String> params = new HashMap<>();
        params.put("type", "wechat");

        // Code "71" makes onResult show the unbind toast and reload the account info on success.
        accountRequest.sendDelete("71", "https://api.example/v1/account/unbind", params);
    }

    /**
     * 点击状态
     *
     * @param clickable true 可点击
     */
    private void setButtonsClickable(boolean clickable) {
        // Checking only the first field is enough because the binding class sets and clears all
        // five together.
        if (btnListItem02 == null) return;
        btnListItem02.setClickable(clickable);
        btnListItem12.setClickable(clickable);
        btnListItem14.setClickable(clickable);
        btnListItem19.setClickable(clickable);
        btnListItem33.setClickable(clickable);
    }

    /**
     * 信息提示
     *
     * @param content 提示内容
     */
    private void showNoticeDialog(String content) {
        if (isFinishing()) {
            return;
        }
        if (noticeDialog == null) {
            noticeDialog = new CustomUIDialog(context);
            noticeDialog.hideTitle(false);
            noticeDialog.setTitleContent("友情提示");
            noticeDialog.hideCloseButton(true);
            noticeDialog.setConfirmText("我知道了");
            // Both buttons carry the same text, and the shared listener only dismisses, so this
            // dialog just informs.
            noticeDialog.setCancelText("我知道了");
            noticeDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noticeDialog == null) {
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    noticeDialog.dismiss();
                }
            });
        }
        // The content is replaced before each show, so the one reused dialog can carry any
        // message.
        noticeDialog.setContent(content);
        noticeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 194 and 195 are the request codes onViewClicked passes when opening the email and phone
        // screens. A cancelled return leaves the cached info unchanged.
        if (194 == requestCode && Activity.RESULT_OK == resultCode) {
            // 绑定邮箱返回
            loadAccountInfo();
        } else if (195 == requestCode && Activity.RESULT_OK == resultCode) {
            // 绑定手机号返回
            loadAccountInfo();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_mine_account_binding_list);
        super.onCreate(savedInstanceState);

        // Dialogs, intents and the presenter all use this inherited field, so it is set before
        // initData3 sends the first request.
        context = this;

        // 注册 EventBus
        EventBus.getDefault().register(this);

        // 准备初始数据 和 初始条件
        initData3();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the EventBus registration from onCreate is undone before
        // super.onDestroy runs.
        if (accountRequest != null) {
            accountRequest.release();
        }

        // 取消注册 EventBus
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    // -------------------------------------- butterKnife 回调 --------------------------------------
    @OnClick({R.id.btn_list_item_02, R.id.btn_list_item_12, R.id.btn_list_item_14, R.id.btn_list_item_19, R.id.btn_list_item_33})
    public void onViewClicked(View view) {
        // Rows are told apart by id. Phone and email use startActivityForResult so
        // onActivityResult can reload, while the change-password screen is started plainly and
        // triggers no reload.
        if (view.getId() == R.id.btn_list_item_02) {
            // 绑定手机号
            startActivityForResult(new Intent(context, BindingPhoneActivity.class), 195);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (view.getId() == R.id.btn_list_item_14) {
            // 绑定/解绑微信号
            if (wechatBound.contains("1")) {
                // 显示解绑弹窗
                showUnbindDialog();
            } else {
                // 执行绑定
                startWechatLogin();
            }
        } else if (view.getId() == R.id.btn_list_item_19) {
            // 修改密码
            AnalyticsUtils.trackEvent("修改密码", (JSONObject) null);
            Intent intent = new Intent(context, ModifyPasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (view.getId() == R.id.btn_list_item_33) {
            // 注销账号
            if (TextUtils.isEmpty(cancelStatus)) {
                // An empty status means no account-info reply carrying a status key has been
                // handled yet, so the tap is ignored.
                return;
            }
            // contains matches "1" anywhere in the string, so "1" or "10" both count as a pending
            // request. A status like "0" falls through to the contact check below.
            if (cancelStatus.contains("1")) {
                // 已提交注销申请
                showNoticeDialog("您已提交注销申请，请耐心等待。如需撤销申请，请在24小时内联系客服处理。");
                return;
            }
            // Either a phone or an email is enough to continue. For example, an empty mobile with
            // a cached email still opens the cancellation screen with that email.
            if (TextUtils.isEmpty(bindMobile) && TextUtils.isEmpty(bindEmail)) {
                showNoticeDialog("当前绑定未绑定手机号或邮箱，无法在线注销，请联系客服处理。");
                return;
            }
            // 注销账号
            AnalyticsUtils.trackEvent("注销账号", (JSONObject) null);
            // The cancellation screen receives the cached country, mobile and email as they were
            // after the last account-info reply.
            YlbZtjMineCancelAccountWebActivity.start(this, bindCountry, bindMobile, bindEmail);
        } else if (view.getId() == R.id.btn_list_item_12) {
            // 绑定邮箱
            startActivityForResult(new Intent(context, BindingEmailActivity.class), 194);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onResult(String requestCode, boolean success, String msg, Map<String, Object> response) {
        // Replies that arrive after unbind has cleared the views are dropped without touching the
        // UI.
        if (btnListItem02 == null) return;
        // Every reply, success or failure, re-enables all five rows, including the WeChat row left
        // disabled during authorization.
        setButtonsClickable(true);
        // 71: 微信解绑, 7: 微信绑定
        if ("71".equals(requestCode) || "7".equals(requestCode)) {
            if (!success) {
                // On failure the server message is shown and the cached state stays as it was.
                T.showCustomToast(context, 0, msg, 0);
                return;
            }
            // On success the account info is fetched again, so the WeChat row text and wechatBound
            // reflect the new state.
            T.showCustomToast(context, 0, "71".equals(requestCode) ? "微信号解绑成功" : "微信号绑定成功", 0);
            // 重新加载账号信息
            loadAccountInfo();
        } else {
            // 获取账户信息
            if (!success) {
                T.showCustomToast(context, 0, msg, 0);
                return;
            }
            // Each field is updated only when its key is present, so a partial reply keeps earlier
            // cached values. The phone needs both country and mobile.
            if (response.containsKey("country") && response.containsKey("mobile")) {
                bindCountry = "" + response.get("country");
                bindMobile = "" + response.get("mobile");
                btnListItem02.setText(TextUtils.isEmpty(bindMobile) ? "未绑定" : bindMobile);
            }
            if (response.containsKey("email")) {
                bindEmail = "" + response.get("email");
                btnListItem12.setText(TextUtils.isEmpty(bindEmail) ? "未绑定" : bindEmail);
            }
            if (response.containsKey("wechat")) {
                // wechatBound is what the WeChat row tests for "1" when tapped. It is read from
                // the is_wechat value, while the row text comes from the wechat value.
                wechatBound = "" + response.get("is_wechat");
                // The row shows "未绑定" when the wechat value is null or empty, and otherwise shows
                // that value as text.
                btnListItem14.setText(response.get("wechat") == null || TextUtils.isEmpty(response.get("wechat").toString()) ? "未绑定" : "" + response.get("wechat"));
            }
            if (response.containsKey("status")) {
                // cancelStatus drives the cancellation row checks in onViewClicked.
                cancelStatus = "" + response.get("status");
            }

        }
    }

    /*----------------------------------------- 事件处理 -----------------------------------------*/

    /**
     * 接收微信授权回调事件
     *
     * @param message 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMessage(YlbZtjEventMessage message) {
        if (btnListItem14 == null) return;
        // Events with no type, or of any type other than the WeChat reply, are ignored.
        if (message.getType() == null) {
            return;
        }
        try {
            if (message.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_WECHAT_RESP_BACK) {
                Logger.d(LogUtils.TAG, "YlbZtjEventMessage:" + message.getData());
                // The reply is handled only if this screen started the WeChat login. The WeChat
                // button then stays disabled until a server reply or a failed login result re-enables it.
                if (wechatLoginHelper != null) {
                    // The event data is passed on as text for the helper to exchange. The helper
                    // reports back through onLoginResult.
                    wechatLoginHelper.fetchWxAccessToken("" + message.getData());
                    btnListItem14.setClickable(false);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown. If one happens before the row is disabled,
            // the row stays clickable.
            e.printStackTrace();
        }
    }

    /**
     * 微信登录 结果回调
     *
     * @param code    结果类型
     * @param success 是否成功
     * @param args    openid, unionid, 昵称
     */
    @Override
    public void onLoginResult(int code, boolean success, String... args) {
        if (btnListItem14 == null) {
            return;
        }
        // For example, code 3 with success keeps the row disabled while bindWechat's request runs.
        // A code 3 failure, or any other code, re-enables it at once.
        if (code != 3 || !success) btnListItem14.setClickable(true);
        switch (code) {
            case 3:
                if (success) {
                    // Reads args[0..2] as openid, unionid and nickname, so a successful code 3
                    // must supply at least three values.
                    Logger.d(LogUtils.TAG, args[0] + "");
                    Logger.d(LogUtils.TAG, args[1] + "");
                    Logger.d(LogUtils.TAG, args[2] + "");
                    bindWechat(args[0], args[1], args[2]);
                }
                break;
        }
    }

    /**
     * 执行绑定
     *
     * @param openId   openid
     * @param unionId  unionid
     * @param nickName 昵称
     */
    private void bindWechat(String openId, String unionId, String nickName) {
        // 网络请求
        if (accountRequest == null) {
            accountRequest = new ApiRequestPresenter(this, context);
        }
        // 准备参数
        Map<String, String> params = new HashMap<>();
        params.put("type", "wechat");
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("nick_name", nickName);

        // Code "7" makes onResult show the bind toast and reload the account info on success.
        accountRequest.sendPost("7", "https://api.example/v1/account/bind", params);
    }
}
