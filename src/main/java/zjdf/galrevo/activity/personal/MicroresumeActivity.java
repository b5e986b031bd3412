/*
 * Shows a short resume form (name, gender, email, mobile, education, experience, current area,
 * intended job), checks it and passes it to the presenter to save. Gender and education come from
 * one shared single-choice dialog whose listener stores the chosen key and shows its label. Area
 * and job come back from other screens through onActivityResult, under request codes 4114 and 197.
 * submit runs a fixed chain of checks and shows only the first failure as a toast; when every
 * check passes it calls saveMicroResume and disables the button until onSaveSuccess or
 * onSaveFailure runs.
 */
package zjdf.galrevo.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.PositionClassify;
import zjdf.galrevo.presenter.resume.MicroResumePresenter;
import zjdf.galrevo.presenter.impl.resume.MicroResumePresenterImpl;
import zjdf.galrevo.pager.viewInterface.resume.MicroResumeView;
import zjdf.galrevo.selectposition.SelectPositionActivity;
import zjdf.galrevo.ui.SingleSelectorDialog;
import zjdf.galrevo.utils.BoundedMap;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

public class MicroresumeActivity extends BaseActivity implements View.OnClickListener, MicroResumeView {

	private Button submitButton;

	private TextView genderText, intentionText, jobText, recordText;
    private EditText nameEdit, mailboxEdit, mobileEdit, expEdit;

    public static final int REQUEST_MICRO = 115;
    /**
     * gender and education hold the dialog keys, not the labels shown in the TextViews; submit
     * checks these fields, so a visible label alone never counts as a choice.
     */
    private String gender = "";
    private String education = "";
    /**
     * Set from the area picker result; areaCode is what gets submitted and is also sent back to
     * the picker as the "areaCode" extra.
     */
    private String areaCode = "";
    private String areaValue = "";
    /**
     * Unlike the fields above, these start as null until a job result arrives.
     */
    private String jobCode;
    private String jobValue;

    private SingleSelectorDialog dialog;

    /**
     * 职位分类缓存
     */
    public static BoundedMap<String, PositionClassify> positionCache;

    private Context context;

    private RelativeLayout genderLayout;
    private RelativeLayout intentionLayout;
    private RelativeLayout jobLayout;
    private RelativeLayout recordLayout;
    private RelativeLayout mobileLayout;

