/*
 * Lets the user bind or change the account's mobile number: it reads the current number and its
 * masked form from the launching intent, fetches the bound-number status to choose the header text
 * and hints, and submits the entered number with SMS verification values. A TextWatcher keeps
 * phoneNumber (the real digits) in step with phonePassword (the possibly masked text in the
 * input). submit disables the button until onMobileBound or onMobileBindError answers. Success
 * hands phone and phone_pwd back to the caller through setResult and closes the screen, and
 * onDestroy releases the cell view and both presenters.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.pager.attention.AttestationStatusCallback;
import zjdf.galrevo.pager.attention.MobileBindCallback;
import zjdf.galrevo.attention.contract.AttestationStatusListener;
import zjdf.galrevo.attention.contract.MobileBindListener;
import zjdf.galrevo.presenter.account.AttestationPresenter;
import zjdf.galrevo.presenter.account.MobileInfoPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.T;

/**
 * 绑定手机活动类
 */
public class BindingPhoneActivity extends BaseActivity
        implements View.OnClickListener, AttestationStatusCallback, MobileBindCallback {


    //<editor-fold desc=" View的ButterKnife注解声明 ">

    @BindView(R.id.text_top_content) TextView textTopContent;
    /**
     * Supplies the phone input and the SMS verification values that submit reads; it is null once
     * the views have been cleared by unbind.
     */
    @BindView(R.id.ylb_ztj_sms_cell_view) YlbZtjCustomSmsCellView ylbZtjSmsCellView;
    @BindView(R.id.text_btn_submit) TextView textBtnSubmit;

    //</editor-fold>


    //<editor-fold desc=" 变量声明 ">

    // 手机号码
    private String phoneNumber = "";
    // 输入框中显示的手机号码
    private String phonePassword = "";
    // 是否为已绑定界面
    private boolean isBind = false;

    /**
     * Overwritten in onCreate from the isFromSetting extra, defaulting to true when absent; it
     * picks the header branch in showAttestationStatus and the analytics label in onResume.
     */
    private boolean isFromSetting = true;

    //</editor-fold>


    //<editor-fold desc=" 对象Presenter  ">

    // 提交绑定认证信息
    private MobileBindListener bindPhonePresenter;

    /**
     * Its answer arrives in showAttestationStatus or onAttestationError, and both hide the loading
     * indicator shown at the end of onCreate.
     */
    private AttestationStatusListener attestationPresenter;
    //</editor-fold>


    //<editor-fold desc=" 界面初始化函数 ">

    private void initViews() {
        textBtnSubmit.setOnClickListener(this);
        // Attaches the cell view to this activity, then focuses the phone input and clears any
        // earlier input.
        ylbZtjSmsCellView.bindActivity(this, 6);
        ylbZtjSmsCellView.focusPhoneInput();
        ylbZtjSmsCellView.clearInputs();
    }

    //</editor-fold>


    //<editor-fold desc=" 控件的监听事件区域  ">

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_btn_submit:
                submit();
                break;
        }
    }

    /**
     * 提交绑定认证信息
     */
    protected void submit() {
        if (ylbZtjSmsCellView == null) return;
        // Submission goes ahead only when the cell view yields exactly three verification values;
        // elements 0 and 2 are sent, and element 1 is not used here.
        if (ylbZtjSmsCellView.getSmsVerificationParaList() == null
                || ylbZtjSmsCellView.getSmsVerificationParaList().length != 3) {
            return;
        }
        if (bindPhonePresenter != null) {
            // The real number kept in phoneNumber is sent, not the possibly masked text shown in
            // the input.
            bindPhonePresenter.bindMobile(ylbZtjSmsCellView.getSmsVerificationParaList()[0], phoneNumber,
                    "3", ylbZtjSmsCellView.getSmsVerificationParaList()[2]);
            // The button stays disabled until onMobileBound or onMobileBindError enables it
            // again, which blocks repeated submits.
            textBtnSubmit.setClickable(false);
        }
    }

    //</editor-fold>


    //<editor-fold desc=" 生命周期管理函数  ">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone);
        super.onCreate(savedInstanceState);

        // Both presenters get this activity as their callback, so results come back through the
        // AttestationStatusCallback and MobileBindCallback methods below.
        attestationPresenter = new AttestationPresenter(this, this);
        bindPhonePresenter = new MobileInfoPresenter(this, this);

        // initViews dereferences the bound view fields, so it runs after setContentView and
        // super.onCreate.
        initViews();

        isFromSetting = getIntent().getBooleanExtra("isFromSetting", true);

        if (getIntent().hasExtra("isbind")) {
            isBind = getIntent().getBooleanExtra("isbind", false);
        }

        String temp_phone = "";
        String temp_phone_pwd = "";

        // When an extra is absent, the number or its display text stays an empty string.
        if (getIntent().hasExtra("phone")) {
            temp_phone = getIntent().getStringExtra("phone");
        }
        if (getIntent().hasExtra("phone_pwd")) {
            temp_phone_pwd = getIntent().getStringExtra("phone_pwd");
        }

        common.log.util.Logger.d(LogUtils.TAG, "temp_phone:" + temp_phone);
        common.log.util.Logger.d(LogUtils.TAG, "temp_phone_pwd:" + temp_phone_pwd);

        // 未绑定时使用传入的手机号码
        if (!isBind) {
            // Only when the number is not yet bound is the passed number adopted; otherwise
            // phoneNumber stays empty until the user types.
            phoneNumber = temp_phone;
            phonePassword = temp_phone_pwd;
            // This setText runs before the TextWatcher is added, so it does not go through the
            // sync logic and phoneNumber keeps the real number.
            ylbZtjSmsCellView.getPhoneEditText().setText(temp_phone_pwd);
        }

        ylbZtjSmsCellView.getPhoneEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phonePassword = s.toString();

                StringBuffer buffer = new StringBuffer(phoneNumber);

                // 显示内容含*时，按改动位置同步真实手机号码
                if (phonePassword.contains("*")) {
                    // Example with real number "12345678" shown as "12****78": deleting the last
                    // character gives start 7, before 1, count 0, so index 7 of the real number is
                    // replaced by nothing, leaving "1234567".
                    if (before - count > 0) {// 删除
                        // A deletion removes the before characters at start and keeps any count
                        // characters typed in their place.
                        phoneNumber = buffer.replace(start, start + before,
                                phonePassword.substring(start, start + count)).toString();
                    } else {// 输入
                        // Continuing the example, typing "9" at the end of "12****7" gives start
                        // 7, before 0, count 1; temp is "9" and is inserted at index 7 of the real
                        // number, giving "12345679".
                        String temp = phonePassword.substring(start, start + count);
                        phoneNumber = buffer.replace(start, start + before, temp).toString();
                    }
                } else {
                    // Once no asterisk remains, the displayed text is taken verbatim as the real
                    // number.
                    phoneNumber = phonePassword;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        attestationPresenter.requestAttestationStatus("", "");
        showLoading();
    }


    @Override
    protected void onDestroy() {
        // The releases run before super.onDestroy, and each null check covers a view or presenter
        // that was never set.
        if (ylbZtjSmsCellView != null) {
            ylbZtjSmsCellView.release();
        }
        if (bindPhonePresenter != null) {
            bindPhonePresenter.release();
        }
        if (attestationPresenter != null) {
            attestationPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("绑定手机页", AnalyticsUtils.buildJson("类型", isFromSetting ? "设置" : "简历"));
    }

    //</editor-fold>


    //<editor-fold desc=" 认证状态的Presenter  ">

    @Override
    public void onAttestationError(int resultCode, String reason) {
        hideLoading();
        T.showCustomToast(context, 0, reason, 0);
    }

    @Override
    public void showAttestationStatus(AttestationStatus attestationStatus) {
        hideLoading();
        // A null button means the views were already cleared, so a late status response is
        // ignored.
        if (textBtnSubmit == null) return;
        String showPhone = "";
        // A non-empty masked number from the server becomes the number shown in the header.
        if (!StringUtils.isEmpty((CharSequence) attestationStatus.getHidden_mobile())) {
            showPhone = attestationStatus.getHidden_mobile();
            attestationStatus.getMobile();
        }
        // From settings, only whether a masked number exists decides the text; otherwise isBind
        // and the number passed in also take part.
        if (isFromSetting) {
            if (!TextUtils.isEmpty(showPhone)) {
                textTopContent.setText(Html.fromHtml("当前绑定手机号：<font color='#FF7214'>" + showPhone + "</font>，更改后请用新手机号登录"));
                textBtnSubmit.setText("更改绑定");
                ylbZtjSmsCellView.getPhoneEditText().setHint("请输入新手机号");
            } else {
                textTopContent.setText("请绑定常用手机号，绑定后，可用于帐号登录、找回密码等");
                ylbZtjSmsCellView.getPhoneEditText().setHint("请输入常用手机号");
            }
        } else {
            if (isBind && !TextUtils.isEmpty(showPhone)) {
                textTopContent.setText(Html.fromHtml("当前绑定手机号：<font color='#FF7214'>" + showPhone + "</font>，更改后请用新手机号登录"));
                textBtnSubmit.setText("更改绑定");
                ylbZtjSmsCellView.getPhoneEditText().setHint("请输入新手机号");
            } else if (!isBind && (!TextUtils.isEmpty(showPhone) || !TextUtils.isEmpty(phonePassword))) {
                textTopContent.setText("当前手机号还未绑定，绑定后，可用于帐号登录、找回密码等");
            } else {
                textTopContent.setText("请绑定常用手机号，绑定后，可用于帐号登录、找回密码等");
                ylbZtjSmsCellView.getPhoneEditText().setHint("请输入常用手机号");
            }
        }
    }

    //</editor-fold>


    //<editor-fold desc=" 绑定手机的Presenter  ">

    @Override
    public void onMobileBound(String mobile, String hiddenMobile) {
        // The result carries mobile under "phone" and hiddenMobile under "phone_pwd".
        if (textBtnSubmit == null) return;
        // Re-enables the button that submit disabled.
        textBtnSubmit.setClickable(true);
        T.showCustomToast(context, 0, "绑定成功", 0);
        AnalyticsUtils.trackEvent("手机绑定", AnalyticsUtils.buildJson("成功", mobile));
        // 回传绑定成功的手机号码
        Intent data = new Intent();
        data.putExtra("phone", mobile);
        data.putExtra("phone_pwd", hiddenMobile);
        // The caller gets RESULT_OK with the new number under phone and its masked form under
        // phone_pwd, the same keys onCreate reads.
        setResult(RESULT_OK, data);
        finish();
        // Called after finish so that closing uses the slide-out animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onMobileBindError(int resultCode, String reason) {
        if (textBtnSubmit == null) return;
        // Re-enabling the button lets the user retry after the error toast.
        textBtnSubmit.setClickable(true);
        AnalyticsUtils.trackEvent("手机绑定", AnalyticsUtils.buildJson("失败", reason));
        T.showCustomToast(context, 0, reason, 0);
    }

    //</editor-fold>


    //<editor-fold desc=" 生命周期管理函数  ">

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 7377 reach the cell view, while every result still goes to
        // the superclass first.
        if (requestCode == 7377) {
            if (ylbZtjSmsCellView != null) {
                ylbZtjSmsCellView.onCountrySelected(requestCode, resultCode, data);
            }
        }
    }

    //</editor-fold>
}
