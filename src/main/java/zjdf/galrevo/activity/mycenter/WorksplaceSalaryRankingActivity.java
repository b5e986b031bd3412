/*
 * Collects a city, a position, a work-year band and a monthly salary, asks a salary presenter for
 * the user's ranking, and opens the result screen with the answer. City and position come back
 * from selector activities through onActivityResult. The work-year choices come from a dictionary
 * loaded in onCreate and are shown in a shared options picker. Clicks go through onViewClicked,
 * which runs validateInput before submitSalary; the presenter answers through showSalaryRanking,
 * which either re-enables the submit button or starts WorksplaceSalaryRankingResultViewActivity.
 * Code and name fields stay empty strings until a choice is made, and validation treats either one
 * being empty as unset.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.pager.mainpage.common.SalaryRankingCallback;
import zjdf.galrevo.view.data.SalarySearchListener;
import zjdf.galrevo.presenter.network.SalarySearchPresenter;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;
import job.utils.KeyboardUtils;
import job.utils.PickerUtils;
import zjdf.galrevo.widget.T;

/*
 * @desc 职场个人薪资排名 - 输入
 */
public class WorksplaceSalaryRankingActivity extends BaseActivity implements SalaryRankingCallback {

    @BindView(R.id.item_text_btn_city)
    TextView itemTextBtnCity;
    @BindView(R.id.item_text_btn_position)
    TextView itemTextBtnPosition;
    @BindView(R.id.item_text_btn_work_year)
    TextView itemTextBtnWorkYear;
    @BindView(R.id.item_edit_work_salary)
    EditText itemEditWorkSalary;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;

    /**
     * Each code/name pair is filled together by a selector, and both halves must be non-empty for
     * validateInput to pass.
     */
    private String areaCode = "";
    private String areaName = "";
    private String positionCode = "";
    private String positionName = "";
    private String workYearCode = "";
    private String workYearName = "";
    /**
     * Copied from the edit text only inside validateInput, so it holds the last validated text
     * that submitSalary and toSalaryRange read.
     */
    private String salary = "";

    /**
     * Created lazily on the first submit and released in onDestroy.
     */
    private SalarySearchListener salaryPresenter;

    // 工作年限从字典中获得
    private List<YlbZtjDicItemEntity> workYearList;
    private DicLoader dicPresenter;
    /**
     * Kept so onDestroy can tell whether the static PickerUtils listener still belongs to this
     * screen.
     */
    private PickerUtils.OptionsPickerListener workYearPickerListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place when BaseActivity's
        // onCreate runs.
        setContentView(R.layout.layout_mycenter_workplace_salary_ranking_activity);
        super.onCreate(savedInstanceState);

