/*
 * Builds a three-tab header and a pair of dropdown filters for a company page, and drives a paged
 * position list below them. attachViews must run first: it stores the host views, adds the scroll
 * listener and selects tab 1 by default. Tab clicks and dropdown picks update the shared filter
 * fields (categoryId and cityId for tab 1, brandId and hotelId for tab 2) and ask the host
 * activity for page 1. The activity answers through loadPositions, which fills the adapter and
 * shows either the list or the empty view. Scrolling near the end requests the next page with the
 * same filters.
 */
package zjdf.galrevo.fragmentNew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.adapterNew.JobSelectorAdapter;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;

/**
 * 公司/岗位列表筛选
 */
public class CompanySelectorView implements View.OnClickListener {
    /**
     * Used for inflation and resources, and also as the host activity: filterCompanies casts it to
     * SingleCompanyDetailActivity and loadPositions casts it to Activity, so any other context
     * fails at those casts.
     */
    private Context context;

    //为"1"时显示第三个公司Tab，否则隐藏
    private String tabType = "0";

    //岗位/公司筛选列表
    private CompanySelectorEntity companySelector;
    //公司筛选
    private View companyTabView;
    /**
     * The three tab labels; the selected one is drawn bold in the dark color with its underline
     * visible, the others gray and normal.
     */
    private TextView companyTabText1;
    private TextView companyTabText2;
    private TextView companyTabText3;
    private View companyTabLine1;
    private View companyTabLine2;
    private View companyTabLine3;
    /**
     * Wraps the third tab; resetCompanyTabs hides it unless tabType is "1".
     */
    private RelativeLayout companyTabLayout3;
    //岗位筛选
    private View jobsTabView;
    /**
     * Dropdown labels; each shows the key of the item last picked in its popup and is cleared when
     * the tab changes.
     */
    private TextView jobTabText1;
    private TextView jobTabText2;

    //当前选中的筛选Tab位置
    private int currentTab = 0;
    //selector选择岗位/城市
    private int jobTabIndex = 0;

    //category_id
    private String categoryId = "";
    //city_id
    private String cityId = "";
    //酒店id
    private String hotelId = "-1";
    //品牌id
    private String brandId = "-1";

    //公司岗位列表
    private View emptyView;
    /**
     * These views come from attachViews and stay null until it runs, so updateListVisibility and
     * the scroll code depend on that call.
     */
    private RecyclerView companyRecycler;
    private View anchorView;
    /**
     * Page number of the last loaded batch, as given to loadPositions; the scroll listener asks
     * for pageIndex + 1.
     */
    private int pageIndex = 1;
    private LinearLayout headerContainer;
    private LinearLayout jobsContainer;
    //列表相关
    private HomePositionRecyclerViewAdapter positionAdapter;
    /**
     * Its findLastVisibleItemPosition result drives the next-page check.
     */
    private RecyclerViewLinearLayoutManager layoutManager;
    /**
     * Set when a next-page request is scheduled and cleared in loadPositions, so only one load is
     * pending at a time.
     */
    private boolean loadingMore;
    /**
     * Direction and last visible row from the latest onScrolled, read by onScrollStateChanged to
     * decide whether to load more.
     */
    private boolean isScrollingDown = false;
    private int lastVisiblePosition = 0;

    //列表筛选Popup
    private PopupWindow popupWindow;
    /**
     * Popup parts are created on the first showJobPopup and reused afterwards.
     */
    private View popupView;
    private JobSelectorAdapter listAdapter;
    private RecyclerView popupRecyclerView;
    private RelativeLayout popupGroup;
    /**
     * Arrow markers in the popup; only the one under the dropdown that opened it is visible.
     */
    private RelativeLayout arrowLayout1;
    private RelativeLayout arrowLayout2;
    private ScrollCallback scrollCallback;
    /**
     * Shown instead of the list while tab 0 is selected.
     */
    private View loadingView;

