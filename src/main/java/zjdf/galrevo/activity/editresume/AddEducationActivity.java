/*
 * Edits one education entry of a resume. The entry comes either from an intent extra or from a
 * detail request, and it is saved or deleted through two presenters. The entry is copied into text
 * views. The degree is picked from a dictionary list, dates from a month picker, and school or
 * major from a search screen that returns its choice through onActivityResult. Once the fields are
 * filled, their trimmed values are snapshotted, and leaving with values that differ from that
 * snapshot triggers a confirm dialog. Views must be bound by initViews before fillViews,
 * applyLanguage or any snapshot reads them.
 */
package zjdf.galrevo.activity.editresume;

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

import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.activity.personal.SupplementResumeLenovoActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.pager.mainpage.resume.ResumeEducationCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeSectionCallback;
import zjdf.galrevo.mvp.contract.EducationSavePresenter;
import zjdf.galrevo.mvp.contract.ResumeEducationDetailContract;
import zjdf.galrevo.resume.presenter.ResumeEducationDetailPresenter;
import zjdf.galrevo.resume.presenter.ResumeEducationPresenter;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Both presenters are built with this activity as context and as callback, so their load, save and
 * delete outcomes all arrive at the overridden methods below.
 */
public class AddEducationActivity extends BaseActivity implements View.OnClickListener, ResumeSectionCallback, ResumeEducationCallback {

    private RelativeLayout educationLayout;
    private TextView degreeText, startTimeText, endTimeText, schoolText, majorText, deleteText, startTimeLabel, endTimeLabel, degreeLabel, overseasLabel, majorLabel, schoolLabel;
    private RelativeLayout startTimeLayout, endTimeLayout, schoolLayout, majorLayout, overseasLayout;
    private CheckBox overseasCheck;
    private Context mContext;


    //业务层逻辑

    private EducationSavePresenter savePresenter;//简历保存

    /**
     * Besides deleteEducation, this presenter also serves loadEducation for the detail request.
     */
    private ResumeEducationDetailContract deletePresenter;//教育经历删除

    private ResumeEducation resumeEducation;
    DicLoader dictionaryLoader;
    /**
     * degreeCode is the dictionary code sent on save, while degreeText only shows its label. An
     * empty educationId means a new entry, so both the detail request and the delete are skipped.
     */
    private String degreeCode = "", educationId = "";
    private TitleBar titleBar;
    private CustomUIDialog exitDialog, deleteDialog;
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    //学历弹窗选择器
    private List<YlbZtjDicItemEntity> degreeItems;
    private com.bigkoo.pickerview.view.OptionsPickerView degreePicker;


    /**
     * originalValues is the baseline taken when fields are first filled; currentValues is refilled
     * on every hasChanges call and compared index by index.
     */
    private List<String> originalValues = new ArrayList<>();
    private List<String> currentValues = new ArrayList<>();
    /**
     * Chooses English or Chinese texts and which degree dictionary ("other_en" or "other_ch") is
     * requested.
     */
    private boolean englishResume = false;

