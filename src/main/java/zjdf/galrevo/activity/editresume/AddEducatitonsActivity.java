/*
 * Android screen for adding, editing or deleting one education entry of a resume, with every label
 * in English or Chinese depending on the isEnResume extra. When an entry id is passed, it loads
 * that entry through the education presenter, fills the form in fillForm and records the six field
 * values as a baseline. Back navigation takes a fresh snapshot and compares it with that baseline
 * to decide whether to ask before leaving. School and major come back from a separate picker
 * activity as a result; degree and dates come from wheel pickers. Saving validates the fields,
 * copies them into a ResumeEducation and passes it to the resume presenter, whose callbacks hide
 * the loading state and either toast or finish.
 */
package zjdf.galrevo.activity.editresume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.personal.SupplementResumeLenovoActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.OptionCodeValue;
import zjdf.galrevo.entity.OptionKeyValue;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.mvp.impl.presenter.EducationPresenterImpl;
import zjdf.galrevo.mvp.impl.presenter.ResumePresenterImpl;
import zjdf.galrevo.mvp.presenter.EducationPresenter;
import zjdf.galrevo.mvp.presenter.ResumePresenter;
import zjdf.galrevo.pager.viewInterface.view.EducationView;
import zjdf.galrevo.pager.viewInterface.view.ResumeView;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 功能：教育经历添加activity
 */
public class AddEducatitonsActivity extends BaseActivity implements ResumeView, EducationView {
    /**
     * Compared against requestCode in onActivityResult; the school and major pickers both use this
     * one code, so pendingSelectType tells their results apart.
     */
    public static final int REQUEST_CODE_LENOVO = 115; //联想词选择界面请求码

    private String placeholderValue;
    private String placeholderValue2;

    private RelativeLayout degreeLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout schoolLayout;
    private RelativeLayout majorLayout;
    private RelativeLayout overseasLayout;

    private TextView degreeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView schoolText;
    private TextView majorText;
    private TextView overseasLabel;
    private TextView endTimeLabel;
    private TextView startTimeLabel;
    private TextView degreeLabel;
    private TextView majorLabel;
    private TextView schoolLabel;
    private TextView deleteView;
    private TitleBar titleBar;
    private CheckBox overseasCheck;

    private ConfirmDialog deleteDialog;
    private ConfirmDialog exitDialog;

    /**
     * Empty means a new entry: loadData then skips the network fetch and the delete button does
     * nothing.
     */
    private String educationId = "";
    /**
     * Degree code sent on save; it comes from an option's getValue, while degreeText shows the
     * readable name.
     */
    private String degreeValue = "";
    
    private Context context;
    private String placeholderValue3 = "";
    private String placeholderValue4 = "";
    private int pendingSelectType = 0; //点击联想词界面  2：学校， 3：专业

    /**
     * Baseline snapshot taken by collectValues after the form is first filled; hasUnsavedChanges
     * compares currentValues against it index by index.
     */
    private List<String> originalValues = new ArrayList<>();
    private List<String> currentValues = new ArrayList<>();
    private String currentYearMonth = "";

    private boolean isEnResume = false;
    private boolean canDelete = false; //是否可以删除

    private ResumePresenter resumePresenter;
    private EducationPresenter educationPresenter;
    /**
     * Entry being edited; stays null for a new entry until saveEducation creates one, and save
     * mutates this same object.
     */
    private ResumeEducation education;

