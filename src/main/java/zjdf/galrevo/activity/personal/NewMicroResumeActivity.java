/*
 * Collects a short first resume (name, sex, birthday, highest education, work start month, phone,
 * and intended position, industry and address) and sends it through a MicroResumePresenter. Simple
 * fields are filled in place with wheel pickers from the pickerview library. Position, industry
 * and address come back from separate selection screens through startActivityForResult and
 * onActivityResult, which store their codes in fields. submitResume checks those fields in a fixed
 * order, stops at the first gap with a toast, and disables the submit button. The presenter then
 * calls onSubmitSuccess or onSubmitFailed, both of which re-enable it; on success the screen opens
 * ConsummateResumeActivity and finishes.
 */
package zjdf.galrevo.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.NewFavoriteIndustryActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.PositionClassify;
import zjdf.galrevo.pager.viewInterface.resume.MicroResumeView;
import zjdf.galrevo.presenter.impl.resume.MicroResumePresenterImpl;
import zjdf.galrevo.presenter.resume.MicroResumePresenter;
import zjdf.galrevo.selectposition.NewSelectAddressActivity;
import zjdf.galrevo.selectposition.NewSelectJobActivity;
import zjdf.galrevo.ui.SingleSelectorDialog;
import zjdf.galrevo.utils.BoundedMap;
import job.utils.DateUtils;
import job.utils.KeyboardUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 新建微简历
 */
