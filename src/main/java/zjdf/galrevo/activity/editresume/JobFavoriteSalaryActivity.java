/*
 * Edits the salary part of a job-intention record, a job seeker's stated job preferences. It shows
 * three wheel pickers for pay mode, currency and a salary range when opened with "isFromWant"
 * true. Otherwise it shows a free-text current-salary field with the mode and currency wheels.
 * Initial values come from the static JobFavoriteActivity.desiredJob, and the picked codes and
 * labels are kept in the public code/value fields. On exit, a five-entry snapshot taken at setup
 * is compared with a fresh one to decide whether to ask about saving. Saving returns every code,
 * label, visibility flag and the typed salary in a result intent.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.OptionCodeValue;
import zjdf.galrevo.ui.SingleSelectorDialog;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.TitleBar;

/**
 * 求职意向-修改期望薪资
 */
public class JobFavoriteSalaryActivity extends BaseActivity {

    private TitleBar titleBar;

    private LinearLayout modeLayout;
    private TextView modeText;
    /**
     * Code of the chosen pay mode, starting at "1" and reset to "1" when the record has none; the
     * range wheel and the range dialog switch to the secondary lists only when this equals "2".
     */
    public String modeCode = "1";
    public String modeValue = "";

    private LinearLayout currencyLayout;
    private TextView currencyText;
    /**
     * Code of the chosen currency; like the mode code it falls back to "1" when no stored value
     * exists.
     */
    public String currencyCode = "1";
    public String currencyValue = "";

    private LinearLayout scopeLayout;
    private TextView scopeText;
    /**
     * Range code, reset to "0" with an empty label whenever the pay mode changes, so a range from
     * the other list is not kept.
     */
    public String scopeCode = "0";
    public String scopeValue = "";
    /**
     * Salary visibility flag: "2" checks the box and "1" clears it; the default "2" applies unless
     * a desired job with fromWant supplies its own value.
     */
    public String isShow = "2";

    private CheckBox isShowCheckBox;
    private LoopView modeLoopView;
    private LoopView currencyLoopView;
    private LoopView scopeLoopView;

    private EditText salaryEdit;
    private LinearLayout salaryLayout;

    /**
     * Display labels taken from the keys of the AbilityConstants lists in list order, so a wheel
     * index is also an index into these lists.
     */
    private List<String> modeItems = new ArrayList<>();
    private List<String> currencyItems = new ArrayList<>();
    /**
     * The range wheel swaps between these two lists depending on the pay mode.
     */
    private List<String> scopeItemsPrimary = new ArrayList<>();
    private List<String> scopeItemsSecondary = new ArrayList<>();