    /**
     * Display names for the degree wheel, built in the same order as degreeOptions so that a wheel
     * index selects the matching option in both lists.
     */
    private List<String> degreeNames = new ArrayList<>();
    /**
     * Maps a stored degree code to its option so fillForm can show the readable text for a loaded
     * entry.
     */
    private LinkedHashMap<String, OptionCodeValue> degreeMap = new LinkedHashMap<>();
    private List<OptionKeyValue> degreeOptions = new ArrayList<>();


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each clickable row dispatches on its view id; every row registered in initViews
            // sends its clicks here.
            switch (v.getId()) {
                case R.id.rela_time_beng:
                    showTimePicker(R.id.rela_time_beng);
                    break;
                case R.id.rela_time_end:
                    showTimePicker(R.id.rela_time_end);
                    break;
                case R.id.tv_submit:
                    // The view with id tv_submit is the delete row, so this only opens the delete
                    // confirmation; deletion itself happens in that dialog's listener.
                    deleteDialog.show();
                    break;
                case R.id.rela_edus:
                    // Remembered so onActivityResult knows which text field the returned keyword
                    // belongs to; 2 is school and 3 is major.
                    pendingSelectType = 2;
                    Intent schoolIntent = new Intent(AddEducatitonsActivity.this, SupplementResumeLenovoActivity.class);
                    schoolIntent.putExtra("type", pendingSelectType);
                    schoolIntent.putExtra("isEnResume", isEnResume);
                    // The current text goes along as "keyw" so the picker can start from what is
                    // already entered.
                    schoolIntent.putExtra("keyw", schoolText.getText().toString().trim());
                    startActivityForResult(schoolIntent, REQUEST_CODE_LENOVO);
                    break;

                case R.id.rela_professional:
                    pendingSelectType = 3;
                    Intent majorIntent = new Intent(AddEducatitonsActivity.this, SupplementResumeLenovoActivity.class);
                    majorIntent.putExtra("type", pendingSelectType);
                    majorIntent.putExtra("isEnResume", isEnResume);
                    majorIntent.putExtra("keyw", majorText.getText().toString().trim());
                    startActivityForResult(majorIntent, REQUEST_CODE_LENOVO);
                    break;

                case R.id.rela_edu:
                    showDegreePicker();
                    break;
                case R.id.rela_learning:
                    // Tapping anywhere on the row flips the checkbox, so the whole row acts as the
                    // toggle.
                    if (overseasCheck.isChecked()) {
                        overseasCheck.setChecked(false);
                    } else {
                        overseasCheck.setChecked(true);
                    }
                    onDataChanged();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_myresume_educations_add);
        super.onCreate(savedInstanceState);

        // Read before initViews because the degree lists, dialog texts and button labels all
        // branch on it.
        isEnResume = getIntent().getBooleanExtra("isEnResume", false);

        context = AddEducatitonsActivity.this;
        exitDialog = new ConfirmDialog(context);
        deleteDialog = new ConfirmDialog(context);
        resumePresenter = new ResumePresenterImpl(this, this);
        educationPresenter = new EducationPresenterImpl(this, this);

        Calendar calendar = Calendar.getInstance();
        // Zero-padded month: Calendar.MONTH is 0-based, so index 2 becomes "03" and the value
        // reads like "YYYY-03".
        String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        currentYearMonth = calendar.get(Calendar.YEAR) + "-" + month;
        // A missing extra gives an empty id, which loadData and the delete listener both treat as
        // a new entry.
        educationId = getIntent().hasExtra("resumeEducationID") ? getIntent().getStringExtra("resumeEducationID") : "";
        canDelete = getIntent().getBooleanExtra("canDelete", false);

