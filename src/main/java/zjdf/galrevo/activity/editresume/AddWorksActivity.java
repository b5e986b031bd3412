/*
 * Shows a form for one work-experience entry of a resume, in Chinese or English. The form is
 * filled from a ResumeWorks passed in the intent, from a presenter request by id, or left empty
 * for a new entry. populateFields and submitWork copy values between the views and the ResumeWorks
 * object, while pickers and search screens write their choices back through callbacks or
 * onActivityResult. snapshotFields records a baseline once data is shown, and hasChanges compares
 * the form against it to decide whether leaving needs the exit dialog. Save and delete go through
 * two presenters whose results arrive at the callback methods here, which hide the loading view.
 */
package zjdf.galrevo.activity.editresume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.personal.SupplementResumeLenovoActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.mvp.contract.ResumeWorksContract;
import zjdf.galrevo.mvp.contract.ResumeWorksContract2;
import zjdf.galrevo.resume.presenter.ResumeWorksPresenter;
import zjdf.galrevo.resume.presenter.ResumeWorksPresenter2;
import zjdf.galrevo.pager.mainpage.resume.ResumeSubmitCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeWorksCallback;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.MonthPickerData;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 新建或编辑一份工作经历
 */

public class AddWorksActivity extends BaseActivity implements View.OnClickListener, ResumeSubmitCallback, ResumeWorksCallback {
    private Context mContext;
    /**
     * Holds the position id returned by the search screen or loaded from the record; it is written
     * to Position_id on save, separately from the visible position name.
     */
    private String positionCode = "";//职位code
    /**
     * Holds the industry code chosen in the industry screen or loaded from the record; it is sent
     * back to that screen as the preselection and saved as Company_industry, while the text view
     * only shows the name.
     */
    private String industryCode = "";//行业code
    /**
     * currentDate is built in onCreate as "yyyy-MM" so that it can be compared with the picker
     * texts in submitWork using the same pattern.
     */
    private String positionName, currentDate = "";
    private TextView companyText, positionText, endTimeText, industryText, startTimeText, responsibilityText;
    private RelativeLayout startTimeLayout, endTimeLayout, companyLayout, industryLayout, positionLayout, salaryLayout,
            responsibilityLayout;
    private EditText salaryEdit;
    /**
     * Both dialogs are built once in onCreate, configured in initViews, and dismissed and cleared
     * in onDestroy.
     */
    private CustomUIDialog deleteDialog, exitDialog;
    /*** 工作经历id  空 - 新建   非空 - 编辑/删除*/
    private String resumeWorkId;
    private CheckBox secrecyCheck;
    private TextView deleteText;
    /**
     * Sends the filled ResumeWorks on save; showLoading is called before each request, and the
     * callbacks here hide the loading view again.
     */
    private ResumeWorksContract savePresenter;
    /**
     * Null for a new entry until submitWork creates one; when editing, the same object is reused,
     * so fields not set in submitWork keep their loaded values.
     */
    private ResumeWorks resumeWork;
    /**
     * Baseline snapshot of the eight form values taken once the page is ready; hasChanges compares
     * the current snapshot against it entry by entry.
     */
    private List<String> oldStringMap = new ArrayList<>();
    /**
     * Scratch list refilled by snapshotFields each time hasChanges runs.
     */
    private List<String> stringMap = new ArrayList<>();
    private TitleBar titleBar;

    private TextView companyLabel, positionLabel, startLabel, endLabel, industryLabel, salaryLabel, responsibilityLabel,
            secrecyText;

    private LinearLayout rootLayout;

    private LinearLayout contentLayout;

