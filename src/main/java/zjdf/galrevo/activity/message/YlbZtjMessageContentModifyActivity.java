/*
 * Lets the user edit one phrase, either a common phrase or a greeting, and returns the trimmed
 * text to the caller. start launches the page for a result with the phrase kind, its index and the
 * current text. onCreate binds the views, and initView reads those extras, fills the editor, keeps
 * the 150-character counter in step and opens the keyboard after a short delay. Saving refuses
 * blank text and returns kind, index and new text through setResult before finishing.
 */
package zjdf.galrevo.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.KeyboardUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class YlbZtjMessageContentModifyActivity extends BaseActivity {
    // 请求码
    public static final int REQUEST_CODE_MODIFY = 3322;

    @BindView(R.id.ylb_ztj_title_bar)
    TitleBar ylbZtjTitleBar;
    @BindView(R.id.ylb_ztj_edit_content)
    AppCompatEditText ylbZtjEditContent;
    @BindView(R.id.ylb_ztj_text_length)
    TextView ylbZtjTextLength;

    private Context activityContext;

    /**
     * Any other value keeps the title bar's default title and the editor's default hint.
     */
    private int fromType = 0;  // 1代表常用语， 2代表打招呼语
    /**
     * Returned unchanged with the result, and -1 when the extra is absent.
     */
    private int modifyIndex = -1; // 当前设置第几个常用语
    private String content = "";  // 编辑前的内容

    //被调用方法
    public static final void start(Activity parent, int fromType,
                                   int modifyIndex, String content) {
        // These extras are the ones initView reads, and REQUEST_CODE_MODIFY is the request code
        // the caller's onActivityResult receives.
        Intent intent = new Intent(parent, YlbZtjMessageContentModifyActivity.class);
        intent.putExtra("mFromType", fromType);
        intent.putExtra("mModifyIndex", modifyIndex);
        intent.putExtra("mContent", content);
        parent.startActivityForResult(intent, REQUEST_CODE_MODIFY);
        //动画转场(从右侧滑入)
        parent.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate and ButterKnife.bind runs after it, so the bound
        // views exist by the time initView uses them.
        setContentView(R.layout.ylb_ztj_message_content_modify);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        activityContext = this;
        initView();
    }

    private void initView() {
        // Each value keeps its default when its extra is missing: fromType 0, modifyIndex -1,
        // content empty.
        fromType = getIntent().hasExtra("mFromType") ? getIntent().getIntExtra("mFromType", fromType) : fromType;
        modifyIndex = getIntent().hasExtra("mModifyIndex") ? getIntent().getIntExtra("mModifyIndex", modifyIndex) : modifyIndex;
        content = getIntent().hasExtra("mContent") ? getIntent().getStringExtra("mContent") : content;

        // 显示保存按钮
        ylbZtjTitleBar.getSubmit().setText("保存");
        ylbZtjTitleBar.getSubmit().setVisibility(View.VISIBLE);
        ylbZtjTitleBar.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存并返回
                saveContent();
            }
        });
        // 监听输入变化，更新字数
        ylbZtjEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including the initial setText below, because the watcher
                // is attached first.
                updateTextLength();
            }
        });

        // 初始化界面
        if (fromType == 1)
            ylbZtjTitleBar.setTitle("编辑常用语");
        if (fromType == 2) {
            ylbZtjTitleBar.setTitle("编辑打招呼语");
            ylbZtjEditContent.setHint("请输入你的打招呼语");
        }
        // The StringUtils filter is applied only after the starting text is in place.
        ylbZtjEditContent.setText(content);
        StringUtils.setEditTextFilter(ylbZtjEditContent);
        updateTextLength();

        // 弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 330 ms after initView rather than at once.
                KeyboardUtils.showKeyboard(ylbZtjEditContent, activityContext);
            }
        }, 330);
    }


    /**
     * 更新输入字符的计数
     */
    private void updateTextLength() {
        if (ylbZtjTextLength == null) return;

        // Caps the displayed count at 150, so a 160-character text still reads 150/150.
        int currentCount = ylbZtjEditContent.length() > 150 ? 150 : ylbZtjEditContent.length();
        ylbZtjTextLength.setText(currentCount + "/150");
    }

    /**
     * 保存数据返回上个界面
     */
    private void saveContent() {
        if (ylbZtjEditContent == null) return;

        // 判断内容是否为空
        String modifyText = ylbZtjEditContent.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // returned.
        if (TextUtils.isEmpty(modifyText)) {
            T.showCustomToast(activityContext, 0, "内容不能为空", 0);
            return;
        }

        // 关闭软键盘
        KeyboardUtils.hideKeyboard(ylbZtjEditContent, activityContext);

        // 保存数据
        Intent intent = new Intent();
        intent.putExtra("mFromType", fromType);
        intent.putExtra("mModifyIndex", modifyIndex);
        intent.putExtra("mContent", ylbZtjEditContent.getText().toString().trim());
        // The result code is REQUEST_CODE_MODIFY (3322) rather than RESULT_OK, so the caller must
        // compare resultCode with this constant.
        setResult(REQUEST_CODE_MODIFY, intent);
        finish();
    }
}
