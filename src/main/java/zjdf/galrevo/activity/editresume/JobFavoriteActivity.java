/*
 * Lets the user view and edit a resume's job intention: target positions, industries and cities,
 * expected salary, job type, job status and whether the salary is shown. onCreate builds the
 * views, starts a dictionary load and either fills the form from an intention passed in the intent
 * or asks the presenter to load one, which returns through showJobIntention. Positions, cities and
 * industries come back from selector screens as comma-joined code strings kept in fields. Salary,
 * job type and job status come from wheel pickers filled from the dictionary lists. Saving
 * validates, splits and caps the codes, and hands JSON to the presenter; leaving compares form
 * snapshots to decide whether to warn.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.ResumeJobIntention;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.pager.mainpage.resume.ResumeJobIntentionCallback;
import zjdf.galrevo.mvp.contract.IntentionPresenter;
import zjdf.galrevo.resume.presenter.ResumeJobIntentionPresenter;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;
import job.utils.AnalyticsUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Serves as the click listener for the six form rows and as the presenter's callback, so load and
 * save results come back to this activity.
 */
public class JobFavoriteActivity extends BaseActivity implements OnClickListener, ResumeJobIntentionCallback {

    // 求职意向实体类listitem
    private ResumeJobIntention.PersonDesiredJob desiredJob;
    /**
     * These three lists and desiredJob are set by fillForm; onClick ignores every row tap until
     * all four are non-null.
     */
    private List<ResumeJobIntention.PersonDesiredCompanyType> companyTypes;
    private List<ResumeJobIntention.PersonDesiredLocation> locations;
    private List<ResumeJobIntention.PersonDesiredPosition> positions;
    /**
     * Set to this activity in onCreate and used for toasts, the presenter and the industry
     * selector intent.
     */
    private Context appContext;
    // 意向城市
    private LinearLayout addressRow;
    private TextView addressText;
    // 意向职位
    private LinearLayout positionRow;
    private TextView positionText;
    // 意向行业
    private LinearLayout industryRow;
    private TextView industryText;
    // 期望月薪
    private RelativeLayout salaryRow;
    private TextView salaryText;
    // 工作类型
    private LinearLayout jobTypeRow;
    private TextView jobTypeText;
    // 求职状态
    private LinearLayout jobStatusRow;
    private TextView jobStatusText;
    // 标签
    private TextView jobStatusLabel;
    private TextView jobTypeLabel;
    private TextView secrecyLabel;
    private TextView salaryLabel;
    private TextView addressLabel;
    private TextView industryLabel;
    private TextView positionLabel;
    // 意向行业编码
    private String industryCodes = "";
    // 意向城市地区编码
    private String areaCodes = "";
    // 意向职位编码
    private String positionCodes = "";

    private IntentionPresenter presenter;
    /**
     * Baseline taken at the end of fillForm, holding seven entries in a fixed order; if fillForm
     * returns early it stays empty and hasChanges then always reports no change.
     */
    private List<String> savedSnapshot = new ArrayList<>();
    /**
     * Rebuilt on every hasChanges call and compared index by index with savedSnapshot.
     */
    private List<String> currentSnapshot = new ArrayList<>();
    //是否保密
    private CheckBox secrecyCheckBox;

    private TitleBar titleBar;
    /**
     * Created lazily on first use and reused afterwards, so its texts keep the language in effect
     * at that first call.
     */
    private CustomUIDialog exitDialog;
    // 求职状态编码
    private String jobStatusCode = "";
    // 字典加载
    DicLoader dictLoader;
    // 期望月薪列表
    private List<YlbZtjDicItemEntity> salaryOptions = new ArrayList<>();
    // 工作类型
    private List<YlbZtjDicItemEntity> workModeOptions = new ArrayList<>();
    // 求职状态
    private List<YlbZtjDicItemEntity> jobStatusOptions = new ArrayList<>();
    // 求职状态选择
    private com.bigkoo.pickerview.view.OptionsPickerView jobStatusPicker;
    // 期望月薪选择
    private com.bigkoo.pickerview.view.OptionsPickerView salaryPicker;
    // 工作类型选择
    private com.bigkoo.pickerview.view.OptionsPickerView jobTypePicker;

    // 是否是英文模式
    private boolean isEnglish = false;

