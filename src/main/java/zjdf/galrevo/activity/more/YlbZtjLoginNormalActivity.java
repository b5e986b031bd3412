/*
 * Runs a login screen with an SMS-code tab and a password tab, plus social-login buttons and phone
 * registration for unknown numbers. Clicks go through onViewClicked, which either calls the
 * LoginPresenter directly or goes through a lazily created ThirdPartyLogin helper. Its SDK results
 * come back in onLoginResult and are forwarded to the presenter. Presenter outcomes arrive in
 * onLoggedIn, onLoginError and onRegistered, which re-enable the buttons that each request
 * disabled. Success posts a YlbZtjEventMessage carrying the requestCode and otherPara read from
 * the launching intent, then finishes. A WeChat auth code arrives as an EventBus event, so the
 * activity stays registered from onCreate to onDestroy.
 */
package zjdf.galrevo.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import zjdf.galrevo.activity.personal.ForgetPasswordActivity;
import zjdf.galrevo.activity.personal.NewAccountBindingActivity;
import zjdf.galrevo.activity.personal.RegisteredPhoneActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.login.ThirdPartyLogin;
import zjdf.galrevo.attention.contract.RegisterListener;
import zjdf.galrevo.view.data.PlatformLoginListener;
import zjdf.galrevo.presenter.account.RegisterPresenter;
import zjdf.galrevo.presenter.network.LoginPresenter;
import zjdf.galrevo.pager.attention.RegisterCallback;
import zjdf.galrevo.pager.mainpage.common.LoginResultCallback;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;
import job.utils.KeyboardUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

/**
 * 登录
 */
public class YlbZtjLoginNormalActivity extends BaseActivity implements LoginResultCallback, RegisterCallback, ThirdPartyLogin.LoginListener {


    @BindView(R.id.text_tab_login_sms)
    TextView textTabLoginSms;
    @BindView(R.id.text_tab_login_password)
    TextView textTabLoginPassword;
    @BindView(R.id.layout_content_login_sms)
    YlbZtjCustomSmsCellView layoutContentLoginSms;
    @BindView(R.id.login_password_edit_user_name)
    CustomDeleteEditText loginPasswordEditUserName;
    @BindView(R.id.login_password_edit_pass_word)
    CustomDeleteEditText loginPasswordEditPassWord;
    @BindView(R.id.login_password_check_pass_word)
    CheckBox loginPasswordCheckPassWord;
    @BindView(R.id.text_bottom_forgot_pass)
    TextView textBottomForgotPass;
    @BindView(R.id.linear_bottom_forgot_pass)
    LinearLayout linearBottomForgotPass;
    @BindView(R.id.layout_content_login_password)
    LinearLayout layoutContentLoginPassword;
    @BindView(R.id.text_bottom_register)
    TextView textBottomRegister;

    @BindView(R.id.text_btn_login)
    TextView textBtnLogin;
    @BindView(R.id.third_login_wechat)
    ImageView thirdLoginWechat;
    @BindView(R.id.third_login_sina)
    ImageView thirdLoginSina;
    @BindView(R.id.third_login_qq)
    ImageView thirdLoginQq;
    @BindView(R.id.bottom_agree_check)
    CheckBox bottomAgreeCheck;
    @BindView(R.id.bottom_agree_first)
    TextView bottomAgreeFirst;
    @BindView(R.id.bottom_agree_second)
    TextView bottomAgreeSecond;

    @BindView(R.id.ylb_ztj_sms_cell_group_img_verification)
    View ylb_ztj_sms_cell_group_img_verification;
    @BindView(R.id.ylb_ztj_sms_cell_edit_img_verification)
    CustomDeleteEditText ylb_ztj_sms_cell_edit_img_verification;
    @BindView(R.id.ylb_ztj_sms_cell_btn_img_verification)
    ImageView ylb_ztj_sms_cell_btn_img_verification;


