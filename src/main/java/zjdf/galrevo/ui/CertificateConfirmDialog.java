/*
 * Shows a non-cancelable dialog holding a name, a school and a certificate number, sized to 80% of
 * the screen width. The constructor builds the dialog and looks up every view at once, so setInfo
 * and setConfirmListener may be called any time after construction, before or after show. The
 * close icon dismisses the dialog. The confirm button does nothing until a listener is supplied,
 * and that listener must dismiss the dialog itself if the dialog should close.
 */
package zjdf.galrevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.galrevo.R;
import job.utils.DisplayUtils;

/**
 * 证书确认弹窗
 */
public class CertificateConfirmDialog {

    private Context context;
    private Dialog dialog;
    private ImageView cancelIcon;//取消按钮
    private TextView nameText;//姓名
    private TextView schoolText;//学校
    private TextView certIdText;//证书编号信息
    private TextView confirmButton;//确定

    public CertificateConfirmDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.activity_education_certificate_info_authentication_confirm_dialog);
        cancelIcon = (ImageView) dialog.findViewById(R.id.image_cancel);
        nameText = (TextView) dialog.findViewById(R.id.text_name);
        schoolText = (TextView) dialog.findViewById(R.id.text_school);
        certIdText = (TextView) dialog.findViewById(R.id.text_cert_id);
        confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The context is cast to Activity, so this class must be built with an Activity; 0.80 of a
        // 1080 px wide screen gives 864 px.
        layoutParams.width = (int) (0.80 * DisplayUtils.getScreenWidth((Activity) context));
        dialog.getWindow().setAttributes(layoutParams);

        //点击 取消按钮
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        /**
         * 点击对话框屏幕不消失
         */
        dialog.setCanceledOnTouchOutside(false);
        /**
         * 不可点击返回按钮取消对话框
         */
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setInfo(String name, String school, String certId) {
        nameText.setText(name);
        schoolText.setText(school);
        certIdText.setText(certId);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // A null listener is ignored rather than clearing one set earlier.
        if (confirmButton != null && listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }
}
