/*
 * Shows a centered, dimmed success dialog from the dialog_feedback_success layout, built in an
 * inner Dialog when constructed. Callers attach their own handler to the close button returned by
 * getColseButton and open the dialog with showDialog.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.galrevo.R;

public class FeedBackSuccessDialog extends Dialog {
	private Dialog dialog;
	private Context context;
	private TextView tv_close, tv_content;
	private boolean status = false;
	private boolean ishide = false;

	public FeedBackSuccessDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_feedback_success);
		tv_close = dialog.findViewById(R.id.tv_close);
		tv_content = dialog.findViewById(R.id.tv_content);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setDimAmount(0.3f);
		window.setGravity(Gravity.CENTER);
	}

	//获取关闭按钮TextView 实现监听事件
	public TextView getColseButton() {
		return tv_close;
	}

	//显示dialog
	public void showDialog() {
		if (dialog == null) {
			return;
		}
		// Width and height wrap the content and are set before show, so the window opens at that
		// size.
		final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(attributes);
		dialog.show();
	}

	@Override
	public void dismiss() {
		// Closes the inner dialog that showDialog opened, then runs the base dismiss for this
		// instance.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.dismiss();
	}
}