    /**
     * Replaced in onCreate by the "mLoginSource" extra when present. It is passed on to
     * registration and to RegisteredPhoneActivity.
     */
    private String loginSource = "";
    /**
     * Both default to -1 when the launching intent lacks the extra. They are only echoed back in
     * the success event, so a caller can tell which action asked for login.
     */
    private int requestCode = -1;
    private int otherPara = -1;
    /**
     * 0 means the SMS tab and 1 the password tab. Only switchTab changes it, and onViewClicked
     * reads it to choose the login path.
     */
    private int currentTab = 0;
    /**
     * Created at the end of onCreate, after initViews, so it is still null while the views are set
     * up. Every use checks for null first.
     */
    private PlatformLoginListener loginPresenter;
    /**
     * Built on first use in registerByPhone and reused for later registrations.
     */
    private RegisterListener registerRequest;
    /**
     * Built once on the first unregistered-phone error. Later calls only swap the content text.
     */
    private CustomUIDialog registerHintDialog;
    /**
     * Stays null until a social-login button is clicked. onActivityResult and onNewIntent skip it
     * while it is null.
     */
    ThirdPartyLogin thirdPartyLoginHelper;

    /**
     * Creates the helper once and wires this activity as its listener, so repeated clicks share
     * one instance and one callback target.
     */
    private void ensureThirdPartyLogin() {
        if (thirdPartyLoginHelper == null) {
            thirdPartyLoginHelper = new ThirdPartyLogin(this);
            thirdPartyLoginHelper.setLoginListener(this);
        }
    }

