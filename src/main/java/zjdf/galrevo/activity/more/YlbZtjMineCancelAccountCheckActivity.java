/*
 * Second step of account cancellation: it shows the bound phone number (with its country code) or
 * the bound email passed in by the web screen, requests a verification code at once, and lets the
 * user submit the code they received. Requests go through an ApiRequestPresenter that has this
 * activity as its ActionCallback. Each reply arrives in onResult, keyed by a tag: "05" for sending
 * the code and "6" for submitting it. The send button stays disabled while a once-per-second
 * countdown runs on the main-thread Handler. A successful submit opens the result screen and
 * returns requestCodeCheck as the result code, so the web screen closes as well.
 */
package zjdf.galrevo.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.pager.mainpage.common.ActionCallback;
import zjdf.galrevo.view.data.RequestSendListener;
import zjdf.galrevo.presenter.network.ApiRequestPresenter;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.KeyboardUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

/**
 * 注销账号：验证短信或邮件验证码
 */
public class YlbZtjMineCancelAccountCheckActivity extends BaseActivity implements ActionCallback {
    /**
     * Filled from the intent extras in initData4. phoneCountry and bindingPhone together decide
     * whether the phone layout or the email layout is shown.
     */
    private String phoneCountry;
    private String bindingPhone;
    private String bindingEmail;

