/*
 * Lets the user view, edit and save a job subscription: the job category, area, salary, housing
 * allowance and push frequency, plus industry, work experience, education and posting age in a
 * collapsible section. On creation the presenter loads the saved subscription, and
 * onSubscribeLoaded maps each stored code to a display label through the shared option lists. It
 * then snapshots all nine displayed texts as the unsaved-changes baseline. Edits come from
 * in-place option pickers, which share one static callback slot, or from child selector activities
 * returning on request codes 196, 197 and 1842. Saving checks three required fields, then posts
 * every code through the presenter, with canSubmit blocking a second request until a failure
 * callback reopens it.
 */
package zjdf.galrevo.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.editresume.NewFavoriteIndustryActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.data.AreaData;
import zjdf.galrevo.data.CommonData;
import zjdf.galrevo.entity.OptionKeyValue;
import zjdf.galrevo.entity.SubscribeEntity;
import zjdf.galrevo.entity.SubscribeJobEntity;
import zjdf.galrevo.presenter.impl.mycenter.SubscribePresenterImpl;
import zjdf.galrevo.presenter.mycenter.SubscribePresenter;
import zjdf.galrevo.pager.viewInterface.mycenter.SubscribeView;
import zjdf.galrevo.selectposition.NewSelectAddressActivity;
import zjdf.galrevo.selectposition.NewSelectJobActivity;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.utils.OptionPickerUtils;
import job.utils.HideAnimator;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.TitleBar;
import zjdf.galrevo.widget.T;

