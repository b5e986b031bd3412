/*
 * Lets a user request a password-reset email. submitEmail checks the address typed into etEmail
 * step by step, then checks network availability, before asking the presenter to send; the
 * presenter reports back through PasswordRecoveryCallback. When the email is sent, the success
 * screen opens with that address, RESULT_OK is set and this screen closes. An error leaves the
 * screen open with the message shown. Every close uses a slide-out-right exit animation.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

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

/**
 * 邮箱找回密码页
 */
public class FindPasswordWithEmailAct extends BaseActivity implements PasswordRecoveryCallback {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.et_email)
    CustomDeleteEditText etEmail;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    private PasswordRecoveryListener presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd_email);
        super.onCreate(savedInstanceState);
        onResultCode(R.color.white);
        initPresenter();
        etEmail.setFocusable(true);//控制EditText是否允许获得或者不获得焦点。
        etEmail.setFocusableInTouchMode(true);
        etEmail.requestFocus();
        // Focus is taken and the soft keyboard is asked to show at once, so the user can type the
        // email without tapping the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("邮箱找回密码页面打开_new", (JSONObject) null);
    }


    @OnClick({R.id.back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                AnalyticsUtils.trackEvent("点击返回登录页_邮箱找回密码_new", (JSONObject) null);
                finish();
                break;
            case R.id.btn_ok:
                submitEmail();
                break;
        }
    }

    private void initPresenter() {
        presenter = new PasswordRecoveryPresenter(this, this);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty input, then a quick
     * test for a dot or @, then the full format check, then connectivity. For example, "abc" fails
     * the quick test, while "a.b" passes it and is left to isValidEmail.
     */
    private void submitEmail() {
        //友盟统计-选中邮箱修改密码
        MobclickAgent.onEvent(this, "modify_password_email");
        String email = etEmail.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            T.showCustomToast(this, 0, "请输入注册邮箱", 0);
            return;
        }
        if (!(email.contains(".") || email.contains("@"))) {
            T.showCustomToast(this, 0, "请输入正确的注册邮箱", 0);
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            T.showCustomToast(this, 0, "请输入正确的注册邮箱", 0);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            presenter.sendResetEmail(email, "email");
        }
    }

    /**
     * Left empty, because this screen only calls sendResetEmail.
     */
    @Override
    public void onPasswordReset(String result) {
    }

    @Override
    public void onResetEmailSent(String email) {
        // The address reported back is handed to the success screen, and RESULT_OK tells the
        // caller the email went out.
        AnalyticsUtils.trackEvent("重置邮件发送成功_new", (JSONObject) null);
        Intent i = new Intent(this, FindPasswordWithEmailSuccessAct.class);
        i.putExtra("email", email);
        startActivity(i);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onResetEmailError(int errCode, String errMsg) {
        // The server message is logged and shown, and the user can correct the address and retry.
        AnalyticsUtils.trackEvent("重置邮件发送失败_new", AnalyticsUtils.buildJson("失败原因", errMsg));
        T.showCustomToast(this, 0, errMsg, 0);
    }

    @Override
    public void onPasswordResetError(int errCode, String errMsg) {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
