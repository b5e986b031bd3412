/*
 * Edits one free-text resume field in a single text box and either returns the text to the opening
 * page or, for the self description, saves it through a presenter. onCreate reads the intent
 * extras, builds the unsaved-changes dialog and the presenter, then initViews sets the limit,
 * title and hint by type. Only the self description outside enclosure mode then asks the presenter
 * to load stored entries, and showOthers replaces the text and the baseline in originalText. Both
 * back paths compare the trimmed text against that baseline to choose between the exit dialog and
 * closing. Callers open the page through the two start methods, which need the context to be an
 * Activity.
 */
package zjdf.galrevo.activity.editresume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.pager.mainpage.resume.ResumeOthersCallback;
import zjdf.galrevo.mvp.contract.ResumeOthersContract;
import zjdf.galrevo.resume.presenter.ResumeOthersPresenter;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class DescribeActivity extends BaseActivity implements ResumeOthersCallback {
    private TitleBar titleBar;
    private EditText contentEdit;
    private TextView textCountView, maxLengthView;
    private int fromType;
    private int maxLength;
    /**
     * Comes from the "resultCode2" extra and is sent back with the edited text or after a save;
     * start also uses the same number as the request code.
     */
    private int resultCode;
    public static final int TYPE_MAJOR_DESC = 11;//专业描述
    public static final int TYPE_DUTY = 21;//岗位职责
    public static final int TYPE_ACHIEVEMENT = 22;//工作业绩
    public static final int TYPE_SKILL = 31;//技能描述
    public static final int TYPE_CERTIFICATE = 41;//证书描述
    public static final int TYPE_TRAINING = 43;//培训课程
    public static final int TYPE_SELF_DESC = 51;//自我描述

    private final String emailPattern = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    private Pattern pattern = Pattern.compile(emailPattern);
    private String describe = "";
    private String resumeId = "";
    private ResumeOthers resumeOthers;
    private ResumeOthersContract presenter;
    private CustomUIDialog exitDialog;
    /**
     * Baseline for isTextChanged. initViews sets it only for the self description, so for other
     * types any non-blank text counts as a change and back opens the exit dialog.
     */
    private String originalText = "";
    private String currentText = "";
    private boolean isEnResume = false ;
    private boolean isEnclosure=false;
    private Context mContext;
    /**
     * Also stores the trimmed text in currentText. Both sides are trimmed, so original "abc"
     * against a box holding "abc  " counts as unchanged.
     */
    private boolean isTextChanged(){
        currentText=contentEdit.getText().toString().trim();
        return !currentText.equals(originalText);
    }
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the dialog or the slide-out animation.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                if(isTextChanged()){
                    exitDialog.show();
                }else{
                    setResult(Activity.RESULT_OK);
                    finish();
                    DescribeActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });

        titleBar.initExecuteButton(isEnResume?"Save":"保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text, so whitespace-only input is treated as empty.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    // These only make the box focusable again; they do not request focus or open
                    // the keyboard.
                    contentEdit.setFocusable(true);
                    contentEdit.setFocusableInTouchMode(true);
                    T.showCustomToast(DescribeActivity.this, 0, "请输入自我描述", Toast.LENGTH_SHORT);
                } else {
                    pattern.matcher(contentEdit.getText().toString());
                    // Runs on the untrimmed text, so characters in leading or trailing whitespace
                    // are checked as well.
                    if (hasInvalidChar(contentEdit.getText().toString())) {
                        contentEdit.setFocusable(true);
                        contentEdit.setFocusableInTouchMode(true);
                        T.showCustomToast(mContext, 0, "不能输入表情符号", Toast.LENGTH_SHORT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                        // Only the self description is saved here; the other types hand the text back
                        // as "describe" to the page that opened this one, which saves it in its own entry.
                        if(fromType!=TYPE_SELF_DESC){
                            // Sends the trimmed text back under the caller's result code; nothing
                            // is sent to the server for these types.
                            setResult(resultCode,new Intent().putExtra("describe",contentEdit.getText().toString().trim()));
                            finish();
                            DescribeActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
                            return;
                        }
                        if(resumeOthers==null){
                            resumeOthers=new ResumeOthers();
                        }
                        resumeOthers.setContent(contentEdit.getText().toString().trim());
                        // The id is the one taken from the first loaded entry in showOthers, and
                        // stays empty if the load was skipped or returned nothing.
                        resumeOthers.setInfo_type("5");
                        resumeOthers.setId(resumeId);
                        // The result arrives later in onSaveError or onOthersEmpty; the page stays
                        // open until then.
                        if(presenter!=null)
                            presenter.saveOthers(resumeOthers);
                    }
                }
            }
        });
        contentEdit = (EditText) findViewById(R.id.content);
        textCountView = (TextView) findViewById(R.id.text);
        maxLengthView = (TextView) findViewById(R.id.tv_maxlength);
        // Each case sets maxLength, title, hint, initial text, caret at the end, counter and a
        // LengthFilter. An unknown type, including the default 0, leaves maxLength at 0, no filter
        // and the counter untouched.
        switch (fromType) {
            case TYPE_MAJOR_DESC:
                maxLength = 400;
                titleBar.setTitle("专业描述");
                contentEdit.setHint("请简要描述您所学课程，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                // The filter is installed after setText, so it limits later edits; the length
                // counts UTF-16 units, so a character stored as a surrogate pair uses two.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_DUTY:
                maxLength = 2000;
                titleBar.setTitle("岗位职责");
                contentEdit.setHint("请输入岗位职责，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_ACHIEVEMENT:
                maxLength = 1000;
                titleBar.setTitle("工作业绩");
                contentEdit.setHint("请输入工作业绩，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_CERTIFICATE:
                maxLength = 2000;
                titleBar.setTitle("证书描述");
                contentEdit.setHint("请输入证书描述，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_TRAINING:
                maxLength = 1000;
                titleBar.setTitle("培训课程");
                contentEdit.setHint("请输入培训课程，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_SKILL:
                maxLength = 2000;
                titleBar.setTitle("描述");
                contentEdit.setHint("请输入技能描述，" + maxLength + "个字以内。");
                contentEdit.setText(describe);
                contentEdit.setSelection(describe.length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_SELF_DESC:
                maxLength = 2000;
                titleBar.setTitle(isEnResume? "Self Assessment" :"自我描述");
                contentEdit.setHint(isEnResume?"Please briefly describe your career advantages, so that the enterprise HR can quickly understand you":"请简明扼要地描述你的职业优势，让企业HR快速了解你~");
                contentEdit.setText(describe);
                // Sets the baseline to the untrimmed intent text, while isTextChanged trims the
                // box, so intent text with outer spaces counts as changed from the start.
                originalText=describe;
                contentEdit.setSelection(contentEdit.getText().toString().length());
                textCountView.setText(describe.length() + "");
                maxLengthView.setText("/" + maxLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;

            default:
                break;
        }
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            titleBar.setTextExecuteColor(R.color.orange);
        } else {
            titleBar.setTextExecuteColor(R.color.orange);
        }
        // The watcher is added after the initial setText, which is why each case fills the counter
        // by hand.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    titleBar.setTextExecuteColor(R.color.orange);
                } else {
                    titleBar.setTextExecuteColor(R.color.orange);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text in UTF-16 units, matching what the LengthFilter
                // limits, so the counter reads e.g. 2000/2000 at the cap.
                textCountView.setText(s.length() + "");
                maxLengthView.setText("/" + maxLength);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_describe);
        // With no "from" extra the type is 0, which matches no case in initViews.
        fromType = getIntent().getIntExtra("from", 0);
        isEnclosure=getIntent().hasExtra("isReusmeEnclosure")? getIntent().getBooleanExtra("isReusmeEnclosure", false) : false;
        isEnResume = getIntent().getBooleanExtra("isEnResume", false);
        describe = getIntent().hasExtra("describe") ? getIntent().getStringExtra("describe") : "";
        // Without the extra the field keeps its default of 0.
        resultCode = getIntent().getIntExtra("resultCode2",resultCode);
        exitDialog=new CustomUIDialog(this);
        exitDialog.hideTitle(false);
        exitDialog.setTitleContent(isEnResume?"Friendship tips":"友情提示");
        exitDialog.setContent(isEnResume?"You have not saved,confirmed to exit?":"内容尚未保存，确认退出吗？");
        exitDialog.setCancelText(isEnResume?"Exit":"退出", R.color.grey_sex);
        exitDialog.setConfirmText(isEnResume ?"Continue":"继续填写",R.color.orange);
        // Only the "Exit" button closes the page with RESULT_OK; the other button just dismisses
        // the dialog so editing goes on.
        exitDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        setResult(Activity.RESULT_OK);
                        finish();
                        DescribeActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
                        break;
                    default:
                        break;
                }
            }
        });
        // The presenter must exist before initViews, because the save listener checks it. In
        // enclosure mode, and for every type but the self description, the server fetch is skipped
        // and the intent text stays.
        presenter=new ResumeOthersPresenter(this,mContext);
        initViews();
        if(isEnclosure||fromType!=TYPE_SELF_DESC)
            return;
        if(presenter!=null)
            presenter.loadOthers();
    }

    @Override
    protected void onDestroy() {

        // The box is emptied before super.onDestroy, and the presenter is detached after it.
        if (contentEdit != null) contentEdit.setText("");

        super.onDestroy();
        if (presenter != null) presenter.detachView();
        if (exitDialog != null) {
            // Dismissing here keeps a dialog that is still showing from outliving the activity.
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super.onKeyDown, so closing happens only through
        // finish or the dialog's Exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(isTextChanged()){
                exitDialog.show();
            }else{
                setResult(Activity.RESULT_OK);
                finish();
                DescribeActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Walks the string by index. For a surrogate pair, codePointAt gives the full code point; if
     * it is in 0x20000 to 0x3FFFF the low half is skipped. Any other pair, such as U+1F600,
     * reaches isValidChar with its high surrogate 0xD83D, which fails, so the method returns true
     * at the first such character.
     */
    public static boolean hasInvalidChar(String text) {
        final int length = text.length();
        for (int i = 0;i < length;i++){
            if (text.codePointAt(i) >= 0x20000 && text.codePointAt(i) <= 0x3FFFF) {
                // CJK ideographs outside the basic plane are text, not emoji: skip the pair.
                i++;
            } else if(!isValidChar(text.charAt(i))){
                return true;
            }
        }
        return false;
    }
    // 是否有效字符
    private static boolean isValidChar(char c) {
        // Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD;
        // surrogate halves, other control characters and 0xFFFE/0xFFFF fail.
        return (c==0x0)
                || (c==0x9)
                || (c==0xA)
                || (c==0xD)
                || ((c>=0x20)&&(c<=0xD7FF))
                || ((c>=0xE000)&&(c<=0xFFFD))
                || ((c>=0x10000)&&(c<=0x10FFFF));
    }

    @Override
    public void showOthers(List<ResumeOthers> resumeOthersList) {
        // Returns early if initViews has not yet built the views.
        if(titleBar==null||originalText==null)return;
        if(resumeOthersList==null)return;
        if(resumeOthersList.size()>0){
            // The first entry's id is kept even in enclosure mode, so a later save updates that
            // entry.
            resumeId=resumeOthersList.get(0).getId();
            if(isEnclosure)
                return;
            String setText = resumeOthersList.get(0).getContent();
            // Empty stored content leaves the text passed in by the intent in the box.
            if(setText!=null&&!TextUtils.isEmpty(setText)){
                contentEdit.setText(setText);
                contentEdit.setSelection(contentEdit.getText().toString().length());
            }
            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                titleBar.setTextExecuteColor(R.color.orange);
            } else {
                titleBar.setTextExecuteColor(R.color.orange);
            }
            // The loaded text becomes the new baseline, so it does not count as an unsaved change.
            originalText=contentEdit.getText().toString().trim();
        }
    }

    @Override
    public void onSaveError(int code, String message) {
        // Shows the message passed in and keeps the page open so the user can retry.
        T.showCustomToast(DescribeActivity.this, 0, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onOthersEmpty() {
        T.showCustomToast(context, 0, isEnResume?"Saved Successfully":"保存成功", Toast.LENGTH_SHORT);
        // The box is emptied before finish, so the text left behind no longer differs from an
        // empty baseline.
        if(contentEdit!=null)contentEdit.setText("");
        if(fromType==TYPE_SELF_DESC){
            Intent intent=new Intent();
            // Only the self description adds the "fromSelfDescribe" extra, giving the caller a way
            // to tell this result apart from the other types.
            intent.putExtra("fromSelfDescribe","");
            setResult(resultCode,intent);
        }else{
            setResult(resultCode);
        }
        finish();
        DescribeActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onDeleteError(int code, String message) {
        T.showCustomToast(DescribeActivity.this, 0, message, Toast.LENGTH_SHORT);
    }
    /**
     * The context is cast to Activity, so it must be one; resultCode serves as both the request
     * code and, through "resultCode2", the code sent back.
     */
    public static void start(Context context, String describe,int from, int resultCode,boolean isEnResume) {
        Intent intent = new Intent(context, DescribeActivity.class);
        intent.putExtra("describe", describe);
        intent.putExtra("resultCode2",resultCode);
        intent.putExtra("from", from);
        intent.putExtra("isEnResume", isEnResume);

        ((Activity) context).startActivityForResult(intent,resultCode);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Adds the enclosure flag; when true, onCreate skips loading stored entries and the text
     * passed in stays.
     */
    public static void start(Context context, String describe,int from, int resultCode,boolean isEnResume,boolean isReusmeEnclosure) {
        Intent intent = new Intent(context, DescribeActivity.class);
        intent.putExtra("describe", describe);
        intent.putExtra("resultCode2",resultCode);
        intent.putExtra("from", from);
        intent.putExtra("isEnResume", isEnResume);
        intent.putExtra("isReusmeEnclosure", isReusmeEnclosure);
        ((Activity) context).startActivityForResult(intent,resultCode);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
