/*
 * Runs a login screen that offers password login, SMS-code login with an image captcha when
 * needed, QQ, Weibo and WeChat sign-in, and a one-key login through LoginPageHelper when the
 * launching intent asks for it. It also acts as the WeChat IWXAPIEventHandler, so the WeChat
 * authorization reply reaches onResp through handleIntent, both on create and on a new intent.
 * Input is checked locally and then passed to ThirdPartyLoginPresenter, SmsCaptchaPresenter or
 * RegisterPresenter. Their callbacks record analytics, re-enable controls, and either finish with
 * RESULT_OK or start follow-up screens for result. The shared state (loginType,
 * countryCode/phoneLength, imgVerifyToken, errorCode and the countdown fields) ties the form, the
 * callbacks and the dialog together.
 */
package zjdf.galrevo.wxapi;

import static zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL;
import static zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID;
import static zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.personal.BindHadedAccessActivity;
import zjdf.galrevo.activity.personal.ForgetPasswordActivity;
import zjdf.galrevo.activity.personal.NewAccountBindingActivity;
import zjdf.galrevo.activity.personal.RegisteredPhoneActivity;
import zjdf.galrevo.activity.personal.SelectPhoneCountryAct;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.login.LoginPageHelper;
import zjdf.galrevo.pager.attention.RegisterCallback;
import zjdf.galrevo.pager.attention.PhoneCodeCallback;
import zjdf.galrevo.pager.mainpage.recommend.AccountLoginCallback;
import zjdf.galrevo.presenter.account.RegisterPresenter;
import zjdf.galrevo.presenter.account.SmsCaptchaPresenter;
import zjdf.galrevo.presenter.ThirdPartyLoginPresenter;
import zjdf.galrevo.view.common.AccountLoginListener;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

/**
 * Implements several presenter callback interfaces plus LoginPageHelper.LoginCallback. Most
 * callbacks begin by returning when a view field is still null, because they could arrive before
 * initView has looked the views up.
 */
