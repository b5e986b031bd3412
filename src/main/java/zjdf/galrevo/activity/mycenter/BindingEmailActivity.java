/*
 * Lets the user bind an email address or change an existing binding, then returns the bound
 * address to the caller. On start it reads the intent extras, asks the attestation presenter for
 * the current binding, and uses the answer to set the labels and hints. A text watcher keeps the
 * field email, the real address, in step with the possibly masked text in the input. The code
 * button and the confirm button validate email and hand it to the binding presenter. Its callbacks
 * drive a 60 second countdown, re-enable the buttons, or finish with RESULT_OK.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.pager.attention.AttestationStatusCallback;
import zjdf.galrevo.pager.attention.EmailBindCallback;
import zjdf.galrevo.attention.contract.AttestationStatusListener;
import zjdf.galrevo.attention.contract.EmailBindListener;
import zjdf.galrevo.presenter.account.AttestationPresenter;
import zjdf.galrevo.presenter.account.EmailBindingPresenter;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

public class BindingEmailActivity extends BaseActivity implements AttestationStatusCallback, EmailBindCallback {
    private boolean isBind = false;                                 //是否更改绑定     true表示更改绑定 false表示新绑定
    private boolean isFromSetting = true;                           //是否由设置页展开   true表示是
    private boolean initialized = true;
    private Context mContext;
    /**
     * The real address sent to the server. The input may show a masked form instead, which is held
     * in emailPassword.
     */
    private String email = "";
    private String emailPassword = "";
    private CustomDeleteEditText emailEdit, codeEdit;
    private TextView getCodeButton, tipsText, confirmButton, emailStatusText;

    private AttestationStatusListener bindPresenter;                       //查看绑定信息
    private EmailBindListener codePresenter;                      //获取验证码、绑定邮箱
    /**
     * Seconds left on the code button's countdown. The runnable decrements it and the code
     * button's click listener resets it.
     */
    private int i = 60;

    Handler handler = new Handler();
    /**
     * Each tick lowers i and reposts itself one second later while i is still at least 0. Starting
     * from 60, the button shows 59s down to 0s, and the 61st tick, at i = -1, restores the button.
     */
    Runnable runnable = new Runnable() {
        @Override

        public void run() {
            try {
                i--;

                if (i >= 0) {
                    getCodeButton.setText(i + "s");
                    handler.postDelayed(runnable, 1000);
                } else {
                    setCodeButtonState(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_email);
        super.onCreate(savedInstanceState);
        mContext = this;
        // Both presenters must exist before initViews, because initViews already calls
        // requestAttestationStatus on bindPresenter.
        bindPresenter = new AttestationPresenter(this, mContext);
        codePresenter = new EmailBindingPresenter(this, mContext);
        initViews();
        emailEdit.setFocusable(true);
        emailEdit.setFocusableInTouchMode(true);
        emailEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        emailEdit = (CustomDeleteEditText) findViewById(R.id.txt_confirm_email);
        codeEdit = (CustomDeleteEditText) findViewById(R.id.txt_confirm_code_email);
        tipsText = (TextView) findViewById(R.id.tv_bottom_tips);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        getCodeButton = (TextView) findViewById(R.id.get_check_pin);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before each request so a new countdown starts from 60. The countdown
                // itself only starts in onEmailCodeSent.
                i = 60;
                sendVerificationCode(email);
            }
        });
        emailStatusText = (TextView) findViewById(R.id.textemail);
        codeEdit.setDeleteEnabled(false);
        // With no extras, the page counts as opened from settings (isFromSetting true) and as a
        // new binding (isBind false).
        isFromSetting = getIntent().getBooleanExtra("isFromSetting", true);
        if (getIntent().hasExtra("isbind")) {
            isBind = getIntent().getBooleanExtra("isbind", false);
        }
        String mail = "";
        String email_pwd = "";
        if (getIntent().hasExtra("email"))
            mail = getIntent().getStringExtra("email");
        if (getIntent().hasExtra("email_pwd"))
            email_pwd = getIntent().getStringExtra("email_pwd");
        // For a new binding, email starts as the real address and the input shows the masked
        // email_pwd. When changing a binding, the input starts empty so a new address can be
        // typed. The watcher is only added further down, so this setText does not reach it.
        if (!isBind) {
            email = mail;
            emailPassword = email_pwd;
            emailEdit.setText(email_pwd);
        }
        // The loading indicator shown here is hidden by either showAttestationStatus or
        // onAttestationError.
        bindPresenter.requestAttestationStatus("", mail);
        showLoading();
        emailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // 输入框显示的可能是带*的隐藏邮箱，按编辑位置同步修改真实邮箱
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailPassword = s.toString();
                StringBuffer sbs = new StringBuffer(email);
                if (emailPassword.contains("*")) {
                    String tmp = "";
                    // A net deletion replaces the whole edited range with the text now shown there.
                    if (before - count > 0) {
                        // A deletion starting at or past the end of the real address leaves email
                        // unchanged.
                        if (start >= sbs.length()) {
                            return;
                        }
                        tmp = emailPassword.substring(start, start + count);
                        sbs = sbs.replace(start, Math.min(start + before, sbs.length()), tmp);
                    } else {
                        // Edits that go past the end of the shown text or of the real email return
                        // early, and email keeps its previous value.
                        if (start + count > emailPassword.length()) {
                            return;
                        }
                        tmp = emailPassword.substring(start, start + count);
                        if (start + before > sbs.length()) {
                            return;
                        }
                        sbs.replace(start, start + before, tmp);
                    }
                    email = sbs.toString();
                } else {
                    email = emailPassword;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 获取邮箱验证码
     */
    private void sendVerificationCode(String email) {
        // The checks run in order (network, empty, format), and the first failure shows a toast
        // and stops. They test the field email, which is what the click listener passes in.
        if (!NetworkUtils.isConnected(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (StringUtils.isEmpty(email)) {
            T.showCustomToast(mContext, 0, "请输入常用邮箱", Toast.LENGTH_SHORT);
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            T.showCustomToast(mContext, 0, "请输入正确的邮箱", Toast.LENGTH_SHORT);
            return;
        }
        // After onDestroy has nulled the presenter, the click does nothing.
        if (codePresenter != null) {
            // Disabled while the request is pending. onEmailCodeError re-enables it, and
            // onEmailCodeSent keeps it disabled for the countdown.
            setCodeButtonState(false);
            codePresenter.sendEmailCode(email);
        }
    }


    /**
     * 验证邮箱
     */
    protected void onConfirm() {
        if (!NetworkUtils.isConnected(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (StringUtils.isEmpty(email)) {
            T.showCustomToast(mContext, 0, "请输入常用邮箱", Toast.LENGTH_SHORT);
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            T.showCustomToast(mContext, 0, "请输入正确的邮箱", Toast.LENGTH_SHORT);
            return;
        }
        // Only the code is trimmed; email is sent exactly as tracked by the watcher.
        String checkStr = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(checkStr)) {
            T.showCustomToast(mContext, 0, "请输入邮箱验证码", Toast.LENGTH_SHORT);
            return;
        }
        if (codePresenter != null) {
            // Stays unclickable until onEmailBindError or onEmailBound answers, so a second submit
            // can't start meanwhile.
            confirmButton.setClickable(false);
            codePresenter.bindEmail(email, checkStr);
        }
    }


    /**
     * Disabling keeps the current text so the countdown can write over it. Only enabling puts back
     * the default label.
     */
    private void setCodeButtonState(boolean clickable) {
        getCodeButton.setClickable(clickable);
        getCodeButton.setEnabled(clickable);
        if (clickable) {
            getCodeButton.setText("获取验证码");
        }
    }

    @Override
    public void onEmailCodeSent() {   //验证码发送成功回调
        // The callback does nothing if the views were never looked up.
        if (null == codeEdit) {
            return;
        }
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        AnalyticsUtils.trackEvent("邮箱绑定-获取验证码", AnalyticsUtils.buildJson("成功", ""));
        T.showCustomToast(mContext, 0, "验证码已发送", Toast.LENGTH_SHORT);
        setCodeButtonState(false);
        // The first tick comes one second after the success, so 60s is never shown.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onEmailBindError(int code, String message) {
        // Lets the user retry after a failed bind.
        confirmButton.setClickable(true);
        AnalyticsUtils.trackEvent("邮箱绑定", AnalyticsUtils.buildJson("失败", message));
        T.showCustomToast(mContext, 0, message, Toast.LENGTH_SHORT);
    }


    @Override
    public void onEmailCodeError(int code, String message) {
        if (null == codeEdit) {
            return;
        }
        setCodeButtonState(true);
        AnalyticsUtils.trackEvent("邮箱绑定-获取验证码", AnalyticsUtils.buildJson("失败", message));
        T.showCustomToast(mContext, 0, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onEmailBound(String email, String hiddenEmail) {
        // The result uses the same keys, "email" and "email_pwd", that initViews reads from its
        // incoming intent.
        confirmButton.setClickable(true);
        T.showCustomToast(mContext, 0, "绑定成功", Toast.LENGTH_SHORT);
        AnalyticsUtils.trackEvent("邮箱绑定", AnalyticsUtils.buildJson("成功", email));
        Intent it = new Intent();
        it.putExtra("email", email);
        it.putExtra("email_pwd", hiddenEmail);
        setResult(Activity.RESULT_OK, it);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the runnable from updating the button after the activity is
        // gone. Nulling the presenters makes later clicks skip the requests.
        if (runnable != null)
            handler.removeCallbacks(runnable);
        if (null != codePresenter) {
            codePresenter = null;
        }
        if (bindPresenter != null) {
            bindPresenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view event is tagged by where the page was opened from.
        if (isFromSetting) {
            AnalyticsUtils.trackEvent("绑定邮箱页", AnalyticsUtils.buildJson("类型", "设置"));
        } else {
            AnalyticsUtils.trackEvent("绑定邮箱页", AnalyticsUtils.buildJson("类型", "简历"));
        }
    }

    @Override
    public void onAttestationError(int code, String message) {
        hideLoading();
        T.showCustomToast(mContext, 0, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showAttestationStatus(AttestationStatus data) {
        hideLoading();
        String hidden_email = "";
        String email = "";
        if (!StringUtils.isEmpty(data.getEmail())) {
            hidden_email = data.getHidden_email();
            email = data.getEmail();
        }
        // From settings, an existing binding alone decides between the change-binding and the
        // new-binding wording.
        if (isFromSetting) {
            if (!TextUtils.isEmpty(hidden_email)) {
                emailStatusText.setText(Html.fromHtml("当前绑定邮箱：<font color='#FF7214'>" + hidden_email + "</font>，更改后，将用新邮箱接收投递简历反馈通知、找回密码等"));
                confirmButton.setText("更改绑定");
                emailEdit.setHint("请输入新邮箱");
                tipsText.setText("注：请登录新邮箱查看验证码，并填写到输入框内");
            } else {
                emailStatusText.setText("请绑定常用邮箱，绑定后，可用于接收投递简历反馈通知、找回密码等");
                emailEdit.setHint("请输入常用邮箱");
                tipsText.setText("注：请登录邮箱查看验证码，并填写到输入框内");
            }
        } else {
            // Elsewhere, the change-binding wording needs both isBind and a current binding.
            // Example: isBind false, no server binding, but a masked email came in the intent
            // (emailPassword set), so the inner first branch says the email is not yet bound and
            // keeps the input's hint as it is.
            if (!isBind || TextUtils.isEmpty(hidden_email)) {
                if (!isBind && (!TextUtils.isEmpty(hidden_email) || !TextUtils.isEmpty(emailPassword))) {
                    emailStatusText.setText("当前邮箱还未绑定，绑定后，可用于接收投递简历反馈通知、找回密码等");
                    tipsText.setText("注：请登录邮箱查看验证码，并填写到输入框内");
                } else {
                    emailStatusText.setText("请绑定常用邮箱，绑定后，可用于接收投递简历反馈通知、找回密码等");
                    emailEdit.setHint("请输入常用邮箱");
                    tipsText.setText("注：请登录邮箱查看验证码，并填写到输入框内");
                }
            } else {
                emailStatusText.setText(Html.fromHtml("当前绑定邮箱：<font color='#FF7214'>" + hidden_email + "</font>，更改后，将用新邮箱接收投递简历反馈通知、找回密码等"));
                confirmButton.setText("更改绑定");
                emailEdit.setHint("请输入新邮箱");
                tipsText.setText("注：请登录新邮箱查看验证码，并填写到输入框内");
            }
        }
    }
}
