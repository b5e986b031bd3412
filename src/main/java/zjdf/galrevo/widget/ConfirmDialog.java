/*
 * Builds a title-less dialog entirely in code: a vertical white panel with a title, a content text
 * and a row of two equal-width buttons, sized to four fifths of the screen width. At first each
 * button only dismisses the dialog. The setters change texts, colours and sizes. The two listener
 * setters replace the click handlers, which then no longer dismiss by themselves. Callers can also
 * take the buttons directly to adjust them further.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.galrevo.R;

/**
 * 确认弹窗：标题、内容、取消和确定按钮（id 为 txt_dialog_update_cancel / txt_dialog_update_ok）。
 * 未设置监听时两个按钮都只关闭弹窗。
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView contentText;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels, for example 32 px at density 2.0.
        int pad = dp(16);
        titleText = text(context, "提示", 17);
        titleText.setPadding(pad, pad, pad, 0);
        // Content starts empty until setContent or setContentText fills it.
        contentText = text(context, "", 15);
        contentText.setPadding(pad, pad, pad, pad);
        root.addView(titleText);
        root.addView(contentText);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = text(context, "取消", 16);
        // Fixed ids let a shared listener from setOnButtonClickListener tell the two buttons apart
        // by view id.
        cancelButton.setId(R.id.txt_dialog_update_cancel);
        confirmButton = text(context, "确定", 16);
        confirmButton.setId(R.id.txt_dialog_update_ok);
        for (TextView button : new TextView[]{cancelButton, confirmButton}) {
            button.setPadding(0, pad, 0, pad);
            // This is only the default handler. setOnConfirmListener or setOnButtonClickListener
            // replaces it, and the new listener must call dismiss itself if the dialog should
            // close.
            button.setOnClickListener(v -> dismiss());
            // Width 0 with weight 1 splits the row equally between the two buttons; -2 is
            // WRAP_CONTENT for the height.
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(buttons);
        // The width is four fifths of the screen in pixels, so a 1080 px screen gives 864 px; the
        // height wraps the content.
        setContentView(root, new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5, -2));
    }

    private int dp(int value) {
        // The cast truncates toward zero, so 16dp at density 1.5 gives exactly 24 px and 5dp at
        // 1.5 gives 7 px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /** 设置内容与两个按钮的文字 */
    public ConfirmDialog setContent(String content, String cancel, String confirm) {
        contentText.setText(content);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
        // Returns the dialog so calls can chain, for example with setTitleVisibility.
        return this;
    }

    /** 设置内容、颜色（资源 id）和字号（sp） */
    public void setContent(String content, int colorRes, int sizeSp) {
        contentText.setText(content);
        // colorRes must be a colour resource id, not a colour value; ContextCompat resolves it
        // against the dialog's context.
        contentText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also drops the title's space and padding from
     * the panel.
     */
    public ConfirmDialog setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
        return this;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setCancelText(String text, int colorRes) {
        cancelButton.setText(text);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setConfirmText(String text, int colorRes) {
        confirmButton.setText(text);
        confirmButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Exposed so callers can restyle a button or attach listeners to it directly.
     */
    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    /** 确定按钮的监听；取消按钮仍只关闭弹窗 */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /** 两个按钮共用的监听，按 id 区分 */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
    }
}
