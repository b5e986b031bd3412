/*
 * Drives a job-search header bar. It has a search text, a back image and four buttons for sort,
 * position, city and screening, and it turns their clicks into coded calls on a
 * SearchHeaderViewListener. Sort and screening open panels inside a RelativeLayout that the host
 * supplies through setPopupContainer; until that container is set, neither panel opens. Filter
 * state lives in sortCode, positionCode and the YlbZtjCustomPositionScreenView. parameterMap is
 * one shared map: setKeyWord, setParameterObjectMap and setSelectorPositionsCode write into it,
 * and getParameterObjectMap refills it with request fields. City and position choices also pass
 * through AreaPrefsKeeper, so some labels are read back from stored preferences.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import job.utils.StringUtils;
import job.utils.AnalyticsUtils;

/**
 * Also acts as the ScreenListener of the screen view it creates, so screening confirmations arrive
 * through onScreenConfirmed.
 */
public class YlbZtjCustomSearchPositionHeaderView extends LinearLayout implements View.OnClickListener, YlbZtjCustomPositionScreenView.ScreenListener {
    private Context context;
    private SearchHeaderViewListener listener;

    // views
    private RelativeLayout sortButton, positionButton, cityButton, screenButton;
    private TextView sortText, positionText, cityText, screenText, searchText;
    private ImageView backImageView;
    private RelativeLayout popupContainer;
    /**
     * Created once in initViews and reused. The screening panel re-adds this same instance each
     * time it opens, so its chosen codes survive closing the panel.
     */
    private YlbZtjCustomPositionScreenView screenView;

    // data
    private Map<String, Object> parameterMap;

    /**
     * The sort codes used here are "0", "7" and "6", one for each option in the sort panel, and
     * "0" is the starting value. positionCode holds comma-separated codes, which
     * updatePositionText counts for the label.
     */
    private String sortCode = "0", positionCode = "", cityCode = "";
    /**
     * Records which panel last filled popupContainer: true for sort, false for screening. Both
     * toggles read it to decide whether a click should close the open panel or swap in the other
     * one.
     */
    private boolean isOpenSortPopup = true;
    private View view;

    public YlbZtjCustomSearchPositionHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public YlbZtjCustomSearchPositionHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set, inflate returns this header itself, so the lookups below search
        // its inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.ylbztj_custom_search_position_header_view, this, true);
        backImageView = view.findViewById(R.id.ylbztj_image_back);
        searchText = view.findViewById(R.id.ylbztj_text_search);
        sortButton = view.findViewById(R.id.ylbztj_relative_btn_sort);
        sortText = view.findViewById(R.id.ylbztj_text_sort);
        positionButton = view.findViewById(R.id.ylbztj_relative_btn_position);
        positionText = view.findViewById(R.id.ylbztj_text_position);
        cityButton = view.findViewById(R.id.ylbztj_relative_btn_city);
        cityText = view.findViewById(R.id.ylbztj_text_city);
        screenButton = view.findViewById(R.id.ylbztj_relative_btn_screen);
        screenText = view.findViewById(R.id.ylbztj_text_screen);