    /**
     * Seconds left before another code can be requested. It is reset to 60 before each request and
     * goes down by one on each tick of countdownRunnable.
     */
    private int countdownSeconds = 60;
    Handler handler = new Handler();
    /**
     * Ticks once a second after a successful send: it decrements the counter, shows the remaining
     * seconds and posts itself again. Starting from 60, the label runs from 59s down to 0s; the
     * tick that reaches -1 re-enables the button instead of posting again.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The views are set to null on unbind, so a tick that arrives after teardown stops
                // here.
                if (smsCellBtnImgSms == null) {
                    return;
                }
                countdownSeconds = countdownSeconds - 1;
                if (countdownSeconds >= 0) {// 秒数不小于 0 时继续倒计时
                    smsCellBtnImgSms.setText(countdownSeconds + "s");
                    handler.postDelayed(countdownRunnable, 1000);
                } else {    //当计时 结束之后 ，获取验证码 进行下一次获取操作
                    setSmsButtonEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Created lazily by whichever request runs first, reused for later requests, and released in
     * onDestroy.
     */
    private RequestSendListener apiRequest;
    @BindView(R.id.text_top_content)
    TextView textTopContent;
    @BindView(R.id.sms_cell_text_country)
    TextView smsCellTextCountry;
    @BindView(R.id.sms_cell_edit_phone)
    TextView smsCellEditPhone;
    @BindView(R.id.sms_cell_edit_sms_verification)
    CustomDeleteEditText smsCellEditSmsVerification;
    @BindView(R.id.sms_cell_btn_img_sms)
    TextView smsCellBtnImgSms;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_mine_cancel_account_check);
        super.onCreate(savedInstanceState);

        initData4();
    }


    /**
     * 读取传入的 phoneCountry, bindingPhone, bindingEmail 并发送验证码
     */
    private void initData4() {
        // The keys match the ones that start in this class writes, and the ones the web screen
        // forwards.
        phoneCountry = this.getIntent().getStringExtra("mPhoneCountry");
        bindingPhone = this.getIntent().getStringExtra("mBindingPhone");
        bindingEmail = this.getIntent().getStringExtra("mBindingEmail");

        // 根据绑定方式显示手机或邮箱，手机需显示国家区号
        if (TextUtils.isEmpty(phoneCountry) || TextUtils.isEmpty(bindingPhone)) {
            // 邮箱
            textTopContent.setText("已发送邮件至当前绑定邮箱：" + bindingEmail);
            // Email mode has no country code, so that field is hidden. This branch is taken when
            // either phone value is empty, even if only one of them is missing.
            smsCellTextCountry.setVisibility(View.GONE);
            smsCellEditPhone.setText(bindingEmail);

        } else {
            // 手机
            textTopContent.setText("已发送短信至当前绑定手机号：" + bindingPhone);
            smsCellTextCountry.setVisibility(View.VISIBLE);
            smsCellTextCountry.setText(phoneCountry);
            smsCellEditPhone.setText(bindingPhone);
        }
        // Focus and the keyboard go to the code field because a code is being sent right away.
        smsCellEditSmsVerification.requestFocus();
        KeyboardUtils.showKeyboard(smsCellEditSmsVerification, context);

        // The first code is requested without waiting for a tap on the send button.
        requestVerificationCode();
    }


    /**
     * Both buttons are wired through the generated binding, which debounces repeated taps.
     */
    @OnClick({R.id.sms_cell_btn_img_sms, R.id.text_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sms_cell_btn_img_sms) {
            requestVerificationCode();
        } else if (view.getId() == R.id.text_btn_submit) {
            submitVerificationCode();
        }
    }

    private void requestVerificationCode() {
        if (apiRequest == null)
            apiRequest = new ApiRequestPresenter(this, context);
        // The counter is reset here, but the countdown only starts once onResult reports a
        // successful send.
        countdownSeconds = 60;
        HashMap<String, String> map = new HashMap<>();
        // The request carries no parameters. Tag "05" routes its reply in onResult.
        apiRequest.sendGet("05", "https://interface-mobile.jobportal.example/v1/account/forbid_post", map);
        // The button stays disabled until the reply comes. On failure onResult re-enables it; on
        // success the countdown re-enables it when it runs out.
        setSmsButtonEnabled(false);
    }

    private void submitVerificationCode() {
        // Returns without doing anything if the views have already been unbound.
        if (smsCellBtnImgSms == null || smsCellEditSmsVerification == null) {
            return;
        }
        // An empty code shows a prompt and sends nothing.
        if (TextUtils.isEmpty(smsCellEditSmsVerification.getText().toString())) {
            T.showCustomToast(context, 0, "请输入验证码", 0);
            return;
        }
        if (apiRequest == null)
            apiRequest = new ApiRequestPresenter(this, context);
        //剩余时间
        countdownSeconds = 60;
        Map<String, String> map = new HashMap<>();
        map.put("code", smsCellEditSmsVerification.getText().toString());
        // Sent as a PATCH with the entered code under the key "code". Tag "6" routes the reply in
        // onResult.
        apiRequest.sendPatch("6", "https://interface-mobile.jobportal.example/v1/account/forbid_submit", map);
        // The submit button stays unclickable until onResult handles the "6" reply, which blocks a
        // second submit while one is pending.
        textBtnSubmit.setClickable(false);
        KeyboardUtils.hideKeyboard(smsCellEditSmsVerification, context);
    }

    // 设置 获取验证码 按钮的生效状态
    private void setSmsButtonEnabled(boolean b) {
        if (smsCellBtnImgSms == null) {
            return;
        }
        // The label is set to the default text in both states, so while the send reply is pending
        // the button shows that text, not a count.
        smsCellBtnImgSms.setClickable(b);
        smsCellBtnImgSms.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        // Releasing the presenter and removing pending ticks stops callbacks from reaching this
        // activity after it is destroyed.
        if (apiRequest != null) {
            apiRequest.release();
        }
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }


    @Override
    public void onResult(String tag, boolean isSuccess, String message, Map<String, Object> paraMap) {
        Logger.d(LogUtils.TAG, "tag:" + tag);
        Logger.d(LogUtils.TAG, "isSuccess:" + isSuccess);
        Logger.d(LogUtils.TAG, "paraMap:" + paraMap);
        // A reply that arrives after the views are unbound is logged and otherwise ignored.
        if (textBtnSubmit == null || handler == null || countdownRunnable == null) {
            return;
        }
        if (tag.equals("05")) {// 获取验证码
            if (!isSuccess) {// 获取验证码 接口请求失败后
                T.showCustomToast(context, 0, message, 0);
                // After a failed send the button is usable again at once, with no countdown.
                setSmsButtonEnabled(true);
                return;
            }
            T.showCustomToast(context, 0, "验证码发送成功", 0);
            // The first tick runs one second later, so the label first shows 59s.
            handler.postDelayed(countdownRunnable, 1000);
        } else if (tag.equals("6")) {// 提交验证码
            // Re-enabled for both outcomes, so the user can retry after a failure.
            textBtnSubmit.setClickable(true);
            if (!isSuccess) {// 提交验证码 接口请求失败后
                T.showCustomToast(context, 0, message, 0);
                return;
            }
            startActivity(new Intent(context, YlbZtjMineCancelAccountResultActivity.class));
            // This result code equals the request code that start used. The web screen checks for
            // that match in onActivityResult and closes itself too.
            setResult(YlbZtjMineCancelAccountWebActivity.requestCodeCheck);
            finish();
        }
    }


    /***************** 启动 Activity  start ******************/

    //封装自己的startActivity方法，方便使用！
    public static void start(Activity activity, String mPhoneCountry, String mBindingPhone, String mBindingEmail) {

        //通过new Intent()方式显式的指定要启动的Activity,第一个参数通过this指定当前Activity，
        // 第二个参数设置要启动的Activity
        Intent intent = new Intent(activity, YlbZtjMineCancelAccountCheckActivity.class);

        //添加我们的参数
        intent.putExtra("mPhoneCountry", mPhoneCountry);
        intent.putExtra("mBindingPhone", mBindingPhone);
        intent.putExtra("mBindingEmail", mBindingEmail);

        // Started for a result with requestCodeCheck, so the caller receives the code that is set
        // on success.
        activity.startActivityForResult(intent, YlbZtjMineCancelAccountWebActivity.requestCodeCheck);
        // 切换 activity 的动画
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }
    /***************** 启动 Activity  end******************/


}