/**
 * 高级职位订阅 更多-职位订阅
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener, SubscribeView {
    public static final int REQUEST_CODE = 4165;

    /**
     * Codes are what submit sends, and names are what the place and category texts show; both come
     * from a selector result or from the loaded subscription.
     */
    private String areaCode = "";
    private String areaName = "";
    private String positionCode = "";
    private String positionName = "";

    /** 职位类别 */
    private RelativeLayout jobLayout;
    /** 工作地点 */
    private RelativeLayout placeLayout;
    /** 期望薪资 */
    private RelativeLayout salaryLayout;
    /** 住房补贴 */
    private RelativeLayout roomLayout;
    /** 推送订阅 */
    private RelativeLayout pushLayout;

    /** 所属行业 */
    private RelativeLayout industryLayout;
    /** 工作经验 */
    private RelativeLayout workYearLayout;
    /** 学历 */
    private RelativeLayout eduLayout;
    /** 发布时间 */
    private RelativeLayout publishLayout;

    /** 薪资 */
    private TextView salaryText;
    private TextView pushText;
    private TextView placeText;
    private TextView roomText;
    private TextView categoryText;
    private TextView publishTimeText;// 发布时间栏

    /**
     * Positions of the current choice in each option list, passed to the picker so it opens on the
     * current value; onSubscribeLoaded recomputes them from the saved codes.
     */
    int salaryIndex = 0;// 薪资下标
    int roomIndex = 0;
    int publishIndex = 0;// 发布时间下标
    int pushIndex = 0;// 推送订阅下标
    int workYearIndex = 0;// 工作经验下标
    int eduIndex = 0;// 学历下标
    /**
     * Server codes for the picker-driven fields; each is the value of the OptionKeyValue whose key
     * (the display label) the user picked.
     */
    private String roomBoardCode = "";// 住房补贴code
    private String salaryCode = "";// 薪资code
    private String subscribeFrequency = "";// 推送订阅code
    private String updateTime = "";// 发布时间code
    private String workYear = "";
    private String education = "";
    /**
     * Nine trimmed field texts in the fixed order of collectFormValues; initialValues is the
     * baseline after loading, and currentValues is refilled on every hasChanges call.
     */
    private List<String> initialValues = new ArrayList<>();
    private List<String> currentValues = new ArrayList<>();
    /**
     * Display labels copied from the matching AbilityConstants lists in the same order, so a
     * picker index also indexes the source list.
     */
    private ArrayList<String> salaryOptions = new ArrayList<>();
    private ArrayList<String> roomOptions = new ArrayList<>();
    private ArrayList<String> publishOptions = new ArrayList<>();
    private ArrayList<String> pushOptions = new ArrayList<>();
    private ArrayList<String> workYearOptions = new ArrayList<>();
    private ArrayList<String> eduOptions = new ArrayList<>();
    /**
     * Becomes false once a save request is sent; only onSubscribeSubmitFailed sets it back, and
     * success finishes the activity.
     */
    private boolean canSubmit = true;
    private ConfirmDialog dialog;
    // 标题栏
    private TitleBar titleBar;
    private Context context;
    private SubscribePresenter presenter;
    private com.bigkoo.pickerview.view.OptionsPickerView popupOne, popupTwo, popupThree;
    /** 下拉标题文字 */
    private TextView showAllButton;
    /**
     * Whether the collapsible section is open; onClick flips it before animating, and the
     * animation-end listener reads the new state to relabel the button.
     */
    private boolean expanded = false;
    private LinearLayout hideLayout;
    private HideAnimator slideAnimator;

    private TextView industryText;
    private TextView workYearText;
    private TextView eduText;

    private String industryCodes = "";
    private String industryNames = "";

    /**
     * The dialog is built before initViews because initViews registers this activity as its button
     * listener, and the presenter must exist before loadOptions calls it.
     */
    @SuppressLint("WorldWriteableFiles")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_job_subscribe);
        super.onCreate(savedInstanceState);
        context = this;
        dialog = new ConfirmDialog(context);
        // The first button (cancel) leaves without saving and the second (confirm) validates and
        // saves; both arrive in onClick by view id.
        dialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(View.GONE);
        presenter = new SubscribePresenterImpl(this, this);
        initViews();
        loadOptions();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTextExecuteColor(R.color.orange);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same decision as the hardware back key in onKeyDown: prompt when any field text
                // differs from the loaded baseline, otherwise close with the slide-out animation.
                if (hasChanges()) {
                    dialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        titleBar.setExecuteButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving from the title bar runs the same required-field check as the dialog's
                // confirm button.
                if (checkRequired()) {
                    submit();
                }
            }
        });

        publishLayout = (RelativeLayout) findViewById(R.id.rl_set_publish);
        eduLayout = (RelativeLayout) findViewById(R.id.rl_set_edu);
        workYearLayout = (RelativeLayout) findViewById(R.id.rl_set_workyear);
        industryLayout = (RelativeLayout) findViewById(R.id.rl_set_industry);

        jobLayout = (RelativeLayout) findViewById(R.id.set_job_relativelayout);
        placeLayout = (RelativeLayout) findViewById(R.id.set_place_relativelayout);
        salaryLayout = (RelativeLayout) findViewById(R.id.set_salary_relativelayout);
        roomLayout = (RelativeLayout) findViewById(R.id.set_room_relativelayout);
        pushLayout = (RelativeLayout) findViewById(R.id.set_push_relativelayout);

        hideLayout = (LinearLayout) findViewById(R.id.ll_hide_layout);
        showAllButton = (TextView) findViewById(R.id.tv_btn_show_all);

        pushText = (TextView) findViewById(R.id.job_text_push);
        roomText = (TextView) findViewById(R.id.job_text_roon);
        salaryText = (TextView) findViewById(R.id.job_text_salary);
        placeText = (TextView) findViewById(R.id.job_text_place);
        categoryText = (TextView) findViewById(R.id.job_text_category);
        publishTimeText = (TextView) findViewById(R.id.tv_edu_publish_time);
        industryText = (TextView) findViewById(R.id.tv_industry_content);
        workYearText = (TextView) findViewById(R.id.tv_workyear_content);
        eduText = (TextView) findViewById(R.id.tv_edu_content);

        // 下拉Button
        showAllButton.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        eduLayout.setOnClickListener(this);
        workYearLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);

        // Routes the dialog's cancel and confirm clicks to onClick, where they match
        // txt_dialog_update_cancel and txt_dialog_update_ok.
        dialog.setOnButtonClickListener(this);
        slideAnimator = new HideAnimator(context);
        // Runs after the slide finishes, so expanded already holds the new state; after opening,
        // the button reads "收起" with the hide arrow, and after closing it reads "展开" with the show
        // arrow.
        slideAnimator.setAnimationListener(new HideAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                if (!expanded) {
                    showAllButton.setText("展开");
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_arrow_show);
                    showAllButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                } else {
                    showAllButton.setText("收起");
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_arrow_hide);
                    showAllButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                }
            }
        });
    }

    private void refreshUi() {
    }

    /**
     * Checks the displayed texts, not the codes, in the order category, place, salary; only the
     * first empty one is reported, and the method returns false.
     */
    private boolean checkRequired() {
        if (TextUtils.isEmpty(categoryText.getText().toString().trim())) {
            T.showCustomToast(SubscribeActivity.this, 0, "请选择职位类别", 0);
            return false;
        } else if (TextUtils.isEmpty(placeText.getText().toString().trim())) {
            T.showCustomToast(SubscribeActivity.this, 0, "请选择工作地点", 0);
            return false;
        } else if (TextUtils.isEmpty(salaryText.getText().toString().trim())) {
            T.showCustomToast(SubscribeActivity.this, 0, "请选择薪资待遇", 0);
            return false;
        }
        return true;
    }

    /**
     * Linear search by display label that returns the matching code as a string; the concatenation
     * turns a null code into the text "null". A null list or null key throws inside the try, and
     * the method then returns "", as it does when nothing matches.
     */
    private String getOptionValue(List<OptionKeyValue> options, String key) {
        try {
            for (int index = 0; index < options.size(); index++) {
                OptionKeyValue option = options.get(index);
                if (key.equals(option.getKey())) {
                    return option.getValue() + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverse lookup from a stored code to its list position, comparing with the value's toString.
     * No match, a null or empty list, or a null code yields 0, so an unknown code shows the first
     * option.
     */
    private int findOptionIndex(List<OptionKeyValue> options, String value) {
        try {
            if (options != null && options.size() > 0) {
                for (int index = 0; index < options.size(); index++) {
                    OptionKeyValue option = options.get(index);
                    if (value.equals(option.getValue().toString())) {
                        return index;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If the subscription never loaded, initialValues is empty, the loop runs zero times and the
     * result is false, so back exits without prompting.
     */
    private boolean hasChanges() {
        collectFormValues(currentValues);
        for (int i = 0; i < initialValues.size(); i++) {
            String oldValue = initialValues.get(i);
            String newValue = currentValues.get(i);
            if (!oldValue.equals(newValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 || resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // Area selector result; a result without a "code" extra is dropped, and a missing or
            // null "value" becomes an empty name.
            case 196: {
                // 选择地区
                if (data == null || !data.hasExtra("code")) {
                    return;
                }
                areaCode = data.hasExtra("code") ? data.getStringExtra("code") : "";
                areaName = data.hasExtra("value") ? data.getStringExtra("value") : "";
                if (areaName == null) {
                    areaName = "";
                }
                placeText.setText(areaName.trim());
                refreshUi();
                AnalyticsUtils.onEvent("订阅职位-工作地点", AnalyticsUtils.buildParams("省市", areaName));
            }
            break;
            case 197: {
                // 选择职位
                if (data == null || !data.hasExtra("code")) {
                    return;
                }
                positionCode = data.hasExtra("code") ? data.getStringExtra("code") : "";
                positionName = data.hasExtra("value") ? data.getStringExtra("value") : "";
                if (positionName == null) {
                    positionName = "";
                }
                LogUtils.print("posi_code " + positionCode);
                categoryText.setText(positionName);
                refreshUi();
                AnalyticsUtils.onEvent("订阅职位-职位类别", AnalyticsUtils.buildParams("类型", positionName));
            }
            break;
            // Industry selector result; each extra that is absent keeps the previous codes or
            // names instead of clearing them.
            case 1842: {
                // 期望行业
                if (data == null) {
                    return;
                }
                industryCodes = data.hasExtra("codes") ? data.getStringExtra("codes") : industryCodes;
                industryNames= data.hasExtra("values") ? data.getStringExtra("values") : industryNames;
                industryText.setText(industryNames);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every key is always sent; a null or empty code is sent as "", which also covers null fields
     * copied from the loaded entity.
     */
    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("work_year", TextUtils.isEmpty(workYear) ? "" : workYear);//工作经验
        params.put("position", TextUtils.isEmpty(positionCode) ? "" : positionCode);//职位
        params.put("area", TextUtils.isEmpty(areaCode) ? "" : areaCode);//地区
        params.put("company_industry", TextUtils.isEmpty(industryCodes) ? "" : industryCodes);//行业
        params.put("room_board", TextUtils.isEmpty(roomBoardCode) ? "" : roomBoardCode);//住房补贴
        params.put("salary", TextUtils.isEmpty(salaryCode) ? "" : salaryCode);//期望薪资
        params.put("education", TextUtils.isEmpty(education) ? "" : education);//学历
        params.put("update_time", TextUtils.isEmpty(updateTime) ? "" : updateTime);//发布时间
        params.put("subscribe_frequency", TextUtils.isEmpty(subscribeFrequency) ? "" : subscribeFrequency);//推送频率

        // The flag is cleared before the call, so a second tap while the request is pending sends
        // nothing.
        if (presenter != null && canSubmit) {
            canSubmit = false;
            presenter.saveSubscribe(params);
        }
    }

    /**
     * 加载数据
     **/
    private void loadOptions() {
        // The load request is issued first; the label lists are then filled from AbilityConstants
        // and skip any null source list. Only IndexOutOfBoundsException is caught, and lists are
        // appended to, not cleared, so this should run once.
        if (presenter != null) {
            showLoading();
            presenter.loadSubscribe();
        }
        try {
            if (AbilityConstants.salaryList != null) {
                for (int index = 0; index < AbilityConstants.salaryList.size(); index++) {
                    salaryOptions.add(AbilityConstants.salaryList.get(index).getKey());
                }
            }
            if (AbilityConstants.roomBoardList != null) {
                for (int index = 0; index < AbilityConstants.roomBoardList.size(); index++) {
                    roomOptions.add(AbilityConstants.roomBoardList.get(index).getKey());
                }
            }
            if (AbilityConstants.updateTimeList != null) {
                for (int index = 0; index < AbilityConstants.updateTimeList.size(); index++) {
                    publishOptions.add(AbilityConstants.updateTimeList.get(index).getKey());
                }
            }
            if (AbilityConstants.subscribeFrequencyList != null) {
                for (int index = 0; index < AbilityConstants.subscribeFrequencyList.size(); index++) {
                    pushOptions.add(AbilityConstants.subscribeFrequencyList.get(index).getKey());
                }
            }
            if (AbilityConstants.workYearList != null) {
                for (int index = 0; index < AbilityConstants.workYearList.size(); index++) {
                    workYearOptions.add(AbilityConstants.workYearList.get(index).getKey());
                }
            }
            if (AbilityConstants.educationList != null) {
                for (int index = 0; index < AbilityConstants.educationList.size(); index++) {
                    eduOptions.add(AbilityConstants.educationList.get(index).getKey());
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of the nine entries is the comparison key in hasChanges; a new form field must be
     * added here so both snapshots stay aligned by index.
     */
    private void collectFormValues(List<String> data) {
        data.clear();
        data.add(categoryText.getText().toString().trim());
        data.add(placeText.getText().toString().trim());
        data.add(salaryText.getText().toString().trim());
        data.add(roomText.getText().toString().trim());
        data.add(pushText.getText().toString().trim());
        data.add(industryText.getText().toString().trim());
        data.add(workYearText.getText().toString().trim());
        data.add(eduText.getText().toString().trim());
        data.add(publishTimeText.getText().toString().trim());
    }

    /**
     * Toggles only the five main rows; the industry, work experience, education and posting-age
     * rows keep their state.
     */
    private void disableItems() {
        jobLayout.setEnabled(false);
        placeLayout.setEnabled(false);
        salaryLayout.setEnabled(false);
        roomLayout.setEnabled(false);
        pushLayout.setEnabled(false);
    }

    private void enableItems() {
        jobLayout.setEnabled(true);
        placeLayout.setEnabled(true);
        salaryLayout.setEnabled(true);
        roomLayout.setEnabled(true);
        pushLayout.setEnabled(true);
    }

    /**
     * Page analytics start here and end in onPause, tagged with the same page name.
     */
    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("SubscribeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The confirm dialog and any open first picker are dismissed as the activity goes away,
        // and the picker reference is then dropped.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupOne != null) {
            if (popupOne.isShowing()) {
                popupOne.dismiss();
            }
            popupOne = null;
        }
        OptionPickerUtils.onOptionSelectListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubscribeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The key is handled here when it is back: with unsaved changes the dialog appears and the
     * activity stays, otherwise it finishes with the slide-out animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                dialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for the form rows, the expand button and the unsaved-changes dialog
        // buttons, keyed by view id.
        switch (v.getId()) {
            case R.id.set_job_relativelayout: {
                // 进入职位分类页面
                MobclickAgent.onEvent(context, "position_subscriber_sets_classify");
                // The current code is passed so the selector can preselect it; maxNum 1 allows a
                // single category, and the result returns on request code 197.
                Intent intent = new Intent(context, NewSelectJobActivity.class);
                intent.putExtra("codes", positionCode);
                intent.putExtra("maxNum", 1);
                intent.putExtra("isShowParents", true);// 是否显示父级职位
                intent.putExtra("showType", 1);
                startActivityForResult(intent, 197);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case R.id.set_place_relativelayout: {
                // 进入选择地址页
                MobclickAgent.onEvent(context, "position_subscriber_sets_area");
                // Single-area selection seeded with the current area code; the result returns on
                // request code 196.
                Intent intent = new Intent(context, NewSelectAddressActivity.class);
                intent.putExtra("codes", areaCode);
                intent.putExtra("maxNum", 1);
                intent.putExtra("showType", 1);
                intent.putExtra("selectOne", true);
                startActivityForResult(intent, 196);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case R.id.set_salary_relativelayout: {
                // The picker callback is one static slot on OptionPickerUtils shared by every
                // picker here. Each case installs its own listener right before showing. The
                // callback clears the slot, and onDestroy clears it for a picker dismissed without
                // a choice, so the anonymous class, and with it this activity, is not kept.
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        salaryIndex = options1;
                        // The first and last salary options get no "元" suffix; with five options,
                        // indices 0 and 4 show the bare label and indices 1 to 3 show the label
                        // followed by 元.
                        String danWei = options1 == 0 || options1 == salaryOptions.size() - 1 ? "" : "元";
                        salaryCode = getOptionValue(AbilityConstants.salaryList, salaryOptions.get(options1));
                        salaryText.setText(salaryOptions.get(options1) + danWei);
                        refreshUi();
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, salaryOptions, salaryIndex);
            }
            break;
            case R.id.rl_set_industry: {
                // 进入选择行业页
                Intent intentPos = new Intent(context, NewFavoriteIndustryActivity.class);
                intentPos.putExtra("codes", industryCodes);
                intentPos.putExtra("values", industryNames);
                intentPos.putExtra("max", 1);
                intentPos.putExtra("isSubscribe", true);
                startActivityForResult(intentPos, 1842);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case R.id.rl_set_workyear: {
                // Same pattern as the salary picker: store the index for the next opening, map the
                // label to its code, show the label, then free the static slot.
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        workYearIndex = options1;
                        String option = workYearOptions.get(options1);
                        workYear = getOptionValue(AbilityConstants.workYearList, option);
                        workYearText.setText(option);
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, workYearOptions, workYearIndex);
                break;
            }
            case R.id.rl_set_edu: {
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        eduIndex = options1;
                        String option = eduOptions.get(options1);
                        education = getOptionValue(AbilityConstants.educationList, option);
                        eduText.setText(option);
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, eduOptions, eduIndex);
                break;
            }
            case R.id.set_room_relativelayout: {
                MobclickAgent.onEvent(context, "position_subscriber_sets_room_board");
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        roomIndex = options1;
                        String option = roomOptions.get(options1);
                        roomBoardCode = getOptionValue(AbilityConstants.roomBoardList, option);
                        roomText.setText(option);
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, roomOptions, roomIndex);
            }
            break;
            case R.id.rl_set_publish: {
//                职位发布时长 update_time
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        publishIndex = options1;
                        String option = publishOptions.get(options1);
                        updateTime = getOptionValue(AbilityConstants.updateTimeList, option);
                        publishTimeText.setText(option);
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, publishOptions, publishIndex);
            }
            break;
            case R.id.tv_btn_show_all: {
                // Opening animates hideLayout from 0 to 255dp converted to pixels, and closing
                // reverses it; expanded is flipped first so the end callback relabels the button
                // for the new state.
                int start = 0, end = 0;
                if (!expanded) {
                    expanded = true;
                    start = 0;
                    end = DisplayUtils.dip2px(context, 255);
                } else {
                    expanded = false;
                    start = DisplayUtils.dip2px(context, 255);
                    end = 0;
                }
                slideAnimator.animate(hideLayout, start, end, 300);
                break;
            }
            case R.id.set_push_relativelayout: {
                MobclickAgent.onEvent(context, "position_subscriber_sets_push_frequency");
                OptionPickerUtils.onOptionSelectListener = new OptionPickerUtils.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int options1, int option2, int options3, View v) {
                        pushIndex = options1;
                        String option = pushOptions.get(options1);
                        subscribeFrequency = getOptionValue(AbilityConstants.subscribeFrequencyList, option);
                        pushText.setText(option);
                        OptionPickerUtils.onOptionSelectListener = null;
                    }
                };
                OptionPickerUtils.showPicker(this, pushOptions, pushIndex);
            }
            break;
            // Discards the edits and closes without saving.
            case R.id.txt_dialog_update_cancel:
                dialog.dismiss();
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            // Validates and saves; if a required field is empty, the toast appears and the
            // activity stays open.
            case R.id.txt_dialog_update_ok: {
                if (checkRequired()) {
                    submit();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Not used for progress; showLoading and hideLoading are driven by loadOptions and the load
     * callbacks instead.
     */
    @Override
    public void onLoadProgress(int showState, String msg) {
    }

    @Override
    public void onSubscribeLoaded(SubscribeEntity entity) {
        hideLoading();
        if (entity == null || entity.getId()==null) {
            return;
        }
        workYear = entity.getWork_year();
        positionCode = entity.getPosition();
        areaCode = entity.getArea();
        industryCodes = entity.getCompany_industry();// 行业
        roomBoardCode = entity.getRoom_board();
        salaryCode = entity.getSalary();
        education = entity.getEducation();
        updateTime = entity.getUpdate_time();
        subscribeFrequency = entity.getSubscribe_frequency();

        // Each code becomes an index and then a label; if a list is null its index stays 0 and the
        // text is left unchanged, and an unmatched code shows the list's first label.
        eduIndex = findOptionIndex(AbilityConstants.educationList, education);
        if (AbilityConstants.educationList != null) {
            eduText.setText(AbilityConstants.educationList.get(eduIndex).getKey());
        }

        workYearIndex = findOptionIndex(AbilityConstants.workYearList, workYear);
        if (AbilityConstants.workYearList != null) {
            workYearText.setText(AbilityConstants.workYearList.get(workYearIndex).getKey());
        }

        pushIndex = findOptionIndex(AbilityConstants.subscribeFrequencyList, subscribeFrequency);
        if (AbilityConstants.subscribeFrequencyList != null) {
            pushText.setText(AbilityConstants.subscribeFrequencyList.get(pushIndex).getKey());
        }
        publishIndex = findOptionIndex(AbilityConstants.updateTimeList, updateTime);
        if (AbilityConstants.updateTimeList != null) {
            publishTimeText.setText(AbilityConstants.updateTimeList.get(publishIndex).getKey());
        }
        roomIndex = findOptionIndex(AbilityConstants.roomBoardList, roomBoardCode);
        if (AbilityConstants.roomBoardList != null) {
            roomText.setText(AbilityConstants.roomBoardList.get(roomIndex).getKey());
        }
        salaryIndex = findOptionIndex(AbilityConstants.salaryList, salaryCode);
        if (AbilityConstants.salaryList != null) {
            // Unlike the salary picker, the loaded salary label is shown without the "元" suffix.
            salaryText.setText(AbilityConstants.salaryList.get(salaryIndex).getKey());
        }
        // The stored industry codes are looked up as one key; on a miss the industry text keeps
        // whatever it showed before.
        if (AbilityConstants.industryMap.containsKey(industryCodes)) { // 行业
            industryNames = AbilityConstants.industryMap.get(industryCodes).value;
            industryText.setText(industryNames);
        }
        // An area code missing from the map keeps the previous areaName, which is "" on first
        // load, and that name is written to the place text.
        if (!TextUtils.isEmpty(areaCode)) {
            if (AreaData.areaMap.containsKey(this.areaCode)) {
                areaName = AreaData.areaMap.get(areaCode).getValue();
            }
            placeText.setText(areaName);
        }
        if (!TextUtils.isEmpty(positionCode)) {
            if (CommonData.positionMap.containsKey(positionCode)) {
                positionName = CommonData.positionMap.get(positionCode).getValue();
            }
            categoryText.setText(positionName);
        }

        refreshUi();
        // Taken last, after every text is set, so the baseline matches the form exactly as loaded
        // and hasChanges stays false until the user edits.
        collectFormValues(initialValues);
    }

    @Override
    public void onSubscribeLoadFailed(int responseCode, String msg) {
        // A failed load leaves initialValues empty, so later back presses never prompt.
        hideLoading();
        T.showCustomToast(SubscribeActivity.this, 0, msg, 0);
    }

    @Override
    public void onSubscribeSubmitSuccess() {
        AnalyticsUtils.onEvent("订阅职位-成功", (JSONObject) null);
        T.showCustomToast(SubscribeActivity.this, 0, "成功订阅职位", 0);
        // RESULT_OK tells the caller the subscription was saved; canSubmit stays false because the
        // activity is finishing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubscribeSubmitFailed(int responseCode, String msg) {
        // Reopens saving so the user can retry after the error toast.
        canSubmit = true;
        T.showCustomToast(SubscribeActivity.this, 0, msg, 0);
    }

    @Override
    public void onJobLoaded(SubscribeJobEntity entity) {

    }

    @Override
    public void onJobFailed(int responseCode, String msg) {

    }

    @Override
    public void onSubscribeSubmitStart() {

    }

}
