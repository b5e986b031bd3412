/*
 * Collects the first step of a short resume: name, gender, birth month, and either on-the-job
 * details (join-work month, latest company, latest job, and that job's start and end month) or
 * in-school details (graduation month, highest degree, school). Taps go through onViewClicked,
 * which opens a date picker, a month picker, the degree picker or a keyword search screen. Each
 * picker or search result writes both a TextView and a matching String field. Those String fields,
 * not the TextViews, are what checkRequiredFields and checkDateRange read and what tv_next packs
 * into the Intent for SupplementResumeStepTwoAct. When step two comes back with code 3019, a
 * resume-refresh event is posted and this screen closes.
 */
package zjdf.galrevo.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureSendActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.MonthPickerData;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;

/**
 * 完善微简历信息 第一步
 */
public class SupplementResumeStepOneAct extends BaseActivity {

    /**
     * Tab header for the on-the-job form; together with tvAtSchool it switches resumeType, which
     * of llAtWork and llAtSchool is visible, and which underline image shows.
     */
    @BindView(R.id.tv_at_work)
    TextView tvAtWork; // 在职
    @BindView(R.id.ll_at_work)
    LinearLayout llAtWork;
    @BindView(R.id.iv_line_work)
    ImageView ivLineWork;
    @BindView(R.id.tv_at_school)
    TextView tvAtSchool;
    @BindView(R.id.ll_at_school)
    LinearLayout llAtSchool;
    @BindView(R.id.iv_line_school)
    ImageView ivLineSchool;
    @BindView(R.id.btn_back)
    ImageButton btnBack; // 返回按钮
    @BindView(R.id.et_user_name)
    EditText etUserName; // 姓名
    @BindView(R.id.rg_gender)
    RadioGroup rbGender;
    @BindView(R.id.rb_male)
    RadioButton rbMale; // 性别 - 男
    @BindView(R.id.rb_female)
    RadioButton rbFemale; // 性别 - 女
    @BindView(R.id.tv_born_time)
    TextView tvBornTime; // 出生年月
    @BindView(R.id.tv_join_work_time)
    TextView tvJoinWorkTime; // 参加工作时间
    /**
     * These text views are not typed into: tapping one opens SupplementResumeLenovoActivity, and
     * the keyword it returns is written here in onActivityResult.
     */
    @BindView(R.id.et_lately_company)
    TextView etLatelyCompany; // 最近所在公司
    @BindView(R.id.et_lately_job)
    TextView etLatelyJob; // 最近所任职位
    @BindView(R.id.tv_lately_job_starttime)
    TextView tvLatelyJobStarttime; // 最近工作开始时间
    /**
     * Shows either a yyyy-MM month or 至今 when the latest row of the month picker is picked; in
     * that case the field behind it holds "0".
     */
    @BindView(R.id.tv_lately_job_endtime)
    TextView tvLatelyJobEndtime; // 最近工作结束时间
    @BindView(R.id.tv_graduation_time)
    TextView tvGraduationTime; // 毕业时间
    @BindView(R.id.tv_degree_result)
    TextView tvDegreeResult; // 最高学历
    @BindView(R.id.et_school_name)
    TextView etSchoolName; // 学校名字
    @BindView(R.id.send_resume_word)
    TextView sendResumeWord; // 上传简历附件
    @BindView(R.id.tv_next)
    TextView tvNext; // 下一步

    /**
     * Decides which branch checkRequiredFields validates, whether checkDateRange runs, and which
     * extras go to step two; only the two tab handlers change it.
     */
    private int resumeType = 1; // 在职1 / 在校2
    private boolean isDirty = false;
    private String userName = "";
    private String gender = "1";
    /**
     * Date fields hold "yyyy-MM" strings produced by the pickers, or are empty before a pick;
     * joinWorkTime holds "0" for 应届生 and latelyWorkEndTime holds "0" for 至今, and every split("-")
     * in the pickers relies on this format.
     */
    private String joinWorkTime = "";
    private String latelyCompany = "";
    private String latelyWorkStartTime = "";
    private String latelyWorkEndTime = "";
    private String bornTime = "";
    private String graduationTime = "";
    /**
     * Holds the dictionary code of the chosen degree, not its label; the label is shown only in
     * tvDegreeResult.
     */
    private String degreeStr = "";
    private String schoolName = "";
    private String latelyJob = "";
    /**
     * Set only from the job search result's keywordid extra, and reset to empty when the result
     * has none.
     */
    private String latelyJobId = "";
    /**
     * All three search fields share request code 3021, so this records which field launched the
     * search and lets onActivityResult route the keyword back to it.
     */
    private int lenovoType = 0; // 0为职位，1为公司，2为学校

    private ConfirmDialog exitDialog;

