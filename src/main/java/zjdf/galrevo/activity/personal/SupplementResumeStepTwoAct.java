/*
 * Collects the second step of a micro résumé: the desired job, industry, city and monthly salary.
 * It saves them together with the first-step details that arrive as Intent extras. onCreate calls
 * initData6, which reads those extras, starts loading the salary dictionary, and creates the
 * presenter and the exit dialog. Job, industry and city are chosen in other activities and come
 * back through onActivityResult, while salary is chosen in an on-page picker. Tapping next runs
 * checkInput and then hands every field to the presenter, whose result arrives in
 * onMicroResumeSaved or onMicroResumeSaveError; both close the progress dialog and make the next
 * button clickable again.
 */
package zjdf.galrevo.activity.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.editresume.NewFavoriteIndustryActivity;
import zjdf.galrevo.activity.mycenter.ShieldingEnterpriseActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.pager.attention.MicroResumeCallback;
import zjdf.galrevo.presenter.account.ResumePresenter;
import zjdf.galrevo.attention.contract.MicroResumeListener;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;

public class SupplementResumeStepTwoAct extends BaseActivity
        implements MicroResumeCallback {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_want_job)
    TextView tvWantJob;
    @BindView(R.id.tv_want_industry)
    TextView tvWantIndustry;
    @BindView(R.id.tv_want_city)
    TextView tvWantCity;
    @BindView(R.id.tv_want_money)
    TextView tvWantMoney;
    /**
     * Each want*Code starts empty, and checkInput treats an empty code as not yet chosen; each
     * *Value field holds the matching display text.
     */
    private String wantJobCode = "";
    private String wantJobValue = "";
    private String wantCityCode = "";
    private String wantCityValue = "";
    private String wantIndustryCode = "";
    private String wantIndustryValue = "";
    private String wantSalaryCode = "";
    /**
     * Overwritten from Intent extras in initData6, so these defaults, including gender "1", hold
     * only until then; getStringExtra yields null for a missing extra.
     */
    private String userName = "";
    private String gender = "1";
    private String joinWorkTime = "";
    private String latelyCompany = "";
    private String latelyWorkStartTime = "";
    private String latelyWorkEndTime = "";
    private String latelyJobId = "";
    private String latelyJob = "";
    private String birthTime = "";
    private String graduationTime = "";
    private String degree = "";
    private String schoolName = "";
    private MicroResumeListener presenter;
    private ProgressDialog saveProgressDialog;
    private ConfirmDialog exitDialog;
    /**
     * Read from the "submitType" extra, which defaults to 1; only the value 1 opens
     * ShieldingEnterpriseActivity after a successful save.
     */
    private int submitType = 1;

    /**
     * Checks job, industry, city and salary in that order and stops at the first empty code with a
     * toast naming it, so each tap reports only one missing choice. Example: with job and city
     * chosen but no industry, the industry toast appears and false is returned.
     */
    private boolean checkInput() {
        if (wantJobCode.equals("")) {
            T.showCustomToast(this, 0, "请选择期望职位", 0);
            return false;
        }
        if (wantIndustryCode.equals("")) {
            T.showCustomToast(this, 0, "请选择期望行业", 0);
            return false;
        }
        if (wantCityCode.equals("")) {
            T.showCustomToast(this, 0, "请选择期望城市", 0);
            return false;
        }
        if (wantSalaryCode.equals("")) {
            T.showCustomToast(this, 0, "请选择期望月薪", 0);
            return false;
        }
        return true;
    }

    private void submitResume() {
        // With no network it shows a toast and returns before the dialog is shown or the button is
        // locked, so there is nothing to undo.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
            return;
        }
        saveProgressDialog.show();
        if (presenter != null) {
            presenter.saveMicroResume(userName, gender, wantCityCode, wantJobCode, degree, joinWorkTime, birthTime,
                    wantIndustryCode, latelyWorkStartTime, latelyWorkEndTime, latelyCompany, latelyJob,
                    graduationTime, schoolName, wantSalaryCode);
        }
        // Blocks a second submit while the save is in flight; both onMicroResumeSaved and
        // onMicroResumeSaveError make it clickable again.
        tvNext.setClickable(false);
    }

    private void initData6() {
        saveProgressDialog = new ProgressDialog(this);
        saveProgressDialog.setMessage("正在保存微简历...");
        // The dialog cannot be dismissed by the user; onMicroResumeSaved and onMicroResumeSaveError
        // close it.
        saveProgressDialog.setCancelable(false);

        Intent intent = getIntent();
        // These key names must match the extras put by the step that starts this activity,
        // including the spelling "BronTime".
        userName = intent.getStringExtra("UserName");
        gender = intent.getStringExtra("Gender");
        birthTime = intent.getStringExtra("BronTime");
        joinWorkTime = intent.getStringExtra("JoinWorkTime");
        latelyCompany = intent.getStringExtra("LatelyCompany");
        latelyJob = intent.getStringExtra("LatelyJob");
        latelyJobId = intent.getStringExtra("LatelyJobId");
        latelyWorkStartTime = intent.getStringExtra("LatelyWorkStartTime");
        latelyWorkEndTime = intent.getStringExtra("LatelyWorkEndTime");
        graduationTime = intent.getStringExtra("GraduationTime");
        degree = intent.getStringExtra("DegreeStr");
        schoolName = intent.getStringExtra("SchoolName");

        submitType = intent.getIntExtra("submitType", 1);

        // Started here so the dictionary can arrive before the salary picker is opened; until it
        // arrives, salaryOptions stays null and showSalaryPicker returns without showing anything.
        loadSalaryOptions();

        // The activity is passed as the MicroResumeCallback, so save results arrive in
        // onMicroResumeSaved or onMicroResumeSaveError.
        presenter = new ResumePresenter(this, this);

        exitDialog = new ConfirmDialog(this);
        exitDialog.setContent("当前内容未保存，是否退出？", "退出", "继续填写")
                .setTitleVisibility(View.GONE);
        exitDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View canelView) {
                // Every button closes the dialog; only the view with id txt_dialog_update_cancel
                // also records the event and finishes, which discards the unsaved choices.
                exitDialog.dismiss();
                if (canelView.getId() == R.id.txt_dialog_update_cancel) {
                    MobclickAgent.onEvent(SupplementResumeStepTwoAct.this, "supplement_resume_two_back_confirm");
                    finish();
                }
            }
        });
    }

    private void initViews() {

    }

    /**
     * Created on the first load and then reused; the callback refers to it to filter the loaded
     * list.
     */
    DicLoader salaryLoader;

    private void loadSalaryOptions() {
        if (salaryLoader == null) {
            salaryLoader = new DicLoader(context);
            salaryLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String key, boolean isValid, Map<String, List<YlbZtjDicItemEntity>> dics) {
                    if (!isValid && !dics.containsKey("desired-salary")) {
                        return;
                    }
                    // Stores the "desired-salary" list from the "other_ch" dictionary after the
                    // loader removes hidden items; the same list supplies the picker rows and the
                    // code lookup by index.
                    salaryOptions = salaryLoader.removeHiddenItems(dics.get("desired-salary"));
                }
            });
        }
        salaryLoader.loadDictionary("other_ch");
    }

    private List<YlbZtjDicItemEntity> salaryOptions;
    private com.bigkoo.pickerview.view.OptionsPickerView salaryPicker;
    /**
     * Index of the last chosen salary row, passed to setSelectOptions so a reopened picker starts
     * on the previous choice; 0 selects the first row.
     */
    int salaryIndex = 0;

    /**
     * Rebuilds the picker on every call from the current salaryOptions, using each entry's value
     * as the row label.
     */
    private void showSalaryPicker() {
        if (salaryOptions == null)
            return;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < salaryOptions.size(); i++)
            items.add(salaryOptions.get(i).getValue());
        salaryPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (salaryOptions == null || tvWantMoney == null)
                            return;
                        // options1 indexes salaryOptions directly because the rows were built in
                        // the same order; for example, picking the third row sets salaryIndex to 2
                        // and takes both the code and the label from salaryOptions.get(2).
                        salaryIndex = options1;
                        wantSalaryCode = salaryOptions.get(options1).getCode();
                        tvWantMoney.setText(salaryOptions.get(options1).getValue());

                        AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils
                                .buildJson("类型", "期望月薪"));
                        refreshSummary();
                    }
                })
                .setLayoutRes(R.layout.dialog_degree_selector,
                        new com.bigkoo.pickerview.listener.CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        salaryPicker.dismiss();
                                    }
                                });
                                // Confirm passes the current selection to the select listener
                                // through returnData and then dismisses; cancel only dismisses,
                                // which leaves the previous salary in place.
                                tvConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        salaryPicker.returnData();
                                        salaryPicker.dismiss();
                                    }
                                });
                            }
                        })
                .setContentTextSize(18)
                .setSelectOptions(salaryIndex)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false)
                .build();
        salaryPicker.setPicker(items);
        salaryPicker.show();
    }

    protected void refreshSummary() {

    }

    /**
     * Releases the UI lock first. It then sends ZhugeSDK a user profile built from the saved
     * fields and the labels on screen, records success events, and continues to the next screen
     * when submitType is 1. Finally it sets result code 3019 for the caller and finishes.
     */
    @Override
    public void onMicroResumeSaved() {
        if (null != saveProgressDialog && saveProgressDialog.isShowing()) {
            saveProgressDialog.dismiss();
        }
        if (null != tvNext) {
            tvNext.setClickable(true);
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("name", UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
            // "1" maps to 男, and anything else, null included, maps to 女, because "1".equals
            // accepts a null argument.
            properties.put("性别", "1".equals(gender) ? "男" : "女");
            properties.put("年龄", birthTime);
            properties.put("工作年限", joinWorkTime);
            properties.put("意向职位", tvWantJob.getText());
            properties.put("意向行业", tvWantIndustry.getText());
            properties.put("意向城市", tvWantCity.getText());
            properties.put("期望月薪", tvWantMoney.getText());
            ZhugeSDK.getInstance().identify(this, UserInfoNewKeeper.getUserInfo(this, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsUtils.trackEvent("微简历保存成功", null);
        T.showCustomToast(this, 0, "保存微简历成功！", 0);
        MobclickAgent.onEvent(this, "addMicResume", AnalyticsConfig.getChannel(this));

        // When submitType is not 1, this screen only closes and hands result 3019 back to its
        // caller.
        if (submitType == 1) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            ShieldingEnterpriseActivity.start(this, 2, true);
        }

        setResult(3019);

        finish();
    }

    @Override
    public void onMicroResumeSaveError(int code, String msg) {
        if (null != saveProgressDialog && saveProgressDialog.isShowing()) {
            saveProgressDialog.dismiss();
        }
        if (null != tvNext) {
            tvNext.setClickable(true);
        }

        T.showCustomToast(this, 0, msg, 0);

        AnalyticsUtils.trackEvent("微简历保存",
                AnalyticsUtils.buildJson("失败", msg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early when the views are no longer bound, for example after the binding's unbind
        // has set these fields to null.
        if (tvWantCity == null || tvWantJob == null)
            return;

        // Each branch requires resultCode to equal requestCode, so a result with any other code
        // leaves the choice unchanged.
        if (requestCode == 196 && requestCode == resultCode) {
            if (data != null) {
                wantCityCode = data.getStringExtra("ylbztjAreaCodes");
                wantCityValue = data.getStringExtra("ylbztjAreaValues");

                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "期望城市"));
                tvWantCity.setText(wantCityValue);
                refreshSummary();
            }
        } else if (requestCode == 197 && requestCode == resultCode) {
            if (data != null) {
                // A missing extra clears the job to "", so checkInput will ask for it again; the
                // industry branch below keeps the previous code and label instead.
                wantJobCode = data.hasExtra("ylbztjCodes") ?
                        data.getStringExtra("ylbztjCodes") : "";
                wantJobValue = data.hasExtra("ylbztjValues") ?
                        data.getStringExtra("ylbztjValues") : "";
                tvWantJob.setText(wantJobValue);

                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "期望职位"));
                refreshSummary();
            }
        } else if (requestCode == 1842 && requestCode == resultCode) {
            if (data != null) {
                wantIndustryCode = data.hasExtra("ylbztjCodes") ?
                        data.getStringExtra("ylbztjCodes") : wantIndustryCode;
                wantIndustryValue = data.hasExtra("ylbztjValues") ?
                        data.getStringExtra("ylbztjValues") : wantIndustryValue;

                tvWantIndustry.setText(wantIndustryValue);

                AnalyticsUtils.trackEvent("微简历编辑", AnalyticsUtils.buildJson("类型", "期望行业"));
                refreshSummary();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_supplement_resume_step_two);
        super.onCreate(savedInstanceState);
        initData6();
        initViews();
    }

    @OnClick({R.id.tv_back, R.id.tv_want_job, R.id.tv_want_industry
            , R.id.tv_want_city, R.id.tv_want_money, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                MobclickAgent.onEvent(this, "supplement_resume_two_back");
                exitDialog.show();
                break;
            case R.id.tv_want_job:
                YlbZtjSelectorDicJobActivity.start(this, wantJobCode, 3, true, false);
                break;
            case R.id.tv_want_industry:
                Intent industryIntent = new Intent(this, NewFavoriteIndustryActivity.class);
                industryIntent.putExtra("title", "选择行业");
                industryIntent.putExtra("ylbztjCodes", wantIndustryCode);
                // 1842 matches the industry branch in onActivityResult; the current code goes out
                // under "ylbztjCodes", the same key the result is read from.
                startActivityForResult(industryIntent, 1842);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_want_city:
                YlbZtjSelectorDicAreaActivity.start(this, wantCityCode, 3, false, false, false, false);
                break;
            case R.id.tv_want_money:
                showSalaryPicker();
                break;
            case R.id.tv_next:
                // The completion event is recorded whenever validation passes, even when
                // submitResume stopped at the network check.
                if (checkInput()) {
                    submitResume();
                    MobclickAgent.onEvent(this, "supplement_resume_two_complete");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("完善信息2", null);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key-up so the activity never closes directly; it returns true even
        // when exitDialog is null, in which case nothing happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (null != exitDialog) {
                    exitDialog.show();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