        backImageView.setOnClickListener(this);
        searchText.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);

        // The screen view is built in code rather than found in the layout. It is shown only when
        // toggleScreenPanel adds it to popupContainer.
        screenView = new YlbZtjCustomPositionScreenView(context);
        screenView.setYlbZtjCustomPositionScreenListener(this);
    }

    /**
     * 上报筛选条件
     * json: 行业,学历,食宿情况,职位性质,薪资
     */
    private void reportScreenFilter() {
        if (screenView == null) return;
        try {
            JSONObject screenObjectJson = new JSONObject();
            screenObjectJson.put("行业", screenView.getCompanyIndustryCode());
            screenObjectJson.put("学历", screenView.getEducationCode());
            screenObjectJson.put("食宿情况", screenView.getRoomBoardCode());
            screenObjectJson.put("职位性质", screenView.getWorkModeCode());
            // Salary is sent as one "min-max" string. For example, min 3000 and max 8000 give
            // "3000-8000".
            screenObjectJson.put("薪资", screenView.getSalaryCodeMin() + "-" + screenView.getSalaryCodeMax());
            AnalyticsUtils.trackEvent("筛选", screenObjectJson);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and no screening event is tracked.
            e.printStackTrace();
        }
    }

    private void toggleSortPanel() {
        // A second tap on the sort button closes the sort panel. If the screening panel is open
        // instead, execution falls through and replaces it with the sort panel.
        if (isPopupVisible() && isOpenSortPopup) {
            hidePopup();
            return;
        }
        if (popupContainer == null) {
            return;
        }

        // Old panel content is cleared and a fresh order layout is inflated on every opening, so
        // the three option views and their listeners below belong only to this opening.
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.VISIBLE);
        View orderView = LayoutInflater.from(context).inflate(R.layout.pop_position_list_select_cn_order_layout, null);
        RelativeLayout.LayoutParams orderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupContainer.addView(orderView, orderLayoutParams);
        isOpenSortPopup = true;

        final TextView option1 = orderView.findViewById(R.id.pop_text_btn_1);
        final TextView option2 = orderView.findViewById(R.id.pop_text_btn_2);
        final TextView option3 = orderView.findViewById(R.id.pop_text_btn_3);
        View cancelView = orderView.findViewById(R.id.view_cancel);
        // Marks the option matching the current sortCode before the user sees the panel.
        highlightSortOption(option1, option2, option3);

        option1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the panel first. Choosing the option already in effect stops
                // there, so no analytics event or listener call is sent.
                hidePopup();
                if ("0".equals(sortCode))
                    return;
                AnalyticsUtils.trackEvent("排序", AnalyticsUtils.buildJson("类别", "综合排序"));
                sortCode = "0";
                highlightSortOption(option1, option2, option3);
                // Type "3" tells the listener the sort changed. The new code reaches requests
                // through cn_order in getParameterObjectMap.
                if (listener != null)
                    listener.onHeaderAction("3", "");
            }
        });

        option2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                if ("7".equals(sortCode))
                    return;
                AnalyticsUtils.trackEvent("排序", AnalyticsUtils.buildJson("类别", "最新发布"));
                sortCode = "7";
                highlightSortOption(option1, option2, option3);
                if (listener != null)
                    listener.onHeaderAction("3", "");
            }
        });

        option3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                if ("6".equals(sortCode))
                    return;
                AnalyticsUtils.trackEvent("排序", AnalyticsUtils.buildJson("类别", "薪资最高"));
                sortCode = "6";
                highlightSortOption(option1, option2, option3);
                if (listener != null)
                    listener.onHeaderAction("3", "");
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
    }

    private void toggleScreenPanel() {
        // Mirrors toggleSortPanel: a second tap closes the screening panel, while an open sort
        // panel is replaced by it.
        if (isPopupVisible() && !isOpenSortPopup) {
            hidePopup();
            return;
        }
        if (popupContainer == null || screenView == null) {
            return;
        }

        popupContainer.removeAllViews();
        popupContainer.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // When screenView was added to this same container before, the removeAllViews above
        // detaches it, so the same instance can be added again.
        popupContainer.addView(screenView, screenParams);
        isOpenSortPopup = false;
        screenView.reloadFilters();
    }

    private void updateScreenText() {
        if (screenText == null) {
            return;
        }
        int count = screenView != null ? screenView.getScreenCount() : 0;
        // For example, a count of 0 shows the plain label and a count of 3 shows the label
        // followed by "(3)".
        screenText.setText(count == 0 ? "筛选" : "筛选(" + count + ")");
    }

    public String getKeyWord() {
        if (searchText == null) {
            return "";
        }
        return searchText.getText().toString();
    }

    public Map<String, Object> getParameterObjectMap() {
        // Fixed fields and current filter fields are overwritten in the shared parameterMap on
        // every call. Entries written elsewhere, such as keyword, stay in place. The same map
        // instance is returned each time, so callers see later changes to it.
        if (parameterMap == null) {
            parameterMap = new HashMap<>();
        }
        // area is the stored search value at index 2, the same value updateCityText shows as city
        // codes. A null value becomes an empty string.
        parameterMap.put("area", AreaPrefsKeeper.getSearchParam(context, 2) == null ? "" : AreaPrefsKeeper.getSearchParam(context, 2));
        parameterMap.put("size", "20");
        parameterMap.put("cn_order", sortCode);
        parameterMap.put("scope", "4");

        parameterMap.put("position", positionCode);

        // These values are read straight from screenView, so they reflect the panel's current
        // selections even while the panel is closed.
        parameterMap.put("salary_min", screenView.getSalaryCodeMin());
        parameterMap.put("salary_max", screenView.getSalaryCodeMax());
        parameterMap.put("company_industry", screenView.getCompanyIndustryCode());
        parameterMap.put("update_time", screenView.getUpdateTimeCode());
        parameterMap.put("education", screenView.getEducationCode());

        parameterMap.put("room_board", screenView.getRoomBoardCode()); // 食宿情况
        parameterMap.put("work_mode", screenView.getWorkModeCode()); // 职位性质

        // user_ticket is added only when the stored ticket is non-empty. Once added, later calls
        // do not remove it.
        if (!StringUtils.isEmpty((CharSequence) UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            parameterMap.put("user_ticket", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
        }
        return parameterMap;
    }

    @Override
    public void onClick(View view) {
        // Sort and screening are checked first so their buttons can toggle panels. Any other click
        // while a panel is open only closes it and makes no listener call.
        if (view.getId() == R.id.ylbztj_relative_btn_sort) {
            toggleSortPanel();
        } else if (view.getId() == R.id.ylbztj_relative_btn_screen) {
            toggleScreenPanel();
        } else if (isPopupVisible()) {
            hidePopup();
        } else if (view.getId() == R.id.ylbztj_relative_btn_position) {
            // A position click passes the current comma-separated positionCode, and a search-text
            // click passes the current text. The city and back actions pass an empty string.
            if (listener != null)
                listener.onHeaderAction("1", positionCode);
        } else if (view.getId() == R.id.ylbztj_relative_btn_city) {
            if (listener != null)
                listener.onHeaderAction("2", "");
        } else if (view.getId() == R.id.ylbztj_image_back) {
            if (listener != null)
                listener.onHeaderAction("5", "");
        } else if (view.getId() == R.id.ylbztj_text_search) {
            if (listener != null)
                listener.onHeaderAction("0", searchText.getText().toString());
        }
    }

    public void setKeyWord(String keyword) {
        if (searchText == null) {
            return;
        }
        searchText.setText(keyword);
        // The map is created here if needed, so the keyword survives into the next
        // getParameterObjectMap call.
        if (parameterMap == null) {
            parameterMap = new HashMap<>();
        }
        parameterMap.put("keyword", keyword);
        // A non-empty keyword also refreshes the city label from stored preferences. An empty one,
        // as sent by setSelectorPositionsCode, leaves the label as it is.
        if (!TextUtils.isEmpty(keyword)) {
            updateCityText(AreaPrefsKeeper.getSearchParam(context, 2), AreaPrefsKeeper.getSearchParam(context, 3));
        }
    }

    /**
     * Applies only the keys present in the given map and leaves all other state unchanged. Values
     * of present keys are converted with toString, so they must be non-null. Does nothing when the
     * map is null or before initViews has run.
     */
    public void setParameterObjectMap(Map<String, Object> parameterObjectMap) {
        if (parameterObjectMap == null || searchText == null) {
            return;
        }
        if (parameterMap == null) {
            parameterMap = new HashMap<>();
        }

        // An empty keyword is ignored, so this never clears existing search text.
        if (parameterObjectMap.containsKey("keyword") && !TextUtils.isEmpty(parameterObjectMap.get("keyword").toString())) {
            parameterMap.put("keyword", parameterObjectMap.get("keyword"));
            searchText.setText(parameterObjectMap.get("keyword").toString());
        }

        if (parameterObjectMap.containsKey("position")) {
            parameterMap.put("position", parameterObjectMap.get("position"));
            positionCode = parameterObjectMap.get("position").toString();

            // The stored position label falls back to the plain position label when position_str
            // is missing or empty.
            String positionNames = "职位";
            if (parameterObjectMap.containsKey("position_str") && !StringUtils.isEmpty((CharSequence) parameterObjectMap.get("position_str").toString()))
                positionNames = parameterObjectMap.get("position_str").toString();
            // Preferences are written only for a non-empty position code, but the label below is
            // refreshed in either case.
            if (!TextUtils.isEmpty(positionCode))
                AreaPrefsKeeper.saveSearchParams(context, "", "", "", "", positionCode, positionNames);
            updatePositionText(positionCode);
        }
        if (parameterObjectMap.containsKey("company_industry")) {
            parameterMap.put("company_industry", parameterObjectMap.get("company_industry"));
            if (screenView != null)
                screenView.setCompanyIndustryCode(parameterObjectMap.get("company_industry").toString());
        }
        if (parameterObjectMap.containsKey("update_time")) {
            parameterMap.put("update_time", parameterObjectMap.get("update_time").toString());
            if (screenView != null)
                screenView.setUpdateTimeCode(parameterObjectMap.get("update_time").toString());
        }
        if (parameterObjectMap.containsKey("education")) {
            parameterMap.put("education", parameterObjectMap.get("education").toString());
            if (screenView != null)
                screenView.setEducationCode(parameterObjectMap.get("education").toString());
        }
        if (parameterObjectMap.containsKey("room_board")) {
            parameterMap.put("room_board", parameterObjectMap.get("room_board").toString());
            if (screenView != null)
                screenView.setRoomBoardCode(parameterObjectMap.get("room_board").toString());
        }
        if (parameterObjectMap.containsKey("work_mode")) {
            parameterMap.put("work_mode", parameterObjectMap.get("work_mode").toString());
            if (screenView != null)
                screenView.setWorkModeCode(parameterObjectMap.get("work_mode").toString());
        }
        // cn_order is written even when it is absent from the input, so the map always carries the
        // current sortCode.
        if (parameterObjectMap.containsKey("cn_order"))
            sortCode = parameterObjectMap.get("cn_order").toString();
        parameterMap.put("cn_order", sortCode);

        // A new address goes into preferences and a city-change event is posted on the default
        // EventBus. The city label is refreshed from those preferences at the end of this method.
        if (parameterObjectMap.containsKey("address")) {
            String cityCodes = parameterObjectMap.get("address").toString();
            String cityNames = parameterObjectMap.get("address_str") == null ? "" : parameterObjectMap.get("address_str").toString();

            AreaPrefsKeeper.saveSearchParams(context, "", "", cityCodes, cityNames, "", "");
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_SELECTOR_CHANGE_CITY, 0));
        }

        // now_salary sets only the lower bound. The upper bound is fixed at 100000, both in the
        // map and in screenView.
        if (parameterObjectMap.containsKey("now_salary")) {
            parameterMap.put("salary_min", parameterObjectMap.get("now_salary").toString());
            parameterMap.put("salary_max", "100000");
            if (screenView != null)
                screenView.setSalaryRange(parameterObjectMap.get("now_salary").toString(), "100000");
        }
        // Passing no option views updates only the sort label, because no sort panel needs
        // restyling here.
        highlightSortOption(null, null, null);
        updateScreenText();
        updateCityText(AreaPrefsKeeper.getSearchParam(context, 2), AreaPrefsKeeper.getSearchParam(context, 3));
    }

    public void setSearchHeaderViewListener(SearchHeaderViewListener listener) {
        this.listener = listener;
    }

    public void setSelectorPositionsCode(String positionCode) {
        // The code is always stored, but the map, the label and the keyword are touched only once
        // parameterMap exists. Clearing the keyword through setKeyWord also empties the search
        // text.
        this.positionCode = positionCode;
        if (parameterMap != null) {
            parameterMap.put("position", this.positionCode);
            updatePositionText(this.positionCode);
            setKeyWord("");
        }
    }

    private boolean isPopupVisible() {
        return popupContainer != null && popupContainer.getVisibility() == VISIBLE;
    }

    private void hidePopup() {
        if (popupContainer == null) {
            return;
        }
        popupContainer.setVisibility(View.GONE);
    }

    private void updatePositionText(String positionCodes) {
        if (positionText == null || cityText == null) {
            return;
        }
        // Counts comma-separated codes. For example, "12,34,56" shows the label followed by "(3)",
        // and an empty value shows the plain label.
        positionText.setText(TextUtils.isEmpty(positionCodes) ? "职位" : "职位(" + positionCodes.split(",").length + ")");
    }

    private void updateCityText(String cityCodes, String cityNames) {
        if (cityText == null) {
            return;
        }
        // Empty codes show the plain city label, and several codes, such as "1,2", show the count
        // "(2)". A single code shows cityNames, or the plain label when no name is given.
        if (TextUtils.isEmpty(cityCodes)) {
            cityText.setText("城市");
        } else if (cityCodes.contains(",")) {
            cityText.setText(!TextUtils.isEmpty(cityCodes)
                    ? "城市(" + cityCodes.split(",").length + ")" : "城市");
        } else {
            cityText.setText(TextUtils.isEmpty(cityNames) ? "城市" : cityNames);
        }
    }

    /**
     * Must be called before sort or screening can open, because both toggles return early while
     * this is null.
     */
    public void setPopupContainer(RelativeLayout popupContainer) {
        this.popupContainer = popupContainer;
    }

    @Override
    public void onScreenConfirmed() {
        if (listener != null)
            listener.onHeaderAction("4", "");
        hidePopup();
        updateScreenText();
        reportScreenFilter();
    }

    /**
     * Updates only cityCode and the label. Preferences and parameterMap are not touched.
     */
    public void setCity(String cityCodes, String cityNames) {
        cityCode = cityCodes;
        updateCityText(cityCodes, cityNames);
    }

    /**
     * 重置筛选条件
     *
     * @param keepCompanyIndustry 是否保留行业
     */
    public void resetFilters(boolean keepCompanyIndustry) {
        // Removes the stored keys mpcode and mpvalue, then clears the position label and code.
        // sortCode and the city stay as they are.
        AreaPrefsKeeper.removeKeys(context, "mpcode", "mpvalue");
        positionText.setText("职位");
        // The map's position entry keeps its old value until getParameterObjectMap next overwrites
        // it.
        positionCode = "";
        if (!keepCompanyIndustry && screenView != null) {
            screenView.setCompanyIndustryCode("0");
        }
        if (screenView != null) {
            // Update time resets to "-1", while the other screening codes reset to "0". Salary
            // resets to the range 0 to 100000.
            screenView.setUpdateTimeCode("-1");
            screenView.setEducationCode("0");
            screenView.setRoomBoardCode("0");
            screenView.setWorkModeCode("0");
            screenView.setSalaryRange("0", "100000");
        }
        updateScreenText();
    }

    /**
     * 高亮排序选项
     */
    private void highlightSortOption(TextView option1, TextView option2, TextView option3) {
        // Only the codes "0", "7" and "6" change anything; any other sortCode leaves both the
        // label and the options as they are. Pass all three option views or none, since only
        // option1 is checked for null.
        if (sortText == null) {
            return;
        }
        if ("0".equals(sortCode)) {
            sortText.setText("综合排序");
            if (option1 == null) {
                return;
            }
            option1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_selected));
            option1.setTextColor(getResources().getColor(R.color.orange));
            option2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option2.setTextColor(getResources().getColor(R.color.black_dark));
            option3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option3.setTextColor(getResources().getColor(R.color.black_dark));
        } else if ("7".equals(sortCode)) {
            sortText.setText("最新发布");
            if (option1 == null) {
                return;
            }
            option2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_selected));
            option2.setTextColor(getResources().getColor(R.color.orange));
            option1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option1.setTextColor(getResources().getColor(R.color.black_dark));
            option3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option3.setTextColor(getResources().getColor(R.color.black_dark));
        } else if ("6".equals(sortCode)) {
            sortText.setText("薪资最高");
            if (option1 == null) {
                return;
            }
            option3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_selected));
            option3.setTextColor(getResources().getColor(R.color.orange));
            option2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option2.setTextColor(getResources().getColor(R.color.black_dark));
            option1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_work_cn_order_normal));
            option1.setTextColor(getResources().getColor(R.color.black_dark));
        }
    }

    /**
     * Receives header actions as a type code and a value: "0" for the search text, "1" for
     * position, "2" for city, "3" for a sort change, "4" for a screening confirmation and "5" for
     * back.
     */
    public interface SearchHeaderViewListener {
        void onHeaderAction(String type, String keyword);
    }
}
