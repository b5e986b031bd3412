/*
 * Builds a confirm and cancel dialog by loading dialog_custom_ui into a second Dialog held in a
 * field. The instance itself only forwards show, dismiss and the outside-touch setting to that
 * inner dialog, so callers set text, colors and listeners through its methods and then call
 * show(). The views are looked up once in the constructor and exposed through getters for extra
 * styling. hideCloseButton and hideTitle switch a view together with its divider line or the
 * content padding, and the two listener setters decide whether the cancel button closes the dialog
 * by itself.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.galrevo.R;
import job.utils.DisplayUtils;

public class CustomUIDialog extends Dialog {
    //上下文
    private Context context;
    //对话弹框
    private Dialog dialog;
    /**
     * Views from the inner dialog's layout, found once in init and used by every setter and getter
     * below.
     */
    private TextView tv_cancel, tv_ok, tv_content, tv_title;
    private ImageView iv_line,iv_top;

    public CustomUIDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        //设置弹框及弹框view布局
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_custom_ui);
        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        iv_line = dialog.findViewById(R.id.iv_line);
        iv_top = dialog.findViewById(R.id.iv_top);
        // Touches outside do not close the dialog by default; the setCanceledOnTouchOutside
        // override changes this on the inner dialog later.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Dims the screen behind the dialog to 30 percent.
        window.setDimAmount(0.3f);
    }

    @Override
    public void dismiss() {
        // Only the inner dialog is ever shown, so it is the one dismissed here.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    //用户自定义按钮样式
    public TextView getCloseButton() {
        return tv_cancel;
    }
    public TextView getDialogContent() {
        return tv_content;
    }
    public TextView getDialogTitle() {
        return tv_title;
    }

    public TextView getOKButton() {
        return tv_ok;
    }
    //判断关闭按钮是否显示  hide参数 true 隐藏 false 显示
    public void hideCloseButton(boolean hide) {

        if(hide){
            tv_cancel.setVisibility(View.GONE);
            // The divider image iv_line is hidden and shown together with the close button.
            iv_line.setVisibility(View.GONE);
        }
        else {
            tv_cancel.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        }
    }
    //判断title 头部是否显示
    public void hideTitle(boolean hide) {

        if(hide){
            tv_title.setVisibility(View.GONE);
            // With the title gone, 10 dp of top padding, converted to pixels for this context, is
            // added above the content; showing the title again resets the padding to zero.
            tv_content.setPadding(0, DisplayUtils.dpToPx(context,10),0,0);
        }
        else {
            tv_title.setVisibility(View.VISIBLE);
            tv_content.setPadding(0,0,0,0);
        }
    }
    //关闭按钮显示的内容
    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    //设置确认和取消按钮监听事件
    public void setConfirmOnclickListener(View.OnClickListener clickListener) {
        tv_ok.setOnClickListener(clickListener);
        // Cancel is wired to dismiss the dialog, so only the confirm button runs the caller's
        // listener; a later call to setOnclickListenerAll replaces this handler.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //确定按钮显示的内容
    public void setConfirmText(String text) {
        tv_ok.setText(text);
    }

    //设置显示的内容
    public void setContent(String textContent) {
        tv_content.setText(textContent);
    }

    public void setOnclickListenerAll(View.OnClickListener clickListener) {
        // Both buttons share one listener, which has to tell them apart by the clicked view and
        // dismiss the dialog itself, because cancel no longer closes it.
        tv_ok.setOnClickListener(clickListener);
        tv_cancel.setOnClickListener(clickListener);
    }

    //设置头部标题栏内容
    public void setTitleContent(String title) {
        tv_title.setText(title);
    }

    @Override
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
        // The layout parameters are applied after show(), so the window spans the full width,
        // wraps its content height and sits centered.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
    }

    public void setCancelText(String text,int color) {
        tv_cancel.setText(text);
        // color is a color resource id looked up through the context's resources, not an ARGB
        // value.
        tv_cancel.setTextColor(context.getResources().getColor(color));
    }

    //确定按钮显示的内容
    public void setConfirmText(String text,int color) {
        tv_ok.setText(text);
        tv_ok.setTextColor(context.getResources().getColor(color));
    }
    //设置显示的内容
    public void setContent(String textContent,int color) {
        tv_content.setText(textContent);
        tv_content.setTextColor(context.getResources().getColor(color));
    }
    //设置显示的内容
    public void setContent(String textContent,int color,float size) {
        tv_content.setText(textContent);
        tv_content.setTextColor(context.getResources().getColor(color));
        // size is given in scaled pixels, so it follows the user's font-size setting.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

}
