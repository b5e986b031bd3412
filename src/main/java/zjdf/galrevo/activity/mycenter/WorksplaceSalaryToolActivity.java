/*
 * Runs a salary calculator screen: the user picks a city, enters a pre-tax salary and chooses
 * whether and how social insurance and housing fund are paid, and the submit button computes
 * deductions, income tax and take-home pay. A SalaryToolsLoader supplies a per-city
 * SalaryToolsEntity whose rates, ceilings and floors drive calculateSalary. Each calculation that
 * gets past input checks is written by saveState as one comma-separated string to shared
 * preferences, and onCreate passes that string to restoreState so the last inputs and results
 * reappear; with nothing saved, the form starts collapsed with the cached city. The option pickers
 * and the city selector activity write their choices back into the mode strings, fundRateIndex and
 * the city fields that the calculation reads.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.SalaryToolsEntity;
import zjdf.galrevo.login.AreaCache;
import zjdf.galrevo.login.SalaryToolsLoader;
import zjdf.galrevo.selectposition.SalaryToolsSelectorCityActivity;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/**
 * 工资计算器
 */
public class WorksplaceSalaryToolActivity extends BaseActivity {

    /**
     * Summary views written by calculateSalary: tax, social and fund views hold a label prefix
     * plus the amount, while the net pay view holds only the number, and saveState/restoreState
     * copy their text as is, prefix included.
     */
    @BindView(R.id.text_top_count_salary)
    TextView textTopCountSalary;
    @BindView(R.id.text_top_count_gs)
    TextView textTopCountGs;
    @BindView(R.id.text_top_count_sb)
    TextView textTopCountSb;
    @BindView(R.id.text_top_count_gjj)
    TextView textTopCountGjj;
    @BindView(R.id.text_bottom_remark_tv)
    TextView text_bottom_remark_tv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.image_top_bg_image)
    ImageView imageTopBgImage;
    @BindView(R.id.relative_top_group)
    RelativeLayout relativeTopGroup;
    /**
     * Rows 3–4 (social mode and custom base) and 6–8 (fund mode, custom base, rate) are shown or
     * hidden by updateGroupVisibility and restoreState; a custom base is read only while its row
     * is visible and its mode is "1".
     */
    @BindView(R.id.item_0_text_city)
    TextView item0TextCity;
    @BindView(R.id.item_1_edit_salary)
    EditText item1EditSalary;
    @BindView(R.id.item_2_check_select_sb)
    CheckBox item2CheckSelectSb;
    @BindView(R.id.relative_item_3_group)
    RelativeLayout relativeItem3Group;
    @BindView(R.id.item_3_text_pay_mode)
    TextView item3TextPayMode;
    @BindView(R.id.relative_item_4_group)
    RelativeLayout relativeItem4Group;
    @BindView(R.id.item_4_edit_base_count)
    EditText item4EditBaseCount;
    @BindView(R.id.item_5_check_select_gjj)
    CheckBox item5CheckSelectGjj;
    @BindView(R.id.relative_item_6_group)
    RelativeLayout relativeItem6Group;
    @BindView(R.id.item_6_text_pay_mode)
    TextView item6TextPayMode;
    @BindView(R.id.relative_item_7_group)
    RelativeLayout relativeItem7Group;
    @BindView(R.id.item_7_edit_base_count)
    EditText item7EditBaseCount;
    @BindView(R.id.relative_item_8_group)
    RelativeLayout relativeItem8Group;
    @BindView(R.id.item_8_text_pay_proportion)
    TextView item8TextPayProportion;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;
    /**
     * Breakdown values for medical, pension, unemployment, work injury and maternity;
     * calculateSalary writes 0.00 for the last two.
     */
    @BindView(R.id.item_9_text)
    TextView item9Text;
    @BindView(R.id.item_10_text)
    TextView item10Text;
    @BindView(R.id.item_11_text)
    TextView item11Text;
    @BindView(R.id.item_12_text)
    TextView item12Text;
    @BindView(R.id.item_13_text)
    TextView item13Text;
    @BindView(R.id.linear_item_list_group)
    LinearLayout linearItemListGroup;

    /**
     * Empty when no city is chosen; it is saved and restored but the calculation never reads it,
     * using salaryConfig instead.
     */
    private String cityCode = "";//定位城市Code（区域）
    private SalaryToolsLoader salaryHelper;//工资计算器
    /**
     * Null when no config was found; calculateSalary then skips all arithmetic but still saves
     * state and scrolls to the top.
     */
    private SalaryToolsEntity salaryConfig;//当前城市对应配置

    //1--自定义，0--按照工资
    private String socialPayMode = "0";
    /**
     * Both mode strings double as indexes into payModeOptions ("0" is 按照工资, "1" is 自定义) and are
     * reset to "0" when their checkbox is cleared.
     */
    private String fundPayMode = "0";

    private List<String> payModeOptions;//缴纳方式
    private List<String> percentOptions;//缴纳比例
    /**
     * Index into percentOptions, so the rate is fundRateIndex + 5 percent; the default 7 means
     * 12%, and calculateSalary uses 5 + fundRateIndex directly as the percentage.
     */
    private int fundRateIndex = 7;//公积金缴纳比例选中位置
    /**
     * One picker shared by all three choosers; its buttons dismiss it and null the field, and
     * showPicker rebuilds it whenever it is not showing.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView pickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_mycenter_workplace_salary_tool_activity);
        super.onCreate(savedInstanceState);
        //init
        salaryHelper = new SalaryToolsLoader(context);
        // Loading comes before both branches below, since restoreState and the AreaCache branch
        // each ask salaryHelper for the city's config.
        salaryHelper.loadSalaryTools();
        salaryHelper.loadCityOptions();
        //adjust
        adjustTopLayout();
        initOptions();
        //restore state
        String lastState = SharedPrefsHelper.getReadSalaryToolData(context);
        // Nothing saved yet: all optional rows and the breakdown list are hidden until the user
        // opts in or calculates.
        if (TextUtils.isEmpty(lastState)) {
            //hide all before init
            updateGroupVisibility(false, false);
            linearItemListGroup.setVisibility(View.GONE);
            //user's city
            if (AreaCache.primaryAreas != null) {
                cityCode = AreaCache.primaryAreas.getCode();
                item0TextCity.setText(AreaCache.primaryAreas.getValue());
                // Looked up by city name here and in restoreState, whereas updateCity looks up by
                // code.
                salaryConfig = salaryHelper.getSalaryToolByCity(AreaCache.primaryAreas.getValue());
            }
        } else {
            //restore last result
            restoreState(lastState);
        }
    }

    /**
     * Index order matters: payModeOptions positions match the mode strings "0" and "1", and
     * percentOptions holds 16 entries where index i is (i + 5)%, e.g. index 7 is "12%".
     */
    private void initOptions() {
        payModeOptions = new ArrayList<>();
        payModeOptions.add("按照工资");
        payModeOptions.add("自定义");
        percentOptions = new ArrayList<>();
        for (int i = 5; i <= 20; i++) {
            percentOptions.add(i + "%");
        }
    }

    /**
     * Stretches the remark text to fill the gap above the submit button, using on-screen positions
     * that only make sense after layout.
     */
    private void adjustRemarkHeight() {
        if (text_bottom_remark_tv == null) {
            return;
        }
        int[] text_bottom_xy = new int[2];
        text_bottom_remark_tv.getLocationOnScreen(text_bottom_xy);
        int[] submit_text_xy = new int[2];
        textBtnSubmit.getLocationOnScreen(submit_text_xy);
        int height = DisplayUtils.dp2px(context, 57f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                text_bottom_remark_tv.getLayoutParams();
        // If the remark's bottom sits above the point 8dp over the button, it grows to reach that
        // point; e.g. remark top at 1200px, button top at 1600px and 8dp = 24px gives height 1600
        // − 1200 − 24 = 376, otherwise it falls back to 57dp.
        if (text_bottom_xy[1] + text_bottom_remark_tv.getHeight() < submit_text_xy[1] - DisplayUtils.dp2px(context, 8f)) {
            height = submit_text_xy[1] - text_bottom_xy[1] - DisplayUtils.dp2px(context, 8f);
            layoutParams.height = height;
        } else {
            layoutParams.height = DisplayUtils.dp2px(context, 57f);
        }
        text_bottom_remark_tv.setLayoutParams(layoutParams);
    }


    /**
     * Sizes the header from screen width with integer math; on a 1080px-wide screen the image gets
     * 1080 × 480 / 750 = 691px and the group 1080 × 392 / 750 = 564px.
     */
    private void adjustTopLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTopBgImage.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenWidth(this) * 480 / 750;
        imageTopBgImage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) relativeTopGroup.getLayoutParams();
        layoutParams2.height = DisplayUtils.getScreenWidth(this) * 392 / 750;
        relativeTopGroup.setLayoutParams(layoutParams2);
    }

    /**
     * Builds 19 key=value fields joined by commas; the field order must match the fixed indexes
     * restoreState reads, so adding or moving a field means changing both.
     */
    private void saveState() {
        StringBuffer sbInput = new StringBuffer();
        //实际薪水
        sbInput.append("topshsd=").append(textTopCountSalary.getText().toString());
        sbInput.append(",");
        //个税
        sbInput.append("topgs=").append(textTopCountGs.getText().toString());
        sbInput.append(",");
        //社保
        sbInput.append("topsb=").append(textTopCountSb.getText().toString());
        sbInput.append(",");
        //公积金
        sbInput.append("topgjj=").append(textTopCountGjj.getText().toString());
        sbInput.append(",");
        //城市名
        sbInput.append("cityname=").append(item0TextCity.getText().toString());
        sbInput.append(",");
        //城市Code
        sbInput.append("citycode=").append(cityCode);
        sbInput.append(",");
        //税前工资
        sbInput.append("sqgz=").append(item1EditSalary.getText().toString());
        sbInput.append(",");
        //是否交纳社保
        sbInput.append("showsb=").append(item2CheckSelectSb.isChecked() ? 1 : 0);
        sbInput.append(",");
        //社保缴纳方式
        sbInput.append("sbjnfscode=").append(socialPayMode);
        sbInput.append(",");
        //社保缴纳基数
        sbInput.append("sbzdyjs=").append(item4EditBaseCount.getText().toString());
        sbInput.append(",");
        //是否交纳公积金
        sbInput.append("showgjj=").append(item5CheckSelectGjj.isChecked() ? 1 : 0);
        sbInput.append(",");
        //公积金缴纳方式
        sbInput.append("gjjjnfscode=").append(fundPayMode);
        sbInput.append(",");
        //公积金缴纳基数
        sbInput.append("gjjzdyjs=").append(item7EditBaseCount.getText().toString());
        sbInput.append(",");
        //公积金缴纳比例
        sbInput.append("gjjjnbl=").append(item8TextPayProportion.getText().toString());
        sbInput.append(",");
        //医疗保险
        sbInput.append("mxyiliaobx=").append(item9Text.getText().toString());
        sbInput.append(",");
        //养老保险
        sbInput.append("mxyanglaobx=").append(item10Text.getText().toString());
        sbInput.append(",");
        //失业保险
        sbInput.append("mxshiyebx=").append(item11Text.getText().toString());
        sbInput.append(",");
        //工伤保险
        sbInput.append("mxgongshangbx=").append(item12Text.getText().toString());
        sbInput.append(",");
        //生育保险
        sbInput.append("mxshengyubx=").append(item13Text.getText().toString());
        //save
        SharedPrefsHelper.setReadSalaryToolData(context, sbInput.toString());
    }

    /**
     * Validates input, computes social insurance and fund deductions from clamped bases, then tax
     * and net pay, writing each result to its view before saving state; any failed check returns
     * with a toast and nothing saved.
     */
    private void calculateSalary() {
        // Gives two decimals with at least one integer digit, e.g. 1050 becomes "1050.00" and 0.5
        // becomes "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        if (item1EditSalary == null) {
            return;
        }
        if (TextUtils.isEmpty(item1EditSalary.getText().toString().trim())) {
            T.showCustomToast(context, 0, "请输入税前工资", 0);
            return;
        }
        // An unparsable salary is reported and stops the calculation before anything is saved.
        float pre_tax_income = 0;
        try {
            pre_tax_income = Float.parseFloat(item1EditSalary.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            T.showCustomToast(context, 0, "请输入正确的税前工资", 0);
            return;
        }
        if (salaryConfig != null) {
            float social_fee_total = 0;
            //社保
            if (item2CheckSelectSb.isChecked()) {
                // The base defaults to the pre-tax salary and is replaced only when the custom
                // mode is chosen and its row is on screen.
                float endowment_base = pre_tax_income;//养老保险缴纳基数
                //自定义--1，按照工资--0
                if ("1".equals(socialPayMode) && relativeItem4Group.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(item4EditBaseCount.getText().toString().trim())) {
                        T.showCustomToast(context, 0, "请输入社保缴纳基数", 0);
                        return;
                    } else {
                        try {
                            endowment_base = Float.parseFloat(item4EditBaseCount.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showCustomToast(context, 0, "请输入正确的社保缴纳基数", 0);
                            return;
                        }
                    }
                }
                //最高额
                if (salaryConfig.getEndowment_baseceil() > 0 && endowment_base > salaryConfig.getEndowment_baseceil()) {
                    endowment_base = salaryConfig.getEndowment_baseceil();
                }
                //最低额
                if (salaryConfig.getEndowment_basefloor() > 0 && endowment_base < salaryConfig.getEndowment_basefloor()) {
                    endowment_base = salaryConfig.getEndowment_basefloor();
                }
                // The total rate is the sum of the three percentages; e.g. base 10000 with rates
                // 8, 2 and 0.5 gives 10000 × 10.5 / 100 = 1050.
                social_fee_total = endowment_base * (salaryConfig.getEndowment_default() + salaryConfig.getMedical_default() + salaryConfig.getUnemployment_default()) / 100;
            }
            //缴纳费用比例值计算
            float rateSum = salaryConfig.getEndowment_default() + salaryConfig.getMedical_default() + salaryConfig.getUnemployment_default();
            textTopCountSb.setText("社保:" + df.format(social_fee_total));
            //医疗保险
            item9Text.setText(df.format(social_fee_total * salaryConfig.getMedical_default() / rateSum));
            //养老保险
            item10Text.setText(df.format(social_fee_total * salaryConfig.getEndowment_default() / rateSum));
            //失业保险
            item11Text.setText(df.format(social_fee_total * salaryConfig.getUnemployment_default() / rateSum));
            //工伤保险
            item12Text.setText("0.00");
            //生育保险
            item13Text.setText("0.00");
            // The breakdown list is shown as soon as social figures exist, so if a fund check
            // below fails, those figures stay on screen while nothing is saved.
            linearItemListGroup.setVisibility(View.VISIBLE);
            //公积金
            float fundPay = 0;
            if (item5CheckSelectGjj.isChecked()) {
                float fund_base = pre_tax_income;//公积金缴纳基数
                //自定义--1，按照工资--0
                if ("1".equals(fundPayMode) && relativeItem7Group.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(item7EditBaseCount.getText().toString().trim())) {
                        T.showCustomToast(context, 0, "请输入公积金缴纳基数", 0);
                        return;
                    } else {
                        try {
                            fund_base = Float.parseFloat(item7EditBaseCount.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showCustomToast(context, 0, "请输入正确的公积金缴纳基数", 0);
                            return;
                        }
                    }
                }
                //最高额
                if (salaryConfig.getAccumulation_baseceil() > 0 && fund_base > salaryConfig.getAccumulation_baseceil()) {
                    fund_base = salaryConfig.getAccumulation_baseceil();
                }
                //最低额
                if (salaryConfig.getAccumulation_basefloor() > 0 && fund_base < salaryConfig.getAccumulation_basefloor()) {
                    fund_base = salaryConfig.getAccumulation_basefloor();
                }
                // The rate is the picker percentage; e.g. base 10000 at index 7 gives 10000 × 12 /
                // 100 = 1200.
                fundPay = fund_base * (5 + fundRateIndex) / 100;
            }
            textTopCountGjj.setText("公积金:" + df.format(fundPay));
            //个税
            float tax_base = pre_tax_income - social_fee_total - fundPay;
            textTopCountGs.setText("个税:" + df.format(calculateIncomeTax(tax_base)));
            // Net pay is taxable income minus tax, e.g. 7750 − 82.5 = 7667.50; the tax is
            // recomputed here with the same input, so it matches the figure shown above.
            textTopCountSalary.setText(df.format(tax_base - calculateIncomeTax(tax_base)));
        }
        // Runs whether or not salaryConfig was found, so the stored results are whatever the views
        // currently show.
        saveState();
        // Scrolls to the top after a short delay so the summary is visible once the views have
        // updated.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 299);
    }

    /**
     * Applies a city chosen in the selector: a non-empty name switches the config (looked up by
     * code) and resets the fund rate to the city default, while an empty name clears the city.
     */
    private void updateCity(String cityCode, String cityName) {
        if (item8TextPayProportion == null || item0TextCity == null) {
            return;
        }
        if (!TextUtils.isEmpty(cityName)) {
            this.cityCode = cityCode;
            item0TextCity.setText(cityName);
            if (salaryHelper != null) {
                salaryConfig = salaryHelper.getSalaryTool(cityCode);
                item8TextPayProportion.setText(salaryConfig.getAccumulation_default() + "%");
                // Converts the default percentage to a picker index, e.g. 12 becomes 7, matching
                // percentOptions.
                fundRateIndex = salaryConfig.getAccumulation_default() - 5;
            }
        } else {
            // With no city the rate text returns to "12%", the same value as the default index 7.
            this.cityCode = "";
            item0TextCity.setText("");
            item8TextPayProportion.setText("12%");
        }
    }

    /**
     * Reverses saveState by fixed position, stripping each key from its token and rebuilding
     * checkbox, row visibility and mode state to match.
     */
    private void restoreState(String lastState) {
        String[] infos = lastState.split(",");
        // Any other count aborts the restore; split drops only trailing empty strings and every
        // token carries its key, so the count changes only when a saved value itself contains a
        // comma.
        if (infos.length != 19) {
            return;
        }
        if (infos[0].contains("topshsd=")) {
            textTopCountSalary.setText(infos[0].replace("topshsd=", ""));
        }
        if (infos[1].contains("topgs=")) {
            textTopCountGs.setText(infos[1].replace("topgs=", ""));
        }
        if (infos[2].contains("topsb=")) {
            textTopCountSb.setText(infos[2].replace("topsb=", ""));
        }
        if (infos[3].contains("topgjj=")) {
            textTopCountGjj.setText(infos[3].replace("topgjj=", ""));
        }
        if (infos[4].contains("cityname=")) {
            item0TextCity.setText(infos[4].replace("cityname=", ""));
            // The config is looked up again from the restored name so a later calculation uses
            // that city's rates.
            salaryConfig = salaryHelper.getSalaryToolByCity(item0TextCity.getText().toString());
        }
        if (infos[5].contains("citycode=")) {
            cityCode = infos[5].replace("citycode=", "");
        }
        if (infos[6].contains("sqgz=")) {
            item1EditSalary.setText(infos[6].replace("sqgz=", ""));
            StringUtils.moveCursorToEnd(item1EditSalary);
        }
        // Anything other than "1" counts as unchecked, including a token missing its key.
        boolean isSelectedSb = false;//是否交纳社保
        if (infos[7].contains("showsb=")) {
            isSelectedSb = "1".equals(infos[7].replace("showsb=", ""));
        }
        item2CheckSelectSb.setChecked(isSelectedSb);
        // Row visibility mirrors updateGroupVisibility: the custom base row and its saved value
        // appear only in mode "1".
        if (isSelectedSb) {
            relativeItem3Group.setVisibility(View.VISIBLE);
            if (infos[8].contains("sbjnfscode=")) {
                socialPayMode = infos[8].replace("sbjnfscode=", "");
                if ("1".equals(socialPayMode)) {
                    item3TextPayMode.setText("自定义");
                    relativeItem4Group.setVisibility(View.VISIBLE);
                    if (infos[9].contains("sbzdyjs=")) {
                        item4EditBaseCount.setText(infos[9].replace("sbzdyjs=", ""));
                    }
                } else {
                    item3TextPayMode.setText("按照工资");
                    relativeItem4Group.setVisibility(View.GONE);
                }
            }
        } else {
            relativeItem3Group.setVisibility(View.GONE);
            relativeItem4Group.setVisibility(View.GONE);
        }
        boolean isSelectedGjj = false;//是否缴纳公积金
        if (infos[10].contains("showgjj=")) {
            isSelectedGjj = "1".equals(infos[10].replace("showgjj=", ""));
        }
        item5CheckSelectGjj.setChecked(isSelectedGjj);
        if (isSelectedGjj) {
            relativeItem6Group.setVisibility(View.VISIBLE);
            if (infos[11].contains("gjjjnfscode=")) {
                fundPayMode = infos[11].replace("gjjjnfscode=", "");
                if ("1".equals(fundPayMode)) {
                    item6TextPayMode.setText("自定义");
                    relativeItem7Group.setVisibility(View.VISIBLE);
                    if (infos[12].contains("gjjzdyjs=")) {
                        item7EditBaseCount.setText(infos[12].replace("gjjzdyjs=", ""));
                    }
                } else {
                    item6TextPayMode.setText("按照工资");
                    relativeItem7Group.setVisibility(View.GONE);
                }
            }
            // The rate row shows whenever the fund is checked, independent of the mode.
            relativeItem8Group.setVisibility(View.VISIBLE);
            if (infos[13].contains("gjjjnbl=")) {
                item8TextPayProportion.setText(infos[13].replace("gjjjnbl=", ""));
                try {
                    // The index is rebuilt from the text, e.g. "12%" gives 12 − 5 = 7; text that
                    // does not parse falls back to 7.
                    fundRateIndex = Integer.parseInt(item8TextPayProportion.getText().toString().replace("%", "")) - 5;
                } catch (Exception e) {
                    fundRateIndex = 7;
                }
            }
        } else {
            relativeItem6Group.setVisibility(View.GONE);
            relativeItem7Group.setVisibility(View.GONE);
            relativeItem8Group.setVisibility(View.GONE);
        }
        // Breakdown texts are restored whatever the checkboxes say, and restoreState never changes
        // linearItemListGroup's visibility.
        if (infos[14].contains("mxyiliaobx=")) {
            item9Text.setText(infos[14].replace("mxyiliaobx=", ""));
        }
        if (infos[15].contains("mxyanglaobx=")) {
            item10Text.setText(infos[15].replace("mxyanglaobx=", ""));
        }
        if (infos[16].contains("mxshiyebx=")) {
            item11Text.setText(infos[16].replace("mxshiyebx=", ""));
        }
        if (infos[17].contains("mxgongshangbx=")) {
            item12Text.setText(infos[17].replace("mxgongshangbx=", ""));
        }
        if (infos[18].contains("mxshengyubx=")) {
            item13Text.setText(infos[18].replace("mxshengyubx=", ""));
        }
    }

    /**
     * The selector returns the same code used to start it; a missing extra becomes an empty
     * string, and an empty name makes updateCity clear the city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10245 &&
                resultCode == 10245) {
            String city_name = data.hasExtra("mOldSelectorCityName") ? data.getStringExtra("mOldSelectorCityName") : "";
            String city_code = data.hasExtra("mOldSelectorCityCode") ? data.getStringExtra("mOldSelectorCityCode") : "";
            updateCity(city_code, city_name);
        }
    }

    /**
     * For the checkboxes, the check state has already toggled when this handler runs, so
     * isChecked() gives the new value.
     */
    @OnClick({R.id.item_0_text_city, R.id.item_2_check_select_sb, R.id.item_3_text_pay_mode, R.id.item_5_check_select_gjj,
            R.id.item_6_text_pay_mode, R.id.item_8_text_pay_proportion, R.id.text_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_0_text_city://所在城市
                Intent intent = new Intent(context, SalaryToolsSelectorCityActivity.class);
                // The current city name is passed along as the selector's starting value.
                intent.putExtra("mOldSelectorCityName", item0TextCity.getText().toString());
                startActivityForResult(intent, 10245);
                break;
            case R.id.item_2_check_select_sb://是否交纳社保
                updateGroupVisibility(item2CheckSelectSb.isChecked(), item5CheckSelectGjj.isChecked());
                break;
            case R.id.item_3_text_pay_mode://社保缴纳方式
                // Picker types: 0 is the social mode, 1 is the fund mode, 2 is the fund rate; the
                // second argument is the wheel position to preselect.
                showPicker(0, "1".equals(socialPayMode) ? 1 : 0);
                break;
            case R.id.item_5_check_select_gjj://是否交纳公积金
                updateGroupVisibility(item2CheckSelectSb.isChecked(), item5CheckSelectGjj.isChecked());
                break;
            case R.id.item_6_text_pay_mode://公积金缴纳方式
                showPicker(1, "1".equals(fundPayMode) ? 1 : 0);
                break;
            case R.id.item_8_text_pay_proportion://公积金缴纳比例
                showPicker(2, fundRateIndex);
                break;
            case R.id.text_btn_submit://计算
                calculateSalary();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            adjustRemarkHeight();
        }
    }

    /**
     * Shows each group's rows from its checkbox and current mode; clearing a checkbox resets its
     * mode to "0", so checking it again starts at 按照工资 with the custom base row hidden.
     */
    private void updateGroupVisibility(boolean isSbChecked, boolean isGjjChecked) {
        if (isSbChecked) {
            relativeItem3Group.setVisibility(View.VISIBLE);
            relativeItem4Group.setVisibility("1".equals(socialPayMode) ? View.VISIBLE : View.GONE);
            item3TextPayMode.setText("0".equals(socialPayMode) ? payModeOptions.get(0) : payModeOptions.get(1));
        } else {
            relativeItem3Group.setVisibility(View.GONE);
            relativeItem4Group.setVisibility(View.GONE);
            //恢复到默认值
            socialPayMode = "0";
        }
        if (isGjjChecked) {
            relativeItem6Group.setVisibility(View.VISIBLE);
            relativeItem7Group.setVisibility("1".equals(fundPayMode) ? View.VISIBLE : View.GONE);
            relativeItem8Group.setVisibility(View.VISIBLE);
            item6TextPayMode.setText("0".equals(fundPayMode) ? payModeOptions.get(0) : payModeOptions.get(1));
        } else {
            relativeItem6Group.setVisibility(View.GONE);
            relativeItem7Group.setVisibility(View.GONE);
            relativeItem8Group.setVisibility(View.GONE);
            //恢复到默认值
            fundPayMode = "0";
        }
    }

    /**
     * Returns the builder without building, so the caller can still set the preselected option and
     * call build.
     */
    private com.bigkoo.pickerview.builder.OptionsPickerBuilder createPickerDialog(com.bigkoo.pickerview.listener.OnOptionsSelectListener listener,
                                                  com.bigkoo.pickerview.listener.CustomListener customLayout) {
        return new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, listener)
                .setLayoutRes(R.layout.dialog_degree_selector, customLayout)
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.my_item_line_color))
                .setTextColorCenter(getResources().getColor(R.color.black_dark))
                .setTextColorOut(getResources().getColor(R.color.grey_sex))
                .isCenterLabel(false);
    }

    /**
     * Shows the shared picker filled with the list for pickerType and preselects selectedIndex.
     */
    private void showPicker(final int pickerType, int selectedIndex) {
        // A picker that is not showing is thrown away because its listener captured the pickerType
        // it was built with; rebuilding ties the new listener to the current type.
        if (pickerDialog != null && !pickerDialog.isShowing()) {
            pickerDialog = null;
        }
        if (pickerDialog == null) {
            pickerDialog = createPickerDialog(new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // For the rate picker the wheel position is the index itself, so the
                            // calculation picks up (options1 + 5)%.
                            if (pickerType == 2) {
                                fundRateIndex = options1;
                                item8TextPayProportion.setText(percentOptions.get(fundRateIndex));
                            } else if (pickerType == 0) {//社保缴纳方式
                                // Positions beyond the two-entry mode list are ignored.
                                if (options1 >= 2) {
                                    return;
                                }
                                item3TextPayMode.setText(payModeOptions.get(options1));
                                socialPayMode = options1 + "";
                                // Re-run so the custom base row appears for mode "1" and hides for
                                // mode "0".
                                updateGroupVisibility(item2CheckSelectSb.isChecked(), item5CheckSelectGjj.isChecked());
                            } else if (pickerType == 1) {//公积金缴纳方式
                                if (options1 >= 2) {
                                    return;
                                }
                                item6TextPayMode.setText(payModeOptions.get(options1));
                                fundPayMode = options1 + "";
                                updateGroupVisibility(item2CheckSelectSb.isChecked(), item5CheckSelectGjj.isChecked());
                            }
                        }
                    },
                    new com.bigkoo.pickerview.listener.CustomListener() {
                        @Override
                        public void customLayout(View view) {
                            // The tv_cancel view only dismisses; the tv_confirm view calls
                            // returnData, which delivers the current wheel position to
                            // onOptionsSelect above, then dismisses.
                            TextView ivSubmit = view.findViewById(R.id.tv_cancel);
                            TextView ivCancel = view.findViewById(R.id.tv_confirm);
                            ivSubmit.setText("取消");
                            ivCancel.setText("确定");
                            ivSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (pickerDialog == null) {
                                        return;
                                    }
                                    pickerDialog.dismiss();
                                    pickerDialog = null;
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (pickerDialog == null) {
                                        return;
                                    }
                                    pickerDialog.returnData();
                                    pickerDialog.dismiss();
                                    pickerDialog = null;
                                }
                            });
                        }
                    })
                    .setSelectOptions(selectedIndex)
                    .build();
        }

        // The data list and selection are set on every call, including on a picker that was
        // already showing.
        pickerDialog.setPicker(pickerType == 2 ? percentOptions : payModeOptions);
        pickerDialog.setSelectOptions(selectedIndex);
        pickerDialog.show();
    }

    /**
     * Taxes income in progressive brackets from the top down: each step taxes the part above its
     * threshold and then caps the amount at that threshold. For 20000: (20000 − 17000) × 0.2 =
     * 600, (17000 − 8000) × 0.1 = 900, (8000 − 5000) × 0.03 = 90, total 1590; 5000 or less,
     * including negative input, yields 0.
     */
    private float calculateIncomeTax(float workSalary) {
        float tax_total = 0;
        if (workSalary > 85000) {
            tax_total += (workSalary - 85000) * 0.45f;
            workSalary = 85000;
        }
        if (workSalary > 60000) {
            tax_total += (workSalary - 60000) * 0.35f;
            workSalary = 60000;
        }
        if (workSalary > 40000) {
            tax_total += (workSalary - 40000) * 0.3f;
            workSalary = 40000;
        }
        if (workSalary > 30000) {
            tax_total += (workSalary - 30000) * 0.25f;
            workSalary = 30000;
        }
        if (workSalary > 17000) {
            tax_total += (workSalary - 17000) * 0.2f;
            workSalary = 17000;
        }
        if (workSalary > 8000) {
            tax_total += (workSalary - 8000) * 0.1f;
            workSalary = 8000;
        }
        if (workSalary > 5000) {
            tax_total += (workSalary - 5000) * 0.03f;
        }
        return tax_total;
    }

}
