/*
 * Edits the job-responsibility text of a resume entry and hands it back to the caller through
 * setResult. start() opens the screen for result, and onCreate reads the passed text, the mode
 * code and the language flag. It then builds the views and asks the presenter for a sample entry,
 * which comes back through showWorkExample or onWorkExampleError. Save rejects text that
 * containsEmoji flags; otherwise submit() returns the trimmed text under the "describe" extra. A
 * global layout listener keeps keyboardHeight current, and the save and example actions read it to
 * decide whether to hide the keyboard first.
 */
package zjdf.galrevo.activity.editresume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeWorkExample;
import zjdf.galrevo.pager.mainpage.resume.ResumeWorkExampleCallback;
import zjdf.galrevo.mvp.contract.ResumePresenter;
import zjdf.galrevo.resume.presenter.ResumeWorkExamplePresenter;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.KeyboardUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class NewDescribeActivity extends BaseActivity implements View.OnClickListener, ResumeWorkExampleCallback {

    /**
     * Used twice: start() passes it as the request code, and submit() passes it as the result
     * code. It also equals the only `from` value that initViews configures.
     */
    public static final int REQUEST_CODE = 511;
    private Context mContext;
    private String describe = "";
    private EditText contentEditText;
    private TitleBar titleBar;
    private TextView countText, maxLengthText, changeOneText, contentText, jobText, lookExampleText;
    private LinearLayout rootLayout;
    private RelativeLayout exampleLayout;
    private ResumePresenter presenter;
    private InputMethodManager inputMethodManager;
    /**
     * Rewritten by layoutListener on every layout pass; submit() and onClick read a value above 0
     * as "keyboard is open".
     */
    private int keyboardHeight;
    /**
     * Set only in the `from == 511` branch of initViews; for any other `from` it stays 0 and no
     * length filter is installed.
     */
    private int maxLength;
    private boolean isEnResume = false;
    private int from;

    /**
     * The context is cast to Activity, so it must be an Activity; the edited text arrives in that
     * Activity's onActivityResult under the "describe" extra.
     */
    public static void start(Context context, String describe, int from, boolean isEnResume) {
        Intent intent = new Intent(context, NewDescribeActivity.class);
        intent.putExtra("describe", describe);
        intent.putExtra("from", from);
        intent.putExtra("isEnResume", isEnResume);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_describe_new);
        isEnResume = getIntent().getBooleanExtra("isEnResume", false);
        describe = getIntent().getStringExtra("describe");
        from = getIntent().getIntExtra("from", 0);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The activity is both the context and the callback, so example results land in
        // showWorkExample / onWorkExampleError below.
        presenter = new ResumeWorkExamplePresenter(this, this);
        initViews();
        loadExample();
    }

    private void loadExample() {
        if (null != presenter)
            presenter.loadWorkExample();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        if (rootLayout.getViewTreeObserver() != null)
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTextExecuteColor(R.color.orange);
        // The button label and the toast below follow isEnResume, matching the other
        // English/Chinese strings on this screen.
        titleBar.initExecuteButton(isEnResume ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (containsEmoji(contentEditText.getText().toString())) {
                    // Makes the field focusable again so the user can go back and edit out the
                    // rejected characters; nothing is submitted in this branch.
                    contentEditText.setFocusable(true);
                    contentEditText.setFocusableInTouchMode(true);
                    T.showCustomToast(mContext, 0, isEnResume ? "Emoji cannot be entered" : "不能输入表情符号", 0);
                } else {
                    submit();
                }
            }
        });
        contentEditText = findViewById(R.id.et_content);
        countText = findViewById(R.id.text);
        maxLengthText = findViewById(R.id.tv_maxlength);
        changeOneText = findViewById(R.id.tv_change_one);
        contentText = findViewById(R.id.tv_content);
        jobText = findViewById(R.id.tv_job);
        lookExampleText = findViewById(R.id.tv_look_example);
        exampleLayout = findViewById(R.id.rl_example);
        lookExampleText.setOnClickListener(this);
        changeOneText.setOnClickListener(this);
        if (isEnResume)
            lookExampleText.setVisibility(View.GONE);
        // Only 511 is handled: title, hint, prefilled text, counter and length cap are all set
        // here, and any other value leaves the field blank and uncapped.
        switch (from) {
            case 511:
                maxLength = 2000;
                titleBar.setTitle(isEnResume ? "Responsibilities" : "岗位职责");
                contentEditText.setHint(isEnResume ? "90% of HR know your working ability through job responsibilities. Complete job responsibilities can increase the interview probability. Minimum input 10 words, maximum input 2000 words." : "90%的HR通过岗位职责了解您的工作能力，完整的岗位职责可增加面试机率。最少输入10个字，最多输入2000字。");
                contentEditText.setText(describe);
                // Puts the caret after the prefilled text, so typing appends rather than inserting
                // at the start.
                contentEditText.setSelection(contentEditText.getText().toString().length());
                // The counter starts from the passed text length, e.g. a 120-char describe shows
                // "120" next to "/2000"; afterTextChanged keeps it in sync afterwards.
                countText.setText("" + describe.length());
                maxLengthText.setText("/" + maxLength);
                // LengthFilter drops input past maxLength, so the counter cannot go above 2000.
                contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
        }
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the editor collapses the example panel so it doesn't sit under the
                    // keyboard.
                    if (exampleLayout.getVisibility() == View.VISIBLE)
                        exampleLayout.setVisibility(View.GONE);
                    showKeyboard();
                }
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts chars, not code points: a pair-encoded character adds 2 to the shown
                // number.
                countText.setText("" + s.length());
            }
        });
    }

    private void submit() {
        // Hiding is skipped when the listener measured no keyboard. The text is trimmed, so "  abc
        // \n" is returned as "abc".
        if (keyboardHeight > 0)
            KeyboardUtils.hideKeyboard(contentEditText, context);
        Intent intent = new Intent();
        intent.putExtra("describe", contentEditText.getText().toString().trim());
        setResult(REQUEST_CODE, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private void showKeyboard() {
        contentEditText.requestFocus();
        // Posted to the view's queue so showSoftInput runs after the focus request above has been
        // handled.
        contentEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(contentEditText, 0);
            }
        });
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // Height hidden below the visible frame, e.g. root height 1920 and r.bottom 1200 give
            // h = 720.
            int h = screenHeight - r.bottom;
            keyboardHeight = h;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // On API 20+ the status bar height is taken off too: with a 60 px bar, 720 becomes
                // 660, and a closed keyboard (h = 0) gives -60, which the `> 0` checks treat as no
                // keyboard.
                keyboardHeight = h - DisplayUtils.statusBarHeight((Context) NewDescribeActivity.this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the layout listener so it no longer runs against this finishing activity. The
        // presenter is released too.
        if (rootLayout.getViewTreeObserver() != null)
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (null != presenter)
            presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_example:
                // Toggles the example panel; the analytics event is sent and the keyboard hidden
                // only when the panel is being opened.
                if (exampleLayout.getVisibility() == View.VISIBLE) {
                    exampleLayout.setVisibility(View.GONE);
                } else {
                    AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "看看别人怎么写"));
                    if (keyboardHeight > 0)
                        KeyboardUtils.hideKeyboard(contentEditText, context);
                    exampleLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_change_one:
                // Asks the presenter for another sample; the result replaces the panel text via
                // showWorkExample.
                loadExample();
                break;
        }
    }

    /**
     * Walks the UTF-16 chars one at a time. For "a😀", 'a' passes; at index 1, codePointAt gives
     * 0x1F600, which is outside the skipped range, and charAt gives the high surrogate 0xD83D,
     * which isValidChar rejects, so the result is true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Both checks use codePointAt(i), so a pair is recognised only when i is on its high
            // surrogate.
            if (source.codePointAt(i) >= 0x20000 && source.codePointAt(i) <= 0x3FFFF) {
                // CJK ideographs outside the basic plane are text, not emoji: skip the pair.
                i++;
            } else if (!isValidChar(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("all")
    private static boolean isValidChar(char codePoint) {
        // 判断对应的码表
        return codePoint == 0x0
                || (codePoint == 0x9)
                || codePoint == '\n'
                || codePoint == '\r'
                || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD)
                || (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }

    @Override
    public void showWorkExample(ResumeWorkExample example) {
        // A null example leaves the previous title and content in the panel.
        if (null == example)
            return;
        // The Chinese title and content fields are shown whatever isEnResume is; the look-example
        // entry is hidden for English resumes anyway.
        jobText.setText(example.getTitle_cn());
        contentText.setText(example.getContent_cn());
    }

    /**
     * 下载工作经历示例出错
     */
    @Override
    public void onWorkExampleError(int code, String reason) {
        // The presenter's reason text is shown as is; the panel keeps whatever it showed before.
        T.showCustomToast(this, 0, reason, 0);
    }
}
