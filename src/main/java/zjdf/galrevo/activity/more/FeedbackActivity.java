/*
 * Builds a feedback form in code: a radio row of three topics with the first preselected, a
 * content field, a contact field and a submit button. Submitting needs non-empty content, attaches
 * the intent's screenshot path if there is one, and sends the chosen topic text to
 * FeedbackPresenter. The submitting flag links the presenter's later hideLoading call to this
 * submit, so the success dialog opens once per submit. Error callbacks clear the flag and toast
 * the message.
 */
package zjdf.galrevo.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.QuestionDetailEntity;
import zjdf.galrevo.entity.QuestionEntity;
import zjdf.galrevo.pager.mainpage.common.QuestionCallback;
import zjdf.galrevo.presenter.network.FeedbackPresenter;
import zjdf.galrevo.widget.FeedBackSuccessDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 意见反馈：选择问题类型，填写内容和联系方式后提交；从截图分享进入时附带截图（extra "imagePath"）。
 * 提交成功时 FeedbackPresenter 调用 hideLoading，此时显示成功弹窗。
 */
public class FeedbackActivity extends BaseActivity implements QuestionCallback {

    private static final String[] TYPES = {"功能建议", "使用问题", "其他"};

    private FeedbackPresenter presenter;
    private RadioGroup typeGroup;
    private EditText contentEdit;
    private EditText contactEdit;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("意见反馈");
        root.addView(titleBar);
        typeGroup = new RadioGroup(this);
        typeGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run from 1 to 3 so that the checked id minus one indexes TYPES. For example,
            // picking the second button gives id 2 and topic TYPES[1].
            button.setId(i + 1);
            button.setText(TYPES[i]);
            typeGroup.addView(button);
        }
        // Preselecting id 1 keeps some button checked, so the index computed in submit never
        // becomes -1 - 1 = -2.
        typeGroup.check(1);
        root.addView(typeGroup);
        contentEdit = new EditText(this);
        contentEdit.setHint("请描述您遇到的问题或建议");
        contentEdit.setGravity(Gravity.TOP);
        contentEdit.setMinLines(5);
        root.addView(contentEdit);
        contactEdit = new EditText(this);
        contactEdit.setHint("联系方式（手机号或邮箱）");
        root.addView(contactEdit);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        setContentView(root);
        presenter = new FeedbackPresenter(this, this);
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.showCustomToast(this, 0, "请输入反馈内容", 0);
            return;
        }
        List<String> images = new ArrayList<>();
        String imagePath = getIntent().getStringExtra("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            images.add(imagePath);
        }
        // Marks a pending submit; the hideLoading override reads this to decide whether to show
        // the success dialog.
        submitting = true;
        showLoading();
        presenter.sendFeedback(TYPES[typeGroup.getCheckedRadioButtonId() - 1], contactEdit.getText().toString().trim(), content, images);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // isFinishing prevents a dialog on a closing activity. Clearing the flag before showing
        // means a repeated hideLoading opens no second dialog.
        if (submitting && !isFinishing()) {
            submitting = false;
            FeedBackSuccessDialog dialog = new FeedBackSuccessDialog(this);
            dialog.getColseButton().setOnClickListener(v -> finish());
            dialog.showDialog();
        }
    }

    @Override
    public void onSubmitError(int code, String msg) {
        submitting = false;
        // Calls the base hideLoading directly, bypassing this class's override, so a failure can
        // never reach the success-dialog branch.
        super.hideLoading();
        T.showCustomToast(this, 0, msg, 0);
    }

    @Override
    public void showQuestions(List<QuestionEntity> items) {
        // Question results have no use on this screen; they only close the loading indicator
        // through the base method, so no success dialog appears.
        super.hideLoading();
    }

    @Override
    public void showDetail(QuestionDetailEntity detail) {
        super.hideLoading();
    }

    @Override
    public void onQuestionsError(int code, String msg) {
        onSubmitError(code, msg);
    }

    @Override
    public void onQuestionDetailError(int code, String msg) {
        onSubmitError(code, msg);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag before releasing the presenter, so any hideLoading that still arrives
        // shows no dialog.
        submitting = false;
        presenter.release();
        super.onDestroy();
    }
}