    public CompanySelectorView(Context context) {
        this.context = context;
        // Inflates both header views right away; they are added to the screen only in attachViews.
        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selector_company_tab_text_1) {
            // Clicking the already selected tab does nothing, so no request is sent and the
            // filters are kept.
            if (currentTab == 0) return;
            selectTab(0);
        } else if (view.getId() == R.id.selector_company_tab_text_2) {
            if (currentTab == 1) return;
            // Because && binds tighter than ||, and currentTab is not 1 here, this reloads page 1
            // with no filter when tabType is "1" or when a category or city value is still set.
            // The request goes out before selectTab clears those fields.
            if ("1".equals(tabType) && currentTab != 1 || !TextUtils.isEmpty(categoryId) || !TextUtils.isEmpty(cityId)) {
                filterCompanies(1, "", "", "");
            }
            selectTab(1);
        } else if (view.getId() == R.id.selector_company_tab_text_3) {
            if (currentTab == 2) return;
            // Same rule for the third tab, where "-1" means no brand or hotel chosen.
            if ("1".equals(tabType) && currentTab != 2 || !"-1".equals(hotelId) || !"-1".equals(brandId)) {
                filterCompanies(1, "", "", "");
            }
            selectTab(2);
        } else if (view.getId() == R.id.selector_job_tab_text_1) {//筛选列表 1
            // Both dropdowns share one popup; the index decides which list it shows and which
            // field a pick writes.
            showJobPopup(0);
        } else if (view.getId() == R.id.selector_job_tab_text_2) {//筛选列表 2
            showJobPopup(1);
        } else if (view.getId() == R.id.popup_relative_group) {
            // A click on the popup's outer group closes it; the dismiss listener then turns the
            // arrow back down.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Clears both dropdown labels on the list tabs; tab 0 leaves them as they are. The null check
     * skips work before the header is inflated.
     */
    private void resetJobTabs() {
        if (companyTabText1 == null) return;
        if (currentTab == 1) {
            jobTabText1.setText("");
            jobTabText2.setText("");
        } else if (currentTab == 2) {
            jobTabText1.setText("");
            jobTabText2.setText("");
        }
    }

    private void resetCompanyTabs() {
        if (companyTabText1 == null) return;
        // When tabType is not "1", only two tabs remain, so the third layout is hidden instead of
        // labelled.
        if ("1".equals(tabType)) {
            companyTabText1.setText("");
            companyTabText2.setText("");
            companyTabText3.setText("");
        } else {
            companyTabText1.setText("");
            companyTabText2.setText("");
            companyTabLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with a null parent, so each header is a detached view until attachViews adds it to
     * its container.
     */
    private void initViews() {
        companyTabView = LayoutInflater.from(context)
                .inflate(R.layout.layout_jobinfo_company_info_selector_tab_view, null, true);
        companyTabText1 = (TextView) companyTabView.findViewById(R.id.selector_company_tab_text_1);
        companyTabText2 = (TextView) companyTabView.findViewById(R.id.selector_company_tab_text_2);
        companyTabText3 = (TextView) companyTabView.findViewById(R.id.selector_company_tab_text_3);
        companyTabLine1 = companyTabView.findViewById(R.id.selector_company_tab_line_1);
        companyTabLine2 = companyTabView.findViewById(R.id.selector_company_tab_line_2);
        companyTabLine3 = companyTabView.findViewById(R.id.selector_company_tab_line_3);
        companyTabLayout3 = (RelativeLayout) companyTabView.findViewById(R.id.selector_company_tab_relative_3);
        // Tab and dropdown clicks all route to onClick on this object.
        companyTabText1.setOnClickListener(this);
        companyTabText2.setOnClickListener(this);
        companyTabText3.setOnClickListener(this);

        jobsTabView = LayoutInflater.from(context)
                .inflate(R.layout.layout_jobinfo_company_info_selector_jobs_tab_view, null, true);
        jobTabText1 = (TextView) jobsTabView.findViewById(R.id.selector_job_tab_text_1);
        jobTabText2 = (TextView) jobsTabView.findViewById(R.id.selector_job_tab_text_2);
        jobTabText1.setOnClickListener(this);
        jobTabText2.setOnClickListener(this);
    }

    /**
     * Tab 0 shows only the loading view. Tabs 1 and 2 show the jobs container. Once an adapter
     * exists, they show the list if it holds at least one item and the empty view otherwise.
     * Before the first loadPositions both the list and the empty view stay hidden.
     */
    private void updateListVisibility() {
        if (currentTab == 0) {
            if (companyRecycler != null) {
                companyRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
            if (jobsContainer != null) {
                jobsContainer.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else if (currentTab == 1 || currentTab == 2) {
            if (jobsContainer != null) {
                jobsContainer.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (positionAdapter == null) {
                emptyView.setVisibility(View.GONE);
                companyRecycler.setVisibility(View.GONE);
            } else {
                if (companyRecycler != null) {
                    if (positionAdapter != null && positionAdapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        companyRecycler.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        companyRecycler.setVisibility(View.GONE);
                    }
                }
            }//end else
        }//end else if
    }

    /**
     * 绑定视图
     */
    public void attachViews(String tabType, LinearLayout headerContainer, LinearLayout jobsContainer,
                            View emptyView, View loadingView, RecyclerView companyRecycler, final View anchorView) {
        // Fields are set before selectTab(1) below, because that call reaches
        // updateListVisibility, which uses emptyView and companyRecycler.
        this.tabType = tabType;
        this.headerContainer = headerContainer;
        this.jobsContainer = jobsContainer;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.companyRecycler = companyRecycler;
        this.anchorView = anchorView;
        // This manager is given to the recycler only in loadPositions, but the scroll listener
        // reads it from now on to find the last visible row.
        layoutManager = new RecyclerViewLinearLayoutManager(context);
        this.companyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when the last move was downward, the adapter reports more pages and
                // the last visible row is within five of the end. For example, with 20 items and
                // row 15 visible, 15 + 5 >= 20, so page pageIndex + 1 is requested.
                if (isScrollingDown && positionAdapter.isHasMore() && lastVisiblePosition + 5 >= positionAdapter.getItemCount()) {
                    if (loadingMore) {
                        return;
                    }
                    loadingMore = true;
                    // The request runs 100 ms later on this thread's looper and reads currentTab
                    // only then, so it follows whichever tab is selected at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentTab == 1) {
                                filterCompanies(pageIndex + 1, "1", categoryId, cityId);
                            }
                            if (currentTab == 2) {
                                // On tab 2 the brand goes in the category slot and the hotel in
                                // the area slot, the same order the popup picks use.
                                filterCompanies(pageIndex + 1, "2", brandId, hotelId);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tells the listener about every real movement; a zero dy is ignored.
                if (scrollCallback != null && dy != 0) {
                    scrollCallback.onScroll();
                }

                if (layoutManager == null) {
                    return;
                }
                // Any upward or zero dy counts as not scrolling down, which blocks the next-page
                // check.
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        if (companyTabView != null) {
            headerContainer.addView(companyTabView);
        }
        // Labels are set and the optional third tab is hidden before tab 1 is selected as the
        // default. With no adapter yet, the list and empty view stay hidden until data arrives.
        resetCompanyTabs();
        //默认选中Tab 1
        selectTab(1);
        if (jobsTabView != null) {
            jobsContainer.addView(jobsTabView);
        }
    }

    private void showJobPopup(int tabIndex) {
        this.jobTabIndex = tabIndex;
        // The popup, its list adapter and the pick listener are built once; later calls only
        // resize and refill it.
        if (popupView == null || popupWindow == null) {
            popupWindow = new PopupWindow();
            popupView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_jobinfo_company_info_selector_jobs_recycler_view, null, true);
            popupGroup = (RelativeLayout) popupView.findViewById(R.id.popup_relative_group);
            popupGroup.setOnClickListener(this);
            popupRecyclerView = (RecyclerView) popupView.findViewById(R.id.popup_recycler_view);
            arrowLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_arrow_1);
            arrowLayout2 = (RelativeLayout) popupView.findViewById(R.id.relative_arrow_2);
            popupWindow.setContentView(popupView);
            //设置popuWindow的焦点
            popupWindow.setFocusable(true);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is seen.
            ColorDrawable dw = new ColorDrawable(0);
            //设置popupWindow的背景颜色
            popupWindow.setBackgroundDrawable(dw);
            //设置是否可以在外部点击使其消失
            popupWindow.setOutsideTouchable(false);
            //设置popupWindow进出的动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            // However the popup closes, the arrow on the dropdown that opened it goes back down.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateJobTabArrow(false);
                }
            });

            // Starts empty; refreshPopupContent fills it each time the popup opens.
            listAdapter = new JobSelectorAdapter(context, new ArrayList<>());
            listAdapter.setListener(new JobSelectorAdapter.OnSelectListener() {
                @Override
                public void onSelected(int selectIndex, String value) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // A pick of -1 only closes the popup and changes no filter.
                    if (selectIndex == -1) {
                        return;
                    }
                    // Each pick stores the item's value in the matching filter field, shows its
                    // key on the dropdown and requests page 1 with both filters of the current
                    // tab.
                    if (currentTab == 1) {
                        //岗位类型
                        if (jobTabIndex == 0) {
                            categoryId = listAdapter.getItems().get(selectIndex).getmValue();
                            jobTabText1.setText(listAdapter.getItems().get(selectIndex).getmKey());
                            filterCompanies(1, "1", categoryId, cityId);
                        } else if (jobTabIndex == 1) {//区域
                            cityId = listAdapter.getItems().get(selectIndex).getmValue();
                            jobTabText2.setText(listAdapter.getItems().get(selectIndex).getmKey());
                            filterCompanies(1, "1", categoryId, cityId);
                        }
                    } else if (currentTab == 2) {
                        if (jobTabIndex == 0) {//品牌
                            brandId = listAdapter.getItems().get(selectIndex).getmValue();
                            // Choosing a brand resets the hotel to "-1" and clears the hotel
                            // label, because the hotel list is looked up by brand.
                            hotelId = "-1";
                            jobTabText1.setText(listAdapter.getItems().get(selectIndex).getmKey());
                            jobTabText2.setText("");
                            filterCompanies(1, "2", brandId, hotelId);
                        } else if (jobTabIndex == 1) {//酒店
                            hotelId = listAdapter.getItems().get(selectIndex).getmValue();
                            jobTabText2.setText(listAdapter.getItems().get(selectIndex).getmKey());
                            filterCompanies(1, "2", brandId, hotelId);
                        }
                    }
                }
            });

            popupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            popupRecyclerView.setAdapter(listAdapter);
        }

        // The popup is full width; the visible arrow marks which dropdown opened it.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (jobTabIndex == 0) {
            arrowLayout1.setVisibility(View.VISIBLE);
            arrowLayout2.setVisibility(View.INVISIBLE);
        } else {
            arrowLayout1.setVisibility(View.INVISIBLE);
            arrowLayout2.setVisibility(View.VISIBLE);
        }

        int[] location = new int[2];
        // Both positions are screen coordinates, so their difference does not depend on window
        // offsets.
        jobsTabView.getLocationOnScreen(location);

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // The popup runs from the top of the jobs header down to 28 dp above the anchor. For
        // example, with the header at y = 300, the anchor at y = 1500 and 28 dp equal to 84 px,
        // the height is 1500 - 300 - 84 = 1116 px.
        int height = anchorLocation[1] - location[1] - DisplayUtils.dp2px(context, 28.0F);
        popupWindow.setHeight(height);
        // Drawn under the jobs header but shifted up by 12 dp, so it overlaps the header's lower
        // edge.
        popupWindow.showAsDropDown(jobsTabView, 0, -DisplayUtils.dp2px(context, 12.0F));
        updateJobTabArrow(true);

        //刷新列表数据
        refreshPopupContent();
    }

    private void selectTab(int tabIndex) {

        // Each branch styles the chosen tab and resets the others, then sets currentTab.
        // Visibility and labels are updated after that; both read currentTab, so the assignment
        // must come first.
        if (tabIndex == 0) {
            AnalyticsUtils.trackEvent("1".equals(tabType) ? "" : "", (JSONObject) null);
            companyTabText1.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            companyTabText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            companyTabLine1.setVisibility(View.VISIBLE);
            companyTabText2.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine2.setVisibility(View.INVISIBLE);
            companyTabText3.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine3.setVisibility(View.INVISIBLE);
            currentTab = 0;
            updateListVisibility();
            resetJobTabs();
        } else if (tabIndex == 1) {
            AnalyticsUtils.trackEvent("1".equals(tabType) ? "" : "", (JSONObject) null);
            companyTabText1.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine1.setVisibility(View.INVISIBLE);
            companyTabText2.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            companyTabText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            companyTabLine2.setVisibility(View.VISIBLE);
            companyTabText3.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine3.setVisibility(View.INVISIBLE);
            currentTab = 1;
            // Entering tab 1 clears its category and city filters.
            categoryId = "";
            cityId = "";
            updateListVisibility();
            resetJobTabs();
        } else if (tabIndex == 2) {
            AnalyticsUtils.trackEvent("", (JSONObject) null);
            companyTabText1.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine1.setVisibility(View.INVISIBLE);
            companyTabText2.setTextColor(context.getResources().getColor(R.color.color_gray_a1a1a1));
            companyTabText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            companyTabLine2.setVisibility(View.INVISIBLE);
            companyTabText3.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
            companyTabText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            companyTabLine3.setVisibility(View.VISIBLE);
            currentTab = 2;
            // Entering tab 2 resets brand and hotel to "-1", the no-selection value.
            hotelId = "-1";
            brandId = "-1";
            updateListVisibility();
            resetJobTabs();
        }
    }

    /**
     * 加载岗位数据
     *
     * @param positions 公司岗位列表
     */
    public void loadPositions(int pageIndex, List<RecommPosition> positions) {
        // Called by the host with the page it loaded. It also releases the loadingMore guard, so
        // scrolling can ask for the following page.
        this.pageIndex = pageIndex;
        loadingMore = false;
        // The adapter is created on the first result, and only then are the layout manager and
        // adapter attached to the recycler.
        if (positionAdapter == null) {
            positionAdapter = new HomePositionRecyclerViewAdapter(new ArrayList<>(), (Activity) context, "2");
            companyRecycler.setLayoutManager(layoutManager);
            companyRecycler.setAdapter(positionAdapter);
        }
        // A batch of 20 or more means another page may exist. A batch of 12, or null, ends paging.
        positionAdapter.setHasMore(positions != null && positions.size() >= 20);
        // Page 1 replaces the list, as after any filter change; later pages are appended.
        if (pageIndex == 1) {
            positionAdapter.clearItems();
        }
        if (positions != null) {
            positionAdapter.addItems(positions);
        }
        updateListVisibility();
    }

    /**
     * Supplies the lists shown in the popup. Until it is set, the popup keeps whatever it last
     * held, which is empty at first.
     */
    public void setCompanySelector(CompanySelectorEntity companySelector) {
        this.companySelector = companySelector;
    }

    /**
     * Fills the popup for the current tab and dropdown, marking the item whose value equals the
     * matching filter field.
     */
    private void refreshPopupContent() {
        if (companySelector == null) {
            return;
        }
        if (currentTab == 1) {
            if (jobTabIndex == 0) {
                listAdapter.setSelectedValue(categoryId);
                listAdapter.clear();
                listAdapter.addItems(companySelector.getCategoryList());
            }
            if (jobTabIndex == 1) {
                listAdapter.setSelectedValue(cityId);
                listAdapter.clear();
                listAdapter.addItems(companySelector.getCityHotelList());
            }
        }
        if (currentTab == 2) {
            if (jobTabIndex == 0) {
                listAdapter.setSelectedValue(brandId);
                listAdapter.clear();
                listAdapter.addItems(companySelector.getBrandList());
            }
            // Hotel choices are looked up under the current brandId, so they change with the
            // chosen brand.
            if (jobTabIndex == 1) {
                listAdapter.setSelectedValue(hotelId);
                listAdapter.clear();
                listAdapter.addItems(companySelector.getHotelList().get(brandId));
            }
        }
        // Seven or more items fix the list at 330 dp so it scrolls; with fewer, the list wraps its
        // content.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popupRecyclerView.getLayoutParams();
        //需要根据数据项来判断高度
        params.height = listAdapter.getItemCount() >= 7 ? DisplayUtils.dp2px(context, 330.0F) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        popupRecyclerView.setLayoutParams(params);
    }

    /**
     * Shows an up arrow and lighter text while the popup is open, and a down arrow and dark text
     * when it closes, on the dropdown given by jobTabIndex. Bounds are set first because
     * setCompoundDrawables draws each drawable at its own bounds.
     */
    private void updateJobTabArrow(boolean isShow) {
        if (jobTabIndex == 0) {
            if (isShow) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_company_selector_jobs_im_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobTabText1.setCompoundDrawables(null, null, drawable, null);
                jobTabText1.setTextColor(context.getResources().getColor(R.color.color_black_585858));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_company_selector_jobs_im_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobTabText1.setCompoundDrawables(null, null, drawable, null);
                jobTabText1.setTextColor(context.getResources().getColor(R.color.black_dark));
            }
        } else if (jobTabIndex == 1) {
            if (isShow) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_company_selector_jobs_im_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobTabText2.setCompoundDrawables(null, null, drawable, null);
                jobTabText2.setTextColor(context.getResources().getColor(R.color.color_black_585858));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_company_selector_jobs_im_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobTabText2.setCompoundDrawables(null, null, drawable, null);
                jobTabText2.setTextColor(context.getResources().getColor(R.color.black_dark));
            }
        }
    }

    /**
     * 按筛选条件请求岗位数据
     */
    private void filterCompanies(int type, String categoryId, String cityArea, String filter) {
        ((SingleCompanyDetailActivity) context).requestStatus(type, categoryId, cityArea, filter);
    }

    /**
     * Lets the host react to scrolling of the position list; onScroll fires from onScrolled for
     * each nonzero dy.
     */
    public interface ScrollCallback {
        void onScroll();
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
