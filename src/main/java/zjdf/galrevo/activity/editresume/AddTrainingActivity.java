/*
 * Shows a form for adding a new training entry to a resume or editing an existing one, then
 * validates the input and hands the entry to a TrainingPresenter to save. onCreate reads an
 * optional "resumeTraining" extra, builds the views, fills them from that entry, and records their
 * texts as a baseline. Dates come from a year-month picker, the address comes from
 * NewSelectAddressActivity, and the description comes from DescribeActivity; the last two return
 * through onActivityResult. The title-bar back button and the hardware back key both compare the
 * form with the baseline and ask to save if anything differs. The presenter reports back through
 * onSaveSuccess or onSaveFailed.
 */
package zjdf.galrevo.activity.editresume;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.entity.ResumeTraining;
import zjdf.galrevo.pager.viewInterface.resume.AddTrainingView;
import zjdf.galrevo.presenter.impl.resume.TrainingPresenterImpl;
import zjdf.galrevo.presenter.resume.TrainingPresenter;
import zjdf.galrevo.selectposition.NewSelectAddressActivity;
import job.utils.DateUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class AddTrainingActivity extends BaseActivity implements AddTrainingView {
    public static final int DEFAULT_REQUEST_CODE = 0x101;
    private Context context;
    private TitleBar titleBar;
    private RelativeLayout nameLayout, beginTimeLayout, endTimeLayout, localLayout, certLayout, describeLayout;
    private EditText courseEdit, institutionEdit, certEdit;
    private TextView beginTimeText, endTimeText, addressText, describeText;

    /**
     * These hold the seven field texts in the order fillValues writes them. originalValues is the
     * baseline taken once in fillForm, and currentValues is refilled on every hasChanges call.
     */
    private List<String> originalValues = new ArrayList<>();
    private List<String> currentValues = new ArrayList<>();
    private ConfirmDialog unsavedChangesDialog;
    /**
     * Today's month as "yyyy-MM". saveTraining uses it as the latest allowed begin and end month.
     */
    private String currentMonth;
    private TrainingPresenter presenter;
    /**
     * This is null when no "resumeTraining" extra was passed, meaning a new entry. saveTraining
     * then creates it on the first save attempt.
     */
    private ResumeTraining trainingItem;

    private DatePickerDialog datePickerDialog;
    /**
     * dateSetListener writes a field only when this is "1" (begin) or "2" (end), and resets it to
     * "" after writing.
     */
    private String pickingField = "";
    /**
     * This holds the label of the last address returned by the area picker. Being static, it is
     * shared by every instance.
     */
    public static String addressName = "";
    /**
     * Static, so the value is shared by every instance and survives finish(). onCreate resets it
     * so each form starts empty, and saveTraining stores whatever is here.
     */
    public static String selectedAreaCodes = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_resume_training_add_item);

        context = this;
        unsavedChangesDialog = new ConfirmDialog(context);
        unsavedChangesDialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(8);
        presenter = new TrainingPresenterImpl(this, context);

        trainingItem = getIntent().hasExtra("resumeTraining") ? (ResumeTraining) getIntent().getSerializableExtra("resumeTraining") : null;

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added and the result is padded to two digits.
        // For example, a month index of 2 becomes "03".
        currentMonth = (calendar.get(Calendar.YEAR) + "-") + String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        datePickerDialog = new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // initViews has to run before fillForm, because fillForm writes into the views it finds.
        // The area code is reset between them so that fillForm can then load it from the edited
        // entry.
        initViews();
        selectedAreaCodes = "";
        fillForm();
    }

    private void fillForm() {
        if (trainingItem != null) {
            institutionEdit.setText(trainingItem.getInstitutions_cn());
            // Stored months may have one digit, so they are padded to match the picker's "yyyy-MM"
            // text. A begin_month of "3" shows as year + "-03".
            beginTimeText.setText(trainingItem.getBegin_year() + "-" + (trainingItem.getBegin_month().length() == 1 ? "0" + trainingItem.getBegin_month() : trainingItem.getBegin_month()));
            endTimeText.setText(trainingItem.getEnd_year() + "-" + (trainingItem.getEnd_month().length() == 1 ? "0" + trainingItem.getEnd_month() : trainingItem.getEnd_month()));
            // The address is shown and its code is kept only when the stored location is a key of
            // AreaData.AREA_MAP. Otherwise both stay empty.
            if (!StringUtils.isEmpty(trainingItem.getLocation()) && AreaData.AREA_MAP.containsKey(trainingItem.getLocation())) {
                addressText.setText(AreaData.AREA_MAP.get(trainingItem.getLocation()).getValue());
                selectedAreaCodes = trainingItem.getLocation();
            }

            certEdit.setText(trainingItem.getCertificates_cn());
            courseEdit.setText(trainingItem.getCourse_cn());
            if (!StringUtils.isEmpty(trainingItem.getCourse_cn())) {
                // Moves the cursor to the end of the course text after a 120 ms delay, instead of
                // doing it right after setText.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        courseEdit.setSelection(trainingItem.getCourse_cn().length());
                    }
                }, 120);
            }
            describeText.setText(trainingItem.getDetail_cn());
        }
        // The baseline is taken for both new and existing items, so hasChanges() can compare
        // against it.
        fillValues(originalValues);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Save runs the same validation and save path as the confirm button of the unsaved-changes
        // dialog.
        titleBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTraining();
            }
        });
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once when nothing differs from the baseline; otherwise it asks first.
                // onKeyDown repeats this for the hardware back key.
                if (hasChanges()) {
                    unsavedChangesDialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        nameLayout = (RelativeLayout) findViewById(R.id.rela_name);

        beginTimeLayout = (RelativeLayout) findViewById(R.id.rela_beng_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rela_end_time);
        localLayout = (RelativeLayout) findViewById(R.id.rela_local);
        certLayout = (RelativeLayout) findViewById(R.id.rela_cer);
        describeLayout = (RelativeLayout) findViewById(R.id.rela_des);

        courseEdit = (EditText) findViewById(R.id.tra_training_name);
        institutionEdit = (EditText) findViewById(R.id.tra_name);
        beginTimeText = (TextView) findViewById(R.id.tra_beng_time);
        endTimeText = (TextView) findViewById(R.id.tra_end_time);
        addressText = (TextView) findViewById(R.id.tra_addres);
        certEdit = (EditText) findViewById(R.id.tra_cer);
        describeText = (TextView) findViewById(R.id.tra_des);

        // These clicks, and both buttons of the unsaved-changes dialog, go to the single
        // clickListener, which dispatches on the view id.
        beginTimeLayout.setOnClickListener(clickListener);
        endTimeLayout.setOnClickListener(clickListener);
        courseEdit.setOnClickListener(clickListener);
        localLayout.setOnClickListener(clickListener);
        describeLayout.setOnClickListener(clickListener);

        unsavedChangesDialog.setOnButtonClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel in the unsaved-changes dialog discards the edits and closes the screen.
                // OK saves instead, and stays open if validation fails.
                case R.id.txt_dialog_update_cancel: //丢弃修改
                    unsavedChangesDialog.dismiss();
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                    break;
                case R.id.txt_dialog_update_ok:
                    unsavedChangesDialog.dismiss();
                    saveTraining();
                    break;
                case R.id.rela_des:
                    // Opens the description editor with the current text. Request code 911 is the
                    // one onActivityResult checks for the returned "describe" extra.
                    DescribeActivity.start(context, describeText.getText().toString(), 41, 911, false);
                    break;
                case R.id.rela_beng_time:
                    showDatePicker(R.id.rela_beng_time);
                    break;
                case R.id.rela_end_time:
                    showDatePicker(R.id.rela_end_time);
                    break;
                case R.id.rela_local:
                    // The current codes and a one-item limit are passed to the area picker.
                    // Request code 196 routes its "code" and "value" extras back through
                    // onActivityResult.
                    Intent intent = new Intent(context, NewSelectAddressActivity.class);
                    intent.putExtra("codes", selectedAreaCodes);
                    intent.putExtra("maxNum", 1);
                    intent.putExtra("showType", 1);
                    intent.putExtra("selectOne", true);
                    startActivityForResult(intent, 196);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        }
    };

    /**
     * This applies a chosen date to the begin or end field according to pickingField, formatting
     * the month as "yyyy-MM" from the zero-based month.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            if (pickingField.equals("1")) {
                beginTimeText.setText(year + "-" + String.format("%02d", month + 1));
                pickingField = "";
            } else if (pickingField.equals("2")) {
                endTimeText.setText(year + "-" + String.format("%02d", month + 1));
                pickingField = "";
            }
        }
    };

    /**
     * Builds a year-and-month picker for the begin or end field, chosen by the layout id passed
     * in. The range ends today, and the initial selection comes from the field's current text. The
     * chosen month is written back to that same field.
     */
    private void showDatePicker(final int resid) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();
        String dateString = resid == R.id.rela_beng_time ? beginTimeText.getText().toString() : endTimeText.getText().toString();

        startDate.set(1949, 10, 1);
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);

        // Ending the range at today's date keeps future months out of the picker. saveTraining
        // checks this again against currentMonth.
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Only the first two flags are true, so only the year and month columns are shown.
        boolean[] types = new boolean[]{true, true, false, false, false, false};
        // When the field is empty or reads "至今", selectDate keeps its default of now.
        if (!TextUtils.isEmpty(dateString) && !"至今".equals(dateString)) {
            String[] s = dateString.split("-");
            // For the current month, the selection is today, not the last day of the month. The
            // last day would fall after the range end, which is today.
            if (Integer.valueOf(s[1]) == nowMonth + 1 && Integer.valueOf(s[0]) == nowYear) {
                selectDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            } else {
                // 日为 0 时落在上个月的最后一天，即文本中的月份
                selectDate.set(Integer.valueOf(s[0]), Integer.valueOf(s[1]), 0);
            }
        }

        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(AddTrainingActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written as "yyyy-MM", which is the format saveTraining parses
                // and fillForm produces.
                String time = DateUtils.format(date.getTime(), "yyyy-MM");
                if (resid == R.id.rela_beng_time) {
                    beginTimeText.setText(time);
                } else {
                    endTimeText.setText(time);
                }
            }
        });
        timePickerView.setType(types).setCancelColor(getResources().getColor(R.color.grey_sex)).setSubmitColor(getResources().getColor(R.color.orange)).setLabel("", "", "", "", "", "").setRangDate(startDate, endDate).setDate(selectDate).isCenterLabel(false).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is 0, so a picker closed without a result leaves the form as it was.
        if (requestCode != 0 && resultCode != 0) {
            String value, code;
            switch (requestCode) {
                case 911:
                    if (data != null && !"".equals(data)) {
                        if (data != null && !"".equals(data)) {
                            if (data.hasExtra("describe")) describeText.setText(data.getStringExtra("describe"));
                        }
                    }
                    break;
                case 196:
                    if (data != null && !"".equals(data)) {
                        code = data.hasExtra("code") ? data.getStringExtra("code") : "";
                        value = data.hasExtra("value") ? data.getStringExtra("value") : "";
                        addressName = value;
                        // An empty code clears the shown address, so the text and
                        // selectedAreaCodes stay in step.
                        if (!StringUtils.isEmpty(code)) {
                            addressText.setText(value);
                        } else addressText.setText("");
                        // The code is kept for saveTraining and for the next picker launch.
                        selectedAreaCodes = code;
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        T.showCustomToast(context, 0, "保存成功", 0);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, 1000);
    }

    @Override
    public void onSaveFailed(int status, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddTrainingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddTrainingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The order here fixes the positions hasChanges compares. Any new field must be added to this
     * list for its edits to count as changes.
     */
    private void fillValues(List<String> values) {
        values.clear();
        values.add(institutionEdit.getText().toString());
        values.add(beginTimeText.getText().toString());
        values.add(endTimeText.getText().toString());
        values.add(courseEdit.getText().toString());
        values.add(addressText.getText().toString());
        values.add(certEdit.getText().toString());
        values.add(describeText.getText().toString());
    }

    /**
     * Refills currentValues and compares it position by position with the baseline. It stops at
     * the first text that differs, using String.equals.
     */
    private boolean hasChanges() {
        boolean result = false;
        fillValues(currentValues);
        for (int index = 0; index < originalValues.size(); index++) {
            if (!originalValues.get(index).equals(currentValues.get(index))) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unsavedChangesDialog != null) unsavedChangesDialog.dismiss();
        if (presenter != null) presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is handled like the title-bar back button. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                unsavedChangesDialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The checks run in order: network, institution, begin and end present, neither date after
     * currentMonth, begin strictly before end, then course. Each failure shows a toast and returns
     * without calling the presenter.
     */
    private void saveTraining() {
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        } else {
            // A new entry is created once and kept in trainingItem, so later attempts after a
            // failed check reuse the same object.
            if (trainingItem == null) {
                trainingItem = new ResumeTraining();
            }
            String institutions = institutionEdit.getText().toString();
            String certificates = certEdit.getText().toString();
            String details = describeText.getText().toString();
            String course = courseEdit.getText().toString();
            String beginTime = beginTimeText.getText().toString();
            String endTime = endTimeText.getText().toString();
            if (StringUtils.isEmpty(institutions)) {
                T.showCustomToast(context, 0, "培训机构不能为空！", 0);
                return;
            } else {
                trainingItem.setInstitutions_cn(institutions);
            }

            if (StringUtils.isEmpty(beginTime)) {
                T.showCustomToast(context, 0, "开始时间不能为空！", 0);
                return;
            } else if (StringUtils.isEmpty(endTime)) {
                T.showCustomToast(context, 0, "结束时间不能为空！", 0);
                return;
            } else {
                // From the toasts, a result of 1 means the first month is later than the second.
                // Both sides are compared at "yyyy-MM" precision.
                switch (DateUtils.compare(beginTime, currentMonth, "yyyy-MM")) {
                    case 1:
                        T.showCustomToast(context, 0, "开始时间不能大于当前时间", 0);
                        return;
                }
                switch (DateUtils.compare(endTime, currentMonth, "yyyy-MM")) {
                    case 1:
                        T.showCustomToast(context, 0, "结束时间不能大于当前时间", 0);
                        return;
                }
                switch (DateUtils.compare(beginTime, endTime, "yyyy-MM")) {
                    // Equal months return 0, so a training that begins and ends in the same month
                    // is rejected.
                    case 0:
                        T.showCustomToast(context, 0, "开始时间不能等于结束时间", 0);
                        return;
                    case 1:
                        T.showCustomToast(context, 0, "开始时间不能大于结束时间", 0);
                        return;
                }
            }

            // For "yyyy-MM" text, characters 0–4 are the year and 5–7 are the two-digit month.
            // Shorter text leaves the entry's stored dates unchanged.
            if (beginTime.length() > 6) {
                trainingItem.setBegin_year(beginTime.substring(0, 4));
                trainingItem.setBegin_month(beginTime.substring(5, 7));
            }

            if (endTime.length() > 6) {
                trainingItem.setEnd_year(endTime.substring(0, 4));
                trainingItem.setEnd_month(endTime.substring(5, 7));
            }

            // The course is checked after institution and dates have already been written to
            // trainingItem. A rejected save can therefore leave those fields updated on the
            // object.
            if (!StringUtils.isEmpty(course)) {
                trainingItem.setCourse_cn(course);
            } else {
                T.showCustomToast(context, 0, "培训课程不能为空！", 0);
                return;
            }

            // The stored location is the area code, not the label shown in addressText.
            trainingItem.setLocation(selectedAreaCodes);
            trainingItem.setCertificates_cn(certificates);
            trainingItem.setDetail_cn(details);
            if (presenter != null) {
                presenter.saveTraining(trainingItem);
            }
        }
    }
}