    /**
     * Decides only whether the delete row is visible.
     */
    private boolean canDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_myresume_educations_add);
        super.onCreate(savedInstanceState);
        // Read before initViews, because initViews uses it for the save button and dialog texts.
        englishResume = getIntent().getBooleanExtra("isEnResume",false);

        mContext = this;
        exitDialog = new CustomUIDialog(this.mContext);
        deleteDialog = new CustomUIDialog(this.mContext);
        savePresenter = new ResumeEducationPresenter(this, this);
        deletePresenter = new ResumeEducationDetailPresenter(this, this);
        // The id is used for the detail request and for delete; fillViews later overwrites it with
        // the loaded entry's id.
        educationId = getIntent().hasExtra("resumeEducationID") ? getIntent().getStringExtra("resumeEducationID") : "";
        canDelete = getIntent().getBooleanExtra("canDelete", false);

        // Views are bound before anything fills them; showEducation and applyLanguage below
        // dereference them.
        initViews();
        loadDegreeDict();

        //详情逻辑
        if (getIntent().hasExtra("resumeEducation")) {
            // A passed-in entry is shown directly, with no network request.
            resumeEducation = (ResumeEducation) getIntent().getSerializableExtra("resumeEducation");
            showEducation(resumeEducation);
            applyLanguage();
        } else {
            //详情逻辑
            loadEducationDetail();
        }
    }

    @Override
    public void showEducation(ResumeEducation target) {
        hideLoading();
        resumeEducation = target;
        fillViews();
    }

    private void fillViews() {
        // Nothing is filled and no snapshot is taken when there is no entry, so hasChanges then
        // finds an empty baseline and reports no changes.
        if (resumeEducation == null) return;
        educationId = resumeEducation.getId();
        degreeCode = resumeEducation.getDegree();
        degreeText.setText(resumeEducation.getDegree_name());
        // A begin year of "0" or empty leaves the start field blank, so validateInput will demand
        // a start date before saving.
        if ("0".equals(resumeEducation.getBegin_year()) || TextUtils.isEmpty(resumeEducation.getBegin_year())) {
            startTimeText.setText("");
        } else {
            // Single-digit months are zero-padded, e.g. year "2015" with month "9" shows
            // "2015-09", the same yyyy-MM shape the date picker writes and submitEducation parses.
            String beginMonth = (resumeEducation.getBegin_month().length() == 1) ? "0" + resumeEducation.getBegin_month() : resumeEducation.getBegin_month();
            startTimeText.setText(resumeEducation.getBegin_year() + "-" + beginMonth);
        }
        // End year "0" marks an ongoing entry; the label written here is the exact string
        // showDatePicker compares against to treat the field as unset.
        if ("0".equals(resumeEducation.getEnd_year())) {
            endTimeText.setText(englishResume ? "To Now" : "至今");
        } else if (!TextUtils.isEmpty(resumeEducation.getEnd_year())) {
            String endMonth = (resumeEducation.getEnd_month().length() == 1) ? "0" + resumeEducation.getEnd_month() : resumeEducation.getEnd_month();
            endTimeText.setText(resumeEducation.getEnd_year() + "-" + endMonth);
        }else{
            endTimeText.setText("");
        }
        schoolText.setText(resumeEducation.getSchool().toString().trim());
        if (!TextUtils.isEmpty(resumeEducation.getMajor())) {
            majorText.setText(resumeEducation.getMajor());
        }
        // Only "1" checks the box; submitEducation and collectValues use the same "1"/"2" mapping.
        overseasCheck.setChecked(resumeEducation.getIs_overseas().equals("1") ? true : false);

        //value快照
        collectValues(originalValues);
        onFieldChanged();
    }

    private void applyLanguage() {
        try {
            if (englishResume) {
                titleBar.setTitle("Education");
                schoolLabel.setText("School Name");
                majorLabel.setText("Major");
                degreeLabel.setText("Degree");
                startTimeLabel.setText("Start Time");
                endTimeLabel.setText("End Time");
                overseasLabel.setText("Overseas");
                deleteText.setText("Delete this education experience");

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
                deleteText.setText("删除此教育经历");
                schoolText.setHint("请填写");
                majorText.setHint("请填写");
                startTimeText.setHint("请选择");
                endTimeText.setHint("请选择");
                degreeText.setHint("请选择");
            }
        }catch (NullPointerException e){

        }
    }

    /**
     * 输入框有效性验证
     */
    private boolean validateInput() {
        // Checks run in form order and stop at the first empty field, showing one toast for it.
        if (TextUtils.isEmpty(schoolText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写学校名称", 0);
            return false;
        }
        if (TextUtils.isEmpty(majorText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写专业名称", 0);
            return false;
        }
        if (TextUtils.isEmpty(degreeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请填写学历", 0);
            return false;
        }
        if (TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择入学时间", 0);
            return false;
        }
        if (TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择毕业时间", 0);
            return false;
        }
        return true;
    }

    /**
     * value 快照中比对修改 退出时判断
     */
    private boolean hasChanges() {
        // Refreshes currentValues with the same six-slot layout as the snapshot before comparing.
        collectValues(currentValues);
        // The loop length comes from originalValues, so when no snapshot has been taken yet (e.g.
        // the detail request is still pending) this returns false and back exits without asking.
        for (int i = 0; i < originalValues.size(); i++) {
            if (!originalValues.get(i).equals(currentValues.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 保存提交
     */
    private void submitEducation() {
        // Offline, nothing is changed on the entry and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            T.showCustomToast(this.mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        // A new entry starts from an empty object; an existing one keeps its id and any fields not
        // overwritten below.
        if (null == resumeEducation) {
            resumeEducation = new ResumeEducation();
        }
        String eduSchool = schoolText.getText().toString().trim();
        String start = startTimeText.getText().toString().trim();
        String end = endTimeText.getText().toString().trim();

        resumeEducation.setIs_overseas(overseasCheck.isChecked() ? "1" : "2");
        resumeEducation.setSchool(eduSchool);
        resumeEducation.setDegree(degreeCode);
        String eduMajor = majorText.getText().toString().trim();
        resumeEducation.setMajor(eduMajor);
        // A picked date "yyyy-MM" is 7 characters, e.g. "2016-09" gives year "2016" via
        // substring(0,4) and month "09" via substring(5,7).
        if (start.length() > 6) {
            resumeEducation.setBegin_year(start.substring(0, 4));
            resumeEducation.setBegin_month(start.substring(5, 7));
        }
        // "To Now" is exactly 6 characters and "至今" is 2, so an ongoing end fails this test and
        // the entity keeps the end year and month it already had.
        if(end.length()>6) {
            resumeEducation.setEnd_year(end.substring(0, 4));
            resumeEducation.setEnd_month(end.substring(5, 7));
        }
        if (savePresenter != null) {
            showLoading();
            savePresenter.saveEducation(resumeEducation);
            // The save button stays disabled until onSectionError turns it back on; on success the
            // screen closes instead.
            titleBar.getSubmit().setClickable(false);
        }
    }

    /**
     * 详情获取
     */
    private void loadEducationDetail() {
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            T.showCustomToast(this.mContext, T.TType.T_NETWORK_FAIL);
            // Offline, the snapshot is taken from the still-empty fields so back-navigation has a
            // baseline.
            collectValues(originalValues);
            applyLanguage();
            return;
        }

        // The detail is requested only with a known id; the snapshot is then taken in fillViews
        // when the result arrives.
        if (deletePresenter != null && !TextUtils.isEmpty(educationId)) {
            showLoading();
            deletePresenter.loadEducation(educationId);
        } else {
            // Without an id this is a new entry, so the baseline is all empty fields (overseas
            // "2") and any input makes back ask for confirmation.
            collectValues(originalValues);
        }
        // Labels and hints are switched to the resume language here. When the entry arrives as an
        // intent extra, onCreate does it instead.
        applyLanguage();
    }

    /**
     * 请求字典
     */
    private void loadDegreeDict() {
        // The loader is created once and reused. If the load fails or has no "degree" key,
        // degreeItems stays null and the degree picker will not open.
        if (dictionaryLoader == null) {
            dictionaryLoader = new DicLoader(this.context);
            dictionaryLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String type, boolean isSuccess, Map<String, List<YlbZtjDicItemEntity>> dicMap) {
                    if (!isSuccess || !dicMap.containsKey("degree")) {
                        return;
                    }
                    degreeItems = dicMap.get("degree");
                }
            });
        }
        // Each call requests the dictionary for the resume's language; the callback above only
        // replaces degreeItems on success.
        dictionaryLoader.loadDictionary(englishResume ? "other_en" : "other_ch");
    }


    /**
     * 控件加载
     */
    private void initViews() {
        // Binds every view and wires listeners and both dialogs; englishResume must already be set
        // because button and dialog texts depend on it.
        overseasLabel = (TextView)findViewById(R.id.tv_learning_oversea);
        endTimeLabel = (TextView)findViewById(R.id.tv_end_time);
        startTimeLabel = (TextView)findViewById(R.id.tv_start_time);
        degreeLabel = (TextView)findViewById(R.id.tv_degree);
        majorLabel = (TextView)findViewById(R.id.tv_professional);
        schoolLabel = (TextView)findViewById(R.id.tv_school);
        deleteText = (TextView)findViewById(R.id.tv_submit);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as the hardware back key in onKeyDown: confirm only when a field
                // differs from the snapshot.
                if (hasChanges()) {
                    exitDialog.show();
                } else {
                    AddEducationActivity.this.setResult(Activity.RESULT_OK);
                    AddEducationActivity.this.finish();
                }
            }
        });
        titleBar.initExecuteButton(englishResume ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is attempted only after every required field passes validateInput.
                if (validateInput()) {
                    submitEducation();
                }
            }
        });
        titleBar.setTextExecuteColor(R.color.orange);
        educationLayout = (RelativeLayout) findViewById(R.id.rela_edu);
        degreeText = (TextView) findViewById(R.id.txt_edu);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_beng);
        startTimeLayout.setOnClickListener(this);
        startTimeText = (TextView) findViewById(R.id.txt_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_end);
        endTimeLayout.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.txt_time_end);
        schoolLayout = (RelativeLayout) findViewById(R.id.rela_edus);
        schoolText = (TextView) findViewById(R.id.txt_eds_name);
        majorLayout = (RelativeLayout) findViewById(R.id.rela_professional);
        majorText = (TextView) findViewById(R.id.txt_professional);
        overseasLayout = (RelativeLayout) findViewById(R.id.rela_learning);
        overseasCheck = (CheckBox) findViewById(R.id.is_learning);
        overseasLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // Delete is offered only when the caller passed canDelete as true.
        if (canDelete) {
            deleteText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.GONE);
        }


        deleteDialog.hideTitle(false);
        deleteDialog.setTitleContent(englishResume?"Friendship tips":"友情提示");
        deleteDialog.setContent(englishResume?"This deletion can not be restored,confirm delete?":"删除后无法恢复，确认删除吗？");
        // The dialog's cancel slot carries the destructive action (Delete) and its confirm slot
        // the safe one, which is why the listener acts on R.id.tv_cancel.
        deleteDialog.setCancelText(englishResume ? "Delete" : "删除", R.color.grey_sex);
        deleteDialog.setConfirmText(englishResume ? "Cancel" : "我再想想", R.color.orange);
        deleteDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first; only tv_cancel goes on to delete.
                deleteDialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        // A new entry has no id, so "Delete" then just closes the dialog.
                        if (!TextUtils.isEmpty(educationId)) {
                            AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "删除教育经历"));
                            if (null != deletePresenter) {
                                showLoading();
                                deletePresenter.deleteEducation(educationId);
                            }
                        }
                        break;
                }
            }
        });


        exitDialog.hideTitle(false);
        exitDialog.setTitleContent(englishResume?"Friendship tips":"友情提示");
        exitDialog.setContent(englishResume?"You have not saved,confirmed to exit?":"内容尚未保存，确认退出吗？");
        // As with the delete dialog, the cancel slot is the destructive "Exit" button that the
        // listener below acts on.
        exitDialog.setCancelText(englishResume ? "Exit" : "退出", R.color.grey_sex);
        exitDialog.setConfirmText(englishResume ? "Continue" : "继续填写", R.color.orange);
        exitDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        // Exiting through the dialog discards edits and returns RESULT_OK, the
                        // same result as leaving with no changes.
                        AddEducationActivity.this.setResult(RESULT_OK);
                        AddEducationActivity.this.finish();
                        break;
                }
            }
        });

    }



    /**
     * Builds a fresh degree picker each time. It returns null while the dictionary is not loaded,
     * and showDegreePicker then does nothing.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView degreeSelectorView() {
        if (degreeItems == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        // Index 4 is preselected when no dictionary code equals degreeCode, e.g. for a new entry
        // whose degreeCode is "".
        int degreePosition = 4;
        for (int i = 0; i < degreeItems.size(); i++) {
            values.add(degreeItems.get(i).getValue());
            // The labels list and degreeItems share indexes, so the matched index is the wheel
            // position of the current code.
            if (degreeCode.equals(degreeItems.get(i).getCode())) {
                degreePosition = i;
            }
        }
        com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(AddEducationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against the callback firing after views or dictionary are gone.
                if (schoolText == null || degreeItems == null) {
                    return;
                }
                try {
                    // options1 is the wheel index into degreeItems; the code is stored for saving
                    // and the label is shown.
                    degreeCode = degreeItems.get(options1).getCode();
                    degreeText.setText(degreeItems.get(options1).getValue());
                    AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "学历"));
                    onFieldChanged();
                }catch (IndexOutOfBoundsException e){
                    // An out-of-range index clears the shown label; degreeCode keeps its previous
                    // value.
                    degreeText.setText("");
                }

            }
        })
                .setLayoutRes(R.layout.dialog_degree_selector, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);

                        if (englishResume){
                            tv_cancel.setText("CANCEL");
                            tv_confirm.setText("CONFIRM");
                        }else{
                            tv_cancel.setText("取消");
                            tv_confirm.setText("确定");
                        }
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker is dropped after closing so the next tap rebuilds it
                                // with the current degreeCode preselected.
                                if (degreePicker != null) {
                                    degreePicker.dismiss();
                                    degreePicker = null;
                                }

                            }
                        });

                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (degreePicker != null) {
                                    // returnData hands the wheel's current position to the
                                    // OnOptionsSelectListener above before the picker closes.
                                    degreePicker.returnData();
                                    degreePicker.dismiss();
                                    degreePicker = null;
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setSelectOptions(degreePosition)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false)
                .build();
        // Labels are set in degreeItems order, keeping wheel index and list index aligned.
        optionsPickerView.setPicker(values);
        return optionsPickerView;
    }


    /**
     * 删除教育经历提交失败
     */
    @Override
    public void onEducationDeleteError(int code, String message) {
        hideLoading();
        T.showCustomToast(this.mContext, 0, message, 0);
    }

    /**
     * 删除教育经历提交成功
     */
    @Override
    public void onEducationEmpty() {
        // After a successful delete, the activity returns the same 3009 result and "educationID"
        // extra as a successful save.
        hideLoading();
        Intent i = new Intent();
        i.putExtra("educationID", "11111");
        setResult(3009, i);
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving when views are not bound are ignored.
        if (schoolText == null) {
            return;
        }
        // School and major searches share request code 3330; the returned "type" extra tells them
        // apart.
        if (requestCode == 3330 && data != null) {
            if (!data.hasExtra("keyword")) {
                return;
            }
            String otherInfo = data.getStringExtra("keyword");
            // A missing "type" defaults to 2, which is treated as the school search; any other
            // value fills the major.
            if (data.getIntExtra("type", 2) == 2) {
                schoolText.setText(otherInfo);
                AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "学校"));
            } else {
                majorText.setText(otherInfo);
                AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "专业"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows for school and major open the search screen with the current text as "keyw"; the
        // degree and date rows open pickers.
        if (v.getId() == R.id.rela_edus) {
            Intent i = new Intent(this, SupplementResumeLenovoActivity.class);
            // Type 2 here matches the school branch in onActivityResult.
            i.putExtra("type", 2);
            i.putExtra("isEnResume", englishResume);
            i.putExtra("keyw", schoolText.getText().toString().trim());
            startActivityForResult(i, 3330);
        } else if (v.getId() == R.id.tv_submit) {
            if (deleteDialog == null) {
                return;
            }
            deleteDialog.show();
        } else if (v.getId() == R.id.rela_edu) {
            showDegreePicker();
        } else if (v.getId() == R.id.rela_time_beng) {
            showDatePicker(R.id.rela_time_beng);
        } else if (v.getId() == R.id.rela_time_end) {
            showDatePicker(R.id.rela_time_end);
        } else if (v.getId() == R.id.rela_professional) {
            Intent i = new Intent(this, SupplementResumeLenovoActivity.class);
            // Type 3 makes onActivityResult route the returned keyword into the major field.
            i.putExtra("type", 3);
            i.putExtra("isEnResume", englishResume);
            i.putExtra("keyw", majorText.getText().toString().trim());
            startActivityForResult(i, 3330);
        } else if (v.getId() == R.id.rela_learning) {
            // The whole row toggles the box, so tapping the label works the same as tapping the
            // checkbox.
            if (overseasCheck.isChecked()) {
                overseasCheck.setChecked(false);
            } else {
                overseasCheck.setChecked(true);
            }
            onFieldChanged();
        }
    }

    /**
     * 拦截返回并提示退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default finish never runs; either the
        // exit dialog shows or the activity finishes itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                exitDialog.show();
            } else {
                AddEducationActivity.this.setResult(Activity.RESULT_OK);
                AddEducationActivity.this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the exit dialog is dismissed here; savePresenter is detached from this view.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (savePresenter != null) {
            savePresenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name passed here matches the one in onResume so the page's start and end events
        // pair up.
        MobclickAgent.onPageEnd("AddEducatitonsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddEducatitonsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onEducationSaveError(int code, String message) {
        hideLoading();
        T.showCustomToast(this.mContext, 0, message, 0);
    }

    @Override
    public void onSectionError(int code, String message) {
        // Re-enables the save button disabled by submitEducation so the user can retry.
        if (titleBar != null) {
            titleBar.getSubmit().setClickable(true);
        }
        hideLoading();
        T.showCustomToast(this.mContext, 0, message, 0);
    }

    @Override
    public void onSectionReady() {
        hideLoading();
        T.showCustomToast(this.mContext, 0, englishResume ? "Saved Successfully" : "保存成功", 0);
        // Finishing is posted 1000 ms later, after the success toast is shown, with result 3009
        // and the "educationID" extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra("educationID", "11111");
                AddEducationActivity.this.setResult(3009, i);
                AddEducationActivity.this.finish();
            }
        }, 1000);
    }


    /**
     * Slot order is school, start, end, degree, major, overseas; hasChanges compares by position,
     * so both snapshots must be built by this method only.
     */
    private void collectValues(List<String> sink) {
        sink.clear();
        sink.add(schoolText.getText().toString().trim());
        sink.add(startTimeText.getText().toString().trim());
        sink.add(endTimeText.getText().toString().trim());
        sink.add(degreeText.getText().toString().trim());
        sink.add(majorText.getText().toString().trim());
        // The checkbox is stored as "1" or "2", matching the value submitEducation writes.
        sink.add(overseasCheck.isChecked() ? "1" : "2");
    }

    private void onFieldChanged() {
    }

    /**
     * degreePicker is set only when a picker was built, so the cancel and confirm handlers act on
     * the one on screen.
     */
    private void showDegreePicker() {
        com.bigkoo.pickerview.view.OptionsPickerView pv = degreeSelectorView();
        if (pv != null) {
            degreePicker = pv;
            degreePicker.show();
        }
    }

    /**
     * Opens a year-and-month picker for the start or end field, deriving its allowed range from
     * the other field and its initial position from the current text. Calendar months are 0-based
     * and day 0 rolls back to the last day of the previous month, so set(y, m, 0) means the end of
     * the 1-based month m.
     */
    private void showDatePicker(final int viewId){
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar todayDate = Calendar.getInstance();
        int todayYear = todayDate.get(Calendar.YEAR);
        int todayMonth = todayDate.get(Calendar.MONTH);
        String currentValue;
        //可选范围下限
        startDate.set(todayDate.get(Calendar.YEAR)-80, 1, 0);
        if(viewId==R.id.rela_time_beng){//开始时间赋值
            currentValue = startTimeText.getText().toString();
            // For the start field the upper bound defaults to the end of the current month,
            // set(year, month+1, 0).
            endDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH)+1, 0);
            // A blank or ongoing end leaves that default cap in place.
            if(!TextUtils.isEmpty(endTimeText.getText().toString().trim())
                    && !(englishResume ? "To Now" : "至今").equals(endTimeText.getText().toString().trim())){
                String[] value = endTimeText.getText().toString().trim().split("-");
                // An end in the current month, or in any future year, keeps the cap at this month,
                // so a start can never be picked in the future.
                if(Integer.valueOf(value[1])== (todayMonth+1) && Integer.valueOf(value[0])==todayYear){
                    endDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH)+1, 0);
                }else if(Integer.valueOf(value[0])>todayYear){
                    endDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH)+1, 0);
                }else{
                    // An earlier end "Y-MM" caps the start at the end of that month, e.g.
                    // "2019-06" gives set(2019, 6, 0), the last day of June 2019.
                    endDate.set(Integer.valueOf(value[0]), Integer.valueOf(value[1]), 0);
                }
            }
        } else {
            currentValue = endTimeText.getText().toString();
            // For the end field the upper bound is set(year+7, 12, 0); month 12 rolls into January
            // of year+8 and day 0 rolls back, giving December 31 of year+7.
            endDate.set(todayDate.get(Calendar.YEAR)+7, 12, 0);
            if(!TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
                String[] value = startTimeText.getText().toString().trim().split("-");
                // A start in the current month puts the lower bound at the end of this month;
                // otherwise it is the end of the start month, so the end can't precede the start.
                if (Integer.valueOf(value[1]) == (todayMonth + 1) && Integer.valueOf(value[0]) == todayYear) {
                    startDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH) + 1, 0);
                } else {
                    startDate.set(Integer.valueOf(value[0]), Integer.valueOf(value[1]), 0);
                }
            }
        }
        
        // Only the year and month wheels are shown, matching the yyyy-MM text written on
        // selection.
        boolean[] chooseDate = new boolean[]{true,true,false,false,false,false};
        if (TextUtils.isEmpty(currentValue) || (englishResume ? "To Now" : "至今").equals(currentValue)) {
            if (viewId == R.id.rela_time_beng) {
                // An empty or ongoing start field opens at set(year-3, 9, 0), the last day of
                // September three years ago.
                selectedDate.set(todayDate.get(Calendar.YEAR) - 3, 9, 0);
            } else {
                // An empty or ongoing end field opens at set(year, 6, 0), the last day of June
                // this year.
                selectedDate.set(todayDate.get(Calendar.YEAR), 6, 0);
            }
        } else {
            String[] value = currentValue.split("-");
            // An existing "Y-MM" value opens on that month, using the same day-0 rule as the range
            // bounds.
            if(Integer.valueOf(value[1])== (todayMonth+1) && Integer.valueOf(value[0])==todayYear){
                selectedDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH)+1, 0);
            }else{
                selectedDate.set(Integer.valueOf(value[0]), Integer.valueOf(value[1]), 0);
            }
        }
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(AddEducationActivity.this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written back as yyyy-MM, the shape submitEducation splits by
                // substring.
                String customTime = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                if(viewId == R.id.rela_time_beng) {
                    startTimeText.setText(customTime);
                    AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "开始时间"));

                    //如果前端未选结束时间，滚动器系统自动增加3-4年
                    if(TextUtils.isEmpty(endTimeText.getText().toString().trim())){
                        String degree = degreeText.getText().toString().trim();
                        int nextYear = Integer.valueOf(customTime.split("-")[0]);
                        if((englishResume ? "Bachelor" : "本科").equals(degree)){
                            // nextYear + 4 is added as integers before "-06" is appended, because
                            // evaluation runs left to right.
                            endTimeText.setText(nextYear +4 + "-06");
                        }else{
                            endTimeText.setText( nextYear +3 + "-06");
                        }
                    }
                }else {
                    endTimeText.setText(customTime);
                    AnalyticsUtils.trackEvent(eduEvent, AnalyticsUtils.buildJson("类型", "结束时间"));
                }
                onFieldChanged();
            }
        }).setType(chooseDate).setCancelColor(getResources().getColor(R.color.grey_sex))
                .setSubmitColor(getResources().getColor(R.color.orange)).setSubmitText(englishResume?"Confirm":"确定").setCancelText(englishResume?"Cancel":"取消").setLabel("", "", "", "", "", "").setRangDate(startDate, endDate).setDate(selectedDate)
                .isCenterLabel(false).build();
        timePicker.show();

    }

    /**
     * Instance field initializers run before onCreate, so this event name is set before any
     * listener can use it.
     */
    private String eduEvent = "教育经历编辑";


}