        initViews();
        loadData();
    }


    @SuppressLint("SetTextI18n")
    private void loadData() {
        // With no network the current form is taken as the baseline and the labels are set before
        // returning, so hasUnsavedChanges still compares against it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            collectValues(originalValues);
            applyLabels();
            return;
        }

        // 获取网络数据
        if (educationPresenter != null && !TextUtils.isEmpty(educationId)) {
            // The fetch is asynchronous; the baseline is captured later in fillForm once
            // onEducationLoaded delivers the entry, and until then originalValues stays empty.
            showLoading();
            educationPresenter.loadEducation(educationId);
        } else {
            // A new entry takes the blank form as its baseline, so leaving without typing anything
            // skips the exit dialog.
            collectValues(originalValues);
        }
        // applyLabels only sets titles, labels and hints, never field text, so calling it after
        // the baseline leaves that snapshot unchanged.
        applyLabels();
    }

    /**
     * 填充数据
     */
    @SuppressLint("SetTextI18n")
    private void fillForm() {
        // Guards against a null entry arriving through onEducationLoaded; the form is then left as
        // it was.
        if (education == null) {
            return;
        }
        // Takes the id from the loaded entry so later saves and deletes target the same record.
        educationId = education.getId();
        try {
            if (!StringUtils.isEmpty(education.getDegree())) {
                degreeValue = education.getDegree();
                if (degreeMap.containsKey(education.getDegree())) {
                    // Shows the readable name only if the code is known; an unknown code still
                    // becomes degreeValue but leaves the text blank.
                    degreeText.setText(degreeMap.get(education.getDegree()).value);
                }

                if (degreeOptions != null) {
                    // Reset to 0 first so that an unmatched code puts the degree wheel at its
                    // first item rather than the previous index.
                    selectedDegreeIndex = 0;
                    for (int i=0;i < degreeOptions.size(); i++) {
                        // Codes are compared as strings, so getValue is turned into text before
                        // the equals check.
                        if (degreeValue.equals("" + degreeOptions.get(i).getValue())) {
                            selectedDegreeIndex = i;
                            break;
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            onDataError();
        }

        // A begin year of "0" or empty is shown as a blank start time, which validateInput then
        // reports as missing.
        if ("0".equals(education.getBegin_year()) || TextUtils.isEmpty(education.getBegin_year())) {
            startTimeText.setText("");
        } else {
            // Single-digit months are padded so the text is always "yyyy-MM"; year Y with month
            // "9" shows "Y-09", the form that showTimePicker and saveEducation split or cut.
            startTimeText.setText(education.getBegin_year() + "-" +
                    (education.getBegin_month().length() == 1 ? "0" + education.getBegin_month() : education.getBegin_month()));
        }
        // An end year of "0" marks an ongoing education and is shown as "至今" or "To Now" instead
        // of a date.
        if ("0".equals(education.getEnd_year())) {
            endTimeText.setText(isEnResume ? "To Now" : "至今");
        } else if (!TextUtils.isEmpty(education.getEnd_year())) {
            endTimeText.setText(education.getEnd_year() + "-" +
                    (education.getEnd_month().length() == 1 ? "0" + education.getEnd_month() : education.getEnd_month()));
        } else {
            endTimeText.setText("");
        }

        schoolText.setText(education.getSchool().toString().trim());

        if (!TextUtils.isEmpty(education.getMajor())) {
            majorText.setText(education.getMajor());
        }
        // The flag is "1" for overseas; any other value leaves the box unchecked, matching the
        // "1"/"2" that collectValues and save produce.
        overseasCheck.setChecked(education.getIs_overseas().equals("1"));
        // The baseline is taken only after every field is filled, so the loaded values count as
        // unchanged.
        collectValues(originalValues);
        onDataChanged();
    }

    /**
     * Initial wheel position for the degree picker before any entry is loaded or a degree is
     * picked; fillForm and onOptionsSelect overwrite it.
     */
    private int selectedDegreeIndex = 4;
    /**
     * 初始化视图
     */
    private void initViews() {
        try {
            // The English or Chinese degree tables are copied in; degreeNames is then built from
            // the keys of degreeOptions in list order, which keeps both lists index-aligned.
            degreeMap.putAll(isEnResume ? AbilityConstants.degreeMapEn : AbilityConstants.degreeMap);
            degreeOptions.addAll(isEnResume ? AbilityConstants.degreeListEn : AbilityConstants.degreeList);
            for (int i=0; i<degreeOptions.size(); i++) {
                degreeNames.add(degreeOptions.get(i).getKey());
            }
        } catch (Exception e) {
            onDataError();
        }

        overseasLabel = (TextView) findViewById(R.id.tv_learning_oversea);
        endTimeLabel = (TextView) findViewById(R.id.tv_end_time);
        startTimeLabel = (TextView) findViewById(R.id.tv_start_time);
        degreeLabel = (TextView) findViewById(R.id.tv_degree);
        majorLabel = (TextView) findViewById(R.id.tv_professional);
        schoolLabel = (TextView) findViewById(R.id.tv_school);
        deleteView = (TextView) findViewById(R.id.tv_submit);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as the hardware back key in onKeyDown: ask only when the snapshot
                // differs from the baseline.
                if (hasUnsavedChanges()) {
                    exitDialog.show();
                } else {
                    // RESULT_OK is returned on every exit path, including leaving without saving.
                    setResult(Activity.RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        titleBar.setExecuteButton(isEnResume ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存数据
                if (validateInput()) {
                    saveEducation();
                }
            }
        });
        titleBar.setTextExecuteColor(R.color.orange);
        
        degreeLayout = (RelativeLayout) findViewById(R.id.rela_edu);
        degreeText = (TextView) findViewById(R.id.txt_edu);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_beng);
        startTimeLayout.setOnClickListener(clickListener);
        startTimeText = (TextView) findViewById(R.id.txt_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_end);
        endTimeLayout.setOnClickListener(clickListener);
        endTimeText = (TextView) findViewById(R.id.txt_time_end);
        schoolLayout = (RelativeLayout) findViewById(R.id.rela_edus);
        schoolText = (TextView) findViewById(R.id.txt_eds_name);
        majorLayout = (RelativeLayout) findViewById(R.id.rela_professional);
        majorText = (TextView) findViewById(R.id.txt_professional);
        overseasLayout = (RelativeLayout) findViewById(R.id.rela_learning);
        overseasCheck = (CheckBox) findViewById(R.id.is_learning);
        overseasLayout.setOnClickListener(clickListener);
        majorLayout.setOnClickListener(clickListener);
        schoolLayout.setOnClickListener(clickListener);
        degreeLayout.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
        // The delete row appears only when the caller passes canDelete, so a new entry normally
        // has no visible delete action.
        if (canDelete) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setTitleText(isEnResume ? "Friendship tips" : "友情提示");
        deleteDialog.setContentText(isEnResume ? "This deletion can not be restored,confirm delete?" : "删除后无法恢复，确认删除吗？");
        // The dialog's cancel button (tv_cancel) carries the destructive "Delete" label and the
        // confirm button means keep, which is why the listener below deletes on tv_cancel.
        deleteDialog.setCancelText(isEnResume ? "Delete" : "删除", R.color.grey_sex);
        deleteDialog.setConfirmText(isEnResume ? "Cancel" : "我再想想", R.color.orange);
        deleteDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                if (v.getId() == R.id.tv_cancel) {
                    // A new entry has no id, so choosing delete only closes the dialog.
                    if (!TextUtils.isEmpty(educationId)) {
                        AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "删除教育经历"));
                        if (educationPresenter != null) {
                            showLoading();
                            educationPresenter.deleteEducation(educationId);
                        }
                    }
                }
            }
        });


        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setTitleText(isEnResume ? "Friendship tips" : "友情提示");
        exitDialog.setContentText(isEnResume ? "You have not saved,confirmed to exit?" : "内容尚未保存，确认退出吗？");
        // As in the delete dialog, tv_cancel is the "Exit" button and the confirm button returns
        // to editing.
        exitDialog.setCancelText(isEnResume ? "Exit" : "退出", R.color.grey_sex);
        exitDialog.setConfirmText(isEnResume ? "Continue" : "继续填写", R.color.orange);
        exitDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (v.getId() == R.id.tv_cancel) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
    }

    /**
     * 套用标签
     */
    private void applyLabels() {
        // Catches a NullPointerException from any view lookup that came back null; labels set
        // before that point keep their new text.
        try {
            if (isEnResume) {
                titleBar.setTitle("Education");
                schoolLabel.setText("School Name");
                majorLabel.setText("Major");
                degreeLabel.setText("Degree");
                startTimeLabel.setText("Start Time");
                endTimeLabel.setText("End Time");
                overseasLabel.setText("Overseas");
                deleteView.setText("Delete this education experience");
                schoolText.setHint("input");
                majorText.setHint("input");
                startTimeText.setHint("select");
                endTimeText.setHint("select");
                degreeText.setHint("select");
            } else {
                titleBar.setTitle("教育经历");
                schoolLabel.setText("学校");
                majorLabel.setText("专业");
                degreeLabel.setText("学历");
                startTimeLabel.setText("入学时间");
                endTimeLabel.setText("毕业时间");
                overseasLabel.setText("海外学习经历");
                deleteView.setText("删除此教育经历");
                schoolText.setHint("请填写");
                majorText.setHint("请填写");
                startTimeText.setHint("请选择");
                endTimeText.setHint("请选择");
                degreeText.setHint("请选择");
            }

        } catch (NullPointerException e) {

        }

    }

    /**
     * 数据变动后调用
     */
    @SuppressLint("SetTextI18n")
    private void onDataChanged() {
    }


    /**
     * 验证输入
     *
     */
    private boolean validateInput() {
        // Checks run in a fixed order (school, major, degree, start, end) and only the first
        // missing field is reported.
        boolean flag = false;
        if (TextUtils.isEmpty(schoolText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写学校名称", 0);
        } else if (TextUtils.isEmpty(majorText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写专业名称", 0);
        } else if (TextUtils.isEmpty(degreeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写学历", 0);
        } else if (TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择入学时间", 0);
        } else if (TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择毕业时间", 0);
        } else {
            flag = true;
        }
        return flag;
    }

    TimePickerView timePicker;

    /**
     * 选择入学/毕业时间
     */
    private void showTimePicker(final int viewId) {
        // Picker type flags in the order year, month, day, hour, minute, second: only year and
        // month wheels are shown.
        boolean[] booleanArray = {true, true, false, false, false, false};
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar selectCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Lower bound for both pickers: set(Y-80, 1, 0) uses day 0 of February, which Calendar
        // rolls back to the last day of January, 80 years before now.
        startCalendar.set(calendar.get(Calendar.YEAR) - 80, 1, 0);
        String selectTime = "";
        if (viewId == R.id.rela_time_beng) {
            selectTime = startTimeText.getText().toString();
            // Upper bound for the start time is the last day of the current month: with MONTH 4
            // (May), set(Y, 5, 0) is day 0 of June, which is May 31.
            endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
            // A real end date narrows the start picker so the start cannot lie after it; an empty
            // or ongoing end time keeps the current-month bound.
            if (!TextUtils.isEmpty(endTimeText.getText().toString().trim())
                    && !(isEnResume ? "To Now" : "至今").equals(endTimeText.getText().toString().trim())) {
                String[] endtimeDate = endTimeText.getText().toString().trim().split("-");
                if (Integer.valueOf(endtimeDate[1]) == month + 1 && Integer.valueOf(endtimeDate[0]) == year) {
                    endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
                } else if (Integer.valueOf(endtimeDate[0]) > year) {
                    endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
                } else {
                    // The 1-based month from the text is used as a 0-based month with day 0, which
                    // gives the last day of that month: "Y-09" becomes set(Y, 9, 0), the last day
                    // of September.
                    endCalendar.set(Integer.valueOf(endtimeDate[0]), Integer.valueOf(endtimeDate[1]), 0);
                }
            }
        } else {
            selectTime = endTimeText.getText().toString();
            // Upper bound for the end time is set(Y+7, 12, 0), which rolls back from January of
            // Y+8 to December 31 of Y+7, allowing expected graduation years ahead.
            endCalendar.set(calendar.get(Calendar.YEAR) + 7, 12, 0);
            // A chosen start time becomes the end picker's lower bound, so the end cannot be
            // earlier than the start.
            if (!TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
                String[] starttimeDate = startTimeText.getText().toString().trim().split("-");
                if (Integer.valueOf(starttimeDate[1]) == month + 1 && Integer.valueOf(starttimeDate[0]) == year) {
                    startCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
                } else {
                    startCalendar.set(Integer.valueOf(starttimeDate[0]), Integer.valueOf(starttimeDate[1]), 0);
                }
            }
        }

        // A blank field, or an end shown as ongoing, falls back to a default wheel position
        // instead of being parsed.
        if (TextUtils.isEmpty(selectTime) || (isEnResume ? "To Now" : "至今").equals(selectTime)) {
            if (viewId == R.id.rela_time_beng) {
                selectCalendar.set(calendar.get(Calendar.YEAR) - 3, 9, 0); //入学时间默认为3年前的九月
            } else {
                selectCalendar.set(calendar.get(Calendar.YEAR), 6, 0); //毕业时间默认为当前年份的六月
            }
        } else {
            String[] dateString = selectTime.split("-");
            // The text is expected as "yyyy-MM"; both branches land on the last day of the month
            // the text names.
            if (Integer.valueOf(dateString[1]) == month + 1 && Integer.valueOf(dateString[0]) == year) {
                selectCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 0);
            } else {
                selectCalendar.set(Integer.valueOf(dateString[0]), Integer.valueOf(dateString[1]), 0);
            }
        }

        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is stored as "yyyy-MM" text, which is the format the split("-")
                // parsing above and the substring cuts in saveEducation expect.
                String dateStr = DateUtils.format(date.getTime(), "yyyy-MM");
                if (viewId == R.id.rela_time_beng) {
                    startTimeText.setText(dateStr);
                    AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "开始时间"));
                    // Picking a start with no end yet fills a June end date: start "Y-09" with
                    // degree "本科"/"Bachelor" gives "(Y+4)-06", any other degree gives "(Y+3)-06".
                    if (TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
                        String degree = degreeText.getText().toString().trim();
                        int endYear = Integer.valueOf(dateStr.split("-")[0]);
                        if ((isEnResume ? "Bachelor" : "本科").equals(degree)) {
                            endYear = endYear + 4;
                            endTimeText.setText(endYear + "" + "-06");
                        } else {
                            endYear = endYear + 3;
                            endTimeText.setText(endYear + "" + "-06");
                        }
                    }
                } else {
                    endTimeText.setText(dateStr);
                    AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "结束时间"));

                }
                onDataChanged();
            }
        })
                .setType(booleanArray)
                .setCancelColor(getResources().getColor(R.color.grey_sex))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .setSubmitText(isEnResume ? "Confirm" : "确定")
                .setCancelText(isEnResume ? "Cancel" : "取消")
                .setLabel("","", "", "", "", "")
                .setRangDate(startCalendar, endCalendar)
                .setDate(selectCalendar)
                .isCenterLabel(false)
                .build();
        timePicker.show();
    }

    private com.bigkoo.pickerview.view.OptionsPickerView degreePicker;
    /**
     * 输入学历
     */
    private void showDegreePicker() {
        // The picker is rebuilt on every show and cleared after its buttons dismiss it, so each
        // opening starts from the current selectedDegreeIndex.
        degreePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        try {
                            if (degreeOptions != null && degreeOptions.size() > 0) {
                                // options1 indexes degreeOptions and degreeNames alike, which stay
                                // aligned because initViews built them in the same order.
                                degreeValue = "" + degreeOptions.get(options1).getValue();
                            }

                            selectedDegreeIndex = options1;
                            AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "学历"));
                            degreeText.setText(degreeNames.get(options1));
                            onDataChanged();

                        } catch (IndexOutOfBoundsException e) {
                            degreeText.setText("");
                            onDataError();
                        }

                    }
                })
                .setLayoutRes(R.layout.dialog_degree_selector,
                        new com.bigkoo.pickerview.listener.CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView cancelTextView = (TextView) v.findViewById(R.id.tv_cancel);
                                TextView confirmTextView = (TextView) v.findViewById(R.id.tv_confirm);

                                if(isEnResume) {
                                    cancelTextView.setText("CANCEL");
                                    confirmTextView.setText("CONFIRM");
                                } else {
                                    cancelTextView.setText("取消");
                                    confirmTextView.setText("确定");
                                }
                                cancelTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        degreePicker.dismiss();
                                        degreePicker = null;
                                    }
                                });
                                confirmTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData makes the library call onOptionsSelect above
                                        // with the wheel's current index before the picker is
                                        // dismissed.
                                        degreePicker.returnData();
                                        degreePicker.dismiss();
                                        degreePicker = null;
                                    }
                                });

                            }
                        })
                .setContentTextSize(18)
                .setSelectOptions(selectedDegreeIndex)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false)
                .build();

        degreePicker.setPicker(degreeNames);
        degreePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         *学校和专业的信息返回
         */
        if (requestCode != 0 && resultCode != 0) {
            switch (requestCode) {
                case REQUEST_CODE_LENOVO:
                    if (data != null && !"".equals(data)) {
                        // The chosen text comes back under "keyword"; pendingSelectType 2 routes
                        // it to the school field and any other value to the major field.
                        String place = data.getStringExtra("keyword");
                        if (pendingSelectType == 2) {
                            schoolText.setText(place);
                            AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "学校"));
                        } else {
                            majorText.setText(place);
                            AnalyticsUtils.onEvent("教育经历编辑", AnalyticsUtils.buildParams("类型", "专业"));
                        }
                        onDataChanged();
                    }
                    break;
            }

        }
    }

    /**
     * 保存成功
     */
    @Override
    public void onSaveSuccess() {
        hideLoading();
        T.showCustomToast(context, 0, "保存成功", 0);
        // Finishes one second after the toast appears, and without setting a result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, 1000);
    }

    @Override
    public void onDeleteSuccess() {
        hideLoading();
        // Deletion closes the screen straight away with no toast and no result code set.
        finish();
    }

    @Override
    public void onDeleteFailed(int errCode, String msg) {
        hideLoading();
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onSaveFailed(int errCode, String msg) {
        hideLoading();
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onEducationLoaded(ResumeEducation education) {
        hideLoading();
        // Stored so that saveEducation updates this same object instead of creating a new one.
        this.education = education;
        fillForm();
    }

    @Override
    public void onLoadFailed(int errCode, String msg) {
        hideLoading();
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics library records how long this page was
        // visible.
        MobclickAgent.onPageStart("AddEducatitonsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddEducatitonsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 收集数据
     *
     * @param values 待返回的数据集合
     */
    private void collectValues(List<String> values) {
        // Fills the list in a fixed order (school, start, end, degree, major, overseas flag "1" or
        // "2"); hasUnsavedChanges relies on both lists using this same order.
        values.clear();
        values.add(schoolText.getText().toString().trim());
        values.add(startTimeText.getText().toString().trim());
        values.add(endTimeText.getText().toString().trim());
        values.add(degreeText.getText().toString().trim());
        values.add(majorText.getText().toString().trim());
        values.add(overseasCheck.isChecked() ? "1" : "2");
    }

    /**
     * 是否有未保存的数据改变
     *
     * @return 是否
     */
    private boolean hasUnsavedChanges() {
        boolean changed = false;
        collectValues(currentValues);
        // Loops over the baseline's size, so an empty baseline (entry still loading) counts as
        // unchanged and back exits without asking.
        for (int i = 0; i < originalValues.size(); i++) {
            if (!originalValues.get(i).equals(currentValues.get(i))) {
                changed = true;
                break;
            }
        }
        return changed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed on destroy so their windows are not left attached to a finished
        // activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (resumePresenter != null) {
            resumePresenter.destroy();
        }
    }

    /**
     * 退出界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // The back key is fully handled here and never reaches super, so leaving only happens
        // through finish or the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                exitDialog.show();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            onKeyDown = false;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    /**
     * 保存
     */
    private void saveEducation() {
        // Checked again at save time; without a network nothing is changed and the entry is not
        // sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        // A new entry gets a fresh object; an edited entry keeps its id and any fields the form
        // does not set.
        if (education == null) {
            education = new ResumeEducation();
        }
        String schoolLable = schoolText.getText().toString().trim();
        String startTimeLable = startTimeText.getText().toString().trim();
        String endTimeLable = endTimeText.getText().toString().trim();
        education.setIs_overseas(overseasCheck.isChecked() ? "1" : "2");
        // 获取学校名称，并判断是否符合格式
        if (!isEnResume && !StringUtils.isValidName(schoolLable)) {
            T.showCustomToast(context, 0, "学校名称只支持汉字、字母...", 0);
        } else {
            education.setSchool(schoolLable);
            education.setDegree(degreeValue);
            String major = majorText.getText().toString().trim();
            education.setMajor(major);

            // Only a full "yyyy-MM" (length 7) is cut up: "Y-09" gives year "Y" from characters
            // 0–3 and month "09" from characters 5–6.
            if (startTimeLable.length() > 6) {
                education.setBegin_year(startTimeLable.substring(0, 4));
                education.setBegin_month(startTimeLable.substring(5, 7));
            }

            // An end shown as "至今" or "To Now" is shorter than 7 characters, so the end year and
            // month on the object are left as they were, such as the "0" year of a loaded ongoing
            // entry.
            if (endTimeLable.length() > 6) {
                education.setEnd_year(endTimeLable.substring(0, 4));
                education.setEnd_month(endTimeLable.substring(5, 7));
            }

            if (resumePresenter != null) {
                showLoading();
                // The result arrives through onSaveSuccess or onSaveFailed, both of which hide
                // this loading state.
                resumePresenter.saveEducation(education);
            }
        }
    }
}
