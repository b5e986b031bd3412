/*
 * Runs sign-up by phone number and SMS code. The SMS cell view collects the country code, phone
 * and code, and submitRegistration checks the agreement box before handing them to
 * RegisterPresenter. The presenter answers through onRegistered or onRegisterError, and both make
 * the submit button clickable again. Callers launch the screen through start, which passes a
 * source, an optional phone number and a verify flag as extras that onCreate reads. Results for
 * request 7377 go back to the cell, and onDestroy releases the cell and the presenter.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.log.util.Logger;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.more.MineUserInstructionsWebActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.attention.contract.RegisterListener;
import zjdf.galrevo.presenter.account.RegisterPresenter;
import zjdf.galrevo.pager.attention.RegisterCallback;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

/**
 * Registration screen for phone number plus SMS code. The presenter reports back through
 * onRegistered on success or onRegisterError on failure, and both re-enable the submit button.
 */
public class RegisteredPhoneActivity extends BaseActivity implements YlbZtjCustomSmsCellView.SmsCellListener, RegisterCallback {

    @BindView(R.id.ylb_ztj_sms_cell_view)
    YlbZtjCustomSmsCellView ylbZtjSmsCellView;
    @BindView(R.id.text_btn_reg)
    TextView textBtnReg;
    @BindView(R.id.bottom_agree_check)
    CheckBox bottomAgreeCheck;
    @BindView(R.id.bottom_agree_first)
    TextView bottomAgreeFirst;
    @BindView(R.id.bottom_agree_second)
    TextView bottomAgreeSecond;

    /**
     * Created in onCreate; while it is null, submitRegistration sends nothing.
     */
    private RegisterListener presenter;
    /**
     * Prefill for the phone input, taken from the mPhoneNum extra; it may be null, which
     * TextUtils.isEmpty in initSmsCell tolerates.
     */
    private String phoneNum = "";
    /**
     * Sent to the presenter as "1" when true and "0" when false.
     */
    private boolean verifyFlag = false;
    /**
     * Replaced in onCreate by the mLoginSource extra or by an empty string, so this default is
     * never seen after creation; it tags analytics events and is passed on to register and
     * BindHadedAccessActivity.
     */
    private String loginSource = "首页";
    /**
     * Built lazily on the first showContentDialog call and reused for later messages.
     */
    private CustomUIDialog dialog;

    /**
     * Opens an empty form: the phone number is "" and the verify flag is false.
     */
    public static void start(Activity activity, String from) {
        start(activity, from, "", false);
    }

    /**
     * Starts for result with REQUEST_LOGIN_FLOW so the caller sees the outcome of
     * finishWithResult; the extra keys must match those read in onCreate.
     */
    public static void start(Activity activity, String from, String phoneNum, boolean mVerifyFlag) {
        Intent intent = new Intent(activity, RegisteredPhoneActivity.class);
        intent.putExtra("mLoginSource", from);
        intent.putExtra("mPhoneNum", phoneNum);
        intent.putExtra("mVerifyFlag", mVerifyFlag);
        activity.startActivityForResult(intent, REQUEST_LOGIN_FLOW);
    }