    /**
     * Runs on every layout pass of the root view and estimates the keyboard height from the
     * visible window frame, so that the salary field stays visible while it is being typed into.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // The visible frame ends at the top of the keyboard, so the window height minus its
            // bottom edge gives the covered height; with no keyboard this is close to zero.
            int heightDifference = screenHeight - r.bottom;//键盘高度
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                // On these API levels the status bar height is also subtracted before the sign
                // test, so only an actual keyboard makes the difference positive.
                heightDifference -= DisplayUtils.getStatusBarHeight(AddWorksActivity.this);
            }
            // Only the salary field triggers the shift; focus in other fields leaves the padding
            // untouched, whatever the keyboard state.
            if (salaryEdit.hasFocus()) {
                if (heightDifference > 0) {
                    // 键盘弹出时将内容上移
                    contentLayout.setPadding(0, -DisplayUtils.dp2px(AddWorksActivity.this, 120), 0, 0);
                } else {
                    // Restores the normal layout once the keyboard is hidden while salary still
                    // has focus.
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        }
    };
    // 结束时间选择器
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;

    /**
     * Chooses every label, hint, dialog text and the "To Now" / "至今" marker; it must be set before
     * initViews and applyTexts run.
     */
    private boolean isEnglish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_my_resume_addworks);
        super.onCreate(savedInstanceState);

        // Read before anything else in onCreate, because view setup and the dialogs already depend
        // on the language.
        isEnglish = getIntent().getBooleanExtra("isEnResume", false);

        mContext = this;
        deleteDialog = new CustomUIDialog(mContext);
        exitDialog = new CustomUIDialog(mContext);
        savePresenter = new ResumeWorksPresenter(this, mContext);
        detailPresenter = new ResumeWorksPresenter2(this, mContext);
        Calendar cal = Calendar.getInstance();
        // Builds "yyyy-MM" from the current date; Calendar.MONTH is zero-based, so index 0 becomes
        // "01" and index 11 becomes "12".
        currentDate = cal.get(Calendar.YEAR) + "-";
        currentDate += String.format("%02d", (cal.get(Calendar.MONTH) + 1));
        // An empty id means a new entry; loadWorkDetail then skips the request and the empty form
        // becomes the baseline.
        resumeWorkId = getIntent().hasExtra("resumeWorkID") ? getIntent().getStringExtra("resumeWorkID") : "";
        // Must be read before initViews, which uses it to show or hide the delete text.
        canDelete = getIntent().getBooleanExtra("canDelete", false);
        initViews();
        applyTexts();
        // A passed-in ResumeWorks is shown directly through showWorks, with no network request;
        // otherwise the record is fetched by id.
        if (getIntent().hasExtra("resumeWorks")) {
            resumeWork = (ResumeWorks) getIntent().getSerializableExtra("resumeWorks");
            showWorks(resumeWork);
        } else {
            //工作经验id 为空，表示新建工作经验，否则加载已有的工作经验
            loadWorkDetail();
        }

    }


    /**
     * 把工作经历数据显示在页面上
     */
    private void populateFields() {
        // With a null record nothing is filled, but the baseline snapshot below is still taken
        // from the empty form.
        if (resumeWork != null) {
            if (!TextUtils.isEmpty(resumeWork.getBegin_year())) {
                // Pads a one-digit month from the record, so a Begin_month of "3" is shown as
                // "-03" after the year, matching the "yyyy-MM" text that the pickers produce.
                startTimeText.setText(resumeWork.getBegin_year() + "-" + (resumeWork.getBegin_month().length() == 1 ? ("0" + resumeWork.getBegin_month()) : resumeWork.getBegin_month()));
            }

            // An end year or month of "0" is the stored marker for an ongoing job and is shown as
            // the language's "to now" label; otherwise the end is padded like the start, and an
            // empty end year leaves the field empty.
            String end = "0".equals(resumeWork.getEnd_year()) || "0".equals(resumeWork.getEnd_month())
                    ? (isEnglish ? "To Now" : "至今") : !TextUtils.isEmpty(resumeWork.getEnd_year())
                    ? resumeWork.getEnd_year() + "-" + (resumeWork.getEnd_month().length() == 1 ? "0" + resumeWork.getEnd_month() : resumeWork.getEnd_month()) : "";
            endTimeText.setText(end);
            companyText.setText(resumeWork.getCompany_name());
            LogUtils.debug(resumeWork.getCompany_industry());
            LogUtils.debug(resumeWork.getPosition_id());
            positionCode = resumeWork.getPosition_id();
            industryCode = resumeWork.getCompany_industry();
            industryText.setText(resumeWork.getCompany_industry_name());

            if (!StringUtils.isEmpty(resumeWork.getPosition()))
                positionText.setText(resumeWork.getPosition());

            // Setting the salary text also fires the salary TextWatcher, so the one-time analytics
            // event can be sent by loading a record, not only by typing.
            salaryEdit.setText(resumeWork.getSalary());
            if (!StringUtils.isEmpty(resumeWork.getSalary())) {
                // After a 120 ms delay, places the cursor at the end of the loaded salary text;
                // this runs only when the record has a salary.
                Handler handler4 = new Handler();
                handler4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        salaryEdit.setSelection(salaryEdit.getText().length());
                    }
                }, 120);
            }
            responsibilityText.setText(resumeWork.getJob_responsibilities());
            // Salary_is_show uses "1" for checked and anything else for unchecked, the same
            // encoding that snapshotFields and submitWork use.
            secrecyCheck.setChecked("1".equals(resumeWork.getSalary_is_show()));
        }
        // The baseline is taken after the fields are filled, so an opened record that is left
        // untouched does not trigger the exit dialog.
        snapshotFields(oldStringMap);// 第一次进入页面---字符串数据(包括第一次进入的)

    }

    /**
     * Sets all labels and hints for the chosen language; a NullPointerException from a missing
     * view stops the labeling at that point and is swallowed.
     */
    private void applyTexts() {
        try {
            if (isEnglish) {
                titleBar.setTitle("Working Experience");

                companyLabel.setText("Company Name");
                positionLabel.setText("Position");
                startLabel.setText("Start Time");
                salaryLabel.setText("Pre-tax Salary");
                secrecyText.setText("Undisclosed");
                endLabel.setText("End Time");
                industryLabel.setText("Industry");
                responsibilityLabel.setText("Responsibilities");
                deleteText.setText("Delete this work experience");

                companyText.setHint("input");
                positionText.setHint("input");
                startTimeText.setHint("select");
                endTimeText.setHint("select");
                industryText.setHint("select");
                salaryEdit.setHint("input");
                responsibilityText.setHint("optional");


            } else {

                titleBar.setTitle("工作经历");

                companyLabel.setText("企业名称");
                positionLabel.setText("职位名称");
                startLabel.setText("开始时间");
                salaryLabel.setText("税前月薪");
                secrecyText.setText("企业查看时显示为保密");
                endLabel.setText("结束时间");
                industryLabel.setText("所属行业");
                responsibilityLabel.setText("岗位职责");
                deleteText.setText("删除此工作经历");


                companyText.setHint("请填写");
                positionText.setHint("请填写");
                startTimeText.setHint("请选择");
                endTimeText.setHint("请选择");
                industryText.setHint("请选择");
                salaryEdit.setHint("请填写");
                responsibilityText.setHint("选填");


            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * 检测必填项---针对编辑中心，和新建工作经历
     *
     * @return
     */
    private boolean validateForm() {
        // Reads the trimmed text of the six required fields; responsibilities and the secrecy box
        // are optional and are not checked.
        String enterpriseName = companyText.getText().toString().trim();
        String position = positionText.getText().toString().trim();
        String startTime = startTimeText.getText().toString().trim();
        String endTime = endTimeText.getText().toString().trim();
        String industry = industryText.getText().toString().trim();
        String salary = salaryEdit.getText().toString().trim();

        // Checks run in form order, and only the first empty field produces a toast; for example,
        // with both company and position empty, only the company message appears.
        if (TextUtils.isEmpty(enterpriseName)) {
            T.showCustomToast(this, 0, "请填写企业名称", 0);
            return false;
        } else if (TextUtils.isEmpty(position)) {
            T.showCustomToast(this, 0, "请填写职位名称", 0);
            return false;
        } else if (TextUtils.isEmpty(startTime)) {
            T.showCustomToast(this, 0, "请选择开始时间", 0);
            return false;
        } else if (TextUtils.isEmpty(endTime)) {
            T.showCustomToast(this, 0, "请选择结束时间", 0);
            return false;
        } else if (TextUtils.isEmpty(industry)) {
            T.showCustomToast(this, 0, "请选择所属行业", 0);
            return false;
        } else if (TextUtils.isEmpty(salary)) {
            T.showCustomToast(this, 0, "请填写税前月薪", 0);
            return false;
        }
        return true;
    }

    /***
     * 检测页面是否有更改
     * @return
     */
    private boolean hasChanges() {
        // Entries are compared by index, so both lists must come from snapshotFields with its
        // fixed order. If oldStringMap has not been filled yet (detail request still pending),
        // the loop runs zero times and no change is reported.
        snapshotFields(stringMap);// 退出---字符串对应的数据（包括不修改就退出）
        for (int n = 0; n < oldStringMap.size(); n++) {
            if (!("" + oldStringMap.get(n)).equals("" + stringMap.get(n)))
                return true;
        }
        return false;
    }


    /**
     * 工作经历---网络加载
     */
    private void loadWorkDetail() {
        // Without a network the current, still empty form becomes the baseline, so a later edit is
        // detected as a change.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            snapshotFields(oldStringMap);
            return;
        }

        // The request answers through showWorks, which fills the form and then takes the baseline.
        if (detailPresenter != null && !TextUtils.isEmpty(resumeWorkId)) {

            showLoading();
            // 获得一份工作经历信息---> ResumeWorksCallback
            detailPresenter.loadWorks(resumeWorkId);

        } else {
            // With no id, the empty form becomes the baseline at once. Without a network the
            // empty form is taken as the baseline before the method returns.
            snapshotFields(oldStringMap);
        }
    }


    /**
     * Read from the intent in onCreate before initViews; false hides the delete text entirely.
     */
    private boolean canDelete = false;

    /**
     * Looks up all views, attaches click handlers and configures both dialogs; it must run before
     * applyTexts and populateFields, which assume these fields are set.
     */
    private void initViews() {
        deleteText = (TextView) findViewById(R.id.tv_submit);
        if (canDelete) {
            deleteText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.GONE);
        }

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // The listener is removed again in onDestroy through the same observer.
        if (rootLayout.getViewTreeObserver() != null) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }


        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTextExecuteColor(R.color.orange);
        // The title-bar back button finishes without setting a result when nothing changed, while
        // the hardware back key in onKeyDown sets RESULT_OK first.
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanges()) {
                    exitDialog.show();
                } else {
                    finish();
                }
            }
        });

        // Validation runs before submitWork, so submitWork can assume the six required fields are
        // non-empty.
        titleBar.initExecuteButton(isEnglish ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    submitWork();
                }
            }
        });
        secrecyCheck = (CheckBox) findViewById(R.id.cb_secrecy);
        secrecyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The box is set to the state it already has, and CompoundButton ignores a
                // setChecked with an unchanged value, so the listener does not call itself again.
                secrecyCheck.setChecked(b);
            }
        });

        startTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_beng);
        startTimeText = (TextView) findViewById(R.id.txt_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rela_time_end);
        endTimeText = (TextView) findViewById(R.id.txt_time_end);
        companyLayout = (RelativeLayout) findViewById(R.id.rela_enterprise);
        companyText = (TextView) findViewById(R.id.txt_enterprise);

        industryLayout = (RelativeLayout) findViewById(R.id.rela_industry);
        industryText = (TextView) findViewById(R.id.txt_industry);
        positionLayout = (RelativeLayout) findViewById(R.id.rela_job);
        positionText = (TextView) findViewById(R.id.txt_job);
        salaryLayout = (RelativeLayout) findViewById(R.id.rela_position_salary);
        salaryEdit = (EditText) findViewById(R.id.txt_position_salary);

        responsibilityLayout = (RelativeLayout) findViewById(R.id.rela_responsibility);
        responsibilityText = (TextView) findViewById(R.id.txt_responsibility);
        secrecyText = (TextView) findViewById(R.id.tv_secrecy);

        responsibilityLabel = (TextView) findViewById(R.id.tv_responsibility);
        salaryLabel = (TextView) findViewById(R.id.tv_salary);
        industryLabel = (TextView) findViewById(R.id.tv_industry);
        endLabel = (TextView) findViewById(R.id.tv_end);
        startLabel = (TextView) findViewById(R.id.tv_start);
        positionLabel = (TextView) findViewById(R.id.tv_job_name);
        companyLabel = (TextView) findViewById(R.id.tv_company_name);

        positionText.setOnClickListener(this);
        companyText.setOnClickListener(this);
        salaryEdit.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        responsibilityLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);


        salaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // salaryTracked limits the salary analytics event to the first text change during
                // the activity's life.
                if (!salaryTracked) {
                    AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "税前薪资"));
                    salaryTracked = true;
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The delete dialog is fully configured here but shown only from onClick when the delete
        // text is tapped.
        deleteDialog.hideTitle(false);
        deleteDialog.setTitleContent(isEnglish ? "Friendship tips" : "友情提示");
        deleteDialog.setContent(isEnglish ? "This deletion can not be restored,confirm delete?" : "删除后无法恢复，确认删除吗？");
        // The cancel button (tv_cancel) carries the destructive action, "Delete", while the orange
        // confirm button is the option that backs out.
        deleteDialog.setCancelText(isEnglish ? "Delete" : "删除", R.color.grey_sex);
        deleteDialog.setConfirmText(isEnglish ? "Cancel" : "我再想想", R.color.orange);
        deleteDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Only the tv_cancel button, labeled "Delete", proceeds; any other button just
                // closes the dialog.
                if (v.getId() == R.id.tv_cancel) {
                    // Deletion needs a record id, so on a new entry the button closes the dialog
                    // without doing anything else.
                    if (!TextUtils.isEmpty(resumeWorkId)) {
                        AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "删除工作经历"));

                        if (detailPresenter != null) {

                            showLoading();
                            // 删除一份工作经历信息---> ResumeWorksCallback
                            detailPresenter.deleteWorks(resumeWorkId);
                        }
                    }
                }
            }
        });

        exitDialog.hideTitle(false);
        exitDialog.setTitleContent(isEnglish ? "Friendship tips" : "友情提示");
        exitDialog.setContent(isEnglish ? "You have not saved,confirmed to exit?" : "内容尚未保存，确认退出吗？");
        exitDialog.setCancelText(isEnglish ? "Exit" : "退出", R.color.grey_sex);
        exitDialog.setConfirmText(isEnglish ? "Continue" : "继续填写", R.color.orange);
        // The exit dialog's tv_cancel button, labeled "Exit", leaves the screen with RESULT_OK and
        // discards edits; the other button returns to the form.
        exitDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (v.getId() == R.id.tv_cancel) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Loads and deletes a record by resumeWorkId; its results arrive at showWorks,
     * onWorksDeleteError and onWorksEmpty.
     */
    ResumeWorksContract2 detailPresenter;


    /**
     * Set true after the first salary change so the analytics event is sent only once.
     */
    private boolean salaryTracked = false;

    /**
     * 点击保存，提交工作经历
     */
    private void submitWork() {
        // The network check comes first, so an offline save leaves the form and the record
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }

        // A new entry gets a fresh ResumeWorks here; when editing, the loaded object is updated in
        // place.
        if (resumeWork == null)
            resumeWork = new ResumeWorks();
        // Start and end texts are compared with this current month using the pattern "yyyy-MM"; a
        // start later than now skips everything below and shows the toast at the end.
        String date1 = currentDate;
        String ens = companyText.getText().toString().trim();
        String index = startTimeText.getText().toString().trim();
        String to = endTimeText.getText().toString().trim();

        // compareDate 返回 1 表示前一个时间晚于后一个时间
        if (DateUtils.compareDate(index, date1, "yyyy-MM") != 1) {
            positionName = positionText.getText().toString().trim();
            // A text longer than six characters is taken to have the picker form "yyyy-MM":
            // characters 0 to 3 are the year and 5 to 6 the month, so "-07" gives "07".
            if (null != index && index.length() > 6) {
                resumeWork.setBegin_year(index.substring(0, 4));
                resumeWork.setBegin_month(index.substring(5, 7));
            }

            if (null != to) {
                // The "to now" label is stored as year and month "0", the same marker that
                // populateFields turns back into the label.
                final String end = isEnglish ? "To Now" : getString(R.string.totoday);
                if ((end).equalsIgnoreCase(to)) {
                    resumeWork.setEnd_year("0");
                    resumeWork.setEnd_month("0");
                } else if (to.length() > 6) {
                    // A concrete end is rejected if it is after the current month or before the
                    // start; either return happens before any field is written, so the record
                    // stays unchanged.
                    if (DateUtils.compareDate(to, date1, "yyyy-MM") == 1) {
                        T.showCustomToast(mContext, 0, "结束时间不能大于当前时间！", 0);
                        return;
                    } else if (DateUtils.compareDate(index, to, "yyyy-MM") == 1) {
                        T.showCustomToast(mContext, 0, "开始时间不能大于结束时间！", 0);
                        return;
                    }
                    // The end is saved only after both checks pass, using the same substring
                    // positions as the start.
                    resumeWork.setEnd_year(to.substring(0, 4));
                    resumeWork.setEnd_month(to.substring(5, 7));
                }
            }

            resumeWork.setCompany_name(ens);
            resumeWork.setCompany_industry(industryCode);
            resumeWork.setPosition(positionName);
            resumeWork.setPosition_id(positionCode);
            String description = responsibilityText.getText().toString().trim();
            resumeWork.setJob_responsibilities(description);
            String salary = salaryEdit.getText().toString().trim();
            if (TextUtils.isEmpty(salary))
                resumeWork.setSalary("");
            else
                resumeWork.setSalary(salary);
            // The checkbox is saved as "1" or "0", matching how populateFields reads
            // Salary_is_show.
            resumeWork.setSalary_is_show(secrecyCheck.isChecked() ? "1" : "0");

            // The save answers through onSubmitSuccess or onSubmitError.
            if (savePresenter != null) {

                showLoading();
                // 保存一份工作经历信息---> ResumeSubmitCallback
                savePresenter.saveWorks(resumeWork);

                // The save button stays disabled until onSubmitError re-enables it, which blocks
                // duplicate submissions while a request is pending.
                if (titleBar != null) {
                    titleBar.getSubmit().setClickable(false);
                }

            }
        } else {
            // Reached when the start month is after the current month; nothing is sent.
            T.showCustomToast(mContext, 0, "开始时间不能大于当前时间！", 0);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early if the views or the industry code are not set up, so none of the branches
        // below touches a null view.
        if (companyText == null || industryCode == null)
            return;
        // The industry screen is started with 1842 and must also answer with 1842 as its result
        // code; a missing code extra keeps the previous industryCode, while a missing value extra
        // clears the visible name.
        if (requestCode == 1842 && requestCode == resultCode) {
            if (data != null) {
                String ylbztjCode = data.hasExtra("ylbztjCodes") ? data.getStringExtra("ylbztjCodes") : industryCode;
                String ylbztjValue = data.hasExtra("ylbztjValues") ? data.getStringExtra("ylbztjValues") : "";
                industryCode = ylbztjCode;

                industryText.setText(ylbztjValue);
                AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "所属行业"));
            }

        } else if (requestCode == 511 && requestCode == resultCode) {

            if (data != null) {

                // The responsibilities screen is started with request 511 and must also answer
                // with 511; a result without "describe" leaves the text as it was.
                if (data.hasExtra("describe")) {
                    String description = data.getStringExtra("describe").trim();
                    responsibilityText.setText(description);
                    AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "岗位职责"));

                }
            }


        } else if (requestCode == 3330) {

            // Request 3330 serves both search launches in onClick, and the returned "type" tells
            // them apart: 0 updates the position name and id, and anything else updates the
            // company name.
            if (data == null)
                return;

            String keyword = data.getStringExtra("keyword");
            int type = data.getIntExtra("type", 0);
            // A position result without "keywordid" resets positionCode to empty, even though the
            // name is updated.
            if (type == 0) {
                positionCode = data.hasExtra("keywordid") ? data.getStringExtra("keywordid") : "";
                positionText.setText(keyword);
                AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "职位名称"));
            } else {
                companyText.setText(keyword);
                AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "企业名称"));
            }

        }


    }

    @Override
    public void onClick(View v) {
        // tv_submit is the delete text, not the title-bar save button; this check is separate from
        // the chain below, but the view ids do not overlap.
        if (v.getId() == R.id.tv_submit) {
            if (deleteDialog != null)
                deleteDialog.show();

        }

        // Position and company use the same search screen, told apart by the "type" extra 0 or 1
        // and prefilled through "keyw" with the current text.
        if (v.getId() == R.id.txt_job) {

            Intent intent = new Intent(this, SupplementResumeLenovoActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("keyw", positionText.getText().toString().trim());
            intent.putExtra("isEnResume", isEnglish);

            startActivityForResult(intent, 3330);

        } else if (v.getId() == R.id.txt_enterprise) {

            Intent intent = new Intent(this, SupplementResumeLenovoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("keyw", companyText.getText().toString().trim());
            intent.putExtra("isEnResume", isEnglish);

            startActivityForResult(intent, 3330);

        } else if (v.getId() == R.id.rela_time_beng) {
            // The start picker ignores its argument; it builds its range from the current end
            // text.
            showStartTimePicker(R.id.rela_time_beng);

        } else if (v.getId() == R.id.rela_time_end) {

            // Passes picker type 1 to MonthPickerData through setPickerType.
            showEndTimePicker(1);
        } else if (v.getId() == R.id.rela_industry) {
            // Sends the current industry code as the preselection and "max" 1, and the result
            // comes back under request 1842.
            Intent intent = new Intent(mContext, NewFavoriteIndustryActivity.class);
            intent.putExtra("ylbztjCodes", industryCode);
            intent.putExtra("isEnResume", isEnglish);

            intent.putExtra("max", 1);
            startActivityForResult(intent, 1842);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (v.getId() == R.id.rela_responsibility) {
            String description = responsibilityText.getText().toString().trim();

            // Starts the responsibilities editor with the current text and request code 511, which
            // onActivityResult handles.
            NewDescribeActivity.start(mContext, description, 511, isEnglish);

        }
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener added in initViews, so it does not keep running after the
        // activity is gone.
        if (rootLayout.getViewTreeObserver() != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        super.onDestroy();
        // Clearing pickerView makes its cancel and confirm handlers return early if they fire
        // after destruction.
        pickerView = null;

        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        if (null != deleteDialog) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        // Only the save presenter is detached here.
        if (savePresenter != null) {
            savePresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key shows the exit dialog only when hasChanges finds a difference from the
        // baseline; otherwise it leaves at once with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                exitDialog.show();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
            // Returning false after handling back means the superclass never receives the key, so
            // leaving happens only through the code above.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start in onResume, so the analytics page time covers the period in
        // the foreground.
        MobclickAgent.onPageEnd("AddWorksActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddWorksActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onWorksSaveError(int errCode, String errMsg) {
        // Only hides the loading view and shows the error message; the form and the record are
        // left unchanged.
        hideLoading();
        T.showCustomToast(mContext, 0, errMsg, 0);

    }

    @Override
    public void onWorksDeleteError(int errCode, String errMsg) {
        hideLoading();
        T.showCustomToast(mContext, 0, errMsg, 0);
    }

    @Override
    public void onWorksEmpty() {
        hideLoading();

        // Ends the screen with the same result code 3009 and extras as a successful save, but
        // without the delay.
        Intent i = new Intent();
        i.putExtra("workID", "11111");
        setResult(3009, i);
        finish();
    }

    @Override
    public void showWorks(ResumeWorks work) {
        hideLoading();
        // The received record replaces resumeWork, so a later save updates this object.
        resumeWork = work;
        populateFields();
    }

    /**
     * 结束时间选择
     *
     * @param start 选择器类型
     */
    @SuppressWarnings("deprecation")
    private void showEndTimePicker(final int start) {
        // Builds a year/month wheel whose range starts at the chosen start month, or 80 years back
        // when none is set, and ends at the current month.
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        String begin = startTimeText.getText().toString().trim();

        int sYear = curYear - 80;
        int eYear = curYear;

        int startMonth = 1;
        // Parses the "yyyy-MM" start text split on "-", so a start month of "-05" gives startMonth
        // 5, and the end wheel offers no earlier month.
        if (begin.length() > 0) {
            String beginParts[] = begin.split("-");
            sYear = Integer.valueOf(beginParts[0]);
            startMonth = Integer.valueOf(beginParts[1]);
        }

        int curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String eind = endTimeText.getText().toString().trim();
        // The value -1 stays when the end is empty or shows the "to now" label, and is then passed
        // as the preselected year and month.
        int eYear2 = -1;
        int eMonth2 = -1;
        if (!TextUtils.isEmpty(eind) && !(isEnglish ? "To Now" : "至今").equals(eind)) {

            String endParts[] = eind.split("-");
            eYear2 = Integer.valueOf(endParts[0]);
            eMonth2 = Integer.valueOf(endParts[1]);
        }
        //给wheelView设置数据
        MonthPickerData.setDateRange(sYear, startMonth, eYear, curMonth);
        // The range and options are set before initData, and the index lookups below read the data
        // that initData builds.
        MonthPickerData.setCyclic(true);
        MonthPickerData.setEnglish(isEnglish);
        MonthPickerData.setPickerType(start);
        MonthPickerData.initData();
        // The preselected month index is looked up within the list of the preselected year,
        // because each year has its own month list.
        int defaultYear = MonthPickerData.getYearIndex(eYear2);
        int defaultMonth = MonthPickerData.getMonthIndex(defaultYear, eMonth2);

        // The options picker reports the wheel positions: options1 is the year index and options2
        // the month index within that year.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String info1;
                if (options1 == MonthPickerData.getYears().size() - 1) {
                    // 最后一项表示“至今”，用 0 标记
                    info1 = "0";
                } else {
                    // Rebuilds the end text as year, "-" and month from the same lists, so it has
                    // the "yyyy-MM" form that submitWork slices.
                    info1 = MonthPickerData.getYears().get(options1) + "-" + MonthPickerData.getMonths().get(options1).get(options2);
                }

                // The "0" marker never reaches the text view; it is replaced by the language's "to
                // now" label, which submitWork recognises.
                if (!"0".equals(info1)) {
                    endTimeText.setText(info1);
                } else {
                    endTimeText.setText(isEnglish ? "To Now" : "至今");

                }
                AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "结束时间"));
            }
        }).setLayoutRes(R.layout.dialog_degree_selector, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {

                // The custom layout provides its own cancel and confirm buttons, so the picker's
                // result is delivered only by the confirm handler below.
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

                if (isEnglish) {

                    tvCancel.setText("CANCEL");
                    tvConfirm.setText("CONFIRM");

                } else {

                    tvCancel.setText("取消");
                    tvConfirm.setText("确定");

                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check covers a second tap after the picker was already
                        // dismissed, and the case after onDestroy.
                        if (pickerView == null) {
                            return;
                        }
                        pickerView.dismiss();
                        pickerView = null;
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickerView == null) {
                            return;
                        }
                        // returnData makes the picker call onOptionsSelect with the current wheel
                        // positions before the dialog closes.
                        pickerView.returnData();
                        pickerView.dismiss();
                        pickerView = null;
                    }
                });

            }
        }).setContentTextSize(18).setSelectOptions(defaultYear, defaultMonth).setDividerColor(getResources().getColor(R.color.my_item_line_color)).setTextColorCenter(getResources().getColor(R.color.black_dark)).setTextColorOut(getResources().getColor(R.color.grey_sex)).isCenterLabel(false).build();

        // Binds the data built by initData to the new picker before it is shown.
        MonthPickerData.bindPicker(pickerView);
        pickerView.show();
    }

    /**
     * 开始时间------
     */
    private void showStartTimePicker(int s) {

        // Three calendars set the earliest month, the latest month and the preselected month of
        // the start picker.
        Calendar dateMin = Calendar.getInstance();
        Calendar dateMax = Calendar.getInstance();
        Calendar seletedDate = Calendar.getInstance();


        String begin = startTimeText.getText().toString();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // The earliest allowed start is January 1, 80 years before the current year.
        dateMin.set(Calendar.getInstance().get(Calendar.YEAR) - 80, 0, 1);
        // Day 0 rolls back to the last day of the previous month, and the zero-based month plus
        // one is the next month, so this is the last day of the current month.
        dateMax.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, 0);

        String eind = endTimeText.getText().toString().trim();
        if (!eind.isEmpty() && !(isEnglish ? "To Now" : "至今").equals(eind)) {
            String endParts[] = eind.split("-");
            int eYear2 = Integer.valueOf(endParts[0]);
            int eMonth2 = Integer.valueOf(endParts[1]);
            // The end text has a one-based month, so set(year, 5, 0) gives the last day of month
            // 5, and the start cannot be later than the chosen end.
            dateMax.set(eYear2, eMonth2, 0);
        }

        // In the picker library's order (year, month, day, hour, minute, second), only the year
        // and month columns are shown.
        boolean[] type = {true, true, false, false, false, false};

        if (!TextUtils.isEmpty(begin)) {
            String beginParts[] = begin.split("-");
            int beginMonth = Integer.valueOf(beginParts[1]) - 1;
            int beginYear = Integer.valueOf(beginParts[0]);
            // If the start already equals the current month, the current month's last day is
            // preselected; otherwise the same day-0 rule preselects the last day of the stored
            // start month.
            if (beginMonth == month && beginYear == year) {
                seletedDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, 0);
            } else {
                seletedDate.set(Integer.valueOf(beginParts[0]), Integer.valueOf(beginParts[1]), 0);
            }
        } else {
            // With no start yet, the picker opens at the current month.
            seletedDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, 0);
        }


        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String startTime = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                // The selected date is written as "yyyy-MM", the form that submitWork and the end
                // picker parse.
                startTimeText.setText(startTime);
                AnalyticsUtils.trackEvent("工作经历编辑", AnalyticsUtils.buildJson("类型", "开始时间"));

            }
        }).setType(type)
                .setCancelColor(getResources().getColor(R.color.grey_sex))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .setSubmitText(isEnglish ? "Confirm" : "确定")
                .setCancelText(isEnglish ? "Cancel" : "取消")
                .setLabel("", "", "", "", "", "")
                .setRangDate(dateMin, dateMax)
                .setDate(seletedDate)
                .isCenterLabel(false)
                .build()
                .show();


    }


    /**
     * 保存 传值前 EditText字段 的数据
     */
    private void snapshotFields(List<String> stringMaps) {
        // 保存所有 数据到 stringMap
        stringMaps.clear();
        // The order of these eight entries is fixed, and hasChanges relies on it by comparing
        // lists by index: start, end, company, industry name, position, salary, responsibilities,
        // secrecy.
        stringMaps.add(startTimeText.getText().toString().trim());
        stringMaps.add(endTimeText.getText().toString().trim());
        stringMaps.add(companyText.getText().toString().trim());
        stringMaps.add(industryText.getText().toString().trim());
        stringMaps.add(positionText.getText().toString().trim());
        stringMaps.add(salaryEdit.getText().toString().trim());
        stringMaps.add(responsibilityText.getText().toString().trim());
        // The checkbox is stored as "1" or "0", so toggling it counts as a change.
        stringMaps.add(secrecyCheck.isChecked() ? "1" : "0");

    }

    @Override
    public void onSubmitError(int errCode, String errMsg) {
        // Re-enables the save button disabled in submitWork, so the user can try again after a
        // failed save.
        if (titleBar != null) {
            titleBar.getSubmit().setClickable(true);
        }
        hideLoading();
        T.showCustomToast(mContext, 0, errMsg, 0);

    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
        T.showCustomToast(context, 0, isEnglish ? "Saved Successfully" : "保存成功", 0);

        // The result and finish wait 1000 ms, giving the success toast time to show; the caller
        // receives code 3009 with the "workID" extra.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra("workID", "11111");
                setResult(3009, i);
                finish();
            }
        }, 1000);
    }
}