        // 初始化字典加载器
        initDicLoader();
    }

    @Override
    protected void onDestroy() {
        if (salaryPresenter != null) {
            salaryPresenter.release();
        }
        // The picker listener is a static field shared across screens; it is cleared only while it
        // is still this screen's listener, so a listener installed by another screen is left
        // alone.
        if (PickerUtils.optionsPickerListener == workYearPickerListener) {
            PickerUtils.optionsPickerListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-enables submit after submitSalary disabled it, for example when the user comes back
        // from the result screen.
        if (textBtnSubmit != null) {
            textBtnSubmit.setClickable(true);
        }
        super.onResume();
    }

    /**
     * 校验输入信息
     *
     * @return false表示输入信息有效
     */
    private boolean validateInput() {
        // With the views unbound the method reports the input as invalid, so no submit happens.
        if (itemTextBtnCity == null) {
            return true;
        }

        // 没有选择所在城市
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(areaName)) {
            // Checks run in form order and stop at the first failure, so only one message is shown
            // per tap.
            T.showCustomToast(context, 0, "请选择所在城市", 0);
            return true;
        }

        // 没有选择所任职位
        if (TextUtils.isEmpty(positionCode) || TextUtils.isEmpty(positionName)) {
            T.showCustomToast(context, 0, "请选择所任职位", 0);
            return true;
        }

        // 没有选择工作年限
        if (TextUtils.isEmpty(workYearCode) || TextUtils.isEmpty(workYearName)) {
            T.showCustomToast(context, 0, "请选择工作年限", 0);
            return true;
        }

        // 没有填写当前月薪
        salary = itemEditWorkSalary.getText().toString();
        if (TextUtils.isEmpty(salary)) {
            T.showCustomToast(context, 0, "请填写目前月薪", 0);
            return true;
        }

        // 月薪不足三位数
        if (salary.length() <= 2) {
            T.showCustomToast(context, 0, "请填写合理的目前月薪", 0);
            return true;
        }

        return false;
    }

    /**
     * 初始化字典加载器
     */
    private void initDicLoader() {
        // 加载字典
        if (dicPresenter == null) {
            // 创建字典加载器
            dicPresenter = new DicLoader(context);
            // The callback keeps the "work-year" entry unless the dictionary is unchanged and
            // lacks that key; when the dictionary changed, workYearList is replaced by whatever
            // the map holds for the key.
            dicPresenter.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String dicCode, boolean isChange, Map<String, List<YlbZtjDicItemEntity>> dicMap) {
                    // 字典没有改变且不含工作年限
                    if (!isChange && !dicMap.containsKey("work-year")) {
                        return;
                    }

                    workYearList = dicMap.get("work-year");
                }
            });
        }

        // Runs on every initDicLoader call, but the loader is built once; showWorkYearPicker does
        // nothing until this callback has filled workYearList.
        dicPresenter.loadDictionary("other_ch");
    }

    /**
     * 显示工作年限选择器
     */
    private void showWorkYearPicker() {
        // A tap before the dictionary has loaded shows nothing.
        if (workYearList == null) {
            return;
        }

        // 默认选中项索引
        int workYearIndex = 0;

        // 工作年限文本列表
        ArrayList<String> workYearTexts = new ArrayList<>();

        // 遍历列表
        for (int i = 0; i < workYearList.size(); i++) {
            // 加入工作年限列表
            workYearTexts.add(workYearList.get(i).getValue());

            // 参数中的工作年限可以找到对应的字典项
            if (workYearList.get(i).getCode().equals(workYearCode)) {
                // Matching the current code both preselects the entry and refreshes the label. For
                // example, if workYearCode equals the third entry's code, workYearIndex becomes 2.
                // If no entry matches, index 0 is preselected and the label is left unchanged.
                workYearName = workYearList.get(i).getValue();
                itemTextBtnWorkYear.setText(workYearName);

                // 设置默认项
                workYearIndex = i;
            }
        }

        // The listener is installed before showOptionsPicker is called. It clears the static field
        // on selection so the handler fires once, and it maps options1 back to the same index in
        // workYearList that built workYearTexts.
        PickerUtils.optionsPickerListener = workYearPickerListener = new PickerUtils.OptionsPickerListener() {
            @Override
            public void onOptionsSelected(int options1, int option2, int option3, View view) {
                // 清除监听器
                PickerUtils.optionsPickerListener = null;

                // Drops a selection that arrives after the views were unbound.
                if (workYearList == null || itemTextBtnWorkYear == null) {
                    return;
                }

                // 设置code和name
                workYearCode = workYearList.get(options1).getCode();
                workYearName = workYearList.get(options1).getValue();

                itemTextBtnWorkYear.setText(workYearName);
            }
        };

        PickerUtils.showOptionsPicker(context, workYearTexts, workYearIndex);
    }

    /**
     * 提交薪资查询数据
     */
    private void submitSalary() {
        if (salaryPresenter == null) {
            // The activity is passed as the SalaryRankingCallback, so results arrive in
            // showSalaryRanking.
            salaryPresenter = new SalarySearchPresenter(this, context);
        }

        // Sends the salary text stored by validateInput, not a fresh read of the field.
        salaryPresenter.searchSalary(areaCode, positionCode, workYearCode, salary);
        // Blocks repeat submits until showSalaryRanking reports a failure or onResume runs.
        textBtnSubmit.setClickable(false);

        // 隐藏软键盘
        KeyboardUtils.hideKeyboard(itemEditWorkSalary, context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Views are null once unbound, and a result that arrives then is dropped.
        if (itemTextBtnCity == null || itemTextBtnPosition == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // 选择的所在城市
        if (requestCode == 196 && requestCode == resultCode) {
            // 获取地区代码
            areaCode = data.hasExtra("ylbztjAreaCodes") ? data.getStringExtra("ylbztjAreaCodes") : "";

            // 获取地区名称
            areaName = data.hasExtra("ylbztjAreaValues") ? data.getStringExtra("ylbztjAreaValues") : "";

            // This branch runs only when the selector answered with the same code it was started
            // with; missing extras reset the code and name to empty, which validateInput then
            // rejects.
            itemTextBtnCity.setText(areaName);
        } else if (requestCode == 197 && requestCode == resultCode) {
            // 选择的任职职位
            if (data.hasExtra("ylbztjCodes")) {
                // The position is updated only when the codes extra is present; otherwise the
                // previous choice stays.
                positionCode = data.getStringExtra("ylbztjCodes");
                positionName = data.getStringExtra("ylbztjValues");

                itemTextBtnPosition.setText(positionName);
            }
        }
    }

    @Override
    public void showSalaryRanking(int code, String msg, int rateProgress, List<RecommPosition> positions) {
        if (textBtnSubmit == null) {
            return;
        }

        // 没有得到有效结果
        if (code != -1) {
            // Any code other than -1 counts as failure: msg is shown and submit is enabled again
            // so the user can retry.
            T.showCustomToast(context, 0, msg, 0);
            textBtnSubmit.setClickable(true);
            return;
        }

        Intent intent = new Intent(context, WorksplaceSalaryRankingResultViewActivity.class);
        intent.putExtra("mRateProgress", rateProgress);

        // Positions and search parameters travel only when the list is non-empty, so the result
        // screen gets mParaMap only together with mPositions; these extra keys must match the ones
        // WorksplaceSalaryRankingResultViewActivity reads.
        if (positions != null && positions.size() > 0) {
            Bundle bundle = new Bundle();
            // The cast requires the list handed over by the presenter to be Serializable at
            // runtime.
            bundle.putSerializable("mPositions", (Serializable) positions);

            // 搜索参数
            Map<String, Object> searchMap = new HashMap<>();
            searchMap.put("position", positionCode);
            searchMap.put("position_str", positionName);
            searchMap.put("address", areaCode);
            searchMap.put("address_str", areaName);
            // The salary is sent as a bucket string from toSalaryRange rather than the raw figure.
            searchMap.put("now_salary", toSalaryRange(salary));
            bundle.putSerializable("mParaMap", (Serializable) searchMap);

            intent.putExtras(bundle);
        }

        startActivity(intent);
        WorksplaceSalaryRankingActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 将薪资转区间
     *
     * @param salary 月薪
     * @return 区间值
     */
    private String toSalaryRange(String salary) {
        // The salary is reduced to whole thousands by integer division before bucketing; the text
        // must parse as an int, as Integer.valueOf throws NumberFormatException otherwise.
        int salaryInt = Integer.valueOf(salary) / 1000;

        String range;
        // Worked buckets: 500 gives 0 and "1000"; 8500 gives 8 and "8000"; 12000 gives 12 and
        // "10000"; 17000 gives "15000"; 25000 gives 25/10 = 2 and "20000"; 100000 and above give
        // "0".
        if (salaryInt >= 100) {
            range = "0";
        } else if (salaryInt > 0 && salaryInt < 10) {
            range = salaryInt + "000";
        } else if (salaryInt == 0) {
            range = "1000";
        } else if (salaryInt >= 15 && salaryInt < 20) {
            range = "15000";
        } else {
            range = salaryInt / 10 + "0000";
        }

        return range;
    }

    @OnClick({R.id.item_text_btn_city, R.id.item_text_btn_position, R.id.item_text_btn_work_year,
            R.id.text_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_text_btn_city:
                // The current code is passed so the selector can show the existing choice, and the
                // pick comes back through onActivityResult.
                YlbZtjSelectorDicAreaActivity.start(WorksplaceSalaryRankingActivity.this,
                        areaCode, 1, false,
                        false, false, false);
                break;

            case R.id.item_text_btn_position:
                YlbZtjSelectorDicJobActivity.start(WorksplaceSalaryRankingActivity.this,
                        positionCode, 1, false,
                        false);
                break;

            case R.id.item_text_btn_work_year:
                showWorkYearPicker();
                break;

            case R.id.text_btn_submit:
                // 验证输入是否有效
                if (validateInput()) {
                    return;
                }

                submitSalary();
                break;

            default:
                break;
        }
    }

}