    /**
     * One handler serves three views, told apart by id; the two agreement labels open
     * MineUserInstructionsWebActivity with page 1 or page 2.
     */
    @OnClick({R.id.text_btn_reg, R.id.bottom_agree_first, R.id.bottom_agree_second})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.text_btn_reg) {
            //点击注册
            AnalyticsUtils.trackEvent("点击注册按钮_new", (JSONObject) null);
            submitRegistration();
        } else if (view.getId() == R.id.bottom_agree_first) {
            //用户协议
            MineUserInstructionsWebActivity.start(context, 1);
        } else if (view.getId() == R.id.bottom_agree_second) {
            //隐私政策
            MineUserInstructionsWebActivity.start(context, 2);
        }
    }

    /**
     * 点击提交注册信息
     */
    private void submitRegistration() {
        // Views are null once unbound, so nothing is sent then; the cell must also supply exactly
        // three values, in the order country code, phone, code.
        if (textBtnReg == null) return;
        if (ylbZtjSmsCellView == null) return;
        if (ylbZtjSmsCellView.getSmsVerificationParaList() == null || ylbZtjSmsCellView.getSmsVerificationParaList().length != 3)
            return;
        // Without the tick, the user gets a toast and nothing is submitted; once ticked, the
        // consent is saved so onCreate restores the checked state next time.
        if (!bottomAgreeCheck.isChecked()) {
            T.showCustomToast(context, 0, "请先勾选 同意用户协议 和 隐私政策 \n后再进行下一步操作", 0);
            return;
        }
        if (bottomAgreeCheck.isChecked()) {
            PreferenceKeeper.setLoginAgreePrivacyPolicy(context, true);
        }
        // With no presenter the click is dropped and the button stays enabled.
        if (presenter != null) {
            String countryCode = ylbZtjSmsCellView.getSmsVerificationParaList()[0];
            String phone = ylbZtjSmsCellView.getSmsVerificationParaList()[1];
            String smsCode = ylbZtjSmsCellView.getSmsVerificationParaList()[2];
            // The third argument is always empty and the fifth is fixed at "2"; for example,
            // verifyFlag true sends "1".
            presenter.register(countryCode, phone, "", smsCode, "2", verifyFlag ? "1" : "0", loginSource);
            //暂时不可点击
            textBtnReg.setClickable(false);
        }
    }

    @Override
    public void onRegistered(String phone) {
        // Does nothing if the views are already unbound.
        if (textBtnReg == null) return;
        textBtnReg.setClickable(true);
        // The same event name is logged three times, each time with one property: the source, the
        // registration type, and the user id, phone and email from UserInfoNewKeeper joined with
        // commas.
        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("来源", loginSource));
        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("类型", "手机号注册"));
        AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("ID", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID) + "," + UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE) + "," + UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
        T.showCustomToast(context, 0, "注册成功！", 1);
        // Tells EventBus subscribers that login succeeded, then opens SupplementResumeStepOneAct
        // and finishes with a result for the REQUEST_LOGIN_FLOW caller.
        EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, null));
        startActivity(new Intent(context, SupplementResumeStepOneAct.class));
        finishWithResult(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(LogUtils.TAG, "requestCode:" + requestCode + "       resultCode:" + resultCode);
        // The base handler sees every result; results for 7377 also reach the cell's
        // onCountrySelected, provided the view is still bound.
        handleActivityResult(this, requestCode, resultCode, data);
        // 由短信cell发起的请求，交回给它处理
        if (requestCode == 7377&&ylbZtjSmsCellView!=null) {
            ylbZtjSmsCellView.onCountrySelected(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound fields are used right after it
        // returns.
        setContentView(R.layout.layout_personal_registered_mod);
        super.onCreate(savedInstanceState);
        phoneNum = getIntent().getStringExtra("mPhoneNum");
        verifyFlag = getIntent().getBooleanExtra("mVerifyFlag", false);
        loginSource = getIntent().hasExtra("mLoginSource") ? getIntent().getStringExtra("mLoginSource") : "";
        // Restores the consent saved by an earlier submit.
        bottomAgreeCheck.setChecked(PreferenceKeeper.getLoginAgreePrivacyPolicy(context));
        presenter = new RegisterPresenter(this, this);
        initSmsCell();
        // The page-open event is sent only when a source was passed in.
        if (!TextUtils.isEmpty(loginSource)) {
            AnalyticsUtils.trackEvent("注册页打开_new", AnalyticsUtils.buildJson("来源", loginSource));
        }
    }


    @Override
    protected void onDestroy() {

        // The cell and the presenter are released before the base teardown.
        if (ylbZtjSmsCellView != null) {
            ylbZtjSmsCellView.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the identify call in onResume under the same page name.
        AnalyticsUtils.trackPageEnd("注册页打开_new");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.identify("注册页打开_new");
    }

    /**
     * 初始化短信cell
     */
    private void initSmsCell() {
        // Binds the cell to this activity with mode 2 and takes its callbacks here; inputs are
        // cleared after focusing, and the phone field is filled only when a number was passed in.
        ylbZtjSmsCellView.bindActivity(this, 2);
        ylbZtjSmsCellView.setYlbZtjCustomSmsCellListener(this);
        ylbZtjSmsCellView.focusPhoneInput();
        ylbZtjSmsCellView.clearInputs();
        if (!TextUtils.isEmpty(phoneNum)) {
            ylbZtjSmsCellView.setPhoneText(phoneNum);
        }
    }

    @Override
    public void onVerifyResult(int type, int state, String msg, String... extras) {
        if (textBtnReg == null) return;
        // Only type 3 is acted on, by showing its message in a dialog; state and extras are
        // ignored.
        if (type == 3) {
            showContentDialog(msg);
        }
    }

    @Override
    public void onRegisterError(int code, String msg) {
        if (textBtnReg == null) return;
        textBtnReg.setClickable(true);
        // For -404 the flow moves to BindHadedAccessActivity with the phone from the cell's second
        // value, the source and the server message; every other code only shows the message as a
        // toast.
        if (code == -404) {
            //手机号已注册
            Logger.d(LogUtils.TAG, "code:" + code);
            Logger.d(LogUtils.TAG, "msg:" + msg);
            BindHadedAccessActivity.start(this, ylbZtjSmsCellView.getSmsVerificationParaList()[1], loginSource, msg, false, "");
        } else {
            T.showCustomToast(context, 0, msg, 0);
        }
    }

    private void showContentDialog(String content){
        // Skipped while finishing, so no window is shown for an activity that is being torn down.
        if (isFinishing()) return;
        // Any button click dismisses the dialog, and only tv_ok also finishes the activity.
        if (dialog == null) {
            dialog = new CustomUIDialog(context);
            dialog.hideCloseButton(false);
            dialog.setConfirmText("登录");
            dialog.hideTitle(true);
            dialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    if(v.getId() == R.id.tv_ok){
                        finish();
                    }
                }
            });
        }
        dialog.setContent(content);
        // Turns literal backslash-n pairs into real line breaks, so a message "a\nb" received with
        // a backslash shows as two lines.
        dialog.setContent(content.replace("\\n", "\n"));
        dialog.show();
    }

}
