/*
 * Wraps a Dialog in the custom_dialog style that shows HTML release notes, centered over a dimmed
 * background. The caller creates it, sets the listener with setUpdateListener and the notes with
 * setUpdateVersion, then calls show. The close button logs an analytics event and dismisses. The
 * update button logs an event and calls the listener's update() without dismissing, leaving that
 * to the listener or to dismiss().
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.json.JSONObject;

import app.galrevo.R;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;

/**
 * 用于最新版本更新提醒
 */

public class VersionUpdateDialog {
    private Context context;
    private TextView tv_update_content;
    private TextView tv_close;
    private TextView tv_update;
    private UpdateClickListener mUpdateListener;

    private Dialog dialog;

    private LayoutInflater inflater;

    public VersionUpdateDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.layout_update_version);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Darkens what is behind the dialog by half.
        window.setDimAmount(0.5f);
        // Only outside touches are ignored; the dialog's default cancelable setting still applies
        // to the back key.
        dialog.setCanceledOnTouchOutside(false);
        tv_update_content = (TextView) dialog.findViewById(R.id.tv_update_content);
        tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_update = (TextView) dialog.findViewById(R.id.tv_update);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent("更新取消", (JSONObject) null);
                dialog.dismiss();
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent("更新", (JSONObject) null);
                // setUpdateListener must be called before the user can tap update.
                mUpdateListener.update();
            }
        });
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public void setUpdateListener(UpdateClickListener updateListener) {
        this.mUpdateListener = updateListener;
    }

    public void setUpdateVersion(String updateVersion) {
        // Caps the notes at 180dp in pixels and lets the TextView scroll itself, so long notes do
        // not stretch the dialog.
        tv_update_content.setMaxHeight(DisplayUtils.dp2px(context, 180.0F));
        tv_update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_update_content.setText(Html.fromHtml(updateVersion,Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_update_content.setText(Html.fromHtml(updateVersion));
        }
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(params);
    }

    public interface UpdateClickListener {
        void update();
    }
}
