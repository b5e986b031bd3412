/*
 * Builds the report form in code: a vertical radio list of five report types with none
 * preselected, optional description, phone and email fields, and a submit button. Submit requires
 * a chosen type and a job id, then disables the button and sends the type's numeric id, not its
 * text, to ReportPresenter. The button stays disabled unless the presenter reports an error; on
 * success the screen toasts and finishes.
 */
package zjdf.galrevo.activity.search;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.pager.mainpage.recommend.JobReportCallback;
import zjdf.galrevo.presenter.ReportPresenter;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 举报职位：职位详情的“举报该职位”打开（extra "ids" 为职位 id）。选择举报类型、填写说明和联系方式后
 * 通过 ReportPresenter 提交；成功时 presenter 调用 onReported，提示后关闭。
 */
public class JobReportActivity extends BaseActivity implements JobReportCallback {

    private static final String[] TYPES = {"虚假职位", "收取费用", "联系方式无效", "招聘信息不符", "其他"};

    private ReportPresenter presenter;
    private String jobId;
    private RadioGroup typeGroup;
    private EditText descriptionEdit;
    private EditText mobileEdit;
    private EditText emailEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves jobId null; submit then stops with a toast instead of sending.
        jobId = getIntent().getStringExtra("ids");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("举报该职位");
        root.addView(titleBar);
        typeGroup = new RadioGroup(this);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids 1 to 5 are what submit sends as the type code, so reordering TYPES changes the
            // code sent for each label.
            button.setId(i + 1);
            button.setText(TYPES[i]);
            typeGroup.addView(button);
        }
        root.addView(typeGroup);
        descriptionEdit = new EditText(this);
        descriptionEdit.setHint("补充说明（选填）");
        descriptionEdit.setGravity(Gravity.TOP);
        descriptionEdit.setMinLines(4);
        root.addView(descriptionEdit);
        mobileEdit = new EditText(this);
        mobileEdit.setHint("手机号（选填）");
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(mobileEdit);
        emailEdit = new EditText(this);
        emailEdit.setHint("邮箱（选填）");
        // The email variation only takes effect when combined with TYPE_CLASS_TEXT.
        emailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        root.addView(emailEdit);
        submitButton = new Button(this);
        submitButton.setText("提交");
        submitButton.setOnClickListener(v -> submit());
        root.addView(submitButton);
        setContentView(root);
        presenter = new ReportPresenter(this, this);
    }

    private void submit() {
        int type = typeGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 while nothing is checked, which this branch catches
        // because no button is preselected.
        if (type <= 0) {
            T.showCustomToast(this, 0, "请选择举报类型", 0);
            return;
        }
        if (TextUtils.isEmpty(jobId)) {
            T.showCustomToast(this, 0, "职位信息有误", 0);
            return;
        }
        // Disabling clicks blocks a second submit while the request runs; only onReportError turns
        // clicks back on.
        submitButton.setClickable(false);
        showLoading();
        // Optional fields left blank are sent as empty strings after trimming.
        presenter.reportJob(jobId, String.valueOf(type), descriptionEdit.getText().toString().trim(),
                mobileEdit.getText().toString().trim(), emailEdit.getText().toString().trim());
    }

    @Override
    public void onReported() {
        hideLoading();
        T.showCustomToast(this, 0, "举报成功，我们会尽快核实处理", 0);
        finish();
    }

    @Override
    public void onReportError(int code, String errorMsg) {
        hideLoading();
        submitButton.setClickable(true);
        T.showCustomToast(this, 0, errorMsg, 0);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
