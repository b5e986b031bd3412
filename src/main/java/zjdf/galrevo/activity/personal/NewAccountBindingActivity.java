/*
 * Lets a user bind a third-party connection to a phone number, using an SMS cell view that
 * supplies three values. onCreate prepares the cell view and reads the connection fields,
 * nickname, openid and source labels from the intent. The submit button calls submitBind, which
 * creates an SsoConnectBindPresenter on first use and calls bindRegister. The presenter answers
 * through onBindSuccess, which posts a login event on the default EventBus and finishes with a
 * result, or through onBindError, which opens BindHadedAccessActivity for code -404 and otherwise
 * shows a toast.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.recommend.ConnectBindCallback;
import zjdf.galrevo.view.common.ConnectBindListener;
import zjdf.galrevo.presenter.SsoConnectBindPresenter;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.T;

/**
 * Binds a third-party connection to a phone number verified by SMS code. It registers or logs in
 * as needed. Results arrive through the ConnectBindCallback methods.
 */
public class NewAccountBindingActivity extends BaseActivity implements ConnectBindCallback {
    /**
     * NewAccountBindingActivity_ViewBinding sets these two view fields and nulls them in unbind,
     * which is why the callbacks check them for null.
     */
    @BindView(R.id.ylb_ztj_sms_cell_view)
    YlbZtjCustomSmsCellView ylbZtjSmsCellView;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;
    // 用于判断是否是从微信绑定跳转过来
    private boolean fromWx = false;
    /**
     * Taken from the source extra and reported in both the success and the failure analytics
     * events.
     */
    private String source = "";
    // 第三方账号昵称，未传入时使用默认值
    private String nickName = "my_nick_name";
    //微信逻辑
    private String wxOpenid = "";
    /**
     * connectCooperate and connectCode are passed to bindRegister. They are also URL-encoded into
     * the login URL built for code -404.
     */
    private String connectCooperate;
    private String connectCode;

    /**
     * Keeps this default unless the intent has mLoginSource. It is reported in every analytics
     * event and passed on to BindHadedAccessActivity.
     */
    private String loginSource = "首页";
    /**
     * Created lazily by submitBind, so it stays null if the user never submits.
     */
    private ConnectBindListener presenter;

    /**
     * Prepares the cell view before reading extras. nickName, wxOpenid and loginSource keep their
     * defaults unless the extra is present, while connectCooperate, connectCode and source become
     * null when their extras are missing.
     */
    private void initIntentData() {
        ylbZtjSmsCellView.bindActivity(NewAccountBindingActivity.this, 3);
        ylbZtjSmsCellView.focusPhoneInput();
        ylbZtjSmsCellView.clearInputs();
        nickName = getIntent().hasExtra("nick_name") ? getIntent().getStringExtra("nick_name") : nickName;
        wxOpenid = getIntent().hasExtra("wx_openid") ? getIntent().getStringExtra("wx_openid") : wxOpenid;
        connectCooperate = getIntent().getStringExtra("connect_cooperate");
        connectCode = getIntent().getStringExtra("connect_code");
        source = getIntent().getStringExtra("source");
        // Read from the formWX extra. onActivityResult uses it to decide whether the caller gets
        // RESULT_OK or 7001.
        fromWx = getIntent().getBooleanExtra("formWX", false);
        loginSource = getIntent().hasExtra("mLoginSource") ? getIntent().getStringExtra("mLoginSource") : loginSource;
    }

    /**
     * Returns silently unless both views are bound and the cell view yields exactly three values.
     * Indexes 0, 1 and 2 become phoneNum, code and pwd; the array is fetched again for each read.
     */
    private void submitBind() {
        if (textBtnSubmit == null || ylbZtjSmsCellView == null || ylbZtjSmsCellView.getSmsVerificationParaList() == null || ylbZtjSmsCellView.getSmsVerificationParaList().length != 3) {
            return;
        }
        String phoneNum = ylbZtjSmsCellView.getSmsVerificationParaList()[0];
        String code = ylbZtjSmsCellView.getSmsVerificationParaList()[1];
        String pwd = ylbZtjSmsCellView.getSmsVerificationParaList()[2];
        if (presenter == null) {
            presenter = new SsoConnectBindPresenter(NewAccountBindingActivity.this, NewAccountBindingActivity.this);
        }
        presenter.bindRegister(phoneNum, code, pwd, connectCooperate, connectCode, nickName, wxOpenid);
        // Stays unclickable until onBindSuccess or onBindError re-enables it, which blocks repeat
        // submits during the request.
        textBtnSubmit.setClickable(false);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view must be bound by the time initIntentData runs after super.onCreate, because
        // that method calls into the cell view.
        setContentView(R.layout.activity_accountbinding_new);
        super.onCreate(savedInstanceState);
        initIntentData();
        // Logged after initIntentData so that loginSource already holds the intent's value.
        AnalyticsUtils.trackEvent("第三方绑定手机号页面打开_new", AnalyticsUtils.buildJson("来源", loginSource));
    }