@Deprecated
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, AccountLoginCallback,
        PhoneCodeCallback, RegisterCallback, View.OnClickListener, LoginPageHelper.LoginCallback {
    /**
     * Replaced on every QQ login attempt. Its access token is read back reversed both for
     * socialLogin and for the binding screen's connect_code.
     */
    private Tencent tencent;
    private QqAuthListener qqAuthListener;
    /**
     * Kept in a field because onActivityResult must forward every activity result to
     * authorizeCallBack for Weibo SSO to complete.
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    private View backView;
    private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;
    private CustomDeleteEditText accountEdit;
    /**
     * Set by WeiboAuthListener.onComplete and read later by onSocialLoginResult to build
     * connect_code. It is null until a Weibo authorization has finished.
     */
    private com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuthToken;
    private CustomDeleteEditText passwordEdit;
    private Context mContext;
    private TextView registerNowText;
    private TextView smsLoginText;
    private TextView passwordLoginText;
    private ImageView qqLoginIcon;
    private ImageView weiboLoginIcon;
    private ImageView weixinLoginIcon;
    private CheckBox showPasswordCheckBox;
    /**
     * Holds a ThirdPartyLoginPresenter from onCreate. It serves password, SMS-code, quick and
     * social logins, each reporting back through the callback methods of this activity.
     */
    private AccountLoginListener loginPresenter;
    private RegisterPresenter accountPresenter;
    private LinearLayout passwordLoginLayout;
    private LinearLayout smsLoginLayout;
    /**
     * Hidden until onPhoneCodeError receives 5118. From then on, both sendSmsCode and
     * loginWithSmsCode require a typed image code.
     */
    private RelativeLayout imgVerificationLayout;
    private SmsCaptchaPresenter captchaPresenter;
    private CustomDeleteEditText phoneEdit;
    private CustomDeleteEditText smsCodeEdit;
    private CustomDeleteEditText imgCodeEdit;
    private TextView getCodeText;
    private ImageView imgCodeView;
    private ImageView lineView;
    private TextView confirmButton;
    private TextView forgotPasswordText;
    private TextView countryText;
    private RelativeLayout relativeLoginGroup;
    private LinearLayout otherLoginGroup;
    private CustomUIDialog customDialog;
    /**
     * Only created when the intent carries needShanyan=true. When it is null, every one-key step
     * (dismissLogin, revealing the login groups on failure 104) is skipped.
     */
    private LoginPageHelper shanYanHelper;
    private IWXAPI wxApi;
    private SendAuth.Req authReq;
    private String account = "";
    private String password = "";
    /**
     * The token paired with the captcha bitmap currently shown. It is replaced in showCaptcha and
     * sent with the next getPhoneCode request, so it must match the image the user reads.
     */
    private String imgVerifyToken = "";
    /**
     * Seconds left before the get-code button unlocks. onClick resets it to 60 before each
     * request, and runnable decrements it.
     */
    private int countdownSeconds = 60;
    private String phone = "";
    /**
     * "0086" selects the strict check of 11 numeric characters. For any other code, the phone
     * length must equal phoneLength, which the country picker delivers as a string and which is
     * parsed with Integer.valueOf.
     */
    private String countryCode = "0086";
    private String phoneLength = "11";
    /**
     * 1 means password login and 2 means SMS-code login. The default 2 makes initView show the SMS
     * layout first, and onClick, the confirm button and the analytics labels all branch on it.
     */
    private int loginType = 2;
    private String loginSource = "首页";
    /**
     * The last phone-code error. The shared dialog's confirm handler reads it: 5117 makes confirm
     * only dismiss, while any other value, including the -1 set before the unregistered-phone
     * dialog, makes confirm call register.
     */
    int errorCode = -1;
    Handler handler = new Handler();
    /**
     * Counts down once per second: each run decrements, then reposts itself while the value is
     * still 0 or more. Starting from 60, the first run (1 s after getPhoneCodeSuccess posts it)
     * shows "59s", the run at 60 s shows "0s", and the run at 61 s reaches -1 and calls
     * setGetCodeEnabled(true), which restores the label.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                countdownSeconds = countdownSeconds - 1;
                if (countdownSeconds >= 0) {
                    getCodeText.setText(countdownSeconds + "s");
                    handler.postDelayed(runnable, 1000L);
                } else {
                    setGetCodeEnabled(true);
                }
            } catch (Exception e) {
                // An exception is only printed and the runnable is not reposted, so the countdown
                // stops where it was.
                e.printStackTrace();
            }
        }
    };

    /**
     * Checks run in order: empty account, empty password, then network. The first failing check
     * returns before any request is made. A request goes to "user/login" with the country code,
     * and the fifth argument stays empty because only the quick-login path in onResult fills it.
     */
    private void loginWithPassword() {
        account = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(account)) {
            T.showCustomToast(mContext, 0, "请输入帐号", 0);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            T.showCustomToast(mContext, 0, "请输入密码", 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        loginPresenter.accountLogin("user/login", countryCode, account, password, "");
    }

    /**
     * For "0086", the phone must be numeric and exactly 11 characters. For another country, only
     * the length is compared, e.g. phoneLength "8" accepts any 8-character input. The image code
     * is required only while the captcha row is visible.
     */
    private void sendSmsCode() {
        String imgCode = imgCodeEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            T.showCustomToast(mContext, 0, "请输入手机号！", 0);
            return;
        }
        if (countryCode.equals("0086")) {
            if (!StringUtils.isNumeric(phone) || phone.length() != 11) {
                T.showCustomToast(mContext, 0, "请输入正确的手机号", 0);
                return;
            }
        } else if (phone.length() != Integer.valueOf(phoneLength).intValue()) {
            T.showCustomToast(mContext, 0, "该手机号与归属地不匹配", 0);
            return;
        }
        if (imgVerificationLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(imgCode)) {
            T.showCustomToast(mContext, 0, "请输入图形验证码", 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The button is locked before the request so a second tap cannot send again while waiting.
        // onPhoneCodeError unlocks it, and on success it stays locked until the countdown ends.
        setGetCodeEnabled(false);
        if (captchaPresenter != null) {
            captchaPresenter.getPhoneCode(countryCode, phone, "7", imgCode, imgVerifyToken, "1");
        }
        AnalyticsUtils.trackEvent("点击获取验证码_登录_new", (JSONObject) null);
    }

    /**
     * Empties the typed image code and asks captchaPresenter for a fresh image. The answer arrives
     * in showCaptcha (bitmap plus new token) or onCaptchaError. It runs on create, on tapping the
     * image, after every phone-code error and when the dialog is cancelled.
     */
    private void clearImgCode() {
        imgCodeEdit.setText("");
        if (captchaPresenter != null) {
            captchaPresenter.getImageCode("");
        }
    }

    private void initView() {
        countryCode = "0086";
        phoneLength = "11";
        backView = findViewById(R.id.goback);
        relativeLoginGroup = (RelativeLayout) findViewById(R.id.relative_login_group_view);
        otherLoginGroup = (LinearLayout) findViewById(R.id.linear_other_login_group_view);
        smsLoginLayout = (LinearLayout) findViewById(R.id.layout_general);
        imgVerificationLayout = (RelativeLayout) findViewById(R.id.rl_img_verification_code);
        passwordLoginLayout = (LinearLayout) findViewById(R.id.ll_password_login);
        // Must come after the two layouts are looked up, since it sets their visibility; the
        // default loginType 2 shows the SMS layout.
        switchLoginMode(loginType);
        phoneEdit = (CustomDeleteEditText) findViewById(R.id.user_phone);
        imgCodeEdit = (CustomDeleteEditText) findViewById(R.id.edit_yzm_tx);
        smsCodeEdit = (CustomDeleteEditText) findViewById(R.id.edit_yzm);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        imgCodeEdit.setDeleteEnabled(false);
        smsCodeEdit.setDeleteEnabled(false);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);
        getCodeText = (TextView) findViewById(R.id.get_check_pin);
        getCodeText.setOnClickListener(this);
        imgCodeView = (ImageView) findViewById(R.id.get_check_pin_tx);
        imgCodeView.setOnClickListener(this);
        accountEdit = (CustomDeleteEditText) findViewById(R.id.login_userid_etxt);
        passwordEdit = (CustomDeleteEditText) findViewById(R.id.login_password_etxt);
        countryText = (TextView) findViewById(R.id.tv_country);
        registerNowText = (TextView) findViewById(R.id.tv_reg_now);
        smsLoginText = (TextView) findViewById(R.id.tv_sms_login);
        passwordLoginText = (TextView) findViewById(R.id.tv_password_login);
        lineView = (ImageView) findViewById(R.id.iv_do_line);
        qqLoginIcon = (ImageView) findViewById(R.id.login_qq);
        weiboLoginIcon = (ImageView) findViewById(R.id.login_sina);
        weixinLoginIcon = (ImageView) findViewById(R.id.login_weixin);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cbx_show_passwprd);
        forgotPasswordText = (TextView) findViewById(R.id.txt_forgot_pass);
        countryText.setOnClickListener(this);
        smsLoginText.setOnClickListener(this);
        passwordLoginText.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        weixinLoginIcon.setOnClickListener(this);
        registerNowText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        backView.setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // visible password text, or hidden password text
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Masking needs TYPE_CLASS_TEXT combined with the password variation, whereas
                    // the visible branch sets only the variation flag.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                StringUtils.moveCursorToEnd(passwordEdit);
            }
        });
        countryText.setText(countryCode);
        // The one-key and other-login groups start hidden. They are shown by onResult with
        // actionType 1, or by a one-key failure (104) in onAccountLoginError when shanYanHelper
        // exists.
        relativeLoginGroup.setVisibility(View.INVISIBLE);
        otherLoginGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates wxApi on first use and passes the current intent to the WeChat SDK, which calls back
     * onReq or onResp on this activity when the intent carries a WeChat message. It reads
     * getIntent(), so onNewIntent calls setIntent first.
     */
    private void handleWxIntent() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    /**
     * Uses the same phone rules as sendSmsCode, then requires the image code while the captcha row
     * is visible, then a non-empty SMS code, then network. The phone and SMS code travel in the
     * account and password slots of accountLogin with the "user/code_login" path.
     */
    private void loginWithSmsCode() {
        phone = phoneEdit.getText().toString();
        String smsCode = smsCodeEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            T.showCustomToast(mContext, 0, "请输入手机号", 0);
            return;
        }
        if (countryCode.equals("0086")) {
            if (!StringUtils.isNumeric(phone) || phone.length() != 11) {
                T.showCustomToast(mContext, 0, "请输入正确的手机号", 0);
                return;
            }
        } else if (phone.length() != Integer.valueOf(phoneLength).intValue()) {
            T.showCustomToast(mContext, 0, "该手机号与归属地不匹配", 0);
            return;
        }
        if (imgVerificationLayout.getVisibility() == View.VISIBLE
                && StringUtils.isEmpty(imgCodeEdit.getText().toString().trim())) {
            T.showCustomToast(mContext, 0, "请输入图形验证码", 0);
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            T.showCustomToast(mContext, 0, "请输入短信验证码", 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        loginPresenter.accountLogin("user/code_login", countryCode, phone, smsCode, "");
        // Disabled only after the request has been sent, so a validation failure leaves the button
        // usable. onAccountLoginError and onAccountLoggedIn make it clickable again. Password login does not
        // disable it.
        confirmButton.setClickable(false);
    }

    /**
     * A new Tencent instance and listener replace any earlier ones. onActivityResult and
     * onSocialLoginResult use whichever is current.
     */
    private void loginQq() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qqAuthListener = new QqAuthListener();
        // The outcome comes through onActivityResult, which forwards request code 11101 to
        // Tencent.onActivityResultData together with qqAuthListener.
        tencent.login(this, "all", qqAuthListener);
    }

    /**
     * Builds a new AuthInfo and SsoHandler on each tap. The SSO result returns through
     * onActivityResult into authorizeCallBack, and then into a fresh WeiboAuthListener.
     */
    private void loginWeibo() {
        weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "all");
        weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
        weiboSsoHandler.authorize(new WeiboAuthListener());
    }

    /**
     * Creates and registers a new wxApi, then sends a SendAuth request with the snsapi_userinfo
     * scope and a fixed state. The reply comes back to onResp, not to this method.
     */
    private void loginWeixin() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        authReq = new SendAuth.Req();
        authReq.scope = "snsapi_userinfo";
        authReq.state = "login_state";
        try {
            // The current intent is handled before sending. A NullPointerException from either
            // call is only printed, so the tap then does nothing further.
            wxApi.handleIntent(getIntent(), this);
            wxApi.sendReq(authReq);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the QQ authorization result created in loginQq. Success starts socialLogin, while
     * cancel and error only return a message without changing state.
     */
    class QqAuthListener implements IUiListener {

        @Override
        public void onCancel() {
            T.showCustomToast(mContext, 0, "授权取消！", 0);
        }

        @Override
        public void onComplete(Object response) {
            String openid, access_token, expires_in;
            // Copies openid, access_token and expires_in into tencent. It continues only if
            // tencent then reports a valid session, and sends the access token reversed over its
            // full length (e.g. "abc" goes as "cba") with type "qq". A missing key throws
            // JSONException, which is printed, and no login starts.
            JSONObject jb = (JSONObject) response;
            try {
                openid = jb.getString("openid");
                tencent.setOpenId(openid);
                access_token = jb.getString("access_token");
                expires_in = jb.getString("expires_in");
                tencent.setAccessToken(access_token, expires_in);
                if (tencent.isSessionValid()) {
                    if (loginPresenter != null)
                        loginPresenter.socialLogin(TextUtils.getReverse(tencent.getAccessToken(), 0,
                                tencent.getAccessToken().length()).toString(),
                                tencent.getOpenId(), "qq", "");
                } else
                    T.showCustomToast(mContext, 0, "授权出错！", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            T.showCustomToast(mContext, 0, "授权出错！原因：" + error.errorMessage, 0);
        }
    }

    /**
     * Every finish path passes through here, so ApplicationConfig is always notified.
     * overridePendingTransition(0, 0) removes the exit animation.
     */
    @Override
    public void finish() {
        ApplicationConfig.onLoginPageFinish();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ result is forwarded before super. The Weibo handler then sees every result,
        // whatever its request code, before this activity's own codes are handled.
        if (requestCode == 11101) {
            if (qqAuthListener != null)
                Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
            // Result of the country picker. Both fields are overwritten from the extras even when
            // they are missing, but the label changes only for a non-empty code.
            case 7377:
                if (data != null) {
                    countryCode = data.getStringExtra("country_code");
                    phoneLength = data.getStringExtra("phone_length");
                    if (!TextUtils.isEmpty(countryCode)) {
                        countryText.setText(countryCode);
                    }
                }
                break;
            case 4003:
            case 4001:
            // Results of the registration (4003) and binding (7001) screens. RESULT_OK is passed
            // up to this activity's caller and the screen closes.
            case 7001:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case 3011:
                // Returning from forgot-password with result 3015 opens phone registration, whose
                // result comes back as 4003.
                if (resultCode == 3015) {
                    startActivityForResult(new Intent(mContext, RegisteredPhoneActivity.class), 4003);
                }
                break;
            case 9002:
                // Returning from BindHadedAccessActivity with RESULT_OK closes this screen without
                // setting a result of its own.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.tv_reg_now:
                AnalyticsUtils.trackEvent("点击立即注册_new", (JSONObject) null);
                intent = new Intent(mContext, RegisteredPhoneActivity.class);
                intent.putExtra("mLoginSource", loginSource);
                startActivityForResult(intent, 4003);
                break;
            case R.id.get_check_pin:
                // The countdown starts again from 60, so the success callback's countdown always
                // begins at "59s".
                countdownSeconds = 60;

                sendSmsCode();

                break;
            case R.id.get_check_pin_tx:
                clearImgCode();
                break;
            case R.id.tv_country:
                intent = new Intent(mContext, SelectPhoneCountryAct.class);
                intent.putExtra("country_code", countryText.getText().toString().trim());
                startActivityForResult(intent, 7377);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_sms_login:
                // A tab acts only when the other mode is active, so tapping the current tab
                // changes nothing and records no event.
                if (loginType == 1) {
                    AnalyticsUtils.trackEvent("点击验证码登录tab_new", (JSONObject) null);
                    smsLoginText.setTextColor(getResources().getColor(R.color.black_dark));
                    passwordLoginText.setTextColor(getResources().getColor(R.color.grey_sex));

                    loginType = 2;
                    switchLoginMode(loginType);

                    // The forgot-password link and divider exist only in password mode and are
                    // hidden again when switching to SMS.
                    forgotPasswordText.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);

                    phoneEdit.setFocusable(true);
                    phoneEdit.setFocusableInTouchMode(true);
                    phoneEdit.requestFocus();
                }

                break;
            case R.id.tv_password_login:
                if (loginType == 2) {
                    AnalyticsUtils.trackEvent("点击密码登录tab_new", (JSONObject) null);
                    passwordLoginText.setTextColor(getResources().getColor(R.color.black_dark));
                    smsLoginText.setTextColor(getResources().getColor(R.color.grey_sex));

                    loginType = 1;
                    switchLoginMode(loginType);

                    forgotPasswordText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.txt_forgot_pass:
                AnalyticsUtils.trackEvent("点击忘记密码_new", (JSONObject) null);
                startActivityForResult(new Intent(mContext, ForgetPasswordActivity.class), 3011);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btn_ok:

                // Routes by loginType: 1 goes to password login, and any other value goes to
                // SMS-code login.
                if (loginType == 1) {
                    AnalyticsUtils.trackEvent("点击密码登录按钮_new", (JSONObject) null);
                    loginWithPassword();
                } else {
                    AnalyticsUtils.trackEvent("点击验证码登录按钮_new", (JSONObject) null);
                    loginWithSmsCode();
                }
                break;
            case R.id.login_qq:
                AnalyticsUtils.trackEvent("点击QQ登录_new", (JSONObject) null);
                loginQq();
                break;
            case R.id.login_weixin:
                AnalyticsUtils.trackEvent("点击微信登录_new", (JSONObject) null);
                loginWeixin();
                break;
            case R.id.login_sina:
                AnalyticsUtils.trackEvent("点击微博登录_new", (JSONObject) null);
                loginWeibo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_login);
        mContext = this;
        // needShanyan is set by startForResult. When it is present and true, the one-key flow
        // starts before the form is built, and its outcome comes through onResult.
        if (getIntent().hasExtra("needShanyan") && getIntent().getBooleanExtra("needShanyan", false)) {
            shanYanHelper = new LoginPageHelper(this, this);
            shanYanHelper.startOneKeyLogin();
        }
        loginSource = getIntent().hasExtra("mLoginSource") ? getIntent().getStringExtra("mLoginSource") : loginSource;
        // The presenters must exist before clearImgCode runs, because it asks captchaPresenter for
        // the first captcha, which fills imgVerifyToken before any code request.
        loginPresenter = new ThirdPartyLoginPresenter(this, mContext);
        captchaPresenter = new SmsCaptchaPresenter(this, this);
        accountPresenter = new RegisterPresenter(this, this);
        initView();
        clearImgCode();
        // Handles a WeChat reply when the activity was launched by the WeChat SDK rather than from
        // inside the app.
        handleWxIntent();
        AnalyticsUtils.trackEvent("登录页打开_new", AnalyticsUtils.buildJson("来源", loginSource));
        // The timer opened here is closed with trackTimerEnd in onDestroy.
        AnalyticsUtils.trackTimerStart("登录页打开_new");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.release();
        }
        // Removes a pending countdown tick so runnable stops touching getCodeText after
        // destruction.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (captchaPresenter != null) {
            captchaPresenter.release();
        }
        if (accountPresenter != null) {
            accountPresenter.release();
        }
        AnalyticsUtils.trackTimerEnd("登录页打开_new");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleWxIntent reads getIntent(). An extra
        // resumeenclosurecode equal to 1 closes the screen.
        setIntent(intent);
        handleWxIntent();
        if (intent.hasExtra("resumeenclosurecode") && intent.getIntExtra("resumeenclosurecode", 0) == 1) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        common.log.util.Logger.d(LogUtils.TAG, "onReq");
    }

    /**
     * Logs every response and finishes for every response type. For an authorization success, the
     * code leaves this activity only through the EventBus post, in a YlbZtjEventMessage of type
     * YLBZYDJ_WECHAT_RESP_BACK.
     */
    @Override
    public void onResp(BaseResp resp) {
        common.log.util.Logger.d(LogUtils.TAG, "BaseResp" + resp.errCode);
        common.log.util.Logger.d(LogUtils.TAG, "BaseResp" + resp.getType());
        // 1: response to a SendAuth request
        if (resp.getType() == 1) {
            if (resp.errCode == 0) {
                String code = ((SendAuth.Resp) resp).code;
                EventBus.getDefault().post(new YlbZtjEventMessage(
                        YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_WECHAT_RESP_BACK, code));
                finish();
                return;
            }
            // Any non-zero errCode on an auth response, including a cancel, takes this path before
            // finishing.
            T.showCustomToast(mContext, 0, "微信授权失败！", 0);
        }
        finish();
    }

    /**
     * Re-enables the confirm button that loginWithSmsCode locked, then records three separate
     * "登录失败_new" events, one property each.
     */
    @Override
    public void onAccountLoginError(int submitCode, String reason) {
        if (confirmButton == null)
            return;

        confirmButton.setClickable(true);

        String loginTitle = loginType == 1 ? "密码登录" : "验证码登录";
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("类型", loginTitle));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("失败原因", reason));

        // 104 is the one-key failure. The hidden login groups are revealed only when shanYanHelper
        // exists, so the user can fall back to the form.
        if (submitCode == 104) {
            T.showCustomToast(mContext, 0, "手机号一键登录失败", 0);

            if (shanYanHelper != null) {
                shanYanHelper.dismissLogin();
                relativeLoginGroup.setVisibility(View.VISIBLE);
                otherLoginGroup.setVisibility(View.VISIBLE);
            }
        } else if (submitCode == -2) {
            // Reset to -1 so the dialog's confirm calls register for the unregistered phone
            // instead of taking the 5117 dismiss-only path.
            errorCode = -1;
            initLoginDialog();
            customDialog.hideTitle(false);
            customDialog.setContent("手机号" + phoneEdit.getText().toString().trim() + "未注册,点击注册我们将为您注册并进入示例招聘");
            customDialog.setTitleContent("新手机号注册提醒");
            customDialog.hideCloseButton(false);
            customDialog.setConfirmText("注册");
            customDialog.setCancelText("换帐号登录", R.color.orange);
            if (!isFinishing())
                customDialog.show();
        } else if (submitCode == -404) {
            // For -404, reason carries the old access value, passed as oldAccess to the binding
            // screen. Its result returns as 9002.
            Intent intent = new Intent(mContext, BindHadedAccessActivity.class);
            intent.putExtra("mLoginSource", loginSource);
            intent.putExtra("phone", phoneEdit.getText().toString().trim());
            intent.putExtra("oldAccess", reason);
            startActivityForResult(intent, 9002);
        } else {
            T.showCustomToast(mContext, 0, reason, 0);
        }

    }

    @Override
    public void getPhoneCodeSuccess() {
        if (smsCodeEdit == null)
            return;

        smsCodeEdit.setFocusable(true);
        smsCodeEdit.setFocusableInTouchMode(true);
        smsCodeEdit.requestFocus();

        T.showCustomToast(mContext, 0, "验证码已发送", 0);
        setGetCodeEnabled(false);
        handler.postDelayed(runnable, 1000);
        AnalyticsUtils.trackEvent("获取验证码成功_登录_new", (JSONObject) null);
    }

    @Override
    public void onSocialLoginError(String msg, String type) {
        if (weixinLoginIcon == null)
            return;

        // Maps type to a label: "weixin" gives 微信登录, "weibo" gives 微博登录, and any other value,
        // including "qq", gives QQ登录.
        String loginTitle = "weixin".equals(type) ? "微信登录" : "QQ登录";
        AnalyticsUtils.trackEvent("登录失败_new",
                AnalyticsUtils.buildJson("类型", "weibo".equals(type) ? "微博登录" : loginTitle));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("失败原因", msg));
        T.showCustomToast(mContext, 0, msg, 0);
        weixinLoginIcon.setClickable(true);
    }

    /**
     * Called after register succeeds from the dialog. It records three events (the ID property is
     * the TYPE_USER_ID, TYPE_USER_PHONE and TYPE_USER_EMAIL values joined by commas), closes the
     * dialog if it is open, starts SupplementResumeStepOneAct and returns RESULT_OK.
     */
    @Override
    public void onRegistered(String phone) {
        T.showCustomToast(mContext, 0, "注册成功！", 0);

        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("类型", "手机号注册"));
        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("ID",
                UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_PHONE)
                        + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_EMAIL)));

        // Ensures customDialog is non-null before the isShowing check below.
        initLoginDialog();
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        startActivity(new Intent(mContext, SupplementResumeStepOneAct.class));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showCaptcha(String type, Bitmap bitmap, String imgToken) {
        if (imgCodeView == null)
            return;
        // The token and bitmap are stored together so that the next code request sends the token
        // for the image on screen.
        imgVerifyToken = imgToken;
        imgCodeView.setImageBitmap(bitmap);
    }

    @Override
    public void onCaptchaError(String type, int code, String msg) {
        if (imgVerificationLayout == null)
            return;
        // Captcha failures stay silent while the captcha row is hidden, e.g. the background fetch
        // on create.
        if (imgVerificationLayout.getVisibility() == View.VISIBLE)
            T.showCustomToast(mContext, 0, msg, 0);
    }

    /**
     * LoginPageHelper callback. 0 finishes and 1 reveals the hidden login groups, each after a 59
     * ms delay. 2 sends s as the fifth argument of "user/quick_login" with the other fields empty.
     * 7 only logs, and other values are ignored.
     */
    @Override
    public void onResult(int actionType, String s) {
        if (actionType == 7) {
            common.log.util.Logger.d(LogUtils.TAG, "Login 7");
        } else if (actionType == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 59);
        } else if (actionType == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (relativeLoginGroup != null) {
                        relativeLoginGroup.setVisibility(View.VISIBLE);
                        otherLoginGroup.setVisibility(View.VISIBLE);
                    }
                }
            }, 59);
        } else if (actionType == 2) {
            if (loginPresenter != null)
                loginPresenter.accountLogin("user/quick_login", "", "", "", s);
        }
    }

    /**
     * Launch helper: it always requests the one-key flow (needShanyan true), passes the analytics
     * source, and starts for result with a slide-in animation.
     */
    public static void startForResult(Activity activity, String loginSource, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("needShanyan", true);
        intent.putExtra("mLoginSource", loginSource);
        intent.setClass(activity, WXEntryActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Re-enables confirm and records three events. Each event is named "注册成功_new" when type is "1"
     * and "登录成功_new" otherwise; the third call tests the negated condition and reaches the same
     * name. The type label is 一键登录 whenever isNewAccount is true, and otherwise follows loginType.
     */
    @Override
    public void onAccountLoggedIn(boolean isNewAccount, String type) {
        if (confirmButton == null)
            return;

        confirmButton.setClickable(true);

        String oldLoginTitle = loginType == 1 ? "密码登录" : "验证码登录";
        String loginTitle = isNewAccount ? "一键登录" : oldLoginTitle;

        AnalyticsUtils.trackEvent("1".equals(type) ? "注册成功_new" : "登录成功_new",
                AnalyticsUtils.buildJson("类型", loginTitle));
        AnalyticsUtils.trackEvent("1".equals(type) ? "注册成功_new" : "登录成功_new",
                AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent(!"1".equals(type) ? "登录成功_new" : "注册成功_new",
                AnalyticsUtils.buildJson("ID",
                        UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_PHONE)
                                + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_EMAIL)));

        // isNewAccount with type "1" opens the resume supplement screen. isNewAccount with any
        // other type dismisses the one-key UI and finishes 59 ms later. Otherwise one analytics
        // event is chosen by loginType and the screen finishes at once; every branch sets
        // RESULT_OK.
        if (isNewAccount && "1".equals(type)) {
            startActivity(new Intent(mContext, SupplementResumeStepOneAct.class));
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        } else {
            if (isNewAccount) {
                if (shanYanHelper != null)
                    shanYanHelper.dismissLogin();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        T.showCustomToast(mContext, 0, "登录成功", 0);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, 59);
            } else {
                String successTitle;
                if (loginType == 1) {
                    MobclickAgent.onEvent(mContext, "pwd_login_ok_event");
                    successTitle = "密码登录成功";
                } else {
                    MobclickAgent.onEvent(mContext, "sms_login_ok_event");
                    successTitle = "验证码登录成功";
                }
                AnalyticsUtils.trackEvent(successTitle,
                        AnalyticsUtils.buildJson("成功", UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_PHONE) + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_EMAIL))
                );

                T.showCustomToast(mContext, 0, "登录成功", 0);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    // No callback declares this any more: RegisterCallback and PhoneCodeCallback errors both end in onPhoneCodeError.
    public void onError(int code, String msg) {
        T.showCustomToast(mContext, 0, msg, 0);
    }

    @Override
    public void onQuickLoginAccounts(int actionType, String oldAccess, String phone) {
        String loginTitle = "一键登录";
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("类型", loginTitle));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildIntJson("失败原因", actionType));

        if (actionType == -404) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WXEntryActivity.this, BindHadedAccessActivity.class);
                    intent.putExtra("mLoginSource", loginSource);
                    intent.putExtra("phone", phone);
                    intent.putExtra("oldAccess", oldAccess);
                    startActivityForResult(intent, 9002);
                    finish();
                }
            }, 200);
        }
    }

    @Override
    public void onCodeVerifyResult(String msg) {
    }

    /**
     * Social login outcome. It re-enables the WeChat icon and records three "登录成功_new" events,
     * then branches on openType. "1" is logged in and returns RESULT_OK, "2" needs the binding
     * screen, and any other value does nothing more.
     */
    @Override
    public void onSocialLoginResult(String action, String openType, String code, String openId, String nickname) {
        if (weixinLoginIcon == null)
            return;
        weixinLoginIcon.setClickable(true);

        String oldLoginTitle = "weixin".equals(action) ? "微信登录" : "QQ登录";
        // "weibo" overrides the first label, so the result is 微信登录 for "weixin", 微博登录 for "weibo",
        // and QQ登录 for anything else.
        oldLoginTitle = "weibo".equals(action) ? "微博登录" : oldLoginTitle;

        AnalyticsUtils.trackEvent("登录成功_new",
                AnalyticsUtils.buildJson("类型", oldLoginTitle));
        AnalyticsUtils.trackEvent("登录成功_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("登录成功_new",
                AnalyticsUtils.buildJson("ID", UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_ID) + ","
                        + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_PHONE)
                        + "," + UserInfoNewKeeper.getUserInfo(mContext, TYPE_USER_EMAIL)));

        if (openType.equals("1")) {
            T.showCustomToast(mContext, 0, "微信授权登录成功！", 0);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (openType.equals("2")) {
            T.showCustomToast(mContext, 0, "微信授权成功，请绑定示例招聘帐号！", 0);
            Intent intent = new Intent(mContext, NewAccountBindingActivity.class);
            intent.putExtra("wx_openid", openId);
            intent.putExtra("nick_name", nickname);
            intent.putExtra("connect_cooperate", action);
            intent.putExtra("formWX", true);
            // connect_code depends on action. "weixin" passes the code argument, "weibo" passes
            // the stored Weibo token reversed, and any other action passes the QQ token reversed.
            // Each token falls back to "" when no token object exists yet.
            if ("weixin".equals(action)) {
                intent.putExtra("source", "微信");
                intent.putExtra("connect_code", code);
            } else if ("weibo".equals(action)) {
                intent.putExtra("source", "微博");
                intent.putExtra("connect_code",
                        weiboAuthToken != null
                                ? TextUtils.getReverse(weiboAuthToken.getToken(), 0, weiboAuthToken.getToken().length()).toString()
                                : "");
            } else {
                intent.putExtra("source", "QQ");
                intent.putExtra("connect_code",
                        tencent != null
                                ? TextUtils.getReverse(tencent.getAccessToken(), 0, tencent.getAccessToken().length()).toString()
                                : "");
            }
            // The binding screen's RESULT_OK comes back as 7001 and closes this screen with
            // RESULT_OK as well.
            startActivityForResult(intent, 7001);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Click and enabled states always change together. The label is restored only when enabling;
     * when disabling, the old text stays until runnable writes "Ns".
     */
    private void setGetCodeEnabled(boolean flag) {
        getCodeText.setClickable(flag);
        getCodeText.setEnabled(flag);
        if (flag) {
            getCodeText.setText("获取验证码");
        }
    }

    /**
     * The parameter shadows the field. 1 shows the password layout, and any other value shows the
     * SMS layout.
     */
    private void switchLoginMode(int loginType) {

        if (loginType == 1) {
            passwordLoginLayout.setVisibility(View.VISIBLE);
            smsLoginLayout.setVisibility(View.GONE);
        } else {
            passwordLoginLayout.setVisibility(View.GONE);
            smsLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the WeChat OAuth access-token request URL around the given authorization code and
     * hands it to loginPresenter.fetchWechatToken; nothing is requested while the presenter is
     * null.
     */
    private void fetchWechatAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        if (loginPresenter != null) {
            loginPresenter.fetchWechatToken(url);
        }
    }

    /**
     * Receives the Weibo SSO outcome. The parsed token stays in weiboAuthToken for
     * onSocialLoginResult.
     */
    public class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            weiboAuthToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
            // A valid session starts socialLogin with an empty token, the Weibo uid and type
            // "weibo". Otherwise the bundle's "code" is appended to "错误码", giving "错误码null" when
            // it is absent.
            if (weiboAuthToken.isSessionValid()) {
                if (loginPresenter != null)
                    loginPresenter.socialLogin("", weiboAuthToken.getUid(), "weibo", "");
            } else {
                String code = bundle.getString("code");
                String errorMessage = "错误码" + code;
                T.showCustomToast(mContext, 0, errorMessage, 0);
            }
        }

        @Override
        public void onCancel() {
            T.showCustomToast(mContext, 0, "微博授权取消", 0);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            T.showCustomToast(mContext, 0, e.getMessage(), 0);
        }
    }

    /**
     * Builds the shared dialog once and reuses it for both the unregistered-phone prompt and the
     * code-limit notice, so its click handler decides by errorCode.
     */
    private void initLoginDialog() {
        if (customDialog == null) {
            customDialog = new CustomUIDialog(this);
            customDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_ok) {
                        // After the 5117 code-limit notice, confirm only dismisses.
                        if (errorCode == 5117) {
                            if (!isFinishing()) customDialog.dismiss();
                            return;
                        }

                        AnalyticsUtils.trackEvent("点击注册按钮", (JSONObject) null);
                        if (accountPresenter != null) {
                            // Registers with the entered phone and SMS code plus the fixed "7" and
                            // "0" arguments. The clicked view is made unclickable so repeated taps
                            // cannot send again, and the result arrives in onRegistered or
                            // onRegisterError.
                            accountPresenter.register(countryCode, phoneEdit.getText().toString(), "", smsCodeEdit.getText().toString(), "7", "0", loginSource);
                            v.setClickable(false);
                        }
                    } else if (v.getId() == R.id.tv_cancel) {
                        // Cancelling fetches a fresh captcha so the user can retry with another
                        // account.
                        clearImgCode();
                        if (!isFinishing()) customDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * A failed registration is handled like a failed code request.
     */
    @Override
    public void onRegisterError(int code, String msg) {
        onPhoneCodeError(code, msg);
    }

    @Override
    public void onPhoneCodeError(int code, String msg) {
        // Returns when the views are not built. Otherwise it always refreshes the captcha (the old
        // token is spent), unlocks the get-code button and stores code in errorCode, which the
        // dialog reads.
        if (smsCodeEdit == null) {
            return;
        }
        AnalyticsUtils.trackEvent("获取验证码失败_登录_new", AnalyticsUtils.buildJson("失败原因", msg));
        clearImgCode();
        setGetCodeEnabled(true);
        errorCode = code;
        switch (errorCode) {
            // 5117: the notice hides its close button and, because errorCode is now 5117, its
            // confirm only dismisses.
            case 5117:
                initLoginDialog();
                customDialog.hideTitle(false);
                customDialog.setContent(msg);
                customDialog.setTitleContent("验证码上限提醒");
                customDialog.hideCloseButton(true);
                customDialog.setConfirmText("我知道了");
                customDialog.show();
                break;
            case 5118:
                // 5118: the captcha row is shown and focused, which from now on makes both
                // sendSmsCode and loginWithSmsCode require an image code.
                imgCodeEdit.setFocusable(true);
                imgCodeEdit.setFocusableInTouchMode(true);
                imgCodeEdit.requestFocus();

                imgVerificationLayout.setVisibility(View.VISIBLE);
                AnalyticsUtils.trackEvent("图形验证码显示_登录_new", (JSONObject) null);
                T.showCustomToast(mContext, 0, "请输入图形验证码", 0);
                break;
            // 5120 records the event and refreshes the captcha but shows nothing. Any other code
            // passes msg to T.showCustomToast.
            case 5120:
                break;
            default:
                T.showCustomToast(mContext, 0, msg, 0);
                break;
        }

    }

}
