/*
 * A job-filter panel with a two-way salary bar and five tag groups (industry, update time,
 * education, accommodation, work mode) filled from dictionary data. Each group keeps a pending
 * code that tag taps change and a committed code that only the submit button copies over.
 * restorePendingSelection resets pending to committed and redraws every group. The dictionary load
 * starts in the constructor and its callback also calls restorePendingSelection. getParameterMap,
 * getScreenCount and the code getters read only committed values. The constructor casts its
 * Context to Activity, so the view must be created with an Activity context.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.ylbztjviewcell.YlbZtjCustomTowWayBar;
import zjdf.galrevo.widget.ylbztjviewcell.YlbZtjLockableNestedScrollView;

/**
 * 筛选控件
 */
public class YlbZtjCustomPositionScreenView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private YlbZtjCustomTowWayBar salaryBar;

    private View rootView;

    private FlowLayout industryFlow;

    private FlowLayout updateTimeFlow;

    private FlowLayout educationFlow;

    private FlowLayout accommodationFlow;

    private FlowLayout natureFlow;

    // 按钮
    private View submitButton;
    private View cancelButton;

    // 用来加载数据字典数据
    private DicLoader dicLoader;

    private List<YlbZtjDicItemEntity> industryItems;

    private List<YlbZtjDicItemEntity> updateTimeItems;

    private List<YlbZtjDicItemEntity> educationItems;

    private List<YlbZtjDicItemEntity> accommodationItems;//住宿

    private List<YlbZtjDicItemEntity> natureItems;//工作性质

    // 选项宽度
    private int itemWidth = 300;

    // 待选择的更新时间代码 默认不限 不限代码为-1
    private String pendingUpdateTime = "-1";
    // 选择的更新时间代码
    private String updateTime = "-1";
    // 待选择的行业代码 默认不限 不限代码为0
    private String pendingIndustry = "0";
    //选择的行业
    private String companyIndustry = "0";
    // 待选择的 住宿代码 默认不限 不限代码为0
    private String pendingAccommodation = "0";
    // 选择的住宿代码
    private String roomBoard = "0";

    // 待选择的教育程度代码 默认不限 不限代码为0
    private String pendingEducation = "0";
    // 选择的教育程度代码
    private String education = "0";

    // 待选择的工作性质代码 默认不限 不限代码为0
    private String pendingWorkMode = "0";

    //选择的工作模式
    private String workMode = "0";

    // 薪资范围代码
    private String salaryMin = "0";

    /**
     * Together with salaryMin "0", this is the full range that the other methods treat as no
     * salary limit.
     */
    private String salaryMax = "100000";

    private YlbZtjLockableNestedScrollView scrollView;

    // 筛选确认回调
    private ScreenListener screenListener;

    public YlbZtjCustomPositionScreenView(Context context) {
        this(context, null);
    }

    /**
     * Returns the committed code; taps that have not been submitted are not reflected here.
     */
    public String getCompanyIndustryCode() {
        return companyIndustry;
    }

    public String getEducationCode() {
        return education;
    }


    /**
     * @return 返回参数map
     */

    public Map<String, String> getParameterMap() {
        // Collects the committed filters for a request. Both salary bounds "0", or both "100000",
        // are rewritten to the full range. For example, min "100000" and max "100000" become
        // salary_min "0" and salary_max "100000".
        Map<String, String> params = new HashMap<>();
        // 薪资不限时 salary_min 为 0, salary_max 为 100000
        params.put("salary_min", salaryMin);
        params.put("salary_max", salaryMax);
        if (("0".equals(salaryMin) && "0".equals(salaryMax))
                || ("100000".equals(salaryMin) && "100000".equals(salaryMax))) {
            params.put("salary_min", "0");
            params.put("salary_max", "100000");
        }
        params.put("company_industry", companyIndustry);
        params.put("update_time", updateTime);
        params.put("education", education);
        params.put("room_board", roomBoard);
        params.put("work_mode", workMode);
        common.log.util.Logger.d(LogUtils.TAG, "getParameterMap:" + params);
        return params;
    }

    public String getRoomBoardCode() {
        return roomBoard;
    }

    /**
     * Applies the same normalization as getParameterMap: if both bounds are "0" or both are
     * "100000", it returns "100000".
     */
    public String getSalaryCodeMax() {
        if (("0".equals(salaryMin) && "0".equals(salaryMax))
                || ("100000".equals(salaryMin) && "100000".equals(salaryMax))) {
            return "100000";
        }
        return salaryMax;
    }

    /**
     * Counterpart of getSalaryCodeMax: in those same two cases it returns "0".
     */
    public String getSalaryCodeMin() {
        if (("0".equals(salaryMin) && "0".equals(salaryMax))
                || ("100000".equals(salaryMin) && "100000".equals(salaryMax))) {
            return "0";

        }
        return salaryMin;
    }

    /**
     * 返回选中状况的条件数量
     *
     * @return
     */
    public int getScreenCount() {
        // Counts committed groups that differ from their default, so the result is between 0 and
        // 6. Salary counts unless the bounds are both "0", both "100000", or min is "0" or empty
        // with max "100000" or empty. For example, min "0" and max "8000" counts 1, while "0" and
        // "100000" counts 0. The other groups count when non-empty and not their default: "-1" for
        // update time, "0" for the rest.
        int count = 0;
        if (!("0".equals(salaryMin) && "0".equals(salaryMax)) && !("100000".equals(salaryMin) && "100000".equals(salaryMax))
                && !(("0".equals(salaryMin) || TextUtils.isEmpty(salaryMin)) && ("100000".equals(salaryMax) || TextUtils.isEmpty(salaryMax)))) {
            count += 1;
        }

        if (!"0".equals(companyIndustry) && !TextUtils.isEmpty(companyIndustry)) {
            count += 1;
        }

        if (!"-1".equals(updateTime) && !TextUtils.isEmpty(updateTime)) {
            count += 1;
        }

        if (!"0".equals(education) && !TextUtils.isEmpty(education)) {
            count += 1;
        }

        if (!"0".equals(roomBoard) && !TextUtils.isEmpty(roomBoard)) {
            count += 1;
        }

        if (!"0".equals(workMode) && !TextUtils.isEmpty(workMode)) {
            count += 1;
        }
        return count;
    }

    public String getUpdateTimeCode() {
        return updateTime;
    }

    public String getWorkModeCode() {
        return workMode;
    }


    /**
     * Only the submit button commits the pending tag choices and salary.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ylb_ztj_btn_submit) {

            // 确认选中
            commitSelection();

        } else if (v.getId() == R.id.ylb_ztj_btn_cancel) {
        }
    }

    /**
     * Sets both the pending and committed codes, so parameters change without a submit; the tags
     * are not redrawn until reloadFilters or a dictionary load.
     */
    public void setCompanyIndustryCode(String industryCode) {
        pendingIndustry = industryCode;
        //写入参数
        companyIndustry = industryCode;
    }

    /**
     * Same pattern as setCompanyIndustryCode, for education.
     */
    public void setEducationCode(String educationCode) {
        pendingEducation = educationCode;
        //写入参数
        education = educationCode;
    }

    /**
     * Same pattern for accommodation; the committed value lives in roomBoard.
     */
    public void setRoomBoardCode(String roomBoardCode) {
        pendingAccommodation = roomBoardCode;
        //写入参数
        roomBoard = roomBoardCode;
    }

    /**
     * Same pattern for update time, whose default code is "-1" rather than "0".
     */
    public void setUpdateTimeCode(String updateTimeCode) {
        pendingUpdateTime = updateTimeCode;
        //写入参数
        updateTime = updateTimeCode;
    }

    /**
     * Same pattern for work mode.
     */
    public void setWorkModeCode(String workModeCode) {
        pendingWorkMode = workModeCode;
        //写入参数
        workMode = workModeCode;

    }

    /**
     * The listener is called after each submit, once the committed values have been updated.
     */
    public void setYlbZtjCustomPositionScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }


    public YlbZtjCustomPositionScreenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Discards uncommitted taps by copying committed codes back into pending, then redraws all
     * five groups. It also normalizes the degenerate salary ranges and pushes the salary into the
     * bar. salaryBar must already be bound by initViews.
     */
    private void restorePendingSelection() {
        // 还原选择
        pendingIndustry = companyIndustry;
        pendingUpdateTime = updateTime;
        pendingEducation = education;
        pendingAccommodation = roomBoard;
        pendingWorkMode = workMode;

        renderIndustryItems();
        renderUpdateTimeItems();
        renderEducationItems();
        renderAccommodationItems();
        renderWorkModeItems();


        //还原薪资选择
        if (("0".equals(salaryMin) && "0".equals(salaryMax)) || ("100000".equals(salaryMin) && "100000".equals(salaryMax))) {
            salaryMin = "0";
            salaryMax = "100000";
        }
        salaryBar.setTowWaySelectorCode(salaryMin, salaryMax);
    }

    /**
     * Rebuilds the industry tags from scratch and highlights the first item whose code equals
     * pendingIndustry. If nothing matches, item 0 is highlighted but pendingIndustry keeps its
     * value. For example, pending "12" at index 3 highlights item 3, while an unknown "99"
     * highlights item 0 and still submits "99".
     */
    private void renderIndustryItems() {
        // 未匹配时默认选中第一个
        int selectIndex = 0;

        if (industryFlow == null) {
            return;
        }
        industryFlow.removeAllViews();
        if (industryItems == null || industryItems.size() == 0) {
            return;
        }

        //如果有选择
        if (!TextUtils.isEmpty(pendingIndustry)) {
            for (int i = 0; i < industryItems.size(); i++) {
                if (pendingIndustry.equals(industryItems.get(i).getCode())) {
                    selectIndex = i;
                    break;
                }
            }
        }

        for (int i = 0; i < industryItems.size(); i++) {
            addOptionView(1, industryFlow, (i == selectIndex), industryItems.get(i));
        }
    }

    /**
     * Same rebuild-and-highlight as the industry group, for education tags, using type 3 and
     * pendingEducation.
     */
    private void renderEducationItems() {
        // 未匹配时默认选中第一个
        int selectIndex = 0;

        if (educationFlow == null) {
            return;
        }
        educationFlow.removeAllViews();
        if (educationItems == null || educationItems.size() == 0) {
            return;
        }

        //如果有选择
        if (!TextUtils.isEmpty(pendingEducation)) {
            for (int i = 0; i < educationItems.size(); i++) {
                if (pendingEducation.equals(educationItems.get(i).getCode())) {
                    selectIndex = i;
                    break;
                }
            }
        }

        for (int i = 0; i < educationItems.size(); i++) {
            addOptionView(3, educationFlow, (i == selectIndex), educationItems.get(i));
        }
    }

    /**
     * Same rebuild for accommodation tags, using type 4 and pendingAccommodation.
     */
    private void renderAccommodationItems() {
        // 未匹配时默认选中第一个
        int selectIndex = 0;

        if (accommodationFlow == null) {
            return;
        }
        accommodationFlow.removeAllViews();
        if (accommodationItems == null || accommodationItems.size() == 0) {
            return;
        }

        //如果有选择
        if (!TextUtils.isEmpty(pendingAccommodation)) {
            for (int i = 0; i < accommodationItems.size(); i++) {
                if (pendingAccommodation.equals(accommodationItems.get(i).getCode())) {
                    selectIndex = i;
                    break;
                }
            }
        }

        for (int i = 0; i < accommodationItems.size(); i++) {
            addOptionView(4, accommodationFlow, (i == selectIndex), accommodationItems.get(i));
        }
    }

    /**
     * Same rebuild for update-time tags, using type 2; its default pending code is "-1".
     */
    private void renderUpdateTimeItems() {
        // 未匹配时默认选中第一个
        int selectIndex = 0;
        if (updateTimeFlow == null) {
            return;
        }
        updateTimeFlow.removeAllViews();
        if (updateTimeItems == null || updateTimeItems.size() == 0) {
            return;
        }
        //如果有选择
        if (!TextUtils.isEmpty(pendingUpdateTime)) {
            for (int i = 0; i < updateTimeItems.size(); i++) {
                if (pendingUpdateTime.equals(updateTimeItems.get(i).getCode())) {
                    selectIndex = i;
                    break;
                }
            }
        }
        for (int i = 0; i < updateTimeItems.size(); i++) {
            addOptionView(2, updateTimeFlow, (i == selectIndex), updateTimeItems.get(i));
        }
    }

    /**
     * Same rebuild for work-mode tags in natureFlow, using type 5 and pendingWorkMode.
     */
    private void renderWorkModeItems() {
        // 未匹配时默认选中第一个
        int selectIndex = 0;
        if (natureFlow == null) {
            return;
        }
        natureFlow.removeAllViews();
        if (natureItems == null || natureItems.size() == 0) {
            return;
        }
        //如果有选择
        if (!TextUtils.isEmpty(pendingWorkMode)) {
            for (int i = 0; i < natureItems.size(); i++) {
                if (pendingWorkMode.equals(natureItems.get(i).getCode())) {
                    selectIndex = i;
                    break;
                }
            }
        }
        for (int i = 0; i < natureItems.size(); i++) {
            addOptionView(5, natureFlow, (i == selectIndex), natureItems.get(i));
        }
    }


    public YlbZtjCustomPositionScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 屏幕宽度减去间距后四等分
        itemWidth = (DisplayUtils.getScreenWidth((Activity) this.context) - DisplayUtils.dpToPx(this.context, 85f)) / 4;

        initViews();
    }

    /**
     * Copies every pending code into its committed field. The salary codes are read only after
     * submitWayBar has been called on the bar. The listener runs last, so getters called from it
     * see the new values.
     */
    private void commitSelection() {
        // 把临时选择的结果赋值
        companyIndustry = pendingIndustry;
        updateTime = pendingUpdateTime;
        education = pendingEducation;
        roomBoard = pendingAccommodation;
        workMode = pendingWorkMode;
        salaryBar.submitWayBar();
        salaryMin = salaryBar.getFirstCode();
        salaryMax = salaryBar.getSecondCode();
        if (screenListener != null) {
            screenListener.onScreenConfirmed();
        }
    }

    /*
     *   注册监听、加载字典
     */
    private void loadDictionary() {

        // The loader and its callback are created on the first call only; each call still requests
        // the "other_ch" dictionary.
        if (dicLoader == null) {
            dicLoader = new DicLoader(context);
            dicLoader.setOtherCallback(new DicLoader.OtherCallback() {
                @Override
                public void onLoaded(String tableKey, boolean isNetwork, Map<String, List<YlbZtjDicItemEntity>> resultMap) {
                    // 非网络数据且缺少学历字典时不处理
                    if (isNetwork || resultMap.containsKey("degree")) {

                        // Each list gets an extra unlimited entry from addUnlimitedOption;
                        // update-time codes also pass through stripCodeDashes first.
                        industryItems = resultMap.get("company-industry");
                        dicLoader.addUnlimitedOption(industryItems);

                        updateTimeItems = resultMap.get("search-update-time");
                        dicLoader.stripCodeDashes(updateTimeItems);
                        dicLoader.addUnlimitedOption(updateTimeItems);

                        educationItems = resultMap.get("degree");
                        dicLoader.addUnlimitedOption(educationItems);

                        //住宿
                        accommodationItems = resultMap.get("accommodation");
                        dicLoader.addUnlimitedOption(accommodationItems);
                        //工作模式
                        natureItems = resultMap.get("work-mode");
                        dicLoader.addUnlimitedOption(natureItems);


                        // 恢复选中的tag
                        restorePendingSelection();

                    }
                }
            });
        }

        dicLoader.loadDictionary("other_ch");
    }


    private void initViews() {

        // attachToRoot is true, so rootView is this panel itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_custom_position_screen_layout, this, true);

        scrollView = (YlbZtjLockableNestedScrollView) rootView.findViewById(R.id.ylb_ztj_nested_scroll);


        //薪资选择
        salaryBar = (YlbZtjCustomTowWayBar) rootView.findViewById(R.id.ylb_ztj_tow_way_salary);

        //行业
        industryFlow = (FlowLayout) rootView.findViewById(R.id.ylb_ztj_flow_industry);

        //更新时间
        updateTimeFlow = (FlowLayout) rootView.findViewById(R.id.ylb_ztj_flow_update);

        //学历
        educationFlow = (FlowLayout) rootView.findViewById(R.id.ylb_ztj_flow_education);

        //住宿
        accommodationFlow = (FlowLayout) rootView.findViewById(R.id.ylb_ztj_flow_accommodation);

        //工作性质
        natureFlow = (FlowLayout) rootView.findViewById(R.id.ylb_ztj_flow_nature);

        submitButton = rootView.findViewById(R.id.ylb_ztj_btn_submit);
        cancelButton = rootView.findViewById(R.id.ylb_ztj_btn_cancel);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        salaryBar.showBasicTowWayView("2");
        salaryBar.setBindYlbZtjScrollView(scrollView);

        // Loading starts only after every view is bound; until data arrives, each render method
        // finds a null list and returns.
        loadDictionary();
    }

    /**
     * Changes only the committed salary; the bar shows it after reloadFilters or the next
     * dictionary load.
     */
    public void setSalaryRange(String salaryMin2, String salaryMax2) {
        salaryMin = salaryMin2;
        salaryMax = salaryMax2;
    }

    /**
     * Use this after the set*Code or setSalaryRange calls so the tags and the salary bar show the
     * committed values.
     */
    public void reloadFilters() {
        restorePendingSelection();
    }

    /**
     * Builds one fixed-size tag (itemWidth by 27dp, with 15dp right and 13dp bottom margins) whose
     * selected state picks the background and text color. type selects the group: 1 industry, 2
     * update time, 3 education, 4 accommodation, 5 work mode.
     */
    private void addOptionView(final int type, FlowLayout flowLayout, boolean selected, YlbZtjDicItemEntity itemEntity) {
        final String code = itemEntity.getCode();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                itemWidth,
                DisplayUtils.dpToPx(context, 27f)
        );
        // 设定右边间距
        layoutParams.rightMargin = DisplayUtils.dpToPx(context, 15f);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(context, 13f);

        TextView textView = new TextView(context);
        textView.setText(itemEntity.getValue());
        textView.setGravity(Gravity.CENTER);

        textView.setLayoutParams(layoutParams);


        // 设置文字大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

        // 设置textView不同状态背景
        textView.setBackground(
                context.getResources()
                        .getDrawable(selected ? R.drawable.shape_rectangle_work_more_selected : R.drawable.shape_rectangle_work_more_normal
                        ));

        // 文字颜色有变化
        textView.setTextColor(
                context.getResources()
                        .getColor(selected ? R.color.white : R.color.my_item_text_color777)
        );

        flowLayout.addView(textView);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap whose code differs from the group's pending code stores it and redraws
                // only that group; tapping the current choice does nothing, and committed values
                // wait for submit.
                if (type == 1) {
                    // 行业筛选
                    // 判断是否为重复选择
                    if (!code.equals(pendingIndustry)) {
                        //更新行业选择
                        pendingIndustry = code;
                        renderIndustryItems();
                    }
                } else if (type == 2) {
                    // 更新时间筛选
                    if (!code.equals(pendingUpdateTime)) {
                        //更新更新时间选择
                        pendingUpdateTime = code;
                        renderUpdateTimeItems();
                    }
                } else if (type == 3) {
                    // 学历
                    if (!code.equals(pendingEducation)) {
                        //更新学历选择
                        pendingEducation = code;
                        renderEducationItems();
                    }
                } else if (type == 4) {
                    // 住宿
                    if (!code.equals(pendingAccommodation)) {
                        //更新住宿选择
                        pendingAccommodation = code;
                        renderAccommodationItems();
                    }
                } else if (type == 5) {
                    // 工作性质
                    if (!code.equals(pendingWorkMode)) {
                        //更新工作性质选择
                        pendingWorkMode = code;
                        renderWorkModeItems();
                    }
                }
            }
        });
    }

    public void onCancelled() {
    }

    /**
     * Called from commitSelection after the pending choices and salary have been committed.
     */
    public interface ScreenListener {

        void onScreenConfirmed();
    }
}