    @OnClick({R.id.text_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_btn_submit:
                submitBind();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        if (ylbZtjSmsCellView != null) {
            ylbZtjSmsCellView.release();
        }
        // Null when nothing was ever submitted.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.trackPageEnd("第三方绑定手机号页面打开_new");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BaseActivity's handleActivityResult sees every result first. After that, 7377 results go
        // to the cell view's onCountrySelected, and a 7002 result with RESULT_OK closes this
        // screen.
        handleActivityResult(this,requestCode,resultCode,data);
        if (requestCode == 7377) {
            if (ylbZtjSmsCellView != null) {
                ylbZtjSmsCellView.onCountrySelected(requestCode, resultCode, data);
            }
        } else if (requestCode == 7002) {
            if (resultCode == RESULT_OK) {
                // The caller gets RESULT_OK when fromWx is set and 7001 otherwise; any other
                // result code for 7002 leaves the screen open.
                if (fromWx) {
                    setResult(RESULT_OK);
                } else {
                    setResult(7001);
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.identify("第三方绑定手机号页面打开_new");
    }

    /**
     * Returns early if either view is already null, so a late reply changes nothing. Otherwise it
     * logs three separate success events, toasts, notifies EventBus subscribers of the login and
     * finishes through finishWithResult.
     */
    @Override
    public void onBindSuccess(String code) {
        if (textBtnSubmit == null || ylbZtjSmsCellView == null) {
            return;
        }
        textBtnSubmit.setClickable(true);
        AnalyticsUtils.trackEvent("第三方绑定成功_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("第三方绑定成功_new", AnalyticsUtils.buildJson("类型", source));
        AnalyticsUtils.trackEvent("第三方绑定成功_new", AnalyticsUtils.buildJson("ID", UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE) + "," + UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
        // "1".equals is null-safe. A code of "1" picks the first message, while "0" or null picks
        // the second.
        String successMsg = "1".equals(code) ? "注册并绑定成功" : "登录并绑定成功";
        T.showCustomToast(this, 0, successMsg, Toast.LENGTH_SHORT);
        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, null));
        finishWithResult(NewAccountBindingActivity.this);
    }

    /**
     * Checks each listed code in turn and returns the first match, so 5001 and 5002 give the same
     * text. Any code not listed, such as 1500, gives the generic failure text.
     */
    private String getErrorMessage(int code, String err) {
        if (code == 1001) {
            return "用户(id)不存在";
        }

        if (code == 1002) {
            return "用户(id)存在";
        }

        if (code == 1010) {
            return "用户名为空";
        }

        if (code == 1011) {
            return "用户名不存在";
        }

        if (code == 1012) {
            return "用户名已存在";
        }

        if (code == 1019) {
            return "用户名不符合规则(3-40位数限制等)";
        }

        if (code == 1020) {
            return "邮箱为空";
        }

        if (code == 1021) {
            return "邮箱格式不对";
        }

        if (code == 1022) {
            return "邮箱已存在";
        }

        if (code == 1029) {
            return "邮箱格式不对";
        }

        if (code == 1033) {
            return "帐号与密码不匹配";
        }
        if (code == 7102) {
            return "QQ互联Openid已绑定用户";
        }

        if (code == 7202) {
            return "weibo同步登录已绑定用户";
        }

        if (code == 1722) {
            return "该手机号已绑定其他微博";
        }

        if (code == 1721) {
            return "未绑定weibo同步登录";
        }

        if (code == 1711) {
            return "未绑定qq互联";
        }

        if (code == 1712) {
            return "该手机号已绑定其他QQ";
        }

        if (code == 1751) {
            return "未绑定微信";
        }

        if (code == 1752) {
            return "该手机号已绑定其他微信";
        }

        if (code == 5001) {
            return "手机号与验证码不匹配";
        }

        if (code == 5002) {
            return "手机号与验证码不匹配";
        }

        if (code == 1044) {
            return "你的帐号不允许登录，如有疑义，请联系客服";
        }
        return "绑定失败";
    }

    /**
     * After the null check it re-enables submit and logs three failure events: the source label,
     * the type and err.
     */
    @Override
    public void onBindError(int errorCode, String err) {
        if (textBtnSubmit == null || ylbZtjSmsCellView == null) {
            return;
        }
        textBtnSubmit.setClickable(true);
        AnalyticsUtils.trackEvent("第三方绑定失败_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("第三方绑定失败_new", AnalyticsUtils.buildJson("类型", source));
        AnalyticsUtils.trackEvent("第三方绑定失败_new", AnalyticsUtils.buildJson("失败原因", err));
        // For -404 it opens BindHadedAccessActivity with the value at index 1 of the cell view's
        // list and a login URL. Uri.encode keeps characters such as & in the nickname or
        // connection fields from splitting the query string.
        if (errorCode == -404) {
            String ssoUrl = "https://sso.example/user/login?connect_cooperate=" + Uri.encode(connectCooperate) + "&connect_code=" + Uri.encode(connectCode) + "&login_type=connect_bind&return_type=json&unset_cookie=1&appid_for_qq=2&no_verify=1&nickname=" + Uri.encode(nickName);
            BindHadedAccessActivity.start(NewAccountBindingActivity.this, ylbZtjSmsCellView.getSmsVerificationParaList()[1], loginSource, err, true, ssoUrl);
            return;
        }
        // Codes above 1000 use getErrorMessage and lower codes show err as is. For example, 5001
        // is mapped, while 400 shows the server text.
        T.showCustomToast(this, 0, errorCode > 1000 ? getErrorMessage(errorCode, err) : err, Toast.LENGTH_SHORT);
    }
}