    /**
     * 设置多语言文字
     */
    private void applyLabels() {
        // If any label or title view is null, the NullPointerException is swallowed; labels after
        // the failing one are then left with their layout text.
        try {
            // Depends on isEnglish, which onCreate reads before calling this, and on the views
            // found by initViews, so it must run after both.
            if (isEnglish) {
                titleBar.setTitle("Career Objective");

                positionLabel.setText("Target Position");
                industryLabel.setText("Target Industry");
                addressLabel.setText("Target City");
                salaryLabel.setText("Target Salary");
                secrecyLabel.setText("Negotiable");
                jobTypeLabel.setText("Target Job Type");
                jobStatusLabel.setText("Current Situation");

                positionText.setHint("select");
                industryText.setHint("select");
                addressText.setHint("select");
                salaryText.setHint("select");
                jobTypeText.setHint("select");
                jobStatusText.setHint("select");
            } else {
                titleBar.setTitle("求职意向");

                positionLabel.setText("意向职位");
                industryLabel.setText("意向行业");
                addressLabel.setText("意向城市");
                salaryLabel.setText("期望月薪");
                secrecyLabel.setText("企业查看时显示为面议");
                jobTypeLabel.setText("工作类型");
                jobStatusLabel.setText("求职状态");

                positionText.setHint("请选择");
                industryText.setHint("请选择");
                addressText.setHint("请选择");
                salaryText.setHint("请选择");
                jobTypeText.setHint("请选择");
                jobStatusText.setHint("请选择");
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * 校验表单数据
     *
     * @return true-数据都有效，false-数据无效
     */
    private boolean validateForm() {
        // Checks run in on-screen order and stop at the first empty field, so the user sees one
        // toast at a time; these fields are judged by their displayed text, not by the stored
        // codes.
        if (TextUtils.isEmpty(positionText.getText().toString().trim())) {
            T.showCustomToast(this, 0,
                    "请选择意向职位", 0);
            return false;
        }
        if (TextUtils.isEmpty(industryText.getText().toString().trim())) {
            T.showCustomToast(this, 0,
                    "请选择意向行业", 0);
            return false;
        }
        if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
            T.showCustomToast(this, 0,
                    "请选择意向城市", 0);
            return false;
        }
        if (TextUtils.isEmpty(salaryText.getText().toString().trim())) {
            T.showCustomToast(this, 0,
                    "请选择期望月薪", 0);
            return false;
        }
        if (TextUtils.isEmpty(jobTypeText.getText().toString().trim())) {
            T.showCustomToast(this, 0,
                    "请选择工作类型", 0);
            return false;
        }
        // Job status is judged by its code instead, and both "" and "0" count as unselected, so a
        // status whose code is "0" never passes validation.
        if (TextUtils.isEmpty(jobStatusCode) || "0".equals(jobStatusCode)) {
            T.showCustomToast(this, 0,
                    "请选择求职状态", 0);
            return false;
        }
        return true;
    }

    /**
     * Creates the loader only once, but loadDictionary below runs on every call.
     */
    private void initDictLoader() {
        if (dictLoader == null) {
            dictLoader = new DicLoader(context);
            dictLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String msg, boolean success, Map<String, List<YlbZtjDicItemEntity>> allDics) {
                    if (null != dictLoader) {
                        // The lists are replaced only when the load succeeds and includes
                        // "work-mode"; otherwise they keep their empty initial lists and the
                        // pickers open with no entries. A missing "job-status" key leaves
                        // jobStatusOptions null, and showJobStatusPicker then does nothing.
                        if (success && allDics.containsKey("work-mode")) {
                            workModeOptions = allDics.get("work-mode");
                            jobStatusOptions = allDics.get("job-status");

                            // Salary entries pass through removeHiddenItems, so picker indexes
                            // refer to this filtered list and not to the raw dictionary.
                            salaryOptions = dictLoader.removeHiddenItems(allDics.get("desired-salary"));
                        }
                    }
                }
            });
        }
        // The dictionary set is chosen by language, so picker texts match the resume language.
        dictLoader.loadDictionary(isEnglish ? "other_en" : "other_ch");
    }

    private void initViews() {
        // 初始化UI
        titleBar = findViewById(R.id.titlebar);
        // Saving happens only after validateForm passes; submitIntention then applies its own
        // limit checks.
        titleBar.initExecuteButton(isEnglish ? "Save" : "保存", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    submitIntention();
                }
            }
        });
        // Uses the same leave logic as the hardware key branch in onKeyDown: warn if the form
        // differs from the snapshot, otherwise finish with RESULT_OK.
        titleBar.initBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据有修改，则弹出退出保存框，提示用户
                if (hasChanges()) {
                    // 弹出提示
                    showExitDialog();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        titleBar.setTextExecuteColor(R.color.orange);

        // 意向城市
        addressRow = (LinearLayout) findViewById(R.id.rela_jobfavorite_address);
        addressText = (TextView) findViewById(R.id.txt_jobfavorite_address);
        // 意向职位
        positionRow = (LinearLayout) findViewById(R.id.rela_jobfavorite_favorite_position);
        positionText = (TextView) findViewById(R.id.txt_jobfavorite_favorite_position);
        // 意向行业
        industryRow = (LinearLayout) findViewById(R.id.rela_jobfavorite_favorite_enterprise);
        industryText = (TextView) findViewById(R.id.txt_jobfavorite_favorite_enterprise);
        // 期望月薪
        salaryRow = (RelativeLayout) findViewById(R.id.rela_jobfavorite_expect_salary);
        salaryText = (TextView) findViewById(R.id.txt_jobfavorite_expect_salary);
        // 求职状态
        jobStatusRow = (LinearLayout) findViewById(R.id.rela_job_status);
        // 工作类型
        jobTypeRow = (LinearLayout) findViewById(R.id.rela_job_type);
        jobStatusText = (TextView) findViewById(R.id.txt_job_status);
        jobTypeText = (TextView) findViewById(R.id.txt_job_type);
        // 标签
        jobStatusLabel = (TextView) findViewById(R.id.tv_job_status);
        jobTypeLabel = (TextView) findViewById(R.id.tv_job_type);
        secrecyLabel = (TextView) findViewById(R.id.tv_secrecy);
        salaryLabel = (TextView) findViewById(R.id.tv_salary);
        addressLabel = (TextView) findViewById(R.id.tv_favorite_address);
        industryLabel = (TextView) findViewById(R.id.tv_favorite_enterprise);
        positionLabel = (TextView) findViewById(R.id.tv_favorite_position);
        //是否保密
        secrecyCheckBox = (CheckBox) findViewById(R.id.cb_secrecy);
        secrecyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                secrecyCheckBox.setChecked(isChecked);
            }
        });
    }

    /**
     * 表单有没有修改
     */
    private boolean hasChanges() {
        // Refreshes the current snapshot first, then compares position by position; appending ""
        // turns null entries into "null", so nulls compare without throwing. Example: saved salary
        // "5000元", current "8000元" returns true at the fourth entry.
        snapshotForm(currentSnapshot);
        // The loop is bounded by the saved list's size, so an empty baseline yields false whatever
        // the form shows.
        for (int i = 0; i < savedSnapshot.size(); i++) {
            if (!(savedSnapshot.get(i) + "").equals(currentSnapshot.get(i) + "")) {
                return true;
            }
        }
        return false;
    }

    private void onEditChanged() {
    }

    private void bindClickListeners() {
        // 意向城市
        addressRow.setOnClickListener(this);
        // 意向职位
        positionRow.setOnClickListener(this);
        // 意向行业
        industryRow.setOnClickListener(this);
        // 期望月薪
        salaryRow.setOnClickListener(this);
        // 求职状态
        jobStatusRow.setOnClickListener(this);
        // 工作类型
        jobTypeRow.setOnClickListener(this);
    }

    //*****************************************************************************************
    // 返回提示窗口  用户是否离开
    //*****************************************************************************************
    private void showExitDialog() {
        // Built once, so a dialog already created keeps the texts and colours set here.
        if (exitDialog == null) {
            exitDialog = new CustomUIDialog(this);
            exitDialog.hideTitle(false);
            exitDialog.setTitleContent(isEnglish ? "Friendship tips" : "友情提示");
            exitDialog.setContent(isEnglish ? "You have not saved,confirmed to exit?" : "内容尚未保存，确认退出吗？");
            exitDialog.setCancelText(isEnglish ? "Exit" : "退出", R.color.grey_sex);
            exitDialog.setConfirmText(isEnglish ? "Continue" : "继续填写", R.color.orange);
            exitDialog.setOnclickListenerAll(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes for either button; only the cancel button, labelled as
                    // exit, finishes the screen with RESULT_OK, while confirm keeps the user
                    // editing with nothing saved.
                    exitDialog.dismiss();
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case R.id.tv_confirm:
                            break;
                    }
                }
            });
        }
        exitDialog.show();
    }

    /**
     * 展示求职状态选择器
     */
    private void showJobStatusPicker() {
        // A null list from the dictionary load means there is nothing to show.
        if (jobStatusOptions == null) {
            return;
        }
        List<String> jobStatuses = new ArrayList<>();
        // The wheel starts on the entry whose code matches jobStatusCode, or on index 0 if none
        // matches. Example: codes ["a","b","c"] with jobStatusCode "b" gives selected = 1.
        int selected = 0;
        for (int i = 0; i < jobStatusOptions.size(); i++) {
            jobStatuses.add(jobStatusOptions.get(i).getValue());
            if (jobStatusCode.equals(jobStatusOptions.get(i).getCode())) {
                selected = i;
            }
        }
        // A new picker is built on each tap and kept in the field so the custom buttons and
        // onDestroy can reach it.
        jobStatusPicker = buildPicker(new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (jobStatusOptions == null || jobStatusText == null) {
                    return;
                }
                // The code is stored for validation and submit, and the value is displayed; the
                // snapshot records this code rather than the text.
                jobStatusCode = jobStatusOptions.get(options1).getCode();
                jobStatusText.setText(jobStatusOptions.get(options1).getValue());
                // 求职意向
                AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "求职状态"));
                onEditChanged();
            }
        }, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own cancel and confirm views, so the picker
                // closes only through these two handlers or onDestroy.
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                if (isEnglish) {
                    tvCancel.setText("CANCEL");
                    tvConfirm.setText("CONFIRM");
                } else {
                    tvCancel.setText("取消");
                    tvConfirm.setText("确定");
                }
                tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is cleared after dismiss, so a repeated tap after closing does
                        // nothing.
                        if (jobStatusPicker == null) {
                            return;
                        }
                        jobStatusPicker.dismiss();
                        jobStatusPicker = null;
                    }
                });
                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jobStatusPicker == null) {
                            return;
                        }
                        // returnData reports the current wheel position to onOptionsSelect above
                        // before the picker is dismissed.
                        jobStatusPicker.returnData();
                        jobStatusPicker.dismiss();
                        jobStatusPicker = null;
                    }
                });
            }
        }).setSelectOptions(selected).build();
        jobStatusPicker.setPicker(jobStatuses);
        jobStatusPicker.show();
    }

    /**
     * 展示工作类型选择器
     */
    private void showJobTypePicker() {
        // desiredJob is also required because the chosen work mode is written into it.
        if (workModeOptions == null || desiredJob == null) {
            return;
        }
        List<String> workModes = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < workModeOptions.size(); i++) {
            workModes.add(workModeOptions.get(i).getValue());
            // Matches dictionary codes against desiredJob's work mode; a default intention sets
            // this to "1", so the wheel starts on the entry with that code if there is one.
            if (workModeOptions.get(i).getCode().equals(desiredJob.getWork_mode())) {
                selected = i;
            }
        }
        jobTypePicker = buildPicker(new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (workModeOptions == null || desiredJob == null) {
                    return;
                }
                // An out-of-range index leaves the stored mode and text unchanged; the analytics
                // event below is still sent because it sits outside the try.
                try {
                    // Appending "" turns the code into a String before it is stored.
                    desiredJob.setWork_mode(workModeOptions.get(options1).getCode() + "");
                    jobTypeText.setText(workModeOptions.get(options1).getValue());
                    onEditChanged();
                } catch (IndexOutOfBoundsException e) {

                }
                // 求职意向
                AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "工作类型"));
            }
        }, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                if (isEnglish) {
                    tvCancel.setText("CANCEL");
                    tvConfirm.setText("CONFIRM");
                } else {
                    tvCancel.setText("取消");
                    tvConfirm.setText("确定");
                }
                tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jobTypePicker == null) {
                            return;
                        }
                        jobTypePicker.dismiss();
                        jobTypePicker = null;
                    }
                });
                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jobTypePicker == null) {
                            return;
                        }
                        jobTypePicker.returnData();
                        jobTypePicker.dismiss();
                        jobTypePicker = null;
                    }
                });
            }
        }).setSelectOptions(selected).build();
        jobTypePicker.setPicker(workModes);
        jobTypePicker.show();
    }

    /**
     * Shared builder for all three pickers: each uses the dialog_degree_selector layout, whose
     * tv_cancel and tv_confirm ids the custom listeners look up; callers add setSelectOptions and
     * call build.
     */
    private com.bigkoo.pickerview.builder.OptionsPickerBuilder buildPicker(com.bigkoo.pickerview.listener.OnOptionsSelectListener listener, com.bigkoo.pickerview.listener.CustomListener layoutListener) {
        return new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, listener)
                .setLayoutRes(R.layout.dialog_degree_selector, layoutListener)
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false);
    }

    /**
     * 展示期望月薪选择器
     */
    private void showSalaryPicker() {
        // desiredJob must exist because the chosen salary code is written into it.
        if (salaryOptions == null || desiredJob == null) {
            return;
        }
        List<String> salaryList = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < salaryOptions.size(); i++) {
            salaryList.add(salaryOptions.get(i).getValue());
            if (salaryOptions.get(i).getCode().equals(desiredJob.getDesired_salary())) {
                selected = i;
            }
        }
        salaryPicker = buildPicker(new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    // The code goes into desiredJob for submit, while only the display text below
                    // feeds the change snapshot.
                    desiredJob.setDesired_salary(salaryOptions.get(options1).getCode());
                    String unit = "";
                    // The "元" suffix is added only in Chinese mode and never to the first or last
                    // entry. Example: with six options, index 0 and index 5 show their value
                    // alone, index 2 shows value + "元".
                    if (options1 != 0 && options1 != salaryOptions.size() - 1
                            && !isEnglish) {
                        unit = "元";
                    }
                    salaryText.setText(salaryOptions.get(options1).getValue() + unit);
                    // 求职意向
                    AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "期望薪资"));
                    onEditChanged();
                } catch (IndexOutOfBoundsException e) {

                }
            }
        }, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                if (isEnglish) {
                    tvCancel.setText("CANCEL");
                    tvConfirm.setText("CONFIRM");
                } else {
                    tvCancel.setText("取消");
                    tvConfirm.setText("确定");
                }
                tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (salaryPicker == null) {
                            return;
                        }
                        salaryPicker.dismiss();
                        salaryPicker = null;

                    }
                });
                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (salaryPicker == null) {
                            return;
                        }
                        salaryPicker.returnData();
                        salaryPicker.dismiss();
                        salaryPicker = null;
                    }
                });
            }
        }).setSelectOptions(selected).build();
        salaryPicker.setPicker(salaryList);
        salaryPicker.show();
    }

    /*
     * 请求求职意向异常的回调
     */
    @Override
    public void onJobIntentionError(int code, String msg) {
        // Load failure only clears the loading state and shows the message; the form stays empty
        // and row taps stay ignored.
        hideLoading();
        T.showCustomToast(appContext, 0, msg, 0);
    }

    /*
     * 保存求职意向成功的回调
     */
    @Override
    public void onJobIntentionEmpty() {
        // Reached when a save succeeds; the screen finishes one second later so the success toast
        // can be seen, returning result code 3009 with a "fromJobFavoriteInfo" extra instead of
        // RESULT_OK.
        hideLoading();
        T.showCustomToast(context, 0, isEnglish ? "Saved Successfully" : "保存成功", 0);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("fromJobFavoriteInfo", "11111");
                setResult(3009, intent);
                finish();
            }
        }, 1000);
    }

    /*
     * 提交求职意向信息异常的消息
     */
    @Override
    public void onJobIntentionSaveError(int code, String msg) {
        // Re-enables the save button that submitIntention disabled, so the user can retry after
        // the error toast.
        if (titleBar != null && titleBar.getSubmit() != null) {
            titleBar.getSubmit().setClickable(true);
        }
        hideLoading();
        T.showCustomToast(appContext, 0, msg, 0);
    }

    /**
     * Called only after validateForm passes; limit checks here abort with a toast before any
     * request is sent.
     */
    protected void submitIntention() {
        // 意向行业
        List<Map<String, String>> listcompany = new ArrayList<>();
        // Empty pieces from splitting are dropped, and each code fills both the "industry" and
        // "company_type" keys. Example: "a,,b" gives two maps, one per code.
        for (String code : industryCodes.split(",")) {
            if (!StringUtils.isEmpty((CharSequence) code)) {
                Map<String, String> map = new HashMap<>();
                map.put("industry", code);
                map.put("company_type", code);
                listcompany.add(map);
            }
        }
        // More than five industries stops the save; the same limit of five is passed to the city
        // and position selectors.
        if (listcompany.size() > 5) {
            T.showCustomToast(context, 0, "意向行业最多5个", 0);
            return;
        }
        // 意向地址
        List<String> listarea = new ArrayList<>();
        // Cities are split and filtered the same way, giving a plain list of codes.
        for (String code : areaCodes.split(",")) {
            if (!StringUtils.isEmpty((CharSequence) code)) {
                listarea.add(code);
            }
        }
        if (listarea.size() > 5) {
            T.showCustomToast(context, 0, "意向城市最多5个", 0);
            return;
        }
        // 意向职位
        List<String> listposition = Arrays.asList(positionCodes.split(","));
        if (listposition != null && listposition.size() > 5) {
            T.showCustomToast(context, 0, "意向职位最多5个", 0);
            return;
        }

        // 薪资是否为保密
        desiredJob.setDesired_salary_is_show(secrecyCheckBox.isChecked()?"2":"1");

        // The presenter is created in onCreate; loading is shown before the request, desiredJob is
        // sent through its toString and the three lists as Gson JSON arrays.
        if (presenter != null) {
            showLoading();
            // 后台保存
            presenter.saveJobIntention(
                    new Gson().toJson(listcompany),
                    desiredJob.toString(),
                    new Gson().toJson(listarea),
                    new Gson().toJson(listposition),
                    jobStatusCode);
            // The save button stays disabled until onJobIntentionSaveError re-enables it; after
            // success the screen finishes instead.
            if (null != titleBar && titleBar.getSubmit() != null) {
                titleBar.getSubmit().setClickable(false);
            }
        }
    }

    /**
     * 得到求职意向的表单快照
     *
     * @param snapshot 快照列表
     */
    private void snapshotForm(List<String> snapshot) {
        // Entry order must stay the same for both snapshots because hasChanges compares by index;
        // a null view stops filling at that point through the swallowed exception.
        try {
            snapshot.clear();
            snapshot.add(positionText.getText().toString().trim());
            snapshot.add(industryText.getText().toString().trim());
            snapshot.add(addressText.getText().toString().trim());
            snapshot.add(salaryText.getText().toString().trim());
            snapshot.add(jobTypeText.getText().toString().trim());
            // Job status is recorded as its code, and the salary-secrecy flag as "2" or "1", so
            // changes are detected even though those are not read from visible text.
            snapshot.add(jobStatusCode);
            snapshot.add(secrecyCheckBox.isChecked()?"2":"1");
        } catch (NullPointerException e) {

        }
    }

    /**
     * 创建默认意向
     */
    private void createDefaultIntention(ResumeJobIntention resumeJobIntention) {
        // Fills the passed object in place with one PersonDesiredJob whose listed fields are all
        // "1" and with empty lists, so fillForm finds a desiredJob and non-null lists and the rows
        // become tappable.
        List<ResumeJobIntention.PersonDesiredCompanyType> companyTypes = new ArrayList<>();
        // 求职意向
        List<ResumeJobIntention.PersonDesiredJob> desiredJobs = new ArrayList<>();
        // PersonDesiredJob is an inner class, so it needs an enclosing ResumeJobIntention
        // instance, created here only for that purpose.
        ResumeJobIntention.PersonDesiredJob desiredJob = new ResumeJobIntention().new PersonDesiredJob();
        // 到岗时间
        desiredJob.setArrival_time("1");
        // 现在薪资单位
        desiredJob.setCurrent_salary_currency("1");
        // 现在薪资是否展示
        desiredJob.setCurrent_salary_is_show("1");
        // 现在薪资方式
        desiredJob.setCurrent_salary_mode("1");
        // 希望薪资单位
        desiredJob.setDesired_salary_currency("1");
        // 希望薪资是否展示
        desiredJob.setDesired_salary_is_show("1");
        // 希望薪资方式
        desiredJob.setDesired_salary_mode("1");
        // 工作形式
        desiredJob.setWork_mode("1");
        desiredJobs.add(desiredJob);
        // 求职意向地点
        List<ResumeJobIntention.PersonDesiredLocation> locations = new ArrayList<>();
        // 求职意向职位
        List<ResumeJobIntention.PersonDesiredPosition> positions = new ArrayList<>();
        resumeJobIntention.setPersonDesiredCompanyType(companyTypes);
        resumeJobIntention.setPersonDesiredJob(desiredJobs);
        resumeJobIntention.setPersonDesiredLocation(locations);
        resumeJobIntention.setPersonDesiredPosition(positions);
    }

    /**
     * 填充表单数据
     *
     * @param resumeJobIntention 求职意向
     */
    private void fillForm(ResumeJobIntention resumeJobIntention) {
        // A null intention leaves the form untouched and savedSnapshot empty.
        if (resumeJobIntention == null) {
            return;
        }
        // 意向数据
        if (resumeJobIntention.getPersonDesiredJob().size() > 0) {
            desiredJob = resumeJobIntention.getPersonDesiredJob().get(0);
        }
        companyTypes = resumeJobIntention.getPersonDesiredCompanyType();
        locations = resumeJobIntention.getPersonDesiredLocation();
        positions = resumeJobIntention.getPersonDesiredPosition();
        // Returning here skips the snapshot, so hasChanges reports no change and onClick stays
        // inactive.
        if (desiredJob == null) {
            return;
        }
        // 意向城市校验
        if (locations == null) {
            return;
        }
        // 求职状态
        jobStatusCode = TextUtils.isEmpty(resumeJobIntention.getJob_status()) ? "" : resumeJobIntention.getJob_status();
        jobStatusText.setText(resumeJobIntention.getJob_status_name());
        // 意向城市
        String addresses = "";
        // Builds matching comma-joined code and name strings. Example: locations (c1, "A") and
        // (c2, "B") give areaCodes "c1,c2" and text "A,B".
        for (ResumeJobIntention.PersonDesiredLocation location : locations) {
            if (StringUtils.isEmpty((CharSequence) addresses)) {
                areaCodes = location.getLocation();
                addresses = location.getLocation_name();
            } else {
                areaCodes = areaCodes + "," + location.getLocation();
                addresses = addresses + "," + location.getLocation_name();
            }
        }
        addressText.setText(addresses);

        // 意向职位
        String positions = "";
        // The local string positions shadows the field, so the loop reads the field through
        // this.positions.
        for (ResumeJobIntention.PersonDesiredPosition position : this.positions) {
            if (StringUtils.isEmpty((CharSequence) positions)) {
                positionCodes = position.getPosition();
                positions = position.getPosition_name();
            } else {
                positionCodes = positionCodes + "," + position.getPosition();
                positions = positions + "," + position.getPosition_name();
            }
        }
        positionText.setText(positions);

        // 期望行业
        String desiredTrades = "";
        // Reset before the loop so an empty company-type list leaves no earlier codes behind.
        industryCodes = "";
        for (ResumeJobIntention.PersonDesiredCompanyType companyType : companyTypes) {
            if (TextUtils.isEmpty(desiredTrades)) {
                industryCodes = companyType.getIndustry();
                desiredTrades = companyType.getIndustry_name();
            } else {
                industryCodes = industryCodes + "," + companyType.getIndustry();
                desiredTrades = desiredTrades + "," + companyType.getIndustry_name();
            }
        }
        industryText.setText(desiredTrades);

        // 期望月薪
        salaryText.setText(desiredJob.getDesired_salary_name());
        // 工作类型
        jobTypeText.setText(desiredJob.getWork_mode_name());

        // 薪资是否保密
        secrecyCheckBox.setChecked("2".equals(desiredJob.getDesired_salary_is_show()));

        onEditChanged();
        // Taken last, after every field is set, so the baseline matches the loaded data and only
        // later edits count as changes.
        snapshotForm(this.savedSnapshot);
    }

    /**
     * 显示求职意向
     */
    @Override
    public void showJobIntention(ResumeJobIntention resumeJobIntention) {
        // Called by the presenter after a load and directly from onCreate when the intention
        // arrives in the intent.
        hideLoading();
        fillForm(resumeJobIntention);
    }

    /*
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Taps are ignored until fillForm has set all four fields, which also covers the time
        // while loading is shown.
        if (desiredJob == null) {
            return;
        }
        if (companyTypes == null) {
            return;
        }
        if (positions == null) {
            return;
        }
        if (locations == null) {
            return;
        }

        if (view.getId() == R.id.rela_jobfavorite_address) {


            // The current codes and a limit of 5 are passed so the selector can show them; its
            // result comes back through onActivityResult.
            YlbZtjSelectorDicAreaActivity.start(this, areaCodes, 5, false, isEnglish, false, false);
            
        } else if (view.getId() == R.id.rela_jobfavorite_favorite_position) {
            
            
            // Same limit of five as for cities; the chosen codes and names return through
            // onActivityResult.
            YlbZtjSelectorDicJobActivity.start(this, positionCodes, 5, true, isEnglish);
        } else if (view.getId() == R.id.rela_jobfavorite_favorite_enterprise) {
            
            
            // Request code 1842 is the one onActivityResult checks for industry results.
            Intent intent_companyinfo = new Intent(appContext, NewFavoriteIndustryActivity.class);
            intent_companyinfo.putExtra("ylbztjCodes", industryCodes);
            intent_companyinfo.putExtra("isEnResume", isEnglish);
            intent_companyinfo.putExtra("isShowPart", true);
            startActivityForResult(intent_companyinfo, 1842);
            
        } else if (view.getId() == R.id.rela_jobfavorite_expect_salary) {
            showSalaryPicker();
        } else if (view.getId() == R.id.rela_job_status) {
            showJobStatusPicker();
        }
        else if (view.getId() == R.id.rela_job_type) {
            showJobTypePicker();
        }
    }

    /*
     * 接收活动弹出页返回的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Results are ignored if the position fields are not ready.
        if (null == positionCodes) {
            return;
        }
        if (null == positionText) {
            return;
        }
        // A result is accepted only when resultCode equals requestCode and data is present; for
        // 197 any missing extra becomes "".
        if (requestCode == 197
                && requestCode == resultCode && data != null) {
            positionCodes = data.hasExtra("ylbztjCodes") ? data.getStringExtra("ylbztjCodes") : "";
            String ylbztjValues = data.hasExtra("ylbztjValues") ? data.getStringExtra("ylbztjValues") : "";
            positionText.setText(ylbztjValues);
            // 求职意向
            AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "意向职位"));
            onEditChanged();
        } else if (requestCode == 196
                && requestCode == resultCode && data != null) {
            // The city branch reads its extras without hasExtra checks, so a missing extra stores
            // null codes and clears the text.
            areaCodes = data.getStringExtra("ylbztjAreaCodes");
            addressText.setText(data.getStringExtra("ylbztjAreaValues"));
            // 求职意向
            AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "意向城市"));
            onEditChanged();


        } else if (requestCode == 1842
                && requestCode == resultCode && data != null) {
            // A missing codes extra keeps the previous industry codes, while a missing values
            // extra clears the displayed text.
            industryCodes = data.hasExtra("ylbztjCodes") ? data.getStringExtra("ylbztjCodes") : industryCodes;
            String ylbztjValues = data.hasExtra("ylbztjValues") ? data.getStringExtra("ylbztjValues") : "";
            industryText.setText(ylbztjValues);
            // 求职意向
            AnalyticsUtils.trackEvent("求职意向编辑", AnalyticsUtils.buildJson("类型", "意向行业"));
            onEditChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, and the views are looked up
        // only after it.
        setContentView(R.layout.layout_myresume_jobfavorite);
        super.onCreate(savedInstanceState);
        // Read first because initViews, initDictLoader and applyLabels all choose texts by
        // language.
        isEnglish = getIntent().getBooleanExtra("isEnResume", false);
        appContext = JobFavoriteActivity.this;
        initViews();
        initDictLoader();
        bindClickListeners();
        applyLabels();

        // Must exist before submitIntention or loadJobIntention is called.
        presenter = new ResumeJobIntentionPresenter(this, appContext);

        // An intention passed in the intent is shown at once without a request; otherwise the
        // presenter loads one and loading stays visible until a callback.
        if (getIntent().hasExtra("intention")) {
            // 如果带过来的求职意向为空或者没有求职意向信息，创建一个默认的意向
            ResumeJobIntention resumeJobIntention = (ResumeJobIntention) getIntent().getSerializableExtra("intention");
            if (resumeJobIntention == null) {
                resumeJobIntention = new ResumeJobIntention();
            }
            // An intention with no desired-job list gets default values so the form can be edited.
            if (resumeJobIntention == null || resumeJobIntention.getPersonDesiredJob() == null || resumeJobIntention.getPersonDesiredJob().size() == 0) {
                createDefaultIntention(resumeJobIntention);
            }
            showJobIntention(resumeJobIntention);
        } else {
            presenter.loadJobIntention();
            showLoading();
        }
    }

    /*
     * 销毁方法
     */
    @Override
    protected void onDestroy() {
        // Dismisses the exit dialog and any open picker and clears the fields.
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (jobStatusPicker != null) {
            if (jobStatusPicker.isShowing()) {
                jobStatusPicker.dismiss();
            }
            jobStatusPicker = null;
        }
        if (salaryPicker != null) {
            if (salaryPicker.isShowing()) {
                salaryPicker.dismiss();
            }
            salaryPicker = null;
        }
        if (jobTypePicker != null) {
            if (jobTypePicker.isShowing()) {
                jobTypePicker.dismiss();
            }
            jobTypePicker = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 runs the same leave logic as the title bar's back button; super is not called
        // for it, so the screen closes only through finish here or the exit dialog.
        if (keyCode == 4) {
            // 数据有修改，则弹出退出保存框，提示用户
            if (hasChanges()) {
                // 弹出提示
                showExitDialog();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired by name with the start call in onResume.
        MobclickAgent.onPageEnd("JobFavoriteActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends.
        MobclickAgent.onPageStart("JobFavoriteActivity");
        MobclickAgent.onResume(this);
    }
}