    private void initViews() {
        // The captcha row starts hidden. Only onLoginError makes it visible again.
        ylb_ztj_sms_cell_group_img_verification.setVisibility(View.GONE);
        // Gives the SMS cell view the captcha row owned by this layout. The password path then
        // reads the captcha session and refreshes the image through that same view.
        layoutContentLoginSms.setYlbImageViews(ylb_ztj_sms_cell_group_img_verification, ylb_ztj_sms_cell_edit_img_verification, ylb_ztj_sms_cell_btn_img_verification);
        // Restores the agreement box from preferences. saveAgreementState only ever stores true,
        // so once agreed the box starts checked on every later launch.
        bottomAgreeCheck.setChecked(PreferenceKeeper.getLoginAgreePrivacyPolicy(context));
        layoutContentLoginSms.bindActivity(this, 7);

        // Toggles the password field between a visible-text input type and a masked text input
        // type as the eye checkbox changes.
        loginPasswordCheckPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginPasswordEditPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    loginPasswordEditPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                StringUtils.refreshInput(loginPasswordEditPassWord);
            }
        });
        // 初始为短信登录
        switchTab(0);
    }


    /**
     * Persists only the agreed state. Unchecking the box never clears the stored flag here. The
     * null check covers calls made after the views are unbound.
     */
    private void saveAgreementState() {
        if (bottomAgreeCheck == null) return;
        if (bottomAgreeCheck.isChecked()) {
            PreferenceKeeper.setLoginAgreePrivacyPolicy(context, true);
        }
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        // Hides the keyboard from every field that may hold focus, so validation messages are not
        // covered.
        KeyboardUtils.hideKeyboard(loginPasswordEditUserName, context);
        KeyboardUtils.hideKeyboard(loginPasswordEditPassWord, context);
        KeyboardUtils.hideKeyboard(ylb_ztj_sms_cell_edit_img_verification, context);
        final String userName = loginPasswordEditUserName.getText().toString();
        final String passWord = loginPasswordEditPassWord.getText().toString();
        // Checks run in this order: account, captcha (only while its row is visible), password,
        // network, agreement. The first failure shows its message and returns before any request
        // is built.
        if (StringUtils.isEmpty(userName)) {
            T.showCustomToast(context, 0, "请输入帐号", 0);
            return;
        }
        if (ylb_ztj_sms_cell_group_img_verification.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(ylb_ztj_sms_cell_edit_img_verification.getText())) {
                T.showCustomToast(context, 0, "请输入图形验证码", 0);
                return;
            }
        }
        if (StringUtils.isEmpty(passWord)) {
            T.showCustomToast(context, 0, "请输入密码", 0);
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (!bottomAgreeCheck.isChecked()) {
            T.showCustomToast(context, 0, "请先勾选 同意用户协议 和 隐私政策 \n后再进行下一步操作", 0);
            return;
        }
        saveAgreementState();
        if (loginPresenter != null) {
            Map map = new HashMap();
            map.put("username", userName);
            map.put("password", passWord);
            Logger.d(LogUtils.TAG, "ylbzydj:" + layoutContentLoginSms.getYlbZtjImgVerificationSession());

            map.put("username", StringUtils.encrypt(userName));

            map.put("password", StringUtils.encrypt(passWord));

            // The captcha fields are added only while the captcha row is visible. That happens
            // only after onLoginError reported code 1034 or 1035.
            if (ylb_ztj_sms_cell_group_img_verification.getVisibility() == View.VISIBLE) {
                String imgCode = StringUtils.encrypt(ylb_ztj_sms_cell_edit_img_verification.getText() + "");
                map.put("captcha", imgCode);

                layoutContentLoginSms.getYlbZtjImgVerificationSession();
                String ylbzydj = layoutContentLoginSms.getYlbZtjImgVerificationSession();
                String ylbzydjEn = StringUtils.encrypt(ylbzydj);
                String ylbzydjDe = StringUtils.decrypt(ylbzydjEn);
                Logger.d(LogUtils.TAG, "ylbzydjEn:" + ylbzydjEn);
                Logger.d(LogUtils.TAG, "ylbzydjDe:" + ylbzydjDe);

                // Sends the captcha session held by the SMS cell view, encrypted the same way as
                // the other fields.
                map.put("captcha_key", ylbzydjEn);
            }

            // The login button stays unclickable until onLoginError or onLoggedIn re-enables it,
            // which blocks double submission. If the presenter is null, nothing is sent and the
            // button stays clickable.
            loginPresenter.loginWithForm(2, map);
            textBtnLogin.setClickable(false);
        }
    }

    /**
     * 短信登录
     */
    private void loginWithSms() {
        // A null parameter set from the cell view ends the method here with no message from this
        // activity.
        if (layoutContentLoginSms == null || layoutContentLoginSms.getSmsVerificationPara() == null)
            return;
        layoutContentLoginSms.clearInputs();

        if (!bottomAgreeCheck.isChecked()) {
            T.showCustomToast(context, 0, "请先勾选 同意用户协议 和 隐私政策 \n后再进行下一步操作", 0);
            return;
        }
        saveAgreementState();
        // The first argument selects the form: 1 for SMS here and 2 for password in
        // loginWithPassword. The SMS parameters come straight from the cell view.
        if (loginPresenter != null) {
            loginPresenter.loginWithForm(1, layoutContentLoginSms.getSmsVerificationPara());
            textBtnLogin.setClickable(false);
        }
    }

    /**
     * 手机注册
     */
    private void registerByPhone() {
        // Reached only from the confirm button of the register hint dialog, after the presenter
        // reported code -2 for an unknown phone.
        if (layoutContentLoginSms == null) return;
        if (registerRequest == null) {
            registerRequest = new RegisterPresenter(this, context);
        }
        // The list must hold at least three entries; here 0 is the country code, 1 the phone and
        // 2 the SMS code.
        String countryCode = layoutContentLoginSms.getSmsVerificationParaList()[0];
        String phone = layoutContentLoginSms.getSmsVerificationParaList()[1];
        String smsCode = layoutContentLoginSms.getSmsVerificationParaList()[2];

        // The password argument is empty because the account is created from the verified SMS code
        // alone. loginSource is forwarded so registration keeps the launch origin.
        registerRequest.register(countryCode, phone, "", smsCode, "7", "0", loginSource);
    }

    /**
     * 切换tab
     *
     * @param tab 0-短信登录  1-密码登录
     */
    private void switchTab(int tab) {
        // Does nothing if the bound views are missing. Any tab value other than 0 or 1 also leaves
        // the screen as it is.
        if (textTabLoginSms == null || textTabLoginPassword == null || layoutContentLoginSms == null)
            return;
        if (tab == 0) {
            currentTab = 0;
            textTabLoginSms.setTextColor(getResources().getColor(R.color.black_dark));
            textTabLoginPassword.setTextColor(getResources().getColor(R.color.grey_sex));
            layoutContentLoginSms.setVisibility(View.VISIBLE);
            layoutContentLoginPassword.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the row's space, so the layout below does not shift
            // when switching tabs.
            linearBottomForgotPass.setVisibility(View.INVISIBLE);
            layoutContentLoginSms.focusPhoneInput();
        } else if (tab == 1) {
            currentTab = 1;
            textTabLoginSms.setTextColor(getResources().getColor(R.color.grey_sex));
            textTabLoginPassword.setTextColor(getResources().getColor(R.color.black_dark));
            layoutContentLoginSms.setVisibility(View.GONE);
            layoutContentLoginPassword.setVisibility(View.VISIBLE);
            linearBottomForgotPass.setVisibility(View.VISIBLE);
            // Forces the account field to accept focus before requesting it, so the cursor lands
            // there on switching.
            loginPasswordEditUserName.setFocusable(true);
            loginPasswordEditUserName.setFocusableInTouchMode(true);
            loginPasswordEditUserName.requestFocus();
        }
    }

    private void showRegisterHintDialog(String phone) {
        // Showing a dialog on a finishing activity is skipped. The guard is repeated in the click
        // handler because the click can come after finishing begins.
        if (isFinishing()) return;
        if (registerHintDialog == null) {
            registerHintDialog = new CustomUIDialog(context);
            registerHintDialog.hideTitle(false);
            registerHintDialog.setTitleContent("新手机号注册提醒");
            registerHintDialog.hideCloseButton(false);
            registerHintDialog.setConfirmText("注册");
            registerHintDialog.setCancelText("换帐号登录", R.color.orange);
            // One listener serves every dialog button: any click dismisses, and only the confirm
            // button (tv_ok) starts registration.
            registerHintDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (registerHintDialog == null || isFinishing()) return;
                    registerHintDialog.dismiss();
                    if (v.getId() == R.id.tv_ok) {
                        AnalyticsUtils.trackEvent("点击注册按钮", (JSONObject) null);
                        registerByPhone();
                    }
                }
            });
        }
        // The text is reset on each call, so a reused dialog always names the phone from the
        // latest failed attempt.
        registerHintDialog.setContent("手机号" + phone + "未注册,点击注册我们将为您注册并进入示例招聘");
        registerHintDialog.show();
    }


    @Override
    public void onLoggedIn(int code, String info) {
        // Returns early if the views are already unbound, for example when the result arrives
        // after destruction.
        if (textBtnLogin == null || thirdLoginSina == null) return;
        textBtnLogin.setClickable(true);
        thirdLoginSina.setClickable(true);
        thirdLoginQq.setClickable(true);

        // Example: launched with requestCode 3 and otherPara 8, the event carries {3, 8}. With no
        // extras it carries {-1, -1}.
        int[] mesData = new int[]{requestCode, otherPara};
        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, mesData));
        finish();
    }

    @Override
    public void onRegistered(String phone) {

        // Here the event carries requestCode alone as an int, not the array posted from onLoggedIn.
        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, requestCode));
        // After registration the flow continues to the first resume step instead of returning to
        // the caller.
        startActivity(new Intent(context, SupplementResumeStepOneAct.class));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
        // Every result goes through handleActivityResult first, whatever its request code.
        handleActivityResult(this, requestCode, resultCode, data);
        // Results for request code 7377 go only to the SMS cell view. The early return keeps them
        // away from the third-party helper and from super.
        if (requestCode == 7377) {
            if (layoutContentLoginSms != null)
                layoutContentLoginSms.onCountrySelected(requestCode, resultCode, data);
            return;
        }
        if (thirdPartyLoginHelper != null) {
            thirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent extras are read before initViews, and the presenter is created after it.
        setContentView(R.layout.layout_more_mine_login_normal);
        super.onCreate(savedInstanceState);
        Logger.d(LogUtils.TAG, "onCreate");
        // Needed so onYlbEventMessage receives the WeChat response event. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // hasExtra keeps the field defaults when the caller omitted a value.
        loginSource = getIntent().hasExtra("mLoginSource") ? getIntent().getStringExtra("mLoginSource") : loginSource;
        requestCode = getIntent().hasExtra("mRequestCode") ? getIntent().getIntExtra("mRequestCode", requestCode) : requestCode;
        otherPara = getIntent().hasExtra("mOtherPara") ? getIntent().getIntExtra("mOtherPara", otherPara) : otherPara;
        initViews();
        loginPresenter = new LoginPresenter(this, context);
    }

    @Override
    protected void onDestroy() {

        // The SMS cell view is released before the activity goes away. It was bound to this
        // activity in initViews.
        if (layoutContentLoginSms != null) {
            layoutContentLoginSms.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d(LogUtils.TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it. The WeChat button passes
        // getIntent to the helper, which also handles this intent right away if it already exists.
        setIntent(intent);
        if (thirdPartyLoginHelper != null) {
            thirdPartyLoginHelper.handleWxIntent(intent);
        }
    }

    /**
     * Clicking the current tab again is ignored. The login button picks the password or SMS path
     * from currentTab.
     */
    @OnClick({R.id.bottom_agree_first, R.id.bottom_agree_second, R.id.text_tab_login_sms, R.id.text_tab_login_password, R.id.text_bottom_forgot_pass, R.id.text_bottom_register, R.id.third_login_wechat, R.id.third_login_sina, R.id.third_login_qq, R.id.text_btn_login})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bottom_agree_first) {
            MineUserInstructionsWebActivity.start(context, 1);

        } else if (view.getId() == R.id.bottom_agree_second) {
            MineUserInstructionsWebActivity.start(context, 2);
        } else if (view.getId() == R.id.text_tab_login_sms) {
            if (currentTab == 0) return;
            switchTab(0);
        } else if (view.getId() == R.id.text_tab_login_password) {
            if (currentTab == 1) return;
            switchTab(1);
        } else if (view.getId() == R.id.text_btn_login) {
            if (currentTab == 1) {
                AnalyticsUtils.trackEvent("点击密码登录按钮_new", (JSONObject) null);
                loginWithPassword();
            } else {
                AnalyticsUtils.trackEvent("点击验证码登录按钮_new", (JSONObject) null);
                loginWithSms();
            }
        } else if (view.getId() == R.id.text_bottom_forgot_pass) {
            AnalyticsUtils.trackEvent("点击忘记密码_new", (JSONObject) null);
            startActivityForResult(new Intent(context, ForgetPasswordActivity.class), REQUEST_LOGIN_FLOW);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (view.getId() == R.id.text_bottom_register) {
            AnalyticsUtils.trackEvent("点击立即注册_new", (JSONObject) null);
            RegisteredPhoneActivity.start(this, loginSource);
        } else {
            // Only social-login buttons reach this branch, and they are blocked until the
            // agreement box is checked, matching the form logins.
            if (!bottomAgreeCheck.isChecked()) {
                T.showCustomToast(context, 0, "请先勾选 同意用户协议 和 隐私政策 \n后再进行下一步操作", 0);
                return;
            }
            saveAgreementState();
            if (view.getId() == R.id.third_login_wechat) {
                ensureThirdPartyLogin();
                // The login is completed later in onYlbEventMessage, which forwards the received
                // code to the presenter.
                thirdPartyLoginHelper.sendWxAuthRequest(this.getIntent());
                AnalyticsUtils.trackEvent("点击微信登录_new", (JSONObject) null);
            } else if (view.getId() == R.id.third_login_sina) {
                ensureThirdPartyLogin();
                thirdPartyLoginHelper.loginWeibo();
                AnalyticsUtils.trackEvent("点击微博登录_new", (JSONObject) null);
            } else if (view.getId() == R.id.third_login_qq) {
                ensureThirdPartyLogin();
                thirdPartyLoginHelper.loginQq();
            }
        }
    }

    /**
     * Uses startActivity, not startActivityForResult, so the caller learns the outcome only from
     * the EventBus success event that echoes requestCode and otherPara. The extra keys match those
     * read in onCreate.
     */
    public static void launchLoginActivity(Activity activity, String source, int requestCode, int otherPara) {
        Intent i = new Intent(activity, YlbZtjLoginNormalActivity.class);
        i.putExtra("mLoginSource", source);
        i.putExtra("mRequestCode", requestCode);
        i.putExtra("mOtherPara", otherPara);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onLoginError(int nextOperation, int action, String msg, String... info) {
        Logger.d(LogUtils.TAG, "code:" + action);
        Logger.d(LogUtils.TAG, "msg:" + msg);
        if (textBtnLogin == null || thirdLoginSina == null || layoutContentLoginSms == null) return;
        textBtnLogin.setClickable(true);
        thirdLoginSina.setClickable(true);
        thirdLoginQq.setClickable(true);
        // This branch returns after its own message, so the general message further down is not
        // shown twice.
        if (action == 1034 || action == 1035) {
            ylb_ztj_sms_cell_group_img_verification.setVisibility(View.VISIBLE);
            layoutContentLoginSms.getYlbZtjImageCode();
            KeyboardUtils.showKeyboard(ylb_ztj_sms_cell_edit_img_verification, context);
            T.showCustomToast(context, 0, msg, 0);
            return;
        } else if (action == 1033 || action == 1036) {
            //刷新图形验证码
            if (ylb_ztj_sms_cell_group_img_verification.getVisibility() == View.VISIBLE) {
                layoutContentLoginSms.getYlbZtjImageCode();
                KeyboardUtils.showKeyboard(ylb_ztj_sms_cell_edit_img_verification, context);
            }
        }

        // Index 1 of the SMS parameter list is the phone number. No message is shown, only the
        // register dialog.
        if (action == -2) {
            showRegisterHintDialog(layoutContentLoginSms.getSmsVerificationParaList()[1]);
            return;
        }

        T.showCustomToast(context, 0, msg, 0);
        // nextOperation matches the mode given to the presenter: 3 from the socialLogin call for
        // loginCode 1, 4 for loginCode 2, and 5 from loginWithWechatCode.
        if (action == -7 && nextOperation >= 3) {
            Intent intent = new Intent(context, NewAccountBindingActivity.class);
            // For modes 3 and 4, msg itself is sent as the openid, info[0] as the connect code and
            // info[1] as the nickname.
            if (nextOperation == 3) {
                intent.putExtra("wx_openid", msg);
                intent.putExtra("nick_name", info[1]);//昵称
                intent.putExtra("connect_cooperate", "weibo");
                intent.putExtra("source", "微博");
                intent.putExtra("connect_code", info[0]);
                startActivityForResult(intent, REQUEST_LOGIN_FLOW);
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (nextOperation == 4) {
                intent.putExtra("wx_openid", msg);
                intent.putExtra("nick_name", info[1]);//昵称
                intent.putExtra("connect_cooperate", "qq");
                intent.putExtra("source", "QQ");
                intent.putExtra("connect_code", info[0]);
                startActivityForResult(intent, REQUEST_LOGIN_FLOW);
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (nextOperation == 5) {
                // Mode 5 uses a different layout. Example: info {"a","b","c"} gives wx_openid "a",
                // nick_name "b" and connect_code "c", and msg is not sent.
                intent.putExtra("wx_openid", info[0]);
                intent.putExtra("nick_name", info[1]);//昵称
                intent.putExtra("connect_cooperate", "weixin");
                intent.putExtra("formWX", true);//微信登录
                intent.putExtra("source", "微信");
                intent.putExtra("connect_code", info[2]);
                startActivityForResult(intent, REQUEST_LOGIN_FLOW);
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    @Override
    public void onRegisterError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYlbEventMessage(YlbZtjEventMessage message) {
        // Events without a type are dropped. Only the WeChat response type triggers a login, and
        // other types pass through silently.
        if (message.getType() == null) return;
        try {
            if (message.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_WECHAT_RESP_BACK) {
                Logger.d(LogUtils.TAG, "YlbZtjEventMessage:" + message.getData());
                if (loginPresenter != null) {
                    // String concatenation turns the payload into text, so a null payload is sent
                    // as "null". Any exception is caught and printed so the event bus is not
                    // disturbed.
                    loginPresenter.loginWithWechatCode(5, "" + message.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(int loginCode, boolean result, String... info) {
        if (textBtnLogin == null || thirdLoginSina == null) return;
        if (loginCode == 1 && result) {
            Logger.d(LogUtils.TAG, "para:" + info);
            if (loginPresenter != null) {
                String uid = info[0];
                String token = info[1];
                Logger.d(LogUtils.TAG, "mAccessToken.getUid():" + uid);
                // The token is reversed before sending: "abc" becomes "cba". Here info[0] is the
                // uid and info[1] the token.
                String temp = TextUtils.getReverse(token, 0, token.length()).toString();

                loginPresenter.socialLogin(3, temp, uid, "");
                // Disabled until onLoggedIn or onLoginError re-enables it, which blocks a second
                // social request.
                thirdLoginSina.setClickable(false);
            }
        } else if (loginCode == 2 && result) {
            Logger.d(LogUtils.TAG, "para:" + info);
            if (loginPresenter != null) {
                String openId = info[0];
                String accessToken = info[1];
                Logger.d(LogUtils.TAG, "openId:" + openId);
                // Same as the other branch: info[0] is the openId and info[1] the token. The token
                // is reversed and sent with mode 4.
                accessToken = TextUtils.getReverse(accessToken, 0, accessToken.length()).toString();
                loginPresenter.socialLogin(4, accessToken, openId, "");
                thirdLoginQq.setClickable(false);
            }
        }
    }
}
