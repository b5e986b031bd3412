/*
 * Shows a full-screen, dimmed Android Dialog with two option buttons and a cancel button, and
 * passes the chosen option to a ChoiceListener as a fixed string. initDialog, run from the
 * constructor, inflates the layout, configures the window and routes every clickable view to the
 * single onClick handler. After that, show and dismiss only toggle the prepared dialog, and
 * setChoiceListener may be called at any time before a button is tapped.
 */
package zjdf.galrevo.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.galrevo.R;

public class LiveShareDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;

    private View rootView;
    private View mainView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView cancelButton;

    private ChoiceListener choiceListener;

    public LiveShareDialog(Context context) {
        this.context = context;

        initDialog();
    }

    private void initDialog() {
        // setContentView must run before the findViewById calls below; without the layout they
        // return null and the setOnClickListener calls throw.
        dialog = new Dialog(context, R.style.ylb_ztj_bottom_dialog);
        dialog.setContentView(R.layout.ylb_ztj_custom_dialog_company_live_share);
        final Window window = dialog.getWindow();
        // TYPE_APPLICATION_PANEL makes the window a panel attached to the application window, and
        // SOFT_INPUT_ADJUST_RESIZE lets it shrink when the on-screen keyboard appears.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置位置
        window.setGravity(Gravity.CENTER);
        // 设置遮罩透明度
        window.setDimAmount(0.3f);
        // 点击消失
        dialog.setCanceledOnTouchOutside(true);

        rootView = dialog.findViewById(R.id.ylb_ztj_root_view);
        mainView = dialog.findViewById(R.id.ylb_ztj_main_view);
        firstButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_first));
        secondButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_btn_second));
        cancelButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_cancel));

        rootView.setOnClickListener(this);
        mainView.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // Taps on the panel body are ignored so the dialog stays open; only rootView, the two
        // option buttons and cancel lead to dismiss.
        if (v.getId() == R.id.ylb_ztj_main_view) {
            return;
        } else if (v.getId() == R.id.ylb_ztj_root_view) {
            dismiss();
        } else if (v.getId() == R.id.ylb_ztj_text_btn_first) {
            // Each option button reports a fixed string, "1" for the first and "2" for the second,
            // before closing; a caller has to map these back to its own meaning, and with no
            // listener set the tap only closes the dialog.
            if (choiceListener != null) {
                choiceListener.onChoice("1");
            }
            dismiss();
        } else if (v.getId() == R.id.ylb_ztj_text_btn_second) {
            if (choiceListener != null) {
                choiceListener.onChoice("2");
            }
            dismiss();
        } else if (v.getId() == R.id.ylb_ztj_text_cancel) {
            dismiss();
            return;
        }
    }

    public void setChoiceListener(ChoiceListener listener) {
        choiceListener = listener;
    }

    public interface ChoiceListener {
        void onChoice(String value);
    }

}
