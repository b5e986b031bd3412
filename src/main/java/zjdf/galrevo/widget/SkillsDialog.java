/*
 * Shows a centred dialog with one text field for adding or editing a skill, labelled in English or
 * Chinese by isEnResume and titled by the edit flag. A text watcher keeps the can flag and the
 * confirm button's colour in step with whether the trimmed text is non-empty. Confirm passes that
 * trimmed text to the registered AddSkillsClickListener and clears the field while the dialog
 * stays open. Any dismissal clears the field through onDismiss, and show() makes the window
 * focusable for the soft keyboard.
 */
package zjdf.galrevo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.galrevo.R;

/**
 * 添加技能的对话框
 */

public class SkillsDialog implements DialogInterface.OnDismissListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * 添加技能的内容
     */
    private EditText et_add;
    /**
     * 添加技能的提示
     */
    private TextView tv_add_skills;
    /**
     * 确定按钮
     */
    private TextView tv_confirm;
    private Dialog dialog;
    /**
     * Confirm acts only while this is true, meaning the field holds non-blank text; it starts
     * false for the empty field.
     */
    private boolean can = false;
    /**
     * 英文简历
     */
    private boolean isEnResume = false;
    //标志是否是编辑
    private boolean edit = false;

    public SkillsDialog(Context context, boolean isEnResume, boolean edit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isEnResume = isEnResume;
        this.edit = edit;
        init();
    }

    private void cleanContent() {
        if (et_add != null)
            et_add.setText("");
    }

    private void init() {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.layout_add_skills);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setDimAmount(0.5f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        et_add = (EditText) dialog.findViewById(R.id.et_add);
        tv_add_skills = (TextView) dialog.findViewById(R.id.tv_add_skills);
        tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        //提示替换
        et_add.setHint(isEnResume ? "Less than 30 letters" : "请输入30字以内的技能");
        // edit changes only the title; the field stays empty until setContent is called.
        if (edit) {
            tv_add_skills.setText(isEnResume ? "Edit Skills" : "编辑技能");
        } else {
            tv_add_skills.setText(isEnResume ? "Add Skills" : "添加技能");
        }
        tv_confirm.setText(isEnResume ? "Confirm" : "确定");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (can) {//可以输入的情况
                    // setAddSkillsListener must be called before confirming, since the listener is
                    // used without a null check. Clearing the field afterwards fires the watcher,
                    // which resets can to false and dims the button.
                    mAddSkillsListener.add(et_add.getText().toString().trim());
                    //需要清理
                    et_add.setText("");
                }

            }
        });
        //拦截软键盘enter
        et_add.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes Enter key events so no newline enters the skill; IME actions that
                // arrive with a null event fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
        et_add.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so "  " leaves confirm in the dimmed
                // white40 colour with can false.
                if (s.toString().trim().length() > 0) {
                    tv_confirm.setTextColor(context.getResources().getColor(R.color.white));
                    can = true;
                } else {
                    tv_confirm.setTextColor(context.getResources().getColor(R.color.white40));
                    can = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //需要清理
        cleanContent();
    }

    public interface AddSkillsClickListener {
        /**
         * 添加技能的事件
         */
        void add(String data);
    }

    private AddSkillsClickListener mAddSkillsListener;

    public void setAddSkillsListener(AddSkillsClickListener l) {
        this.mAddSkillsListener = l;
    }

    /**
     * 设置内容
     */
    public void setContent(String skill) {
        if (!TextUtils.isEmpty(skill)) {
            et_add.setText(skill);
            // Puts the cursor at the end of the text but no further than position 30; a
            // 12-character skill puts it at 12 and a 40-character one at 30.
            et_add.setSelection(skill.length() <= 30 ? skill.length() : 30);
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
        // Clearing these flags lets the dialog window take focus and input-method input. The
        // soft-input mode keeps the keyboard visible and resizes the window around it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // These parameters are applied after show(): the width fills the parent, the height wraps
        // the content and the dialog stays centred.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }
}
