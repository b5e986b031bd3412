/*
 * Shows a modal, centred two-button dialog and reports which button was pressed to an optional
 * callback. Back presses and taps outside the dialog are ignored, so the dialog closes only
 * through a button or an outside call to dismiss.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.galrevo.R;

public class ResumeUpgradeDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView confirmButton;
    private TextView cancelButton;
    private ResumeUpgradeCallback callback;

    public ResumeUpgradeDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.ylbztj_dialog_resume_upgrade_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setDimAmount(0.3f);
        window.setGravity(Gravity.CENTER);

        confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);

        // Both buttons share this listener, and onClick tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setCallback(ResumeUpgradeCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Calling show while the dialog is already on screen does nothing, so repeated calls don't
        // stack.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
            if (callback != null) {
                callback.onChoice("0");
            }
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
            if (callback != null) {
                callback.onChoice("1");
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface ResumeUpgradeCallback {
        void onChoice(String mode);
    }
}