    private MicroResumePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_micro_resume_mod);
        context = this;
        // The activity is passed twice; as a MicroResumeView it receives the onSaveSuccess and
        // onSaveFailure callbacks below.
        presenter = new MicroResumePresenterImpl(this, this);
        MobclickAgent.onEvent(context, "mycenter_microresume_sets");
        // The field is static, so every creation of this screen replaces the shared map with a new
        // one bounded at 5 entries, dropping whatever was cached before.
        positionCache = new BoundedMap<String, PositionClassify>(5);
        initViews();
        // One dialog serves both gender and education; the type set in onClick just before
        // showDialog decides which branch of the listener runs.
        dialog = new SingleSelectorDialog(context);
        dialog.setSelectListener(new SingleSelectorDialog.OnSingleSelectListener() {
            @Override
            public void onSingleSelected(SingleSelectorDialog.SINGLE_TYPE type, String key, String value) {
                // Types other than GENDER and EDUCATION fall through and change nothing.
                switch (type) {
                    case GENDER:
                        genderText.setText(value);
                        gender = key;
                        break;
                    case EDUCATION:
                        recordText.setText(value);
                        education = key;
                        break;
                }
            }
        });
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.micro_submit);
        nameEdit = (EditText) findViewById(R.id.ed_user_name);
        genderText = (TextView) findViewById(R.id.gender_name);
        mailboxEdit = (EditText) findViewById(R.id.mailbox_name);
        mobileEdit = (EditText) findViewById(R.id.mobile_name);
        expEdit = (EditText) findViewById(R.id.exp_name);
        intentionText = (TextView) findViewById(R.id.intention_name);
        jobText = (TextView) findViewById(R.id.job_name);
        recordText = (TextView) findViewById(R.id.record_name);
        genderLayout = (RelativeLayout) findViewById(R.id.rel_gender);
        intentionLayout = (RelativeLayout) findViewById(R.id.rel_intention);
        jobLayout = (RelativeLayout) findViewById(R.id.rel_job);
        recordLayout = (RelativeLayout) findViewById(R.id.rel_record);
        mobileLayout = (RelativeLayout) findViewById(R.id.rel_mobile);

        // Prefills the number stored for the logged-in user.
        mobileEdit.setText(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
        // 已有有效手机号时隐藏手机号输入行
        if (mobileEdit.getText().toString().length() == 11 && StringUtils.isMobile(mobileEdit.getText().toString())) {
            // Only the row is hidden; the prefilled number is still read and checked again in
            // submit.
            mobileLayout.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        intentionLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from closing the form; finish is called after a
        // successful save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MicroresumeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MicroresumeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, a valid name with no
     * gender chosen shows only the gender toast, and nothing is sent.
     */
    private void submit() {
        final String name = nameEdit.getText().toString();
        // These reads discard their results; the stored keys and codes are what get checked and
        // sent, not the displayed text.
        genderText.getText().toString();
        final String mailbox = mailboxEdit.getText().toString();
        final String mobile = mobileEdit.getText().toString();
        final String exp = expEdit.getText().toString();
        intentionText.getText().toString();
        jobText.getText().toString();

        if (StringUtils.isEmpty(name)) {
            T.showCustomToast(context, 0, "姓名不能为空！", 0);
        } else if (!StringUtils.isValidName(name)) {
            T.showCustomToast(context, 0, "姓名只支持汉字、字母、空格与下划线！", 0);
        } else if (StringUtils.isEmpty(gender)) {
            T.showCustomToast(context, 0, "性别不能为空！", 0);
        } else if (StringUtils.isEmpty(mailbox)) {
            T.showCustomToast(context, 0, "请输入邮箱！", 0);
        } else if (!mailbox.contains(".") || !mailbox.contains("@")) {
            T.showCustomToast(context, 0, "请输入正确的邮箱！", 0);
        } else if (!StringUtils.isEmail(mailbox)) {
            T.showCustomToast(context, 0, "请输入正确的邮箱！", 0);
        } else if (mobile.length() != 11 || !StringUtils.isMobile(mobile)) {
            T.showCustomToast(context, 0, "请输入正确的手机号！", 0);
        } else if (StringUtils.isEmpty(education)) {
            T.showCustomToast(context, 0, "最高学历不能为空！", 0);
        } else if (exp.length() == 0) {
            T.showCustomToast(context, 0, "工作经验不能为空！", 0);
        } else if (StringUtils.isEmpty(areaCode)) {
            T.showCustomToast(context, 0, "现居地不能为空！", 0);
        } else if (StringUtils.isEmpty(jobCode)) {
            T.showCustomToast(context, 0, "意向职位不能为空！", 0);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            // The trailing seven arguments are always sent as empty strings. Disabling the button
            // blocks a second tap while the save is pending.
            if (presenter != null) presenter.saveMicroResume(mobile, name, gender, mailbox, areaCode, jobCode, education, exp, "", "", "", "", "", "", "");
            submitButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.micro_submit:
                submit();
                break;
            case R.id.rel_gender:
                if (dialog != null) {
                    // The currently stored key is passed along with the type.
                    dialog.setTypeAndSelected(SingleSelectorDialog.SINGLE_TYPE.GENDER, gender);
                    dialog.showDialog();
                }
                break;
            case R.id.rel_record:
                if (dialog != null) {
                    dialog.setTypeAndSelected(SingleSelectorDialog.SINGLE_TYPE.EDUCATION, education);
                    dialog.showDialog();
                }
                break;
            case R.id.rel_intention:
                // The "micro" extra is sent to the area picker; its result returns under request
                // code 4114.
                Intent intention = new Intent(context, zjdf.galrevo.activity.mycenter.SubscribeAddressActivitys.class);
                intention.putExtra("areaCode", areaCode);
                intention.putExtra("micro","micro");
                startActivityForResult(intention, 4114
                );
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rel_job:
                // The current job code goes out as "codes" with showType 2; the result returns
                // under 197.
                Intent job = new Intent(context, SelectPositionActivity.class);
                job.putExtra("codes", jobCode);
                job.putExtra("showType", 2);
                startActivityForResult(job, 197);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result or a missing Intent leaves every stored value and label unchanged.
        if (resultCode != RESULT_CANCELED && data != null) {
            switch (requestCode) {
                case 197:
                    if (data != null && !"".equals(data)) {
                        // Missing extras become empty strings rather than null.
                        jobCode = data.hasExtra("code") ? data.getStringExtra("code") : "";
                        jobValue = data.hasExtra("value") ? data.getStringExtra("value") : "";
                        jobText.setText(jobValue);
                    } else {
                        jobText.setText("");
                        jobCode = "";
                        jobValue = "";
                    }
                    break;

                case 4114:
                    if (data != null && !"".equals(data)) {
                        // getStringExtra returns null when the extra is absent, so areaCode can
                        // become null here.
                        areaCode = data.getStringExtra("area_code");
                        areaValue = data.getStringExtra("area_value");
                        intentionText.setText(areaValue);
                    } else {
                        intentionText.setText("");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        // The button is re-enabled before finish, which ends the screen with the slide animation
        // below.
        submitButton.setClickable(true);
        T.showCustomToast(context, 0, "保存微简历成功！", 0);
        String channel = AnalyticsConfig.getChannel(context);
        // The install channel is attached as the event label.
        MobclickAgent.onEvent(context, "addMicResume", channel);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onSaveFailure(int code, String msg) {
        // Re-enabling lets the user correct the form and retry; the presenter's message is shown
        // unchanged.
        submitButton.setClickable(true);
        T.showCustomToast(context, 0, msg, 0);
    }
}
