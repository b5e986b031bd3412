/*
 * Collects an email address in a centred dialog and asks ResumeSharePresenter to send a resume to
 * it, acting as that presenter's result callback. A text watcher checks the address as it changes
 * and sets canSend, which gates the send button. A success or failure result logs an analytics
 * event, shows a message and closes the dialog. The status and ishide flags track visibility
 * across show, hide, cancel and dismiss, and the keyboard is raised when the view is built and
 * hidden on dismiss.
 */
package zjdf.galrevo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.pager.mainpage.resume.ResumeShareCallback;
import zjdf.galrevo.resume.presenter.ResumeSharePresenter;
import zjdf.galrevo.mvp.contract.EmailSharePresenter;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.KeyboardUtils;
import job.utils.StringUtils;

/**
 * 分享简历至邮箱的对话框
 */

public class ShareEmailDialog implements View.OnClickListener, ResumeShareCallback {

    //context
    private Context mContext;
    //dialog
    private Dialog shareDialog;
    //status 是否显示
    private boolean status = false;
    //是被提前隐藏了
    private boolean ishide = false;
    //接收邮箱
    private EditText et_email;
    //取消
    private TextView tv_cancel;
    //发送
    private TextView tv_send;
    //error
    private TextView tv_error;
    //presenter
    private EmailSharePresenter presenter;
    //是否可以发送
    private boolean canSend = false;

    /**
     * The context must be an Activity, because show() casts it to one to read the screen width.
     */
    public ShareEmailDialog(Context context) {
        this.mContext = context;
        initView();
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank field counts as acceptable here; only non-empty text that fails
                // StringUtils.isEmail blocks sending and shows the error line. For example "a@"
                // blocks sending, while clearing the field hides the error and re-enables send.
                if (!TextUtils.isEmpty(s.toString().trim()) && !StringUtils.isEmail(s.toString().trim())) {
                    canSend = false;
                    tv_error.setVisibility(View.VISIBLE);
                } else {
                    canSend = true;
                    tv_error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void cancel() {
        if (status) {
            shareDialog.cancel();
            status = false;
        }
    }

    public void dismiss() {
        if (status) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(et_email, mContext);
            shareDialog.dismiss();
            status = false;
        }
    }

    public void hide() {
        if (status && !ishide) {
            shareDialog.hide();
            ishide = true;
        }
    }

    public void initView() {
        shareDialog = new Dialog(mContext, R.style.custom_dialog);
        shareDialog.setContentView(R.layout.layout_dialog_share_email);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setDimAmount(0.3f);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
        dialogWindow.setGravity(Gravity.CENTER);
        shareDialog.setCanceledOnTouchOutside(false);
        et_email = (EditText) shareDialog.findViewById(R.id.et_email);
        tv_cancel = (TextView) shareDialog.findViewById(R.id.tv_cancel);
        tv_error = (TextView) shareDialog.findViewById(R.id.tv_error);
        tv_send = (TextView) shareDialog.findViewById(R.id.tv_send);
        // The presenter receives this object, so shareSuccess and shareFailed below are the routes
        // back from a send request.
        presenter = new ResumeSharePresenter(this, mContext);
        KeyboardUtils.showKeyboard(et_email, mContext);//显示键盘
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                String email = et_email.getText().toString().trim();
                // canSend starts false and turns true only after the watcher sees a change, so
                // tapping send before any typing does nothing. A field that was typed in and then
                // cleared reaches the empty-email branch instead.
                if (canSend) {
                    if (!TextUtils.isEmpty(email)) {
                        if (presenter != null) {
                            // The dialog stays open after this call; only the result callbacks
                            // below dismiss it.
                            presenter.shareResume(email);
                        }
                    } else {
                        T.showCustomToast(mContext, 0, "请先输入邮箱", 0);
                    }
                }
                break;
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (shareDialog == null) {
            return;
        }

        // Re-reads the real showing state, so a dialog closed outside these methods is treated as
        // not showing.
        status = shareDialog.isShowing();

        if (!status || ishide) {
            shareDialog.show();
            status = true;
            ishide = false;

            WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();
            p.width = DisplayUtils.getScreenWidth((Activity) mContext);
            shareDialog.getWindow().setAttributes(p);
        }
    }

    @Override
    public void shareSuccess() {
        AnalyticsUtils.trackEvent("简历邮箱分享", AnalyticsUtils.buildJson("成功", ""));
        T.showCustomToast(mContext, R.drawable.icon_toast_success, "分享成功", 0);
        dismiss();
    }

    @Override
    public void shareFailed(int code, String msg) {
        // The failure message is logged under the failure key, so analytics records why a share
        // failed.
        AnalyticsUtils.trackEvent("简历邮箱分享", AnalyticsUtils.buildJson("失败", msg));
        T.showCustomToast(mContext, R.drawable.icon_toast_fail, msg, 0);
        dismiss();
    }


}
