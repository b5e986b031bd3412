/*
 * Shows a centered dialog that cannot be closed by touching outside it or by the back key, so the
 * only exit is what the caller does when the button is tapped. The constructor builds the dialog
 * and looks up its views. A caller then sets the listener with setUpdateListener, can set the
 * button label and the HTML notes, and finally calls show(). Tapping the button logs an analytics
 * event and calls the listener, but does not dismiss the dialog.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONObject;

import app.galrevo.R;
import job.utils.AnalyticsUtils;

public class AppMustUpdateDialog {
    private TextView tv_update;
    private Dialog dialog;
    private Context context;
    private UpdateClickListener mUpdateListener;
    private TextView tv_update_content;


    public AppMustUpdateDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.layout_must_update_version);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.3f);

        //设置不可点击屏幕外消除dialog
        dialog.setCanceledOnTouchOutside(false);

        // Views are looked up after setContentView, because findViewById on the dialog searches
        // only the content that has already been inflated.
        tv_update_content = (TextView) dialog.findViewById(R.id.tv_update_content);

        tv_update = (TextView) dialog.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent("强制更新", (JSONObject) null);
                // setUpdateListener must have been called before the user can tap. The dialog
                // stays open after the tap, so the caller decides whether to call dismiss().
                mUpdateListener.update();
            }
        });
        //设置禁止返回键
        dialog.setOnKeyListener(keyListener);
    }

    /**
     * Only the first back-key event (repeat count 0) is consumed, which keeps the dialog's default
     * cancel from running. Every other key falls through to default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 拦截返回键，禁止关闭Dialog
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {

                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 180 dp at density 2.0
     * gives 360.5, which truncates to 360.
     */
    public int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setButtonText(String s) {
        tv_update.setText(s);
    }

    public void setUpdateListener(UpdateClickListener l) {
        mUpdateListener = l;
    }

    public void setUpdateVersion(String version) {
        // The height is capped at 180 dp, and the scrolling movement method lets long notes scroll
        // inside the TextView instead of growing the dialog.
        tv_update_content.setMaxHeight(dp2px(180));
        tv_update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The overload that takes FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_update_content.setText(Html.fromHtml(version, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_update_content.setText(Html.fromHtml(version));
        }
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // The event is logged on each call, before the dialog appears.
        AnalyticsUtils.trackEvent("强制更新弹框显示", (JSONObject) null);
        dialog.show();

        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        dialog.getWindow().setAttributes(params);
    }

    public interface UpdateClickListener {
        public void update();
    }

}
