/*
 * Shows a full-screen, dimmed dialog in which the user picks one status from a list loaded through
 * DicLoader and submits its code to a ResultListener. The constructor builds the dialog first and
 * only then starts the load, whose callback renders rows into contentLayout. Rendering and
 * selection share the selectedCode field: renderStatusItems rebuilds every row from statusItems
 * after a load and after each row tap, highlighting the row whose code matches selectedCode.
 * setElapsedDays fills the message text, and the submit button hands selectedCode to the listener
 * before closing.
 */
package zjdf.galrevo.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.DisplayUtils;

public class ResumeStatusDialog implements View.OnClickListener {

    // 上下文
    private Context context;
    // 弹出框
    private Dialog dialog;
    // 所有控件
    private View rootView;
    private View mainView;
    private TextView contentText;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private TextView submitButton;
    // 回调监听器
    private ResultListener resultListener;

    // 简历状态数据
    DicLoader statusLoader;
    /**
     * Starts empty and is replaced wholesale by the loaded list; if the loaded map holds null
     * under its key this becomes null, which renderStatusItems treats like an empty list.
     */
    private List<YlbZtjDicItemEntity> statusItems = new ArrayList<>();
    // 已选择的code
    private String selectedCode = "";

    /**
     * 构造方法
     *
     * @param context context
     */
    public ResumeStatusDialog(Context context) {
        // 上下文
        this.context = context;

        // initDialog must come first: loadStatusItems can lead to renderStatusItems, which does
        // nothing while contentLayout is still null.
        initDialog();
        loadStatusItems();
    }

    private void loadStatusItems() {
        // The loader and its callback are created only once; the loadDictionary request at the end
        // runs on every call.
        if (statusLoader == null) {
			statusLoader = new DicLoader(context);
			statusLoader.setOtherCallback(new DicLoader.OtherCallback() {
				@Override
				public void onLoaded(String type, boolean isSuccess, Map<String, List<YlbZtjDicItemEntity>> map) {
					if (statusLoader == null) {
						return;
					}
					// A failed load, or a result without the "job-status" key, leaves the current
					// list and rows untouched.
					if (isSuccess) {
						if (map.containsKey("job-status")) {
							statusItems = map.get("job-status");
							renderStatusItems();
						}
					}
				}
			});
        }

		statusLoader.loadDictionary("other_ch");
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.ylb_ztj_bottom_dialog);
        dialog.setContentView(R.layout.ylb_ztj_custom_dialog_resume_status_update);
        final Window window = dialog.getWindow();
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
        contentText = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_content));
        contentLayout = ((LinearLayout) dialog.findViewById(R.id.ylb_ztj_linear_content));
        cancelButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_cancel));
        submitButton = ((TextView) dialog.findViewById(R.id.ylb_ztj_text_submit));

        rootView.setOnClickListener(this);
        mainView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 展示状态管理
     */
    private void renderStatusItems() {
        if (contentLayout == null) {
            return;
        }

        // Every call rebuilds the list from scratch, so old rows, dividers and their click
        // listeners are dropped before new ones are added.
        contentLayout.removeAllViews();

        if (statusItems == null || statusItems.size() == 0) {
            return;
        }

        for (int i = 0; i < statusItems.size(); i++) {

            // 如果不是第一个则添加分割线
            if (i > 0) {
                // A full-width divider 1 pixel high goes before every row except the first, so n
                // items produce n-1 dividers.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                View view = new View(context);
                view.setBackgroundColor(context.getResources().getColor(R.color.color_e8e8e8));
                view.setLayoutParams(params);
                contentLayout.addView(view);
            }
            // 设置每个内容的样式
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(context, 56f)
            );
            // Each row is 56dp high with 15sp text, 16dp left and 18dp right padding, with the dp
            // values converted through DisplayUtils.dip2px.
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setText(statusItems.get(i).getValue());
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(
                    DisplayUtils.dip2px(context, 16f),
                    0,
                    DisplayUtils.dip2px(context, 18f),
                    0
            );
            contentLayout.addView(view);
            // 如果已选择的code为空，则默认选中“考虑机会”
            if (TextUtils.isEmpty(selectedCode)) {
                // Only the first item whose value contains 考虑机会 becomes the default, because once
                // selectedCode is set the check is skipped for later rows. Example: values [A, B
                // containing it, C] with selectedCode empty: A is drawn unselected, B sets
                // selectedCode to its code and is drawn selected, C is drawn unselected.
                if (statusItems.get(i).getValue().contains("考虑机会")) {
                    selectedCode = statusItems.get(i).getCode();
                }
            }
            boolean selected = false;
            if (!TextUtils.isEmpty(selectedCode)) {
                if (selectedCode.equals(statusItems.get(i).getCode())) {
                    selected = true;
                }
            }
            view.setTextColor(context.getResources().getColor(
                    selected
                            ? R.color.orange
                            : R.color.black_dark
            ));
            // The drawable gets explicit bounds of its minimum size because setCompoundDrawables
            // draws only with bounds set; unselected rows need no clearing since each row is a new
            // TextView.
            if (selected) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ylb_ztj_common_select_orange_54);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view.setCompoundDrawables(null, null, drawable, null);
            }

            // The code is copied into a final local so the anonymous listener can capture it; a
            // tap stores it as the new selection and re-renders, which moves the highlight to that
            // row.
            final String code = statusItems.get(i).getCode();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCode = code;
                    renderStatusItems();
                }
            });
        }
    }

    /**
     * 显示简历更新弹出框
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * 重写监听方法
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // 点击到弹出框主体时，不关闭弹出框
        if (v.getId() == R.id.ylb_ztj_main_view) {
            return;
        }
        // 点击到背景时，关闭弹出框
        else if (v.getId() == R.id.ylb_ztj_root_view) {
            dismiss();
            return;
        }
        // 点击了取消按钮，关闭弹出框
        else if (v.getId() == R.id.ylb_ztj_text_cancel) {
            dismiss();
            return;
        }
        // 点击了提交按钮，回调之后，关闭弹出框
        else if (v.getId() == R.id.ylb_ztj_text_submit) {
            // selectedCode is passed as it stands, so it is an empty string if no loaded item
            // matched the default and no row was tapped; the dialog closes whether or not a
            // listener is set.
            if (resultListener != null) {
                resultListener.onResult(selectedCode);
            }
            dismiss();
        }
    }

    /**
     * 传入天数
     *
     * @param days days
     */
    public void setElapsedDays(String days) {
        if (contentText == null) {
            return;
        }
        // days sits inside a font tag, so Html.fromHtml shows it in #FF4F00, and <br/> puts the
        // second sentence on its own line; e.g. days "7" renders the first line with 7
        // highlighted.
        String value = "距离上次投递简历已过去<font color='#FF4F00'>"
                + days + "</font>" +
                "<br/>更新状态，重新看看机会吧！";
        contentText.setText(Html.fromHtml(value));
    }

    /**
     * 关闭弹出框
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 设置回调监听器
     *
     * @param listener 回调监听器
     */
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * 回调接口
     */
    public interface ResultListener {
        void onResult(String revalue);
    }
}
