/*
 * Lets a user enter a phone number and password and asks a ConnectBindListener to log in and bind
 * the connection named by the cooperate and code extras. onCreate reads those extras and creates
 * an SsoConnectBindPresenter. The OK button runs submitLogin, and the presenter answers through
 * onBindSuccess or onBindError, each of which re-enables the button. On success the caller gets
 * RESULT_OK and the screen closes; on failure a toast is shown, with codes above 1000 mapped by
 * showBindError. onDestroy releases the presenter.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.recommend.ConnectBindCallback;
import zjdf.galrevo.view.common.ConnectBindListener;
import zjdf.galrevo.presenter.SsoConnectBindPresenter;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;

/**
 * Logs in with an existing account's phone and password and binds it to the third-party connection
 * passed in the intent. The presenter reports the result through the ConnectBindCallback
 * methods.
 */
@Deprecated
public class NewAccountBindAndLoginAct extends BaseActivity implements ConnectBindCallback {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.user_phone)
    CustomDeleteEditText userPhone;
    @BindView(R.id.et_password)
    CustomDeleteEditText etPassword;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    /**
     * Set once in initData5 and released in onDestroy; submitLogin checks it for null before using
     * it.
     */
    private ConnectBindListener presenter;
    /**
     * Copied into the phone field in initData5 when the phone extra is non-empty.
     */
    private String loginPhone = "";
    /**
     * Becomes the prefix of the analytics event name in onBindSuccess, so each entry source logs
     * its own event.
     */
    private String loginSource = "";
    /**
     * connectCooperate and connectCode name the third-party connection and are passed unchanged to
     * bindLogin; they are null when the intent lacks the extras.
     */
    private String connectCooperate;
    private String connectCode;

    /**
     * Trims each field only to test it for blankness and stops at the first blank one with a
     * toast, then sends the untrimmed text. For example, a phone field of "  " is rejected, while
     * " 123 " is sent with its spaces.
     */
    private void submitLogin() {
        String phone = userPhone.getText().toString();
        String pwd = etPassword.getText().toString();
        if (phone == null || phone.trim().equals("")) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "请输入帐号", Toast.LENGTH_LONG).show();
            return;
        }
        if (pwd == null || pwd.trim().equals("")) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // With no presenter the click does nothing and the button stays clickable.
        if (presenter != null) {
            presenter.bindLogin(phone, pwd, connectCooperate, connectCode);
            // Blocks repeat submits while the request is in flight. onBindSuccess and
            // onBindError both turn it back on.
            btnOk.setClickable(false);
        }
    }



    /**
     * Must run after the views are bound, because it may write into userPhone.
     */
    private void initData5() {
        presenter = new SsoConnectBindPresenter(NewAccountBindAndLoginAct.this, this);
        Intent intent = getIntent();
        connectCooperate = intent.getStringExtra("connect_cooperate");
        connectCode = intent.getStringExtra("connect_code");
        loginPhone = intent.getStringExtra("phone");
        loginSource = intent.getStringExtra("source");
        // TextUtils.isEmpty treats a missing (null) extra and an empty one alike, so in either
        // case the phone field keeps its layout contents.
        if (!TextUtils.isEmpty(loginPhone)) {
            userPhone.setText(loginPhone);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when
        // BaseActivity.onCreate runs. initData5 comes last because it uses the bound views.
        setContentView(R.layout.activity_bing_login);
        super.onCreate(savedInstanceState);
        onResultCode(R.color.white);
        initData5();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPause pair with onPageStart and onResume in onResume under the same page
        // name, so each visible period is counted once.
        MobclickAgent.onPageEnd("AccountbindingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountbindingActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Both the back and OK buttons reach this method through the view binding's debouncing
     * listeners; the switch picks the action by view id.
     */
    @OnClick({R.id.back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_ok:
                submitLogin();
                break;
        }
    }

    /**
     * Re-enables the button, logs the binding events, then returns RESULT_OK and finishes.
     * overridePendingTransition is called right after finish so that it replaces the exit
     * animation.
     */
    @Override
    public void onBindSuccess(String code) {
        btnOk.setClickable(true);
        MobclickAgent.onEvent(NewAccountBindAndLoginAct.this, "old_account_binding_event");
        // The event payload pairs a fixed label with the stored user name read from
        // UserInfoNewKeeper.
        AnalyticsUtils.trackEvent(loginSource + "登录成功", AnalyticsUtils.buildJson("绑定老账号", UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME)));
        Toast.makeText(NewAccountBindAndLoginAct.this, "登录并绑定成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        NewAccountBindAndLoginAct.this.finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Codes above 1000 get a fixed message from showBindError. Codes of 1000 or less, negatives
     * included, show the err text as given. For example, 1033 is mapped, while 500 shows err.
     */
    @Override
    public void onBindError(int code, String err) {
        btnOk.setClickable(true);
        if (code > 1000) {
            showBindError(code, err);
        } else {
            Toast.makeText(NewAccountBindAndLoginAct.this, err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the code against each listed value in turn and returns at the first match. 1044 is
     * the only listed code that shows err itself. Any unlisted code above 1000, such as 1500,
     * falls through to the generic failure toast.
     */
    private void showBindError(int code, String err) {
        if (code == 1001) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户(id)不存在", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1002) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户(id)存在", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1010) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户名为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1011) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户名不存在", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1012) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户名已存在", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1019) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "用户名不符合规则(3-40位数限制等)", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1020) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "邮箱为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1021) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "邮箱格式不对", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1022) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "邮箱已存在", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1029) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "邮箱格式不对", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1033) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "帐号与密码不匹配", Toast.LENGTH_LONG).show();
            return;
        }
        if (code == 7102) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "QQ互联Openid已绑定用户", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 7202) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "weibo同步登录已绑定用户", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1722) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "已绑定weibo同步登录", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1721) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "未绑定weibo同步登录", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1711) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "未绑定qq互联", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1712) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "已绑定qq互联", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1751) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "未绑定微信", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1752) {
            Toast.makeText(NewAccountBindAndLoginAct.this, "已绑定微信", Toast.LENGTH_LONG).show();
            return;
        }

        if (code == 1044) {
            Toast.makeText(NewAccountBindAndLoginAct.this, err, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(NewAccountBindAndLoginAct.this, "绑定失败", Toast.LENGTH_LONG).show();
    }
}