public class NewMicroResumeActivity extends BaseActivity implements MicroResumeView {
    /**
     * Type flag passed to showDatePicker for the birthday picker; 0 selects the yyyy-MM-dd branch,
     * and any other value selects the work-start branch.
     */
    private final int defaultValue = 0;
    private Context context;
    /**
     * Created in onCreate with this activity as both context and view, so results come back
     * through the MicroResumeView callbacks below.
     */
    private MicroResumePresenter presenter;
    /**
     * Static, so every instance of this class shares it; onCreate replaces it with a new
     * BoundedMap built with 5 each time the screen is created.
     */
    public static BoundedMap<String, PositionClassify> positionCache;

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.tv_sex_man)
    RadioButton mTvSexMan;
    @BindView(R.id.tv_sex_woman)
    RadioButton mTvSexWoman;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.fl_birthday)
    FrameLayout mFlBirthday;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.fl_education)
    FrameLayout mFlEducation;
    @BindView(R.id.tv_work_year)
    TextView mTvWorkYear;
    @BindView(R.id.fl_work_year)
    FrameLayout mFlWorkYear;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_intentional_industry)
    TextView mTvIntentionalIndustry;
    @BindView(R.id.fl_intentional_industry)
    FrameLayout mFlIntentionalIndustry;
    @BindView(R.id.tv_intentional_position)
    TextView mTvIntentionalPosition;
    @BindView(R.id.fl_intentional_position)
    FrameLayout mFlIntentionalPosition;
    @BindView(R.id.tv_intentional_address)
    TextView mTvIntentionalAddress;
    @BindView(R.id.fl_intentional_address)
    FrameLayout mFlIntentionalAddress;
    @BindView(R.id.micro_submit)
    Button mMicroSubmit;

    /**
     * Codes returned by the selection screens; submitResume checks and sends these codes, not the
     * displayed names. positionCode starts null, while the address and industry pairs start empty.
     */
    private String positionCode;
    private String positionName;
    private String addressCode = "";
    private String addressValue = "";
    private String industryCode = "";
    private String industryValue = "";
    /**
     * Values sent on submit: birthday as yyyy-MM-dd and workYearDate as yyyy-MM from
     * showDatePicker, and education as the value from getClassifyValue rather than the label shown
     * on screen. All start null, which submitResume treats as not chosen.
     */
    private String workYearDate, birthday, education;

    //sex 用于保存选择的性别。
    private List<String> educationOptions = new ArrayList<>();
    private SingleSelectorDialog selectorDialog;
    /**
     * Set by submitResume from the radio buttons: 1 for the man button, 2 for the woman button.
     */
    private String sex = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused
        // field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_micro_resume_new);
        super.onCreate(savedInstanceState);
        this.context = this;
        presenter = new MicroResumePresenterImpl(this, this);

        MobclickAgent.onEvent(this, "mycenter_microresume_sets");
        positionCache = new BoundedMap<>(5);
        // initData reads the bound views, so it must stay after setContentView and super.onCreate.
        initData();

        selectorDialog = new SingleSelectorDialog(this);
        // The listener's switch has only a default branch, so every selection returns without
        // changing any field.
        selectorDialog.setSelectListener(new SingleSelectorDialog.OnSingleSelectListener() {
            @Override
            public void onSingleSelected(SingleSelectorDialog.SINGLE_TYPE type, String value, String code) {
                switch (type) {
                    default:
                        return;
                }
            }
        });
    }

    private void initData() {
        // Hides the title bar's back button; tv_micro_skip is the in-layout way to leave.
        mTitlebar.setBackVisibility(View.GONE);

        // Man is pre-checked, so the choose-sex branch in submitResume is reached only if both
        // buttons end up unchecked.
        mTvSexMan.setChecked(true);

        // Without a loaded education list the picker offers a single 其他 entry. Picking it gives
        // index 0, and getClassifyValue then returns its default 0 because the list is null.
        if (AbilityConstants.educationList != null) {
            //保存教育程度列表
            for (int i = 0; i < AbilityConstants.educationList.size(); i++) {
                educationOptions.add(AbilityConstants.educationList.get(i).getKey());
            }
        } else {
            educationOptions.add("其他");
        }

        // Pre-fills the phone from the launching intent's phone extra, or leaves the field empty.
        mEtPhone.setText(getIntent().hasExtra("phone") ? getIntent().getStringExtra("phone") : "");

    }

    /**
     * 根据角标获取学历
     *
     * @param index 列表对应角标 从0开始
     *
     * @return 转换的值
     */
    private String getClassifyValue(int index) {
        final String DEFAULT_EDUCATION_VALUE = "0";//默认值
        // Returns 0 both when the list is missing and when index is past its end. Otherwise the
        // entry's value is turned into a string by concatenating it with an empty string.
        if (AbilityConstants.educationList == null || index >= AbilityConstants.educationList.size()) {
            return DEFAULT_EDUCATION_VALUE;
        }
        LogUtils.debug(AbilityConstants.educationList.get(index).getValue() + AbilityConstants.educationList.get(index).getKey());
        return AbilityConstants.educationList.get(index).getValue() + "";
    }

    @Override protected void onResume() {
        super.onResume();
        // Page name for analytics; onPause ends the same name, so the two strings must match.
        MobclickAgent.onPageStart("MicroresumeActivity");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MicroresumeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 提交简历
     */
    private void submitResume() {
        String name = mEtUserName.getText().toString();
        String mobile = mEtPhone.getText().toString();
        // Checks run in a fixed order, and the first failure shows a toast and stops, so the user
        // sees one problem at a time.
        if (StringUtils.isEmpty(name)) {
            T.showCustomToast(context, 0, "姓名不能为空！", 0);
        } else if (!StringUtils.isValidName(name)) {
            T.showCustomToast(context, 0, "姓名只支持汉字、字母、空格与下划线！", 0);
        } else {
            if (mTvSexMan.isChecked()) {
                sex = "1";
            } else if (mTvSexWoman.isChecked()) {
                sex = "2";
            } else {
                T.showCustomToast(context, 0, "请选择性别！", 0);
                return;
            }
            if (StringUtils.isEmpty(birthday)) {
                T.showCustomToast(context, 0, "请选择出生日期！", 0);
                return;
            }
            if (TextUtils.isEmpty(education)) {
                T.showCustomToast(context, 0, "请选择最高学历！", 0);
                return;
            }
            if (TextUtils.isEmpty(workYearDate)) {
                T.showCustomToast(context, 0, "请选择开始工作年月！", 0);
                return;
            }
            // The length test and StringUtils.isMobile must both pass; a 10-digit number, for
            // example, fails on length before isMobile is consulted.
            if (!(mobile.length() == 11 && StringUtils.isMobile(mobile))) {
                T.showCustomToast(context, 0, "请输入正确的手机号！", 0);
                return;
            }
            // These checks use the codes stored by onActivityResult, not the text views, so a name
            // shown without a code still counts as missing.
            if (StringUtils.isEmpty(positionCode)) {
                T.showCustomToast(context, 0, "意向职位不能为空！", 0);
                return;
            }
            if (StringUtils.isEmpty(addressCode)) {
                T.showCustomToast(context, 0, "意向地址不能为空！", 0);
                return;
            }
            if (StringUtils.isEmpty(industryCode)) {
                T.showCustomToast(context, 0, "意向行业不能为空！", 0);
                return;
            }
            // Network is checked after every field check, so offline users still see field errors
            // first.
            if (!NetworkUtils.isConnected(context)) {
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
                return;
            }
            //presenter 可能为null
            if (presenter != null) {
                // Arguments are positional; the empty strings fill presenter parameters this
                // screen does not collect.
                presenter.submitMicroResume(mobile, name, sex, "", addressCode, positionCode, education, workYearDate, birthday, industryCode, "", "", "", "", "");
            }
            //提交按钮设置不可用、直到获取到请求结果之后再设置可用
            mMicroSubmit.setClickable(false);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so any other result that carries data is
        // handled. The request codes match the ones used in onViewClicked: 197 position, 1842
        // industry, 196 address.
        if (resultCode != 0 && data != null) {
            switch (requestCode) {
                case 197:
                    // A missing code or value extra sets the stored position to empty, which
                    // submitResume then rejects.
                    positionCode = data.hasExtra("code") ? data.getStringExtra("code") : "";
                    positionName = data.hasExtra("value") ? data.getStringExtra("value") : "";
                    if (!TextUtils.isEmpty(positionName)) {
                        // Removes the trailing indicator drawable once a non-empty selection is
                        // shown.
                        mTvIntentionalPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    mTvIntentionalPosition.setText(positionName);
                    break;
                case 1842:
                    if (data != null) {
                        // Unlike the position branch, a missing extra keeps the previous industry
                        // code and text.
                        industryCode = data.hasExtra("codes") ? data.getStringExtra("codes") : industryCode;
                        industryValue = data.hasExtra("values") ? data.getStringExtra("values") : industryValue;
                        if (!TextUtils.isEmpty(industryValue)) {
                            mTvIntentionalIndustry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        mTvIntentionalIndustry.setText(industryValue);
                    }
                    break;
                case 196:
                    // No hasExtra check here; getStringExtra yields null when an extra is absent.
                    addressCode = data.getStringExtra("code");
                    addressValue = data.getStringExtra("value");
                    if (!TextUtils.isEmpty(addressValue)) {
                        mTvIntentionalAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    mTvIntentionalAddress.setText(addressValue);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        //提交按钮恢复可用
        if (mMicroSubmit != null) {
            mMicroSubmit.setClickable(true);
        }
        T.showCustomToast(context, 0, "保存微简历成功！", 0);
        // Analytics event tagged with the install channel read from AnalyticsConfig.
        final String channel = AnalyticsConfig.getChannel(context);
        MobclickAgent.onEvent(context, "addMicResume", channel);
        // Moves on to ConsummateResumeActivity and finishes this screen, so back does not return
        // to the filled form; this screen slides out to the right.
        startActivity(new Intent(context, ConsummateResumeActivity.class));
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onSubmitFailed(int resultid, String resultmsg) {
        //提交按钮恢复可用
        if (mMicroSubmit != null) {
            mMicroSubmit.setClickable(true);
        }
        // Shows the server-supplied message as it is; resultid is not used here.
        T.showCustomToast(context, 0, resultmsg, 0);
    }

    @OnClick({R.id.fl_birthday, R.id.fl_education, R.id.fl_work_year, R.id.fl_intentional_position, R.id.fl_intentional_industry,
            R.id.fl_intentional_address, R.id.micro_submit, R.id.tv_micro_skip})
    public void onViewClicked(View view) {
        // Click ids are wired by the generated binding. Each selection screen receives the current
        // codes, so it can start from the earlier choice.
        switch (view.getId()) {
            case R.id.fl_birthday:
                //选择出生日期
                showDatePicker(defaultValue);
                break;
            case R.id.fl_education:
                showEducationPicker();
                break;
            case R.id.fl_work_year:
                // 1 selects the yyyy-MM work-start branch of showDatePicker.
                showDatePicker(1);
                break;
            case R.id.fl_intentional_position://意向职位
                Intent positionIntent = new Intent(context, NewSelectJobActivity.class);
                positionIntent.putExtra("codes", positionCode);
                // Position and address screens allow up to 3 choices; their codes return in
                // onActivityResult under request codes 197 and 196.
                positionIntent.putExtra("maxNum", 3);
                positionIntent.putExtra("showType", 2);
                startActivityForResult(positionIntent, 197);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.fl_intentional_industry://意向行业
                Intent intent = new Intent(context, NewFavoriteIndustryActivity.class);
                intent.putExtra("title", "选择行业");
                intent.putExtra("codes", industryCode);
                intent.putExtra("values", industryValue);
                startActivityForResult(intent, 1842);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.fl_intentional_address://意向地址
                Intent addressIntent = new Intent(context, NewSelectAddressActivity.class);
                addressIntent.putExtra("codes", addressCode);
                addressIntent.putExtra("micro", "micro");
                addressIntent.putExtra("showType", 2);
                addressIntent.putExtra("maxNum", 3);
                startActivityForResult(addressIntent, 196);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.micro_submit://保存提交
                submitResume();
                break;
            case R.id.tv_micro_skip:
                // Leaves without submitting anything.
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
        }
    }


    /**
     * 学历选择
     */
    private void showEducationPicker() {
        KeyboardUtils.hideKeyboard(mEtUserName, this);
        // Preselects the wheel by looking up the label currently shown in educationOptions; with
        // nothing shown yet, the wheel starts at index 1.
        String intitalEducation = mTvEducation.getText().toString().trim();
        int index = 1;
        if (!TextUtils.isEmpty(intitalEducation)) {
            index = educationOptions.indexOf(intitalEducation);
        }

        OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes educationOptions for the label and the education list for the
                // value, so the two lists must keep the same order.
                String education = educationOptions.get(options1);
                mTvEducation.setText(education);

                // Checked before education is overwritten below, so the trailing drawable is
                // cleared only on the first choice.
                if (TextUtils.isEmpty(NewMicroResumeActivity.this.education)) {
                    mTvEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Picking the third entry, for example, stores educationList.get(2).getValue() as
                // text, or 0 if the list is missing or shorter.
                NewMicroResumeActivity.this.education = getClassifyValue(options1);
            }
        })
                .setCancelColor(getResources().getColor(R.color.grey_sex))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .setSelectOptions(index).build();

        // Options are supplied after build and before show.
        pvOptions.setPicker(educationOptions);
        pvOptions.show();

    }

    /**
     * 出生日期/开始工作日期选择
     */
    private void showDatePicker(final int type) {
        KeyboardUtils.hideKeyboard(mEtUserName, this);
        // Starts at now when no earlier value is stored.
        final Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 10 here is the eleventh month; this is the
        // earliest date the wheel allows.
        startDate.set(1949, 10, 01);
        Calendar dateCalendar = Calendar.getInstance();
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        // The latest selectable date is today, so no future birthday or start month can be picked.
        endDate.set(year, month, day);

        final String format;
        boolean[] dateType;
        if (type == 0) {
            format = "yyyy-MM-dd";
            // Flags for the year, month, day, hour, minute and second columns; only year, month
            // and day are shown.
            dateType = new boolean[]{true, true, true, false, false, false};
            if (!TextUtils.isEmpty(birthday)) {
                String[] dateArray = birthday.split("-");
                // Parses the stored yyyy-MM-dd back into the wheel, taking 1 from the month to
                // match Calendar's zero-based months.
                selectedDate.set(Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[1]) - 1, Integer.valueOf(dateArray[2]));
            }
        } else {
            format = "yyyy-MM";
            dateType = new boolean[]{true, true, false, false, false, false};
            if (!TextUtils.isEmpty(workYearDate)) {
                String[] dateArray = workYearDate.split("-");
                // Work start has no day, so the first of the month is used.
                selectedDate.set(Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[1]) - 1, 1);
            }
        }

        /*底部弹出日期时间选择器*/
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats with the pattern this branch chose, which is also the form stored and
                // later parsed back above.
                String dateViewStr = DateUtils.format(date.getTime(), format);
                if (type == 0) {
                    int year = DateUtils.parseCalendar(dateViewStr, format).get(Calendar.YEAR);
                    int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Age compares years only. A birth year fifteen years before the current one
                    // gives 15 and is rejected, while sixteen years passes even if the birthday is
                    // still to come this year.
                    int age = nowYear - year;
                    if (age < 16) {
                        //不能进行上传(未到法定年龄，简历无法上传)
                        T.showCustomToast(context, 0, "未到法定年龄，简历无法上传", 0);
                        // A rejected date leaves the previous birthday and its text unchanged.
                        return;
                    }
                    mTvBirthday.setText(dateViewStr);
                    // The drawable is cleared only while no birthday has been stored yet, which is
                    // why this check comes before the assignment below.
                    if (TextUtils.isEmpty(birthday)) {
                        mTvBirthday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    //默认值重新赋值
                    birthday = dateViewStr;
                } else {
                    mTvWorkYear.setText(dateViewStr);
                    if (TextUtils.isEmpty(workYearDate)) {
                        mTvWorkYear.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    //默认值重新赋值
                    workYearDate = dateViewStr;
                }
            }
        });
        // Empty labels hide the unit text beside the wheels; the range and initial date come from
        // the calendars set above.
        builder.setType(dateType).setCancelColor(getResources().getColor(R.color.grey_sex))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .setLabel("", "", "", "", "", "")//设置空字符串标签
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)//设置初始选中日期
                .isCenterLabel(false)
                .build().show();//弹出时间选择器
    }


}
