/*
 * Edits a resume's basic details (name, gender, birth month, work start month, current city, phone
 * and email) in Chinese or English, chosen by the "isEnResume" extra. Data comes either from a
 * serialized "information" extra or from the presenter, and both paths end in showInformation,
 * which fills the views and records a baseline in originalValues. Birth and work months are picked
 * in dialogs whose ranges limit each other, the city comes from an area selector, and phone and
 * email come back from binding screens through onActivityResult. Save runs checkInput, which
 * copies view text into the fields, then submitResume sends those fields to the presenter. Back or
 * the title bar's back button compares the views with the baseline and asks before leaving unsaved
 * edits.
 */
package zjdf.galrevo.activity.editresume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zjdf.galrevo.activity.mycenter.BindingEmailActivity;
import zjdf.galrevo.activity.mycenter.BindingPhoneActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.mvp.contract.ResumeInformationContract;
import zjdf.galrevo.pager.mainpage.resume.ResumeInformationCallback;
import zjdf.galrevo.resume.presenter.ResumeInformationPresenter;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.DateUtils;
import job.utils.StringUtils;
import job.utils.KeyboardUtils;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import job.utils.MonthPickerData;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeBaseInfoActivity extends BaseActivity implements View.OnClickListener, ResumeInformationCallback {
    /**
     * Current work-date picker; set to null when one of its buttons dismisses it, and the button
     * handlers check for null before acting.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView workPicker;
    private CheckBox femaleBox;
    private CheckBox maleBox;
    private CustomDeleteEditText nameEdit;
    private TextView birthdayText, worksText, currentAddressText, phoneText, emailText;
    private RelativeLayout birthdayLayout, worksLayout, currentAddressLayout, phoneLayout, emailLayout;
    /**
     * Values sent on save: name, birthday and workDate are read from the views in checkInput, and
     * gender, areaCodes, phone and email are set directly by clicks, results and loaded data. The
     * masked forms are the only phone and email text shown, while the raw forms are what gets
     * submitted.
     */
    private String name = "", gender = "", birthday = "", workDate = "", areaCodes = "", phone = "", maskedPhone = "",
            email = "", maskedEmail = "";
    private TitleBar titleBar;
    private Context mContext;
    private CustomUIDialog exitDialog;
    private TextView emailBindStatus, phoneBindStatus;
    private LinearLayout tipsLayout;
    private TextView tipsText;
    private TextView nameLabel, genderLabel, birthdayLabel, worksLabel, currentCityLabel, phoneLabel, emailLabel;
    private ResumeInformation resumeInformation;

    /**
     * Snapshot of the six compared view texts taken at the end of showInformation; it stays empty
     * if no data was shown, so hasUnsavedChanges then returns false.
     */
    private List<String> originalValues = new ArrayList<>();
    /**
     * Scratch list refilled by fillValues on every unsaved-changes check, in the same order as
     * originalValues.
     */
    private List<String> currentValues = new ArrayList<>();

    /**
     * Bind flags come from the loaded "1" values or become true after a successful binding result;
     * checkInput requires phoneBound and updateTipsVisibility reads both.
     */
    private boolean phoneBound = false;
    private boolean emailBound = false;
    private ResumeInformationContract presenter;
    /**
     * Lets the name analytics event fire once per activity instance, on the first text change.
     */
    private boolean nameTracked = false;

    /**
     * Read from the intent in onCreate before any view text is set; it picks labels, dialog text,
     * the fresh-graduate label and the language code passed to the presenter.
     */
    private boolean isEnglish = false;

    /**
     * Must run only after initViews has found every view, because it writes to all the labels,
     * hints and the tips text; in both languages the tips text starts as the message asking for
     * both phone and email.
     */
    private void initLanguageTexts() {
        if(isEnglish) {
            titleBar.setTitle("Personal Information");
            nameLabel.setText("Name"); genderLabel.setText("Gender");
            maleBox.setText("Male"); femaleBox.setText("Female");
            birthdayLabel.setText("Date of Birth"); worksLabel.setText("Date of Work");
            currentCityLabel.setText("Current City"); phoneLabel.setText("Phone Number");
            emailLabel.setText("Email"); nameEdit.setHint("input");
            birthdayText.setHint("select"); worksText.setHint("select");
            currentAddressText.setHint("select"); phoneText.setHint("input");
            emailText.setHint("input"); emailBindStatus.setText("Unbound");
            phoneBindStatus.setText("Unbound");
            tipsText.setText("To ensure the authenticity of resume information, please first bind the mobile phone number and email");
        } else {
            titleBar.setTitle("基本信息");
            nameLabel.setText("姓名"); genderLabel.setText("性别");
            maleBox.setText("男"); femaleBox.setText("女");
            birthdayLabel.setText("出生年月"); worksLabel.setText("参加工作时间");
            currentCityLabel.setText("现居住地"); phoneLabel.setText("手机号码");
            emailLabel.setText("联系邮箱"); nameEdit.setHint("请填写");
            birthdayText.setHint("请选择"); worksText.setHint("请选择");
            currentAddressText.setHint("请选择"); phoneText.setHint("请填写");
            emailText.setHint("请填写"); emailBindStatus.setText("待绑定");
            phoneBindStatus.setText("待绑定");
            tipsText.setText("为保证简历信息真实性，请先绑定手机号码和邮箱");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(app.galrevo.R.layout.layout_mycenter_resume_baseinfo);
        super.onCreate(savedInstanceState);
        isEnglish = getIntent().getBooleanExtra("isEnResume", false);
        mContext = this;
        // In the exit dialog the cancel button (tv_cancel), labelled Exit, closes the screen,
        // while the confirm button only dismisses the dialog so editing continues.
        exitDialog = new CustomUIDialog(this);
        exitDialog.hideTitle(false);
        exitDialog.setTitleContent(isEnglish ? "Friendship tips" : "友情提示");
        exitDialog.setContent(isEnglish ? "You have not saved,confirmed to exit?" : "内容尚未保存，确认退出吗？");
        exitDialog.setCancelText(isEnglish ? "Exit" : "退出", app.galrevo.R.color.grey_sex);
        exitDialog.setConfirmText(isEnglish ? "Continue" : "继续填写", app.galrevo.R.color.orange);
        exitDialog.setOnclickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (v.getId() == app.galrevo.R.id.tv_cancel) {
                    finish();
                    overridePendingTransition(0, app.galrevo.R.anim.slide_out_right);
                }
            }
        });
        // The presenter is given this activity as its ResumeInformationCallback, so load and save
        // results come back through the callback methods at the end of this class.
        presenter = new ResumeInformationPresenter(this, this);

        // Views must exist before either data path below runs, since showInformation writes into
        // them.
        initViews();

        // Passed-in data skips the network load entirely and goes straight to showInformation.
        if( getIntent().hasExtra("information")) {
            resumeInformation = (ResumeInformation) getIntent().getSerializableExtra("information");
            showInformation(resumeInformation);
        } else {
            loadResumeInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        workPicker = null;
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here, and super is not called for it: the dialog is shown when
        // the views differ from the baseline, and otherwise the activity finishes with a slide-out
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                exitDialog.show();
            } else {
                finish();
                overridePendingTransition(0, app.galrevo.R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeBaseInFoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeBaseInFoActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 页面的点击事件
     */
    @Override
    public void onClick(View v) {
        // One handler serves the date rows, the phone and email rows and their text views, the
        // city row and both gender boxes, as registered in initViews.
        switch (v.getId()) {
            case app.galrevo.R.id.rela_birthday: //选择出生年月
                // The soft keyboard, which may still be open from the name field, is closed before
                // a picker dialog opens.
                if (KeyboardUtils.isKeyboardActive(ResumeBaseInfoActivity.this))
                    KeyboardUtils.hideKeyboard(nameEdit, ResumeBaseInfoActivity.this);
                showBirthdayPicker(app.galrevo.R.id.rela_birthday);
                break;
            case app.galrevo.R.id.rela_works://选择参加工作时间
                if (KeyboardUtils.isKeyboardActive(ResumeBaseInfoActivity.this))
                    KeyboardUtils.hideKeyboard(nameEdit, ResumeBaseInfoActivity.this);
                showWorkDatePicker(2);
                break;
            // Opens the phone binding screen with the masked and raw numbers only when they are
            // non-empty, plus the current bind flag. The result returns under request code 195.
            case app.galrevo.R.id.rela_phone:
            case app.galrevo.R.id.txt_phone:
                Intent phoneIntent = new Intent(mContext, BindingPhoneActivity.class);
                if (!TextUtils.isEmpty(maskedPhone)) {
                    phoneIntent.putExtra("phone_pwd", maskedPhone);
                }
                if (!TextUtils.isEmpty(phone)) {
                    phoneIntent.putExtra("phone", phone);
                }
                phoneIntent.putExtra("isbind", phoneBound);
                phoneIntent.putExtra("isFromSetting", false);
                startActivityForResult(phoneIntent, 195);
                overridePendingTransition(app.galrevo.R.anim.slide_in_right, app.galrevo.R.anim.slide_out_left);
                break;
            // The email binding screen follows the same pattern as phone, with its result under
            // request code 194.
            case app.galrevo.R.id.rela_email:
            case app.galrevo.R.id.txt_email:
                Intent emailIntent = new Intent(mContext, BindingEmailActivity.class);
                if (!TextUtils.isEmpty(maskedEmail)) {
                    emailIntent.putExtra("email_pwd", maskedEmail);
                }
                if (!TextUtils.isEmpty(email)) {
                    emailIntent.putExtra("email", email);
                }
                emailIntent.putExtra("isbind", emailBound);
                emailIntent.putExtra("isFromSetting", false);
                startActivityForResult(emailIntent, 194);
                overridePendingTransition(app.galrevo.R.anim.slide_in_right, app.galrevo.R.anim.slide_out_left);
                break;
            case app.galrevo.R.id.rela_current_address: //选择现居住地址
                String areaCodes1 = areaCodes;
                YlbZtjSelectorDicAreaActivity.start(ResumeBaseInfoActivity.this, areaCodes1, 1, false, isEnglish, false, false);
                break;
            // Checkbox clicks have already toggled the box, so each case forces an exclusive pair:
            // clicking a checked box re-checks it instead of clearing it. Gender codes are "1" for
            // male and "2" for female, with highlight colours to match.
            case app.galrevo.R.id.cb_male:
                maleBox.setChecked(true);
                femaleBox.setChecked(false);
                maleBox.setTextColor(getResources().getColor(app.galrevo.R.color.my_item_text_color));
                femaleBox.setTextColor(getResources().getColor(app.galrevo.R.color.grey_sex));
                gender = "1";
                break;
            case app.galrevo.R.id.cb_female:
                maleBox.setChecked(false);
                femaleBox.setChecked(true);
                maleBox.setTextColor(getResources().getColor(app.galrevo.R.color.grey_sex));
                femaleBox.setTextColor(getResources().getColor(app.galrevo.R.color.my_item_text_color));
                gender = "2";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 196 are accepted only when the result code equals the request
        // code; these carry the chosen city's codes into areaCodes and its display names into the
        // address text.
        if (requestCode == 196) {
            if (requestCode == resultCode && data != null) {
                areaCodes = data.getStringExtra("ylbztjAreaCodes");
                currentAddressText.setText(data.getStringExtra("ylbztjAreaValues"));
                AnalyticsUtils.trackEvent("基本信息编辑", AnalyticsUtils.buildJson("类型", "现居地"));
                onInfoChanged();
            }
        } else if (requestCode == 195 && resultCode == Activity.RESULT_OK && data != null) {
            phone = data.getStringExtra("phone");
            maskedPhone = data.getStringExtra("phone_pwd");
            if (!TextUtils.isEmpty(maskedPhone)) {
                phoneText.setText(maskedPhone);
            }
            phoneBound = true;
            phoneBindStatus.setVisibility(View.VISIBLE);
            phoneBindStatus.setText(isEnglish ? "Bound" : "已绑定");
            onInfoChanged();
            updateTipsVisibility();
        } else if (requestCode == 194 && resultCode == Activity.RESULT_OK && data != null) {
            email = data.getStringExtra("email");
            maskedEmail = data.getStringExtra("email_pwd");
            if (!TextUtils.isEmpty(maskedEmail)) {
                emailText.setText(maskedEmail);
            }
            emailBound = true;
            emailBindStatus.setVisibility(View.VISIBLE);
            emailBindStatus.setText(isEnglish ? "Bound" : "已绑定");
            onInfoChanged();
            updateTipsVisibility();
        }
    }

    /**
     * Copies the view texts into the name, birthday and workDate fields that submitResume sends,
     * so it has to run before each submit. Checks stop at the first failure and show one toast.
     * Email is not required, but phone must be bound and shown.
     */
    private boolean checkInput() {
        name = nameEdit.getText().toString().trim();
        birthday = birthdayText.getText().toString().trim();
        workDate = worksText.getText().toString().trim();
        // The fresh-graduate label in the current language is stored as "0", the same code the
        // work picker produces and showInformation turns back into the label.
        if ((isEnglish ? "Fresh Graduate" : "应届生").equals(workDate)) {
            workDate = "0";
        }

        if (TextUtils.isEmpty(name)) {
            T.showCustomToast(this, 0, "请填写姓名", 0);
            return false;
        } else if (TextUtils.isEmpty(birthday)) {
            T.showCustomToast(this, 0, "请选择出生年月", 0);
            return false;
        } else if(!DateUtils.isOldEnough(birthday)) {
            T.showCustomToast(this, 0, "不允许16周岁以下的用户", 0);
            return false;
        }else if (TextUtils.isEmpty(workDate)) {
            T.showCustomToast(this, 0, "请选择参加工作时间", 0);
            return false;
        } else if (TextUtils.isEmpty(areaCodes)) {
            T.showCustomToast(this, 0, "请选择现居住地", 0);
            return false;
        } else if (!phoneBound || TextUtils.isEmpty(phoneText.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请绑定手机号码", 0);
            return false;
        }
        return true;
    }

    /**
     * The tips bar is hidden when both are bound or when both shown texts are empty. With exactly
     * one bound, it asks for the other. With neither bound, the text is left as it was, which
     * initLanguageTexts sets to the message asking for both.
     */
    private void updateTipsVisibility() {
        String phone = phoneText.getText().toString().trim();
        String email = emailText.getText().toString().trim();
        if (emailBound && phoneBound || (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email))) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            if (emailBound && !phoneBound) {
                tipsText.setText(isEnglish ? "To ensure the authenticity of resume information, please first bind the mobile phone number" : "为保证简历信息真实性，请先绑定手机号码");
            } else if (!emailBound && phoneBound) {
                tipsText.setText(isEnglish ? "To ensure the authenticity of resume information, please first bind the email" : "为保证简历信息真实性，请先绑定邮箱");
            }
        }
    }

    // 字段变化时调用，目前不做处理
    private void onInfoChanged() {
    }

    /**
     * Compares position by position with the baseline. Prefixing "" turns a null entry into the
     * text "null", so equals never sees null. Gender is not among the compared values, so changing
     * only gender counts as no change.
     */
    private boolean hasUnsavedChanges() {
        fillValues(currentValues);

        for (int i = 0; i < originalValues.size(); i++) {
            String origin = "" + originalValues.get(i);
            String current = "" + currentValues.get(i);
            if (!origin.equals(current)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a network the load is skipped with a toast and the views keep their defaults.
     * Otherwise a loading indicator is shown until a callback hides it.
     */
    private void loadResumeInfo() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            showLoading();
            presenter.loadInformation(isEnglish ? "en" : "cn");
        }
    }

    private void initViews() {
        tipsLayout = (LinearLayout) findViewById(app.galrevo.R.id.ll_tips);
        tipsText = (TextView) findViewById(app.galrevo.R.id.tv_tips);
        nameLabel = (TextView) findViewById(app.galrevo.R.id.tv_name);
        genderLabel = (TextView) findViewById(app.galrevo.R.id.tv_gender);
        birthdayLabel = (TextView) findViewById(app.galrevo.R.id.tv_birthday);
        worksLabel = (TextView) findViewById(app.galrevo.R.id.tv_works);
        currentCityLabel = (TextView) findViewById(app.galrevo.R.id.tv_current_city);
        phoneLabel = (TextView) findViewById(app.galrevo.R.id.tv_phone);
        emailLabel = (TextView) findViewById(app.galrevo.R.id.tv_email);
        emailBindStatus = (TextView) findViewById(app.galrevo.R.id.tv_email_bind_status);
        phoneBindStatus = (TextView) findViewById(app.galrevo.R.id.tv_phone_bind_status);

        femaleBox = (CheckBox) findViewById(app.galrevo.R.id.cb_female);
        maleBox = (CheckBox) findViewById(app.galrevo.R.id.cb_male);
        // Male is the default: both the box state and gender "1" are set before any data arrives.
        maleBox.setOnClickListener(this);
        femaleBox.setOnClickListener(this);
        maleBox.setChecked(true);
        femaleBox.setChecked(false);
        maleBox.setTextColor(getResources().getColor(app.galrevo.R.color.my_item_text_color));
        femaleBox.setTextColor(getResources().getColor(app.galrevo.R.color.grey_sex));
        gender = "1";

        titleBar = (TitleBar) findViewById(app.galrevo.R.id.titlebar);
        // Save runs checkInput first, because submitResume relies on the fields that checkInput
        // fills.
        titleBar.initExecuteButton(isEnglish ? "Save" : "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    submitResume();
                }
            }
        });
        titleBar.setTextExecuteColor(app.galrevo.R.color.orange);
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasUnsavedChanges()) {
                    exitDialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, app.galrevo.R.anim.slide_out_right);
                }
            }
        });
        nameEdit = (CustomDeleteEditText) findViewById(app.galrevo.R.id.edt_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In Chinese mode the name is filtered by StringUtils.filterName and written back
                // with the cursor at the end. setText fires this watcher again, and the rewrite
                // stops once filtering leaves the text unchanged.
                if(!isEnglish) {
                    String originalText = nameEdit.getText().toString();
                    String newText = StringUtils.filterName(originalText);

                    if (!originalText.equals(newText)) {
                        nameEdit.setText(newText);
                        nameEdit.setSelection(newText.length());
                    }
                }
                if(!nameTracked) {
                    AnalyticsUtils.trackEvent("基本信息编辑", AnalyticsUtils.buildJson("类型", "姓名"));
                    nameTracked = true;
                }
                onInfoChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        birthdayText = (TextView) findViewById(app.galrevo.R.id.txt_birthday);
        worksText = (TextView) findViewById(app.galrevo.R.id.txt_works);
        currentAddressText = (TextView) findViewById(app.galrevo.R.id.txt_current_address);
        phoneText = (TextView) findViewById(app.galrevo.R.id.txt_phone);
        emailText = (TextView) findViewById(app.galrevo.R.id.txt_email);
        birthdayLayout = (RelativeLayout) findViewById(app.galrevo.R.id.rela_birthday);
        worksLayout = (RelativeLayout) findViewById(app.galrevo.R.id.rela_works);
        currentAddressLayout = (RelativeLayout) findViewById(app.galrevo.R.id.rela_current_address);
        phoneLayout = (RelativeLayout) findViewById(app.galrevo.R.id.rela_phone);
        emailLayout = (RelativeLayout) findViewById(app.galrevo.R.id.rela_email);

        emailLayout.setOnClickListener(this);
        emailText.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        worksLayout.setOnClickListener(this);
        currentAddressLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        // Called last because it needs every view found above.
        initLanguageTexts();
    }

    private void submitResume() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            T.showCustomToast(mContext, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The submit button is made unclickable to block repeat saves while a request is pending;
        // onInformationSaveError turns it back on, and a successful save closes the screen.
        if (presenter != null) {
            showLoading();
            presenter.saveBasicInfo(name, gender, birthday, workDate, areaCodes, phone, email);
            titleBar.getSubmit().setClickable(false);
        }
    }

    /**
     * Order is fixed at name, phone, birthday, work date, city, email, and both lists must be
     * filled by this method so that indexes line up in hasUnsavedChanges.
     */
    private void fillValues(List<String> values) {
        values.clear();
        values.add(nameEdit.getText().toString().trim());
        values.add(phoneText.getText().toString().trim());
        values.add(birthdayText.getText().toString().trim());
        values.add(worksText.getText().toString().trim());
        values.add(currentAddressText.getText().toString().trim());
        values.add(emailText.getText().toString().trim());
    }

    /**
     * 参加工作时间选择器
     *
     * @param type 选择器类型
     */
    private void showWorkDatePicker(int type) {
        // The range starts at the birth month, or January of 80 years ago with no birthday, and
        // ends at the current month. Texts are split on "-" as year and month, so they must be in
        // yyyy-MM form.
        Calendar calendar = Calendar.getInstance();
        int beginYear, beginMonth;
        if (TextUtils.isEmpty(birthdayText.getText().toString())) {
            beginYear = calendar.get(Calendar.YEAR) - 80;
            beginMonth = 1;
        } else {
            String date = birthdayText.getText().toString();
            String[] dates = date.split("-");
            beginYear = Integer.valueOf(dates[0]);
            beginMonth = Integer.valueOf(dates[1]);
        }

        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = -1, currentMonth = -1;

        // Preselection follows the saved work month when there is one. With no saved month it uses
        // birth year plus 22 with the birth month when that year has already come, for example
        // birth year B and month 05 preselects year B+22, month 05, and otherwise it uses the
        // current month. The fresh-graduate label leaves both year and month at -1.
        String work = worksText.getText().toString().trim();
        if (TextUtils.isEmpty(work)) {
            if (TextUtils.isEmpty(birthdayText.getText().toString().trim())) {
                currentYear = Calendar.getInstance().get(Calendar.YEAR);
                currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            } else {
                String date = birthdayText.getText().toString();
                String[] dates = date.split("-");
                if (Calendar.getInstance().get(Calendar.YEAR) >= Integer.valueOf(dates[0]) + 22) {
                    currentYear = Integer.valueOf(dates[0]) + 22;
                    currentMonth = Integer.valueOf(dates[1]);
                } else {
                    currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                }
            }
        } else if ((isEnglish ? "Fresh Graduate" : "应届生").equals(work)) {
            currentMonth = -1;
        } else {
            String date = work;
            String[] dates = date.split("-");
            currentYear = Integer.valueOf(dates[0]);
            currentMonth = Integer.valueOf(dates[1]);
        }
        // MonthPickerData is configured through static setters, so the range, type, fresh-graduate
        // entry and language must all be set before initData builds the lists that the index
        // lookups below read.
        MonthPickerData.setRange(beginYear, beginMonth, endYear, endMonth);
        MonthPickerData.setType(type);
        MonthPickerData.setIncludeFreshGraduate(true);
        MonthPickerData.setEnglish(isEnglish);
        MonthPickerData.initData();

        int yIndex = MonthPickerData.getYearIndex(currentYear);
        int mIndex = MonthPickerData.getMonthIndex(yIndex, currentMonth);

        workPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int year, int month, int date, View view) {
                // 最后一项为“应届生”
                String result = year == MonthPickerData.getYears().size() - 1 ? "0" :
                        MonthPickerData.getYears().get(year) + "-" + MonthPickerData.getMonths().get(year).get(month);
                // Either the chosen year-month text or the fresh-graduate label is written to the
                // view, which checkInput later maps back to "0".
                if (!"0".equals(result)) {
                    worksText.setText(result);
                } else {
                    worksText.setText(isEnglish ? "Fresh Graduate" : "应届生");
                }
                AnalyticsUtils.trackEvent("基本信息编辑", AnalyticsUtils.buildJson("类型", "参加工作时间"));
                onInfoChanged();
            }
        }).setLayoutRes(app.galrevo.R.layout.dialog_degree_selector,
                new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The view with id tv_cancel gets the cancel text and only dismisses the
                        // picker. The view with id tv_confirm gets the confirm text and calls
                        // returnData, which delivers the selection to onOptionsSelect before
                        // dismissing.
                        TextView submitBtn = (TextView) v.findViewById(app.galrevo.R.id.tv_cancel);
                        TextView title = (TextView) v.findViewById(app.galrevo.R.id.tv_confirm);
                        if(isEnglish) { submitBtn.setText("CANCEL"); title.setText("CONFIRM");}
                        else {submitBtn.setText("取消"); title.setText("确定");}
                        submitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (workPicker == null) return;
                                workPicker.dismiss();
                                workPicker = null;
                            }
                        });
                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (workPicker == null) return;
                                workPicker.returnData();
                                workPicker.dismiss();
                                workPicker = null;
                            }
                        });
                    }
                }).setContentTextSize(18)
                .setSelectOptions(yIndex, mIndex).setDividerColor(getResources().getColor(app.galrevo.R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(app.galrevo.R.color.black_dark))
                .setTextColorOut(getResources().getColor(app.galrevo.R.color.grey_sex))
                .isCenterLabel(false).build();

        // The built picker is handed to MonthPickerData only after build, since it did not exist
        // while the data was being prepared.
        MonthPickerData.setPickerView(workPicker);
        workPicker.show();
    }

    /**
     * 出生年月选择器
     */
    private void showBirthdayPicker(int type) {
        // Calendar.set is lenient and months are 0-based, so set(year, m, 0) with a 1-based month
        // m gives the last day of that month. For example, set(Y-16, 12, 0) is the last day of
        // December in year Y-16, and set(Y-80, 1, 0) is the last day of January in year Y-80.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Only the year and month wheels are shown.
        boolean[] select = new boolean[]{true, true, false, false, false, false};
        Calendar calendar = Calendar.getInstance();
        startDate.set(calendar.get(Calendar.YEAR) - 80, 1, 0);
        String birthday = birthdayText.getText().toString();
        String works = worksText.getText().toString();
        endDate.set(calendar.get(Calendar.YEAR) - 16, 12, 0);

        // A saved work month earlier than year Y-16 moves the range end back to the last day of
        // that month, so the birth month cannot come after the work start. Otherwise the end stays
        // at December of Y-16.
        if (!TextUtils.isEmpty(works) && !(isEnglish ? "Fresh Graduate" : "应届生").equals(works)) {
            String date = works;
            String[] dates = date.split("-");
            if (DateUtils.parseToCalendar(date, "yyyy-MM").get(Calendar.YEAR) < calendar.get(Calendar.YEAR) - 16) {
                endDate.set(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), 0);
            } else {
                endDate.set(calendar.get(Calendar.YEAR) - 16, 12, 0);
            }
        }

        // With no birthday the picker opens 22 years back at the last day of the current month. A
        // birthday in the end month reuses endDate exactly so the selection sits inside the range,
        // and any other birthday opens at the last day of its month.
        if (TextUtils.isEmpty(birthday)) {
            selectedDate.set(calendar.get(Calendar.YEAR) - 22, calendar.get(Calendar.MONTH) + 1, 0);
        } else {
            String date = birthday;
            String[] dates = date.split("-");
            if (Integer.valueOf(dates[1]) == endDate.get(Calendar.MONTH) + 1 && Integer.valueOf(dates[0]) == endDate.get(Calendar.YEAR) + 0) {
                selectedDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            } else {
                selectedDate.set(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), 0);
            }
        }

        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String beginTime = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                int year = DateUtils.parseToCalendar(beginTime, "yyyy-MM").get(Calendar.YEAR);
                // The age check compares years only, so any month in year Y-16 passes; younger
                // choices are rejected with a toast and leave the text unchanged.
                if (Calendar.getInstance().get(Calendar.YEAR) - year >= 16) {
                    AnalyticsUtils.trackEvent("基本信息编辑", AnalyticsUtils.buildJson("类型", "出生年月"));
                    birthdayText.setText(beginTime);
                    onInfoChanged();
                } else {
                    T.showCustomToast(mContext, 0, "未到法定年龄，简历无法上传", 0);
                }
            }
        }).setType(select)
                .setCancelColor(getResources().getColor(app.galrevo.R.color.grey_sex))
                .setSubmitColor(getResources().getColor(app.galrevo.R.color.orange))
                .setSubmitText(isEnglish ? "Confirm" : "确定")
                .setCancelText(isEnglish ? "Cancel" : "取消")
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .setDate(selectedDate).isCyclic(false).isCenterLabel(false).build().show();
    }

    @Override
    public void onInformationEmpty() {
        hideLoading();
        T.showCustomToast(mContext, 0, isEnglish ? "Saved Successfully" : "保存成功", 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra("fromBaseInfo", "11111");
                setResult(3009, i);
                finish();
            }
        }, 766);
    }

    @Override
    public void onInformationLoadError(int code, String message) {
        hideLoading();
        T.showCustomToast(mContext, 0, message, 0);
    }

    @Override
    public void onInformationSaveError(int code, String message) {
        if(titleBar != null && titleBar.getSubmit() != null) {
            titleBar.getSubmit().setClickable(true);
        }
        hideLoading();
        T.showCustomToast(mContext, 0, message, 0);
    }

    @Override
    public void showInformation(ResumeInformation information) {
        // A null result returns before fillValues, so no baseline is recorded.
        hideLoading();
        if (information == null) {
            return;
        }
        // setText also runs the name watcher, so loaded names are filtered in Chinese mode and the
        // one-time name event fires here.
        nameEdit.setText(information.getTrue_name());

        // An empty gender keeps the male default. An unknown non-empty code resets the field to
        // "1" without changing the boxes.
        if (!StringUtils.isEmpty((CharSequence) information.getGender())) {
            gender = information.getGender();
            if ("1".equals(gender)) {
                femaleBox.setChecked(false);
                maleBox.setChecked(true);
                maleBox.setTextColor(getResources().getColor(app.galrevo.R.color.my_item_text_color));
                femaleBox.setTextColor(getResources().getColor(app.galrevo.R.color.grey_sex));
            } else if ("2".equals(gender)) {
                femaleBox.setChecked(true);
                maleBox.setChecked(false);
                maleBox.setTextColor(getResources().getColor(app.galrevo.R.color.grey_sex));
                femaleBox.setTextColor(getResources().getColor(app.galrevo.R.color.my_item_text_color));
            } else {
                gender = "1";
            }
        }
        // A birthday is shown only when it is non-empty, not the all-zero date and passes
        // isOldEnough. The first 7 characters, year and month, are kept; otherwise the view is
        // cleared.
        if (!TextUtils.isEmpty(information.getBirthday())
                && !information.getBirthday().contains("0000-00-00")
                && DateUtils.isOldEnough(information.getBirthday())) {
            if (information.getBirthday().length() >= 7) {
                birthdayText.setText(information.getBirthday().substring(0, 7));
            } else {
                birthdayText.setText(information.getBirthday());
            }
        } else {
            birthdayText.setText("");
        }
        if (!StringUtils.isEmpty((CharSequence) information.getWork_date())
                && !information.getWork_date().contains("0000-00-00")) {
            // "0" means fresh graduate. Any other value loses its last 3 characters, so a
            // YYYY-MM-DD value is shown as YYYY-MM.
            if ("0".equals(information.getWork_date())) {
                worksText.setText(isEnglish ? "Fresh Graduate" : "应届生");
            } else {
                worksText.setText(information.getWork_date().substring(0, information.getWork_date().length() - 3));
            }
        } else {
            worksText.setText("");
        }
        currentAddressText.setText(information.getCurrent_location_name());
        areaCodes = information.getCurrent_location();
        // Raw and masked values are replaced only by non-empty data, so earlier values survive
        // blank fields; only the masked forms are displayed.
        if (!TextUtils.isEmpty(information.getMobile())) {
            phone = information.getMobile();
        }
        if (!TextUtils.isEmpty(information.getHidden_mobile())) {
            maskedPhone = information.getHidden_mobile();
        }
        phoneText.setText(maskedPhone);
        if (!TextUtils.isEmpty(information.getEmail())) {
            email = information.getEmail();
        }
        if (!TextUtils.isEmpty(information.getHidden_email())) {
            maskedEmail = information.getHidden_email();
        }
        emailText.setText(maskedEmail);

        // The bind flags and status labels are set from the "1" markers and then drive
        // updateTipsVisibility.
        if ("1".equals(information.getIs_email_bind())) {
            emailBound = true;
            emailBindStatus.setText(isEnglish ? "Bound" : "已绑定");
        } else {
            emailBound = false;
            emailBindStatus.setText(isEnglish ? "Unbound" : "待绑定");
        }
        if ("1".equals(information.getIs_phone_bind())) {
            phoneBound = true;
            phoneBindStatus.setText(isEnglish ? "Bound" : "已绑定");
        } else {
            phoneBound = false;
            phoneBindStatus.setText(isEnglish ? "Unbound" : "待绑定");
        }
        updateTipsVisibility();
        onInfoChanged();
        // Taken after every view has been filled, so the baseline matches what is shown and
        // hasUnsavedChanges reports no change until the user edits.
        fillValues(originalValues);
    }
}
