/*
 * Second step of phone password recovery. It takes the country, phone and verification code handed
 * over in the intent and lets the user type a new password twice, with separate show-password
 * toggles. After checking the pair locally, it asks the presenter to reset the password. The
 * presenter answers through the callbacks: success opens the reset-success screen and closes this
 * one with a result, and failure is tracked and shown as a dialog or toast.
 */
package zjdf.galrevo.activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.pager.attention.PasswordRecoveryCallback;
import zjdf.galrevo.attention.contract.PasswordRecoveryListener;
import zjdf.galrevo.presenter.account.PasswordRecoveryPresenter;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

public class ForgetPasswordSecondActivity extends BaseActivity implements PasswordRecoveryCallback {
    private Context context;
    private TextView okButton;
    private CheckBox showPasswordCheck, showConfirmPasswordCheck;
    private CustomDeleteEditText newPasswordInput, confirmPasswordInput;
    private PasswordRecoveryListener resetPresenter;
    private String code = "";
    private String phone = "";
    /**
     * Defaults only; onCreate overwrites all three with the intent extras from the first step.
     */
    private String country = "0086";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_second);
        this.context = this;
        // The presenter reports back through this activity: onPasswordReset on success,
        // onPasswordResetError on failure.
        resetPresenter = new PasswordRecoveryPresenter(this, this);
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        country = getIntent().getStringExtra("country");
        initViews();
        AnalyticsUtils.trackEvent("重置密码页面显示_new", (JSONObject) null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        //新密码
        newPasswordInput = (CustomDeleteEditText) findViewById(R.id.login_userid_etxt);
        // The new-password field takes focus at start, and the window mode below keeps the
        // keyboard open for it.
        newPasswordInput.setFocusable(true);
        newPasswordInput.setFocusableInTouchMode(true);
        newPasswordInput.requestFocus();

        //始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        //再次确认的密码
        confirmPasswordInput = (CustomDeleteEditText) findViewById(R.id.login_password_etxt);

        //确定第一次和第二次输入密码的是否明文显示信息的cbx
        showConfirmPasswordCheck = (CheckBox) findViewById(R.id.cbx_show_confirm_passwprd);
        showPasswordCheck = (CheckBox) findViewById(R.id.cbx_show_passwprd);

        //第一次输入密码cbx监听的处理
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The visible variant is set without TYPE_CLASS_TEXT, while hiding restores
                    // the text class plus the password variation.
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keeps the caret after the last character once the input type has changed.
                StringUtils.setCursorToEnd(newPasswordInput);
            }
        });

        //第二次输入密码cbx监听的处理
        showConfirmPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                StringUtils.setCursorToEnd(confirmPasswordInput);
            }
        });

        //设置按钮
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNewPassword();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: network, new
     * password present with at least six characters, confirmation present, confirmation at least
     * six characters, the word password, equality with the phone, then matching entries.
     */
    private void submitNewPassword() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        // Both values are trimmed first, e.g. "  abc12 " becomes "abc12", five characters, and is
        // rejected by the length check.
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        //空判断
        if (StringUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            T.showCustomToast(context, 0, "请输入6-20位字母或数字", 0);
            return;
        }

        //空判断
        if (StringUtils.isEmpty(confirmPassword)) {
            //请再次输入密码
            T.showCustomToast(context, 0, "请再次输入密码", 0);
            return;
        }

        //长度
        if (confirmPassword.length() < 6) {
            //"请输入6-20位字母或数字
            T.showCustomToast(context, 0, "请输入6-20位字母或数字", 0);
            return;
        }

        //密码不能为password
        if (newPassword.trim().equals("password") || newPassword.trim().equals("Password")) {
            // Only the exact spellings password and Password are refused; other casings pass this
            // check.
            T.showCustomToast(context, 0, "密码不能为password！", 0);
            return;
        }

        //密码不可以同手机号一样
        if (newPassword.trim().equals(phone)) {
            //密码不能与手机号相同
            T.showCustomToast(context, 0, "密码不能与手机号相同", 0);
            return;
        }

        //第一次输入和第二次输入密码不相等
        if (!newPassword.equals(confirmPassword)) {
            //两次输入的密码不一致
            T.showCustomToast(context, 0, "两次输入的密码不一致", 0);
            return;
        }

        //调用网络修改密码
        if (resetPresenter != null) {
            // The trimmed new password is sent together with the country, phone and code received
            // from the first step.
            resetPresenter.resetPassword(country, phone, code, newPassword);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit of this screen uses the slide-out-right animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onPasswordReset(String result) {
        //重置成功
        AnalyticsUtils.trackEvent("重置密码成功_new", (JSONObject) null);
        // The success screen is started before this one closes, so it appears as this activity
        // finishes with its result.
        startActivity(new Intent(this, ResetPasswordSuccessAct.class));
        finishWithResult(this);
    }

    @Override
    public void onResetEmailSent(String email) {

    }

    @Override
    public void onResetEmailError(int code, String message) {

    }

    @Override
    public void onPasswordResetError(int code, String message) {
        // The failure message is recorded as the reason before it is shown to the user.
        AnalyticsUtils.trackEvent("重置密码失败_new", AnalyticsUtils.buildJson("失败原因", message));
        // Code -2 gets a non-cancelable dialog that only its single button closes; any other code
        // shows the message as a toast.
        if (code == -2) {
            new AlertDialog.Builder(ForgetPasswordSecondActivity.this).setTitle("提示")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            T.showCustomToast(context, 0, message, 0);
        }
    }
}
