/*
 * Centered, non-cancelable notice that embeds the given message in a fixed sentence. For the user
 * it closes only through its cancel button, which first records that the notice was shown. The
 * window is sized to 75% of the screen width with wrapped height before the content is set.
 */
package zjdf.galrevo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.galrevo.R;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import job.utils.DisplayUtils;

public class UpgradeNoticeDialog extends Dialog {

    private Activity activity;

    private String message;

    private TextView cancelButton;
    private TextView contentText;

    public UpgradeNoticeDialog(@NonNull Activity context, String message) {
        super(context, R.style.custom_dialog);
        activity = context;
        this.message = message;
        // 设置 Content 前设定
        Window window = getWindow();
        // Zeroing the decor padding lets the 0.75 width apply to the content edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (0.75 * DisplayUtils.getScreenWidth(activity));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.3f);
        setContentView(R.layout.layout_more_mine_service_analyzer_upgrade_dialog);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();
    }

    private void initViews() {
        cancelButton = findViewById(R.id.text_btn_cancle);
        contentText = findViewById(R.id.text_content);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved only on this click, not on construction, so a notice dismissed
                // by the caller is not marked shown.
                SharedPrefsHelper.setServiceUpgradeDialogShown(activity);
                dismiss();
            }
        });

        String content = "您之前购买的【" + message + "】已为您免费升级成【知己知彼分析器】，使用有效期不变，可查看简历匹配度和比比竞争力。";
        contentText.setText(content);
    }
}
