/*
 * Builds a dialog that fills the whole window and offers two choices plus cancel, and reports the
 * chosen choice to a listener as the string "1" or "2". The constructor inflates the layout and
 * routes every clickable view to this object's onClick, so show() can be called right after
 * construction. Taps on the outer root view or on cancel only dismiss. Taps inside the main panel
 * are absorbed so they never reach the root. Each choice notifies the listener first and then
 * dismisses.
 */
package boge.ylbztj.ylbztj_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import boge.ylbztj.ylbztj_video.AppResources;

public class SelectorDialog implements View.OnClickListener {

    public interface OnItemSelectListener {
        /**
         * index is "1" for the first text and "2" for the second, as a string rather than a
         * number.
         */
        void onItemSelected(String index);
    }

    private View rootView;
    private View mainView;
    private TextView firstText, secondText, cancelText;
    private Context context;
    private Dialog dialog;


    private OnItemSelectListener listener;


    public SelectorDialog(Context context) {
        this.context = context;
        initViews();
    }


    private void initViews() {
        dialog = new Dialog(context, AppResources.StyleRes.ylb_ztj_bottom_dialog);
        dialog.setContentView(AppResources.LayoutRes.ylb_ztj_dialog_selector_basic);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window fills the screen, so a tap outside the panel lands on rootView, whose click
        // handler dismisses the dialog.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setDimAmount(0.3f);// 设置边暗度
        dialog.setCanceledOnTouchOutside(true);
        rootView = dialog.findViewById(AppResources.IdRes.ylb_ztj_root_view);
        mainView = dialog.findViewById(AppResources.IdRes.ylb_ztj_main_view);
        firstText = dialog.findViewById(AppResources.IdRes.ylb_ztj_text_first);
        secondText = dialog.findViewById(AppResources.IdRes.ylb_ztj_text_second);
        cancelText = dialog.findViewById(AppResources.IdRes.ylb_ztj_text_cancel);

        // The main panel gets a listener too: a clickable panel consumes its own taps, so they
        // don't fall through to rootView and close the dialog.
        rootView.setOnClickListener(this);
        mainView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // The panel check comes first and returns without acting, so taps on the panel's own
        // background do nothing.
        if (view.getId() == AppResources.IdRes.ylb_ztj_main_view)
            return;
        else if (view.getId() == AppResources.IdRes.ylb_ztj_root_view)
            dismiss();
        else if (view.getId() == AppResources.IdRes.ylb_ztj_text_cancel) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.ylb_ztj_text_first) {
            // The listener is optional; without one, a choice just closes the dialog.
            if (null != listener)
                listener.onItemSelected("1");
            dismiss();
        } else if (view.getId() == AppResources.IdRes.ylb_ztj_text_second) {
            if (null != listener)
                listener.onItemSelected("2");
            dismiss();
        }
    }

    /**
     * The listener is read at click time, so it can be set or replaced at any point before the
     * user taps.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }


}
