/*
 * Shows a full-screen checklist of four resume sections, each marked with a filled or empty icon,
 * and reports taps through a ClickEvent callback. The outer Dialog only wraps a second Dialog
 * built in the constructor, which holds the layout, and show and dismiss act on that inner one.
 * Callers set the icons with either setResumeStatus overload and register a callback with
 * setOnClickEvent. Every close of the inner dialog ends in onDismiss, which reports true, so the
 * go-to-resume button yields false followed by true.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.log.util.Logger;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.entity.MainPageState;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;

public class ResumeIntegrityDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * The dialog actually displayed; view lookups, listeners and window settings all target it,
     * not this outer Dialog.
     */
    private Dialog				dialog;
    private Context				context;

    private TextView			tv_go_resume;

    private ImageView			iv_base_info;
    private ImageView			iv_fav;
    private ImageView			iv_work;
    private ImageView			iv_edu;
    private ImageView			iv_finish;

    /**
     * Null until setOnClickEvent is called.
     */
    private ClickEvent			mClick;

    public ResumeIntegrityDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initVie();
    }

    /**
     * Runs once from the constructor, so the icon fields are set before any setResumeStatus call.
     */
    private void initVie() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_resume_integrity);

        tv_go_resume = (TextView) dialog.findViewById(R.id.tv_go_resume);

        iv_base_info = (ImageView) dialog.findViewById(R.id.iv_base_info);
        iv_fav = (ImageView) dialog.findViewById(R.id.iv_fav);
        iv_work = (ImageView) dialog.findViewById(R.id.iv_work);
        iv_edu = (ImageView) dialog.findViewById(R.id.iv_edu);
        iv_finish = (ImageView) dialog.findViewById(R.id.iv_finish);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_go_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent("完善简历弹框-去完善", (JSONObject) null);
                // Called without a null check, so setOnClickEvent must be called before this
                // button is tapped; the dismiss that follows then triggers onDismiss and a second
                // callback with true.
                mClick.onClickEvent(false);
                dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Because this object is the listener, closes not made through dismiss() also reach
        // onDismiss.
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.3f);
    }

    @Override
    public void show() {
        if (dialog == null) {
            return;
        }

        dialog.show();
        // Once shown, the window attributes are reapplied with full width, full height and centre
        // gravity so the inner dialog covers the screen.
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);

    }

    @Override
    public void dismiss() {
        if (dialog == null) {
            return;
        }

        // Records the close event on each route, the close icon and the go-to-resume button alike.
        AnalyticsUtils.trackEvent("完善简历弹框-关闭", (JSONObject) null);

        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.d(LogUtils.TAG, "onDismiss");
        // With no callback registered, a dismiss only logs.
        if (mClick != null) {
            mClick.onClickEvent(true);
        }
    }

    public void setOnClickEvent(ClickEvent event) {
        this.mClick = event;
    }

    /**
     * Reads four flags from the state's resume info; exactly 1 shows icon_already_has and any
     * other value icon_nothing, so get_base 1 with get_intention 0 fills the first row and leaves
     * the second empty.
     */
    public void setResumeStatus(MainPageState state) {
        if (state.getResume_info().getGet_base() == 1) {
            iv_base_info.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_base_info.setImageResource(R.drawable.icon_nothing);
        }
        if (state.getResume_info().getGet_intention() == 1) {
            iv_fav.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_fav.setImageResource(R.drawable.icon_nothing);
        }
        if (state.getResume_info().getGet_work_exps() == 1) {
            iv_work.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_work.setImageResource(R.drawable.icon_nothing);
        }
        if (state.getResume_info().getGet_edu_exps() == 1) {
            iv_edu.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_edu.setImageResource(R.drawable.icon_nothing);
        }
    }

    /**
     * Same mapping from raw flags: (1, 0, 1, 0) fills the basic-info and work rows and leaves the
     * other two empty.
     */
    public void setResumeStatus(int info, int fav, int work, int edu) {
        if (info == 1) {
            iv_base_info.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_base_info.setImageResource(R.drawable.icon_nothing);
        }
        if (fav == 1) {
            iv_fav.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_fav.setImageResource(R.drawable.icon_nothing);
        }
        if (work == 1) {
            iv_work.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_work.setImageResource(R.drawable.icon_nothing);
        }
        if (edu == 1) {
            iv_edu.setImageResource(R.drawable.icon_already_has);
        } else {
            iv_edu.setImageResource(R.drawable.icon_nothing);
        }
    }

    public interface ClickEvent {
        /** Called with false from the "go to resume" button, with true when the dialog is dismissed. */
        void onClickEvent(boolean isDismiss);
    }
}