    /**
     * Filled asynchronously by dictLoader's callback; while it is null, the degree picker does not
     * open.
     */
    private List<YlbZtjDicItemEntity> degreeList;
    /**
     * Each picker is rebuilt every time it opens and set to null when dismissed, so the cancel and
     * confirm handlers ignore taps once it is gone.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView workMonthPicker, degreePicker;

    /**
     * Makes the name-edit analytics event fire once per screen instance.
     */
    private boolean nameEditReported = false;

    /**
     * Time of the last accepted tap on tv_next. The starting value lies far behind
     * System.currentTimeMillis(), so the first tap passes the 336 ms throttle.
     */
    private long lastClickTime = 5000000;

    DicLoader dictLoader;
    /**
     * Row preselected when the degree picker opens; after a confirm it becomes the chosen row, so
     * reopening starts there.
     */
    int degreeIndex = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initDialog and bindViews run after it because
        // both dereference @BindView fields, which must already be bound.
        setContentView(R.layout.activity_supplement_resume_step_one);
        super.onCreate(savedInstanceState);
        initDialog();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        workMonthPicker = null;
        degreePicker = null;
    }

    private void onFormChanged() {
    }

    private void initDialog() {
        // Checking male here matches the default gender "1", so an untouched form sends male.
        rbMale.setChecked(true);
        // Starts the dictionary load early; showDegreePicker does nothing until the callback has
        // set degreeList.
        loadDictionaries();
        exitDialog = new ConfirmDialog(this);
        exitDialog.setContent("当前内容未保存，是否退出？", "退出", "继续填写").setTitleVisibility(View.GONE);
        exitDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Only the button with id txt_dialog_update_cancel records the back event and
                // finishes; any other button just dismisses the dialog and leaves the form as it
                // is.
                if (v.getId() == R.id.txt_dialog_update_cancel){
                    MobclickAgent.onEvent(SupplementResumeStepOneAct.this,"supplement_resume_one_back_confirm");
                    AnalyticsUtils.trackEvent("完善信息1-返回", (JSONObject) null);
                    finish();
                }
            }
        });
    }
    private void loadDictionaries() {
        // The loader is created once and reused, so later calls only start another load of the
        // other_ch dictionary.
        if (dictLoader == null) {
            dictLoader = new DicLoader(this.context);
            dictLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String key, boolean success, Map<String, List<YlbZtjDicItemEntity>> dic) {
                    // Returns early only when the load failed and there is no degree key.
                    // Otherwise degreeList takes whatever dic holds under "degree", which is null
                    // if the key is absent.
                    if (!success && !dic.containsKey("degree")) {
                        return;
                    }
                    degreeList = dic.get("degree");
                }
            });
        }
        dictLoader.loadDictionary("other_ch");
    }
    private void bindViews() {
        rbGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked radio button to the gender code sent to step two: "2" for
                // female, "1" for anything else.
                if (checkedId == R.id.rb_female) {
                    rbFemale.setChecked(true);
                    gender = "2"; // 女
                } else {
                    rbMale.setChecked(true);
                    gender = "1"; // 男
                }
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity is tested on the trimmed text, but the stored name keeps the untrimmed
                // text. An invalid or blank name leaves userName empty, so checkRequiredFields
                // rejects it.
                String str = s.toString().trim();

                if (!TextUtils.isEmpty(str)) {
                    if (!StringUtils.isValidName(str)) {
                        userName = "";
                        // Returning here skips both the analytics event and onFormChanged for an
                        // invalid name.
                        return;
                    } else {
                        userName = s.toString();
                    }
                } else {
                    userName = "";
                }

                if (!nameEditReported) {
                    nameEditReported = true;
                    AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "姓名"));
                }
                onFormChanged();
            }
        });
    }

    private void showDegreePicker() {
        // Without the dictionary there is no picker, and the tap is ignored.
        if (this.degreeList == null) {
            return;
        }
        // Labels are copied in list order, so picker row i matches degreeList entry i;
        // onOptionsSelect relies on this when it indexes degreeList with options1.
        ArrayList<String> degreeLabels = new ArrayList<>();
        for (int i = 0; i < this.degreeList.size(); i++) {
            degreeLabels.add(this.degreeList.get(i).getValue());
        }
        this.degreePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against the list or the bound view being null by the time the selection
                // arrives.
                if (SupplementResumeStepOneAct.this.degreeList == null || tvDegreeResult == null) {
                    return;
                }
                degreeIndex = options1;
                // For example, picking row 2 stores degreeList.get(2).getCode() as degreeStr and
                // shows degreeList.get(2).getValue() in tvDegreeResult.
                degreeStr = SupplementResumeStepOneAct.this.degreeList.get(options1).getCode();
                tvDegreeResult.setText(SupplementResumeStepOneAct.this.degreeList.get(options1).getValue());
                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "最高学历"));
                onFormChanged();
            }
        }).setLayoutRes(R.layout.dialog_degree_selector, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View carnumber_custom_view) {
                TextView tv_cancel = (TextView) carnumber_custom_view.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) carnumber_custom_view.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel dismisses without calling returnData, so no field changes.
                        if (degreePicker == null) {
                            return;
                        }
                        degreePicker.dismiss();
                        degreePicker = null;
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm calls returnData, which delivers the wheel position to
                        // onOptionsSelect before the dismiss; the null check turns a second tap
                        // after dismissal into a no-op.
                        if (degreePicker == null) {
                            return;
                        }
                        degreePicker.returnData();
                        degreePicker.dismiss();
                        degreePicker = null;
                    }
                });
            }
        })
                .setContentTextSize(18)
                .setSelectOptions(degreeIndex)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false)
                .build();
        degreePicker.setPicker(degreeLabels);
        degreePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3021 is the keyword search. lenovoType, set just before launch in
        // onViewClicked, tells which field the keyword belongs to.
        if (requestCode == 3021 && data != null) {
            String result = data.getStringExtra("keyword");
            if (lenovoType == 0) {
                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "最近所任职位"));
                // Only the job search can carry an id. If the extra is missing, the id is cleared
                // rather than keeping the id of an earlier job.
                latelyJobId = data.hasExtra("keywordid") ? data.getStringExtra("keywordid") : "";
                latelyJob = result;
                etLatelyJob.setText(latelyJob);
            } else if (lenovoType == 1) {
                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "最近所在公司"));
                latelyCompany = result;
                etLatelyCompany.setText(latelyCompany);
            } else {
                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "学校名称"));
                schoolName = result;
                etSchoolName.setText(schoolName);
            }
            onFormChanged();
        } else if (requestCode == 3019 && requestCode == resultCode) {
            // 第二步完成返回，刷新微简历，并关闭本页面
            org.greenrobot.eventbus.EventBus.getDefault().post(new YlbZtjEventMessage
                    (YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLB_ZTJ_MAIN_REFRESH_RESUME, null));
            // Step two signals completion by finishing with result code 3019, the same as the
            // request code; any other result code leaves this screen open.
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key up and turned into the exit confirmation, so finishing
        // happens only through the dialog.
        if (keyCode == event.KEYCODE_BACK) {
            exitDialog.show();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("完善信息1", (JSONObject) null);
    }

    @OnClick({R.id.send_resume_word, R.id.tv_at_school, R.id.tv_at_work, R.id.btn_back, R.id.tv_born_time,
            R.id.tv_lately_job_endtime, R.id.tv_lately_job_starttime, R.id.tv_join_work_time, R.id.tv_graduation_time,
            R.id.tv_degree_result, R.id.et_lately_company, R.id.et_lately_job, R.id.et_school_name, R.id.tv_next})
    public void onViewClicked(View view) {
        // The attachment upload opens with plain startActivity and touches no form state.
        if (view.getId() == R.id.send_resume_word) {
            AnalyticsUtils.trackEvent("微简历附件上传", (JSONObject) null);
            Intent intent = new Intent(this, YlbZtjResumeEnclosureSendActivity.class);
            intent.putExtra("resumeenclosurecode", 1);
            startActivity(intent);
            return;
        }
        if (view.getId() == R.id.btn_back) {
            MobclickAgent.onEvent(SupplementResumeStepOneAct.this,"supplement_resume_one_back");
            // exitDialog is created in initDialog during onCreate; the null check only guards the
            // call.
            if (exitDialog != null) {
                exitDialog.show();
            }
            return;
        } else if (view.getId() == R.id.tv_next) {
            // Required fields are checked before the throttle, so a rejected tap does not update
            // lastClickTime.
            if (!checkRequiredFields()) return; // 必填字段校验
            // Taps within 336 ms of the last accepted one are dropped, which stops a double tap
            // from launching step two twice.
            if (System.currentTimeMillis() - lastClickTime < 336) {
                return; // 频率控制，避免快速连续点击
            }
            lastClickTime = System.currentTimeMillis();
            MobclickAgent.onEvent(SupplementResumeStepOneAct.this,"supplement_resume_one_next");
            // 点击下一步，跳转到第二步
            AnalyticsUtils.trackEvent("下一步", (JSONObject) null);
            Intent intent = new Intent(SupplementResumeStepOneAct.this, SupplementResumeStepTwoAct.class);

            // Only the active tab's fields are date-checked and sent. Values entered on the other
            // tab stay in memory but are left out of the Intent.
            if (resumeType == 1) {
                //如果开始时间大于结束时间 提示用户---在职
                if (!checkDateRange()) return; // 日期逻辑校验

                // 传递数据到第二步（在职）
                intent.putExtra("JoinWorkTime", joinWorkTime);
                intent.putExtra("LatelyCompany", latelyCompany);
                intent.putExtra("LatelyJob", latelyJob);
                intent.putExtra("LatelyJobId", latelyJobId);
                intent.putExtra("LatelyWorkStartTime", latelyWorkStartTime);
                intent.putExtra("LatelyWorkEndTime", latelyWorkEndTime);
            } else {
                // 传递数据到第二步（在校）
                intent.putExtra("GraduationTime", graduationTime);
                intent.putExtra("DegreeStr", degreeStr);
                intent.putExtra("SchoolName", schoolName);
            }

            intent.putExtra("UserName", userName);
            intent.putExtra("Gender", gender);
            intent.putExtra("BronTime", bornTime);
            intent.putExtra("submitType", resumeType);
            // Launched for result with 3019 so that onActivityResult can close this screen when
            // step two finishes with that code.
            startActivityForResult(intent, 3019);
            return;
        }
        // Built before the switch but used only by the three search cases; the other cases leave
        // it unused.
        Intent intent = new Intent(this, SupplementResumeLenovoActivity.class);
        switch (view.getId()) {
            case R.id.tv_at_work:
                // Acting only when the target form is hidden makes a tap on the tab that is
                // already active a no-op.
                if (llAtWork.getVisibility() != View.VISIBLE) {
                    resumeType = 1;
                    llAtWork.setVisibility(View.VISIBLE);
                    llAtSchool.setVisibility(View.GONE);

                    ivLineWork.setVisibility(View.VISIBLE);
                    ivLineSchool.setVisibility(View.GONE);

                    tvAtWork.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    tvAtSchool.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

                    tvAtWork.setTextColor(getResources().getColor(R.color.orange_light));
                    tvAtSchool.setTextColor(getResources().getColor(R.color.grey_sex));
                    onFormChanged();
                }
                break;
            case R.id.tv_at_school:
                if (llAtSchool.getVisibility() != View.VISIBLE) {
                    resumeType = 2;
                    llAtWork.setVisibility(View.GONE);
                    llAtSchool.setVisibility(View.VISIBLE);

                    ivLineWork.setVisibility(View.GONE);
                    ivLineSchool.setVisibility(View.VISIBLE);

                    tvAtWork.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                    tvAtSchool.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

                    tvAtSchool.setTextColor(getResources().getColor(R.color.orange_light));
                    tvAtWork.setTextColor(getResources().getColor(R.color.grey_sex));
                    onFormChanged();
                }
                break;
            // Each search passes type (0 job, 1 company, 2 school) and the current value as keyw,
            // and stores the type in lenovoType for onActivityResult.
            case R.id.et_lately_job:
                lenovoType = 0;
                intent.putExtra("type", lenovoType);
                intent.putExtra("keyw", latelyJob);
                startActivityForResult(intent, 3021);
                break;
            case R.id.et_lately_company:
                lenovoType = 1;
                intent.putExtra("type", lenovoType);
                intent.putExtra("keyw", latelyCompany);
                startActivityForResult(intent, 3021);
                break;
            case R.id.et_school_name:
                lenovoType = 2;
                intent.putExtra("type", lenovoType);
                intent.putExtra("keyw", schoolName);
                startActivityForResult(intent, 3021);
                break;
            // Birth month, latest start month and graduation month use the year-month TimePicker.
            // Join month and latest end month use the options-based month picker.
            case R.id.tv_born_time:
                showDatePicker(R.id.tv_born_time);
                break;
            case R.id.tv_join_work_time:
                showWorkMonthPicker(R.id.tv_join_work_time, 2);
                break;
            case R.id.tv_lately_job_starttime:
                showDatePicker(R.id.tv_lately_job_starttime);
                break;
            case R.id.tv_lately_job_endtime:
                showWorkMonthPicker(R.id.tv_lately_job_endtime, 1);
                break;
            case R.id.tv_graduation_time:
                showDatePicker(R.id.tv_graduation_time);
                break;
            case R.id.tv_degree_result:
                showDegreePicker();
                break;
        }
    }

    /** 校验必填项 */
    private boolean checkRequiredFields() {
        // Checks run in a fixed order and stop at the first gap, so the user sees one toast at a
        // time. Common fields come first, then only the active tab's fields.
        if (userName.equals("")) {
            T.showCustomToast(this, 0, "请填写姓名", 0);
            return false;
        }
        if (bornTime.equals("")) {
            T.showCustomToast(this, 0, "请选择出生年月", 0);
            return false;
        }
        // DateUtils.isOldEnough judges bornTime; the toast states the rule as no users under 16.
        if (!DateUtils.isOldEnough(bornTime)){
            T.showCustomToast(this, 0, "不允许16周岁以下的用户", 0);
            return false;
        }
        if (resumeType == 1) {
            if (joinWorkTime.equals("")) {
                T.showCustomToast(this, 0, "请选择参加工作时间", 0);
                return false;
            }
            if (latelyCompany.equals("")) {
                T.showCustomToast(this, 0, "请填写最近所在公司", 0);
                return false;
            }
            if (latelyJob.equals("")) {
                T.showCustomToast(this, 0, "请填写最近所任职位", 0);
                return false;
            }
            if (latelyWorkStartTime.equals("")) {
                T.showCustomToast(this, 0, "请选择最近工作起始时间", 0);
                return false;
            }
            if (latelyWorkEndTime.equals("")) {
                T.showCustomToast(this, 0, "请选择最近工作结束时间", 0);
                return false;
            }
        } else {
            if (graduationTime.equals("")) {
                T.showCustomToast(this, 0, "请选择毕业时间", 0);
                return false;
            }
            if (degreeStr.equals("")) {
                T.showCustomToast(this, 0, "请选择最高学历", 0);
                return false;
            }
            if (schoolName.equals("")) {
                T.showCustomToast(this, 0, "请填写学校名称", 0);
                return false;
            }
        }
        return true;
    }

    /** 校验日期范围逻辑 */
    private boolean checkDateRange() {
        String requestEndTime;
        // A "0" end month means 至今, so the current month, formatted as yyyy-MM, is used in its
        // place for every comparison below.
        if (!"0".equals(latelyWorkEndTime)) {
            requestEndTime = latelyWorkEndTime;
        } else {
            Calendar calendar = Calendar.getInstance();
            requestEndTime = DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM");
        }
        // compareDate returning 1 is read as the first month being later. Together the six checks
        // enforce born ≤ join ≤ start ≤ end, and also check join and born directly against the
        // end.
        if (DateUtils.compareDate(latelyWorkStartTime, requestEndTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "开始时间不能大于结束时间", 0);
            return false;
        }
        if (DateUtils.compareDate(joinWorkTime, latelyWorkStartTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "参加工作时间不能大于开始时间", 0);
            return false;
        }
        if (DateUtils.compareDate(joinWorkTime, requestEndTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "参加工作时间不能大于结束时间", 0);
            return false;
        }
        if (DateUtils.compareDate(bornTime, joinWorkTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "出生年月不能大于参加工作时间", 0);
            return false;
        }
        if (DateUtils.compareDate(bornTime, latelyWorkStartTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "出生年月不能大于开始时间", 0);
            return false;
        }
        if (DateUtils.compareDate(bornTime, requestEndTime, "yyyy-MM") == 1) {
            T.showCustomToast(this, 0, "出生年月不能大于结束时间", 0);
            return false;
        }
        return true;
    }

    private void showDatePicker(final int viewId) {
        // beforeStartTimeCal is the preselected month, startTimeCal and endTimeCal bound the
        // wheels, and nowTime supplies the current year Y and month.
        Calendar beforeStartTimeCal = Calendar.getInstance();
        Calendar startTimeCal = Calendar.getInstance();
        Calendar endTimeCal = Calendar.getInstance();
        Calendar nowTime = Calendar.getInstance();

        if (viewId == R.id.tv_born_time) {
            // Calendar.set(year, month, 0) takes a zero-based month and day 0, which the lenient
            // Calendar rolls back to the last day of the previous month. So set(Y - 80, 1, 0)
            // lands on 31 January of Y - 80, set(Y - 16, 12, 0) on 31 December of Y - 16, and any
            // 1-based month m passed this way yields month m.
            startTimeCal.set(nowTime.get(Calendar.YEAR) - 80, 1, 0);
            endTimeCal.set(nowTime.get(Calendar.YEAR) - 16, 12, 0);
            if (resumeType == 1) {
                // 出生年月的最大值不超过参加工作时间
                if (!TextUtils.isEmpty(joinWorkTime) && !"0".equals(joinWorkTime)) {
                    String[] strings = joinWorkTime.split("-");
                    Calendar mCalendar = DateUtils.parseCalendar(joinWorkTime, "yyyy-MM");
                    // With current year Y, a join month in year Y - 20 caps the range at that
                    // month, while a join month in year Y - 10 keeps the cap at December of Y -
                    // 16.
                    if (mCalendar.get(Calendar.YEAR) < (nowTime.get(Calendar.YEAR) - 16)) {
                        endTimeCal.set(Integer.valueOf(strings[0]).intValue(), Integer.valueOf(strings[1]).intValue(), 0);
                    } else {
                        endTimeCal.set(nowTime.get(Calendar.YEAR) - 16, 12, 0);
                    }
                }
            } else {
                // The in-school form applies the same cap, using the graduation month instead.
                if (!TextUtils.isEmpty(graduationTime)) {
                    String[] graduTimes = graduationTime.split("-");
                    Calendar mCalendar = DateUtils.parseCalendar(graduationTime, "yyyy-MM");
                    if (mCalendar.get(Calendar.YEAR) < (nowTime.get(Calendar.YEAR) - 16)) {
                        endTimeCal.set(Integer.valueOf(graduTimes[0]).intValue(), Integer.valueOf(graduTimes[1]).intValue(), 0);
                    } else {
                        endTimeCal.set(nowTime.get(Calendar.YEAR) - 16, 12, 0);
                    }
                }
            }

            // Preselects the chosen birth month if there is one, otherwise the current month of
            // year Y - 22.
            if (!TextUtils.isEmpty(bornTime)) {
                String[] timers = bornTime.split("-");
                if (Integer.valueOf(timers[1]).intValue() == (nowTime.get(Calendar.MONTH) + 1) && Integer.valueOf(timers[0]).intValue() == (nowTime.get(Calendar.YEAR) - 16)) {
                    beforeStartTimeCal.set(nowTime.get(Calendar.YEAR) - 16, nowTime.get(Calendar.MONTH) + 1, 0);
                } else {
                    beforeStartTimeCal.set(Integer.valueOf(timers[0]).intValue(), Integer.valueOf(timers[1]).intValue(), 0);
                }
            } else {
                beforeStartTimeCal.set(nowTime.get(Calendar.YEAR) - 22, nowTime.get(Calendar.MONTH) + 1, 0);
            }
        } else if (viewId == R.id.tv_graduation_time) {
            // Graduation cannot come before the birth month; without a birth month the floor is
            // January of Y - 80.
            if (TextUtils.isEmpty(bornTime)) {
                startTimeCal.set(nowTime.get(Calendar.YEAR) - 80, 1, 0);
            } else {
                String[] crationTimes = bornTime.split("-");
                startTimeCal.set(Integer.valueOf(crationTimes[0]).intValue(), Integer.valueOf(crationTimes[1]).intValue(), 0);
            }

            // Graduation may lie up to seven years ahead, with the ceiling at December of Y + 7.
            // With nothing chosen the picker opens on June of Y, since set(Y, 6, 0) rolls to 30
            // June.
            endTimeCal.set(nowTime.get(Calendar.YEAR) + 7, 12, 0);
            if (TextUtils.isEmpty(graduationTime)) {
                beforeStartTimeCal.set(nowTime.get(Calendar.YEAR), 6, 0);
            } else {
                String[] loadTimes = graduationTime.split("-");
                if (Integer.valueOf(loadTimes[1]).intValue() == (endTimeCal.get(Calendar.MONTH) + 1) && Integer.valueOf(loadTimes[0]).intValue() == (endTimeCal.get(Calendar.YEAR) + 0)) {
                    beforeStartTimeCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH) + 1, 0);
                } else {
                    beforeStartTimeCal.set(Integer.valueOf(loadTimes[0]).intValue(), Integer.valueOf(loadTimes[1]).intValue(), 0);
                }
            }
        } else {
            // The remaining case is the latest job start month. The ceiling is the current month,
            // and the floor is the join-work month, or January of Y - 80 when none was chosen or
            // it is "0".
            endTimeCal.set(nowTime.get(Calendar.YEAR), nowTime.get(Calendar.MONTH) + 1, 0);
            if (!TextUtils.isEmpty(joinWorkTime) && !"0".equals(joinWorkTime)) {
                // 参加工作时间，如果选择的是应届生，则最小值设为当前时间-80年
                String[] crationTimes = joinWorkTime.split("-");
                startTimeCal.set(Integer.valueOf(crationTimes[0]).intValue(), Integer.valueOf(crationTimes[1]).intValue(), 0);
            } else {
                startTimeCal.set(nowTime.get(Calendar.YEAR) - 80, 1, 0);
            }

            if (viewId == R.id.tv_lately_job_starttime) {
                // 如果结束时间已经选择了，则以结束时间为开始时间的最大值
                if (!TextUtils.isEmpty(latelyWorkEndTime) && !"0".equals(latelyWorkEndTime)) {
                    String[] graduTimes = latelyWorkEndTime.split("-");
                    endTimeCal.set(Integer.valueOf(graduTimes[0]).intValue(), Integer.valueOf(graduTimes[1]).intValue(), 0);
                    if (TextUtils.isEmpty(latelyWorkStartTime)) {
                        beforeStartTimeCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH) + 1, 0);
                    } else {
                        String[] loadTimes = latelyWorkStartTime.split("-");
                        if (Integer.valueOf(loadTimes[1]).intValue() == (endTimeCal.get(Calendar.MONTH) + 1) && Integer.valueOf(loadTimes[0]).intValue() == (endTimeCal.get(Calendar.YEAR) + 0)) {
                            beforeStartTimeCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH) + 1, 0);
                        } else {
                            beforeStartTimeCal.set(Integer.valueOf(loadTimes[0]).intValue(), Integer.valueOf(loadTimes[1]).intValue(), 0);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(latelyWorkStartTime)) {
                        beforeStartTimeCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH) + 1, 0);
                    } else {
                        String[] loadTimes = latelyWorkStartTime.split("-");
                        if (Integer.valueOf(loadTimes[1]).intValue() == (endTimeCal.get(Calendar.MONTH) + 1) && Integer.valueOf(loadTimes[0]).intValue() == (endTimeCal.get(Calendar.YEAR) + 0)) {
                            beforeStartTimeCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH) + 1, 0);
                        } else {
                            beforeStartTimeCal.set(Integer.valueOf(loadTimes[0]).intValue(), Integer.valueOf(loadTimes[1]).intValue(), 0);
                        }
                    }
                }
            }
        }
        // Both bounds are compared as yyyy-MM strings. The picker opens unless compareDate returns
        // -1 for ceiling against floor, as when the join month is later than the chosen end month
        // while picking the start month; then only the toast appears.
        String mStrTime = DateUtils.formatMillis(endTimeCal.getTimeInMillis(), "yyyy-MM");
        String mStartTime = DateUtils.formatMillis(startTimeCal.getTimeInMillis(), "yyyy-MM");
        if (DateUtils.compareDate(mStrTime, mStartTime, "yyyy-MM") != -1) {
            new com.bigkoo.pickerview.builder.TimePickerBuilder(SupplementResumeStepOneAct.this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    // The picked Date is cut down to yyyy-MM, the format that the fields and the
                    // split("-") parsing expect.
                    String times = DateUtils.formatTime(date.getTime(), "yyyy-MM");
                    if (viewId == R.id.tv_lately_job_starttime) {
                        AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "最近工作时间"));
                        tvLatelyJobStarttime.setText(times);
                        latelyWorkStartTime = times;
                    } else if (viewId == R.id.tv_graduation_time) {
                        AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "毕业时间"));
                        tvGraduationTime.setText(times);
                        graduationTime = times;
                    } else {
                        AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "出生年月"));
                        tvBornTime.setText(times);
                        bornTime = times;
                    }
                    onFormChanged();
                }
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelColor(getResources().getColor(R.color.grey_sex))
                    .setSubmitColor(getResources().getColor(R.color.orange))
                    .setLabel("", "", "", "", "", "")
                    .setRangDate(startTimeCal, endTimeCal)
                    .setDate(beforeStartTimeCal)
                    .isCyclic(false)
                    .isCenterLabel(false)
                    .build()
                    .show();
        } else {
            T.showCustomToast(SupplementResumeStepOneAct.this, 0, "开始时间不能大于结束时间", 0);
        }
    }
    /**
     * 年月选择器（参加工作时间 / 最近工作结束时间）
     */
    private void showWorkMonthPicker(final int viewId, final int flag) {
        // s* is the range floor, e* the ceiling, and c* the preselected year and month. When no
        // concrete month applies, -1 goes to MonthPickerData.indexOfYear and indexOfMonth
        // unchanged.
        int sYear;
        int sMonth = 1;
        int eYear;
        int eMonth;
        int cYear = -1;
        int cMonth = 0;
        Calendar nowTime = Calendar.getInstance();

        // The default ceiling is the current month, with Calendar.MONTH converted from zero-based
        // to 1-based.
        eYear = nowTime.get(Calendar.YEAR);
        eMonth = nowTime.get(Calendar.MONTH) + 1;

        // The floor is the birth month, or January of Y - 80 when there is none.
        if (TextUtils.isEmpty(bornTime)) {
            sYear = nowTime.get(Calendar.YEAR) - 80;
        } else {
            String[] crationTimes = bornTime.split("-");
            sYear = Integer.valueOf(crationTimes[0]);
            sMonth = Integer.valueOf(crationTimes[1]);
        }

        if (viewId == R.id.tv_join_work_time) { // "参加工作时间" 点击逻辑
            // The join month cannot come after the latest start month, so a chosen start month
            // becomes the ceiling.
            if (!TextUtils.isEmpty(latelyWorkStartTime)) {
                // 如果 "最近工作开始时间" 已经选择，则以其为 "结束时间"
                String[] toTimes = latelyWorkStartTime.split("-");
                eYear = Integer.valueOf(toTimes[0]);
                eMonth = Integer.valueOf(toTimes[1]);
            }

            if (TextUtils.isEmpty(joinWorkTime)) { // 未选择状态
                if (!TextUtils.isEmpty(bornTime)) {
                    String[] bornTimes = bornTime.split("-");
                    // 默认选中：出生年份+22，若超过当前年份则取当前年份，月份为当前月份
                    if (nowTime.get(Calendar.YEAR) < Integer.valueOf(bornTimes[0]) + 22) {
                        cYear = nowTime.get(Calendar.YEAR);
                        cMonth = nowTime.get(Calendar.MONTH);
                    } else {
                        cYear = Integer.valueOf(bornTimes[0]) + 22;
                        cMonth = nowTime.get(Calendar.MONTH);
                    }
                } else {
                    // 默认选中当前年月
                    cYear = nowTime.get(Calendar.YEAR);
                    cMonth = nowTime.get(Calendar.MONTH);
                }
                // Calendar.MONTH is zero-based, so one is added to match the 1-based months that
                // the year-month strings use.
                cMonth = cMonth + 1;
                MonthPickerData.setLatestOptionEnabled(false);
            } else { // 已选择状态-应届生、月份清空（对应cYear，cMonth）
                // A stored "0" (应届生) has no year or month, so both preselections become -1.
                if ("0".equals(joinWorkTime)) {
                    cYear = -1;
                    cMonth = -1;
                } else {
                    String s = joinWorkTime;
                    String[] values = s.split("-");
                    cYear = Integer.valueOf(values[0]);
                    cMonth = Integer.valueOf(values[1]);
                }
                MonthPickerData.setLatestOptionEnabled(false);
            }
        } else { // "最近工作时间" 点击逻辑(viewId == R.id.tv_lately_job_endtime)
            // Without a start month, the range stays birth month to now, and only an existing end
            // month other than 至今 is preselected.
            if (TextUtils.isEmpty(latelyWorkStartTime)) { // 未设置 "开始时间"，则以 "当前时间" 为最大值
                if (!TextUtils.isEmpty(latelyWorkEndTime) && !"0".equals(latelyWorkEndTime)) {
                    String[] values = latelyWorkEndTime.split("-");
                    cYear = Integer.valueOf(values[0]);
                    cMonth = Integer.valueOf(values[1]);
                } else {
                    cMonth = -1;
                }
            } else {
                // 以 "开始时间" 为最小值
                String[] fromTimes = latelyWorkStartTime.split("-");
                sYear = Integer.valueOf(fromTimes[0]);
                sMonth = Integer.valueOf(fromTimes[1]);

                eYear = nowTime.get(Calendar.YEAR);
                eMonth = nowTime.get(Calendar.MONTH) + 1;

                if (!TextUtils.isEmpty(latelyWorkEndTime) && !"0".equals(latelyWorkEndTime)) {
                    // 已选择状态-非至今、年月
                    String s = latelyWorkEndTime;
                    String[] values = s.split("-");
                    cYear = Integer.valueOf(values[0]);
                    cMonth = Integer.valueOf(values[1]);
                } else {
                    cMonth = -1;
                }
            }
            // Only the end-month picker enables the latest row; picking it yields "0", shown as
            // 至今.
            MonthPickerData.setLatestOptionEnabled(true);
        }

        // 所有逻辑处理完，若起始时间>终止时间，则重新设置范围为当前时间-80年 ~ 当前时间
        if (sYear > eYear) {
            sYear = nowTime.get(Calendar.YEAR) - 80;
            sMonth = 1;
            eYear = nowTime.get(Calendar.YEAR);
            eMonth = nowTime.get(Calendar.MONTH) + 1;
        }

        // 重置到MonthPickerData
        MonthPickerData.setRange(sYear, sMonth, eYear, eMonth);

        MonthPickerData.setMode(flag);
        MonthPickerData.buildOptions();

        // 设置默认值，绑定监听事件
        int option2 = MonthPickerData.indexOfYear(cYear);
        int option3 = MonthPickerData.indexOfMonth(option2, cMonth);

        workMonthPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String result;
                // The last year row stands for the latest option only while that option is
                // enabled. Otherwise it is an ordinary year, and the result joins that year and
                // the month at options2 with "-".
                if (options1 == MonthPickerData.getYears().size() - 1 && MonthPickerData.isLatestOptionEnabled()) {
                    result = "0";
                } else {
                    result = MonthPickerData.getYears().get(options1) + "-" + MonthPickerData.getMonths().get(options1).get(options2);
                }
                if (viewId == R.id.tv_join_work_time) {
                    AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "参加工作时间"));
                    // A join month of "0" is shown as 应届生 and an end month of "0" as 至今; anything
                    // else is shown and stored as is.
                    if (!"0".equals(result)) {
                        if (tvJoinWorkTime != null) {
                            tvJoinWorkTime.setText(result);
                        }
                        joinWorkTime = result;
                    } else {
                        if (tvJoinWorkTime != null) {
                            tvJoinWorkTime.setText("应届生");
                        }
                        joinWorkTime = "0";
                    }
                } else {
                    AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "最近工作时间"));
                    if (!"0".equals(result)) {
                        if (tvLatelyJobEndtime != null) {
                            tvLatelyJobEndtime.setText(result);
                        }
                        latelyWorkEndTime = result;
                    } else {
                        if (tvLatelyJobEndtime != null) {
                            tvLatelyJobEndtime.setText("至今");
                        }
                        latelyWorkEndTime = "0";
                    }
                }
                onFormChanged();
            }
        }).setLayoutRes(R.layout.dialog_degree_selector, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View carnumber_custom_view) {
                TextView tv_cancel = (TextView) carnumber_custom_view.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) carnumber_custom_view.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses, so no field changes; like confirm, it clears the
                        // field so later taps do nothing.
                        if (workMonthPicker == null) {
                            return;
                        }
                        workMonthPicker.dismiss();
                        workMonthPicker = null;
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (workMonthPicker == null) {
                            return;
                        }
                        // returnData delivers the wheel positions to onOptionsSelect before the
                        // dismiss, so the chosen month is stored even though the picker then goes
                        // away.
                        workMonthPicker.returnData();
                        workMonthPicker.dismiss();
                        workMonthPicker = null;
                    }
                });
            }
        }).setContentTextSize(18).setSelectOptions(option2, option3)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false)
                .build();
        MonthPickerData.setPicker(workMonthPicker);

        workMonthPicker.show();
    }
}