    private Context context;
    /**
     * Read from the "request" extra and later passed to setResult as the result code, not used for
     * any request of its own.
     */
    private int requestCode = 0;
    private ConfirmDialog confirmDialog;
    private SingleSelectorDialog selectorDialog;
    /**
     * true 来自求职意向
     */
    private boolean fromWant = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_opt_desired_salary);
        context = this;

        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent("你还有数据未保存，\n是否保存？", "", "").setTitleVisibility(View.GONE);
        // Both extras must be read before initViews, because view visibility, list loading and
        // which saved fields are read all branch on fromWant.
        requestCode = getIntent().getIntExtra("request", 0);
        fromWant = getIntent().getBooleanExtra("isFromWant", true);
        initViews();
    }

    /**
     * Builds the label lists and hands them to the wheels; it runs after setupLoopViews, so the
     * listeners are already attached when items are set.
     */
    private void loadOptionItems() {
        for (int i = 0; i < AbilityConstants.salaryModeList.size(); i++) {
            modeItems.add(AbilityConstants.salaryModeList.get(i).getKey());
        }
        for (int i = 0; i < AbilityConstants.currencyList.size(); i++) {
            currencyItems.add(AbilityConstants.currencyList.get(i).getKey());
        }
        // The range lists are filled only in desired-salary mode; in current-salary mode they stay
        // empty and the range wheel is hidden.
        if (fromWant) {
            for (int i = 0; i < AbilityConstants.primaryScopeList.size(); i++) {
                scopeItemsPrimary.add(AbilityConstants.primaryScopeList.get(i).getKey());
            }
            for (int i = 0; i < AbilityConstants.secondaryScopeList.size(); i++) {
                scopeItemsSecondary.add(AbilityConstants.secondaryScopeList.get(i).getKey());
            }
            scopeLoopView.setItems(scopeItemsPrimary);
        }
        modeLoopView.setItems(modeItems);
        currencyLoopView.setItems(currencyItems);
    }

    /**
     * Gives all three wheels the same look: seven visible rows, row spacing 2.7, text size 18,
     * start at the first row and no wrap-around scrolling. It then wires each wheel to update its
     * code and label fields.
     */
    private void setupLoopViews() {
        modeLoopView.setItemsVisibleCount(7);
        currencyLoopView.setItemsVisibleCount(7);
        scopeLoopView.setItemsVisibleCount(7);
        modeLoopView.setLineSpacingMultiplier(2.7f);
        currencyLoopView.setLineSpacingMultiplier(2.7f);
        scopeLoopView.setLineSpacingMultiplier(2.7f);
        modeLoopView.setInitPosition(0);
        currencyLoopView.setInitPosition(0);
        scopeLoopView.setInitPosition(0);
        modeLoopView.setTextSize(18);
        currencyLoopView.setTextSize(18);
        scopeLoopView.setTextSize(18);
        modeLoopView.setNotLoop();
        currencyLoopView.setNotLoop();
        scopeLoopView.setNotLoop();
        modeLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // In desired-salary mode, wheel row 0 shows the primary range list and every other
                // row shows the secondary one. The range wheel then jumps back to its top row and
                // the range selection is cleared.
                if (fromWant) {
                    if (index == 0) {
                        scopeLoopView.setItems(scopeItemsPrimary);
                    } else {
                        scopeLoopView.setItems(scopeItemsSecondary);
                    }
                    scopeLoopView.setCurrentPosition(0);
                    scopeCode = "0";
                    scopeValue = "";
                }
                // The mode label is read by index from modeItems and its code looked up in
                // salaryModeMap by label; a negative index leaves both fields as they were.
                if (index >= 0) {
                    modeValue = modeItems.get(index);
                    modeCode = findCodeByValue(AbilityConstants.salaryModeMap, modeValue);
                }
            }
        });
        currencyLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index >= 0) {
                    currencyValue = currencyItems.get(index);
                    currencyCode = findCodeByValue(AbilityConstants.currencyMap, currencyValue);
                }
            }
        });
        scopeLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index >= 0) {
                    // The list is chosen by modeCode rather than by the mode wheel's row. The mode
                    // listener sets modeCode from the label, so both normally agree once a mode
                    // has been picked.
                    if (modeCode.equals("2")) {
                        scopeValue = scopeItemsSecondary.get(index);
                        scopeCode = findCodeByValue(AbilityConstants.secondaryScopeMap, scopeValue);
                    } else {
                        scopeValue = scopeItemsPrimary.get(index);
                        scopeCode = findCodeByValue(AbilityConstants.primaryScopeMap, scopeValue);
                    }
                }
            }
        });
    }

    /**
     * Finds the views, prepares the wheels, restores values from the desired job, records the
     * starting snapshot and wires the dialogs. The snapshot is taken last so that it holds the
     * restored values, not the defaults.
     */
    private void initViews() {
        modeLoopView = (LoopView) findViewById(R.id.loopview1);
        currencyLoopView = (LoopView) findViewById(R.id.loopview2);
        scopeLoopView = (LoopView) findViewById(R.id.loopview3);
        salaryEdit = (EditText) findViewById(R.id.et_salary);
        salaryLayout = (LinearLayout) findViewById(R.id.ll_salary);
        setupLoopViews();
        loadOptionItems();

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (fromWant) {
            titleBar.setTitle("");
        } else {
            titleBar.setTitle("");
        }
        modeLayout = (LinearLayout) findViewById(R.id.rela_salary_mode);
        modeText = (TextView) findViewById(R.id.txt_salary_mode);
        currencyLayout = (LinearLayout) findViewById(R.id.rela_salary_currency);
        currencyText = (TextView) findViewById(R.id.txt_salary_currency);
        scopeLayout = (LinearLayout) findViewById(R.id.rela_salary_scope);
        scopeText = (TextView) findViewById(R.id.txt_salary_scope);
        isShowCheckBox = (CheckBox) findViewById(R.id.cbx);
        // Desired-salary mode shows the range wheel and hides the salary text field;
        // current-salary mode does the reverse; the visibility checkbox is hidden in both.
        if (fromWant) {
            salaryLayout.setVisibility(View.GONE);
            scopeLoopView.setVisibility(View.VISIBLE);
            isShowCheckBox.setVisibility(View.GONE);
        } else {
            salaryLayout.setVisibility(View.VISIBLE);
            scopeLoopView.setVisibility(View.GONE);
            isShowCheckBox.setVisibility(View.GONE);
        }
        // Back in the title bar asks to save only when the snapshot differs; otherwise it closes
        // with a slide-out animation.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasUnsavedChanges()) {
                    confirmDialog.show();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        // The right button saves without checking for changes.
        titleBar.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存并退出
                saveAndExit();
            }
        });
        // With no desired job, the defaults from the field initializers stay in place and the
        // wheels keep their first row.
        if (JobFavoriteActivity.desiredJob != null) {
            LogUtils.log(JobFavoriteActivity.desiredJob.getDesired_salary_mode() + "  JobFavoriteActivity.desiredJob.getDesired_salary_mode()");
            // Current-salary mode reads the current_* fields of the record; desired-salary mode
            // below reads the desired_* fields and also the range and visibility flag.
            if (!fromWant) {
                // 当前薪资
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getCurrent_salary())) {
                    salaryEdit.setText(JobFavoriteActivity.desiredJob.getCurrent_salary());
                }
                // 薪资模式相关
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getCurrent_salary_mode())) {
                    modeCode = JobFavoriteActivity.desiredJob.getCurrent_salary_mode();
                    // A stored code is turned into its label through the map, and the wheel is
                    // moved to where that label sits in the item list. indexOf gives -1 when the
                    // label is not listed.
                    modeValue = AbilityConstants.salaryModeMap.get(modeCode).value;
                    modeLoopView.setCurrentPosition(indexOf(modeItems, modeValue));
                } else {
                    modeCode = "1";
                    modeValue = "";
                    modeLoopView.setCurrentPosition(0);
                }
                // 币种相关
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getCurrent_salary_currency())) {
                    currencyCode = JobFavoriteActivity.desiredJob.getCurrent_salary_currency();
                    currencyValue = AbilityConstants.currencyMap.get(currencyCode).value;
                    currencyLoopView.setCurrentPosition(indexOf(currencyItems, currencyValue));
                } else {
                    currencyCode = "1";
                    currencyValue = "";
                    currencyLoopView.setCurrentPosition(0);
                }
            } else {
                // 薪资模式相关
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getDesired_salary_mode())) {
                    // Same restoring steps as the current-salary branch, using the desired pay
                    // mode.
                    modeCode = JobFavoriteActivity.desiredJob.getDesired_salary_mode();
                    modeValue = AbilityConstants.salaryModeMap.get(modeCode).value;
                    modeLoopView.setCurrentPosition(indexOf(modeItems, modeValue));
                } else {
                    modeCode = "1";
                    modeValue = "";
                    modeLoopView.setCurrentPosition(0);
                }
                // 币种相关
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getDesired_salary_currency())) {
                    currencyCode = JobFavoriteActivity.desiredJob.getDesired_salary_currency();
                    currencyValue = AbilityConstants.currencyMap.get(currencyCode).value;
                    currencyLoopView.setCurrentPosition(indexOf(currencyItems, currencyValue));
                } else {
                    currencyCode = "1";
                    currencyValue = "";
                    currencyLoopView.setCurrentPosition(0);
                }
                // 薪资相关
                if (!StringUtils.isEmpty(JobFavoriteActivity.desiredJob.getDesired_salary())) {
                    // The range list is picked from the restored mode code. If the stored range
                    // code is not in the matching map, the code is kept but the label stays empty
                    // and the wheel stays where it was.
                    scopeCode = JobFavoriteActivity.desiredJob.getDesired_salary();
                    if (modeCode.equals("2")) {
                        scopeLoopView.setItems(scopeItemsSecondary);
                        if (AbilityConstants.secondaryScopeMap.containsKey(scopeCode)) {
                            scopeValue = AbilityConstants.secondaryScopeMap.get(scopeCode).value;
                            scopeLoopView.setCurrentPosition(indexOf(scopeItemsSecondary, scopeValue));
                        }
                    } else {
                        scopeLoopView.setItems(scopeItemsPrimary);
                        if (AbilityConstants.primaryScopeMap.containsKey(scopeCode)) {
                            scopeValue = AbilityConstants.primaryScopeMap.get(scopeCode).value;
                            scopeLoopView.setCurrentPosition(indexOf(scopeItemsPrimary, scopeValue));
                        }
                    }
                } else {
                    scopeCode = "0";
                    scopeValue = "";
                    scopeLoopView.setCurrentPosition(0);
                }
                // Only the desired-salary path reads the visibility flag; in current-salary mode
                // isShow keeps its default "2".
                isShow = JobFavoriteActivity.desiredJob.getDesired_salary_is_show();
            }
        }
        // 是否显示薪资相关
        isShowCheckBox.setChecked(isShow.contains("2"));
        // Toggling the box maps checked to "2" and unchecked to "1", the same encoding used when
        // the box was first set from isShow.
        isShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShow = "2";
                } else {
                    isShow = "1";
                }
            }
        });

        // The selector dialog reports back with a type that says which field the chosen code and
        // label belong to.
        selectorDialog = new SingleSelectorDialog(context);
        selectorDialog.setSelectListener(new SingleSelectorDialog.OnSingleSelectListener() {
            @Override
            public void onSingleSelected(SingleSelectorDialog.SINGLE_TYPE type, String code, String value) {
                switch (type) {
                    case Salary_mode:
                        LogUtils.log(code + value);
                        // Picking the mode that is already set changes nothing, so a range chosen
                        // earlier survives; a different mode clears the range, which belongs to
                        // the other list.
                        if (!modeCode.equals(code)) {
                            modeCode = code;
                            modeValue = value;
                            modeText.setText(modeValue);
                            // 薪资模式改变时重置薪资范围
                            scopeCode = "0";
                            scopeValue = "";
                            scopeText.setText(scopeValue);
                        }
                        break;
                    case Salary_currency:
                        currencyCode = code;
                        currencyValue = value;
                        currencyText.setText(currencyValue);
                        break;
                    case Salary_month:
                        scopeCode = code;
                        scopeValue = value;
                        scopeText.setText(!StringUtils.isEmpty(scopeValue) & (scopeValue.contains("")) ? "" : scopeValue);
                        break;
                    default:
                        break;
                }
            }
        });
        // 记录初始状态
        snapshotState(savedState);
        // Only the confirm dialog is given clickListener here; its OK and cancel buttons are told
        // apart in clickListener by view id.
        confirmDialog.setOnButtonClickListener(clickListener);
    }

    /**
     * 用于判断关闭时是否有未保存的修改
     */
    private List<String> savedState = new ArrayList<>();
    /**
     * Reused buffer for the snapshot taken at exit time, compared entry by entry against
     * savedState.
     */
    private List<String> currentState = new ArrayList<>();

    /**
     * Records, in fixed order, mode code, currency code, range code, typed salary text and the
     * checkbox as "1"/"0". Labels are left out, so only code changes count.
     */
    private void snapshotState(List<String> list) {
        list.clear();
        list.add(modeCode);
        list.add(currencyCode);
        list.add(scopeCode);
        list.add(salaryEdit.getText().toString());
        list.add(isShowCheckBox.isChecked() ? "1" : "0");
    }

    /**
     * Returns true on the first snapshot entry that differs. For example, saved
     * ["1","1","0","","1"] against current ["1","3","0","","1"] stops at the currency entry and
     * returns true.
     */
    private boolean hasUnsavedChanges() {

        boolean result = false;

        snapshotState(currentState);
        // Both lists always hold five entries because snapshotState clears before adding, so
        // indexing currentState by savedState's size stays in range.
        for (int i = 0; i < savedState.size(); i++) {
            if (!savedState.get(i).equals(currentState.get(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Linear search for the first equal label, returning -1 when absent; value must be non-null
     * since equals is called on it.
     */
    private int indexOf(List<String> list, String value) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reverse lookup from label to code, walking the map in insertion order and returning the
     * first match, or an empty string when no entry has that label.
     */
    private String findCodeByValue(LinkedHashMap<String, OptionCodeValue> map, String value) {
        String code = "";
        for (String key : map.keySet()) {
            OptionCodeValue v = map.get(key);
            if (v.value.equals(value)) {
                code = v.code;
                break;
            }
        }
        return code;
    }

    /**
     * Every field is sent back, even those hidden in the current mode, so the caller receives the
     * range fields in current-salary mode and the typed salary in desired-salary mode.
     */
    private void saveAndExit() {
        Intent intent = new Intent();
        intent.putExtra("mode_code", modeCode);
        intent.putExtra("mode_value", modeValue);
        intent.putExtra("currency_code", currencyCode);
        intent.putExtra("currency_value", currencyValue);
        intent.putExtra("scope_code", scopeCode);
        intent.putExtra("scope_value", scopeValue);
        intent.putExtra("is_show", isShow);
        intent.putExtra("currentSalary", salaryEdit.getText().toString());
        // The result code is the number received in the "request" extra, so the caller can tell
        // which screen returned the data.
        setResult(requestCode, intent);
        finish();
    }

    /**
     * One listener serves the three row layouts and the two confirm-dialog buttons; layouts are
     * matched by identity and dialog buttons by id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each picker opens preselected on the current code so the dialog can mark the active
            // choice.
            if (v == modeLayout) {
                if (selectorDialog != null) {
                    selectorDialog.showOptionCodeMap(AbilityConstants.salaryModeMap,
                            SingleSelectorDialog.SINGLE_TYPE.Salary_mode,
                            modeCode);
                    selectorDialog.showDialog();
                }
            }
            if (v == currencyLayout) {
                if (selectorDialog != null) {
                    selectorDialog.showOptionCodeMap(AbilityConstants.currencyMap,
                            SingleSelectorDialog.SINGLE_TYPE.Salary_currency,
                            currencyCode);
                    selectorDialog.showDialog();
                }
            }
            if (v == scopeLayout) {
                if (selectorDialog != null) {
                    // The range choices come from the secondary map only when the pay mode code is
                    // "2", mirroring the wheel's scope listener.
                    if (modeCode.equals("2")) {
                        selectorDialog.showOptionCodeMap(AbilityConstants.secondaryScopeMap,
                                SingleSelectorDialog.SINGLE_TYPE.Salary_month,
                                scopeCode);
                    } else {
                        selectorDialog.showOptionCodeMap(AbilityConstants.primaryScopeMap,
                                SingleSelectorDialog.SINGLE_TYPE.Salary_month,
                                scopeCode);
                    }
                    selectorDialog.showDialog();
                }
            }
            // Confirming in the unsaved-changes dialog saves and returns the result; cancel closes
            // without setting one.
            if (v.getId() == R.id.txt_dialog_update_ok) {
                confirmDialog.dismiss();
                saveAndExit();
            }
            if (v.getId() == R.id.txt_dialog_update_cancel) {
                confirmDialog.dismiss();
                finish();
            }
        }
    };

    /**
     * Umeng page tracking: onPageStart here pairs with onPageEnd in onPause, and the session
     * resume pairs with the session pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OptSalaryActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OptSalaryActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Dismissing the confirm dialog keeps its window from staying attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * The hardware back key follows the same unsaved-changes check as the title bar's back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;

        // For back the method returns false after handling it itself and does not call super;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                confirmDialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
