/*
 * First step of phone-based password recovery: the SMS cell view collects country, phone and
 * verification code and reports back through onVerifyResult. A passed check opens the second step
 * with those three values. An unregistered number opens a dialog leading to registration, and a
 * link opens email recovery. The next button is disabled while a check is pending and re-enabled
 * by action 1 or 2. Launched screens that return RESULT_OK close this one.
 */
package zjdf.galrevo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ForgetPasswordActivity extends BaseActivity implements YlbZtjCustomSmsCellView.SmsCellListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ylb_ztj_sms_cell_view)
    YlbZtjCustomSmsCellView ylbZtjSmsCellView;
    @BindView(R.id.text_btn_next)
    TextView textBtnNext;
    @BindView(R.id.tv_email_find_pwd)
    TextView tvEmailFindPwd;
    /**
     * Created on first use by showRegisterDialog and reused after that; only its content text
     * changes between shows.
     */
    private CustomUIDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_personal_forgetpassword_forphone);
        super.onCreate(savedInstanceState);
        initViews();
        AnalyticsUtils.trackEvent("手机找回密码页面打开_new", (JSONObject) null);
    }

    private void initViews() {
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        //展示控件的初始化
        ylbZtjSmsCellView.bindActivity(this, 1);
        // Registering this activity is what routes the cell view's verification results into
        // onVerifyResult.
        ylbZtjSmsCellView.setYlbZtjCustomSmsCellListener(this);
        ylbZtjSmsCellView.focusPhoneInput();
        ylbZtjSmsCellView.clearInputs();
    }

    private void goBack() {
        AnalyticsUtils.trackEvent("点击返回登录页_手机找回密码_new", (JSONObject) null);
        finish();
    }

    private void showRegisterDialog(String content) {
        if (isFinishing()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new CustomUIDialog(context);
            confirmDialog.hideTitle(true);
            confirmDialog.hideCloseButton(false);
            confirmDialog.setConfirmText("去注册");
            confirmDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        confirmDialog.dismiss();
                    }
                    // Every dialog click dismisses it; only the tv_ok button goes on to
                    // registration, passing an empty string, and closes this screen.
                    if (v.getId() == R.id.tv_ok) {
                        RegisteredPhoneActivity.start(ForgetPasswordActivity.this, "");
                        finish();
                        // Called after finish, this replaces the slide-out-right exit set inside
                        // the overridden finish with a forward transition.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });
        }

        confirmDialog.setContent(content);
        // Turns literal two-character backslash-n sequences in the message into real line breaks,
        // e.g. the text A, backslash, n, B shows as A and B on two lines.
        confirmDialog.setContent(content.replace("\\n", "\n"));
        confirmDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including goBack and the back key, passes here, so each closing slides out
        // to the right unless a later call replaces it.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(this, requestCode, resultCode, data);
        // 7377 hands the country picker's result to the cell view; 3011 and 3017 close this screen
        // only on RESULT_OK, and 3017 is the code used to open email recovery.
        if (requestCode == 7377) {
            if (ylbZtjSmsCellView != null) {
                ylbZtjSmsCellView.onCountrySelected(requestCode, resultCode, data);
            }
        } else if (requestCode == 3011) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 3017) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        if (ylbZtjSmsCellView != null) {
            ylbZtjSmsCellView.release();
        }
        super.onDestroy();

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }


    @OnClick({R.id.text_btn_next, R.id.tv_email_find_pwd})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.text_btn_next) {//下一步
            if (ylbZtjSmsCellView != null) {
                // When this returns false, nothing is tracked and the button stays clickable for
                // another try.
                boolean canSubmit = ylbZtjSmsCellView.submitPhoneVerification();
                if (canSubmit) {
                    AnalyticsUtils.trackEvent("点击找回密码下一步_new", (JSONObject) null);//点击了找回密码的下一步_new
                    // Blocks resubmission until onVerifyResult reports action 1 or 2.
                    textBtnNext.setClickable(false);
                }
            }
        } else if (view.getId() == R.id.tv_email_find_pwd) {
            AnalyticsUtils.trackEvent("点击邮箱找回密码_new", (JSONObject) null);
            Intent intent = new Intent(context, FindPasswordWithEmailAct.class);
            startActivityForResult(intent, 3017);
        }
    }

    @Override
    public void onVerifyResult(int action, int code, String msg, String... params) {
        // The field is null once the bindings are cleared, so a callback that arrives after
        // unbinding is ignored.
        if (textBtnNext == null) {
            return;
        }

        // Action 1 is a finished check. An empty msg means success and a non-empty one is an error
        // shown as a toast. Any action other than 1 or 2 leaves the button unclickable.
        if (action == 1) {
            textBtnNext.setClickable(true);

            // params are read as country, phone and code, in that order; with fewer than three
            // values a success only re-enables the button.
            if (TextUtils.isEmpty(msg)) {
                //跳转到第二步
                if (params != null && params.length >= 3) {
                    Intent intent = new Intent(context, ForgetPasswordSecondActivity.class);
                    intent.putExtra("country", params[0]);
                    intent.putExtra("phone", params[1]);
                    intent.putExtra("code", params[2]);
                    startActivityForResult(intent, REQUEST_LOGIN_FLOW);
                }
            } else {
                T.showCustomToast(context, 0, msg, 0);
            }
        } else if (action == 2) {
            //未注册
            textBtnNext.setClickable(true);
            showRegisterDialog(msg);
        }
    }
}
