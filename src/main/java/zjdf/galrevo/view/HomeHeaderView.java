/*
 * Builds the header of the home job list: an ad banner, a maintenance notice, a navigation grid, a
 * resume prompt, a search bar and a sort and filter bar that pins under the status bar once the
 * app bar has scrolled far enough. The constructor inflates the banner part and loads the cached
 * notice. The host then calls setCallbacks and bindLayouts, which hand over the refresh layout,
 * the app bar and the containers that the search and filter rows are inflated into. Clicks, ad
 * callbacks and app bar offset changes all go through this one view. It reports header changes
 * through HeaderStateListener with the codes 1, 2 and 3, and it keeps the current order in
 * orderType, which getParameterMap sends along with the filter values.
 */
package zjdf.galrevo.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import advert.banner.view.AdBannerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.log.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.advert.controller.IAdItemClickToNextListener;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.MyCaptureActivity;
import zjdf.galrevo.activity.editresume.JobFavoriteActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.SearchActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.adapter.HomeNavGridViewAdapter;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.NavigationData;
import zjdf.galrevo.login.OneKeyLogin;
import zjdf.galrevo.pager.HomeFragment;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import job.utils.AnalyticsUtils;
import job.utils.DateUtils;
import job.utils.DisplayUtils;
import job.utils.FileUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomPositionScreenView;
import zjdf.galrevo.widget.GridViewForScrollView;
import zjdf.galrevo.widget.TipView;

/**
 * The context passed in must be a MainActivity, because the constructor casts it. Most click paths
 * also use the layouts from bindLayouts and the fragment from setCallbacks, so both calls must be
 * made before the header is used.
 */
public class HomeHeaderView extends FrameLayout implements AdBannerView.RefreshEnableListener, IAdItemClickToNextListener, View.OnClickListener {

    /**
     * Host activity, taken from the constructor context. It starts most screens and supplies
     * resources and preferences.
     */
    private MainActivity activity;

    // widget
    private BGARefreshLayout refreshLayout;
    /**
     * Scrolled by the sort clicks and the collapse step. Its offset listener drives the search bar
     * fading and the pinning of the filter bar.
     */
    private AppBarLayout appBarLayout;
    /**
     * The fragment that receives the search and city selector results, because those screens are
     * started through it.
     */
    private HomeFragment pager;

    // status bar height
    private int statusBarHeight = 0;

    // banner
    private LinearLayout messageNoticeGroup;
    private TextView messageNoticeText;
    private LinearLayout linearBannerView;
    private LinearLayout goResumeLayout;

    // screen sort btn
    private TextView sortOneText;
    private TextView sortTwoText;
    /**
     * Sort key sent as "order" by getParameterMap. setSortOrder sets it to "0" for the first sort
     * button and "1" for the second.
     */
    private String orderType = "0";

    // ad banner
    private AdBannerView adBanner;

    //nav
    private GridViewForScrollView navGridView;
    private HomeNavGridViewAdapter navAdapter;

    // header
    private LinearLayout headerContainer;
    private RelativeLayout searchGroup;
    private RelativeLayout screenGroup;

    // search header
    private TipView searchKeyword;
    private ImageView searchScanQr;
    private View searchBottomLine;

    // city & screen group
    private LinearLayout cityLinear;
    private ImageView cityImageArrow;
    private TextView cityText;
    private LinearLayout screenLinear;
    private TextView screenText;
    private ImageView screenImageArrow;
    private RelativeLayout relativeContainer;
    /**
     * Created on the first tap of the filter button and reused after that. While it is null,
     * getParameterMap falls back to fixed defaults.
     */
    private YlbZtjCustomPositionScreenView screenView;

    private ImageView searchImageBg;

    // top group
    private View searchViewBg;
    private View screenTopView;
    private LinearLayout linearScreenTopGroupFirst;
    private LinearLayout linearScreenTopGroupSecond;
    private ImageView screenTopSearch;
    private ImageView screenTopAdd;
    private ImageView screenTopEditImage;
    private TextView recommendTitle;
    /**
     * Tapping this expands the header again after the filter bar has pinned.
     */
    private TextView screenTopToTop;

    // callbacks
    private HeaderStateListener stateListener;

    /**
     * Called by this view with 1 when the resume prompt is tapped, 2 each time an offset change
     * leaves the filter bar pinned, and 3 when expandHeader restores the full header.
     */
    public interface HeaderStateListener {
        void onStateChanged(int state);
    }

    /**
     * Fills the parent, inflates the banner layout into itself and caches the status bar height
     * before initBanner looks up views in that layout.
     */
    public HomeHeaderView(@NonNull Context context) {
        super(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        activity = (MainActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_home_head_banner_group, this, true);

        statusBarHeight = DisplayUtils.getStatusBarHeight(activity);

        initBanner();
    }

    /**
     * Records a search event with source "首页-搜索" and opens the search screen through the fragment,
     * so the result goes to the fragment with code 2533. pager must already be set by
     * setCallbacks.
     */
    private void openSearch() {
        // 搜索 来源
        AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("来源", "首页-搜索"));

        Intent intent = new Intent(activity, SearchActivity.class);
        pager.startActivityForResult(intent, 2533);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * With no filter panel created yet, it sends defaults: a salary range of 0 to 100000, "-1" for
     * update_time and "0" for the other filters. Otherwise it copies the panel's own map. "order"
     * is put last, so it replaces any "order" value that the panel's map has.
     */
    public Map<String, String> getParameterMap() {

        Map<String, String> map = new HashMap<>();
        if (screenView != null) {
            map.putAll(screenView.getParameterMap());
        } else {
            map.put("salary_min", "0");
            map.put("salary_max", "100000");
            map.put("company_industry", "0");
            map.put("update_time", "-1");
            map.put("education", "0");
            map.put("room_board", "0");
            map.put("work_mode", "0");
        }


        map.put("order", orderType);
        Logger.d(LogUtils.TAG, "getParameterMap:" + map);
        return map;
    }

    /**
     * Clicks on search, scan, resume prompt and the filter button are handled first. Any other
     * click first hides the filter overlay and then acts on its own target.
     */
    @Override
    public void onClick(View v) {
        // The height lines only write to the log. Opening the search screen is the only effect on
        // the user.
        if (v.getId() == R.id.search_text_keyword) {//跳转搜索
            Logger.d(LogUtils.TAG, "bannerView:" + adBanner.getView().getHeight());
            Logger.d(LogUtils.TAG, "linear_banner_view:" + linearBannerView.getHeight());
            Logger.d(LogUtils.TAG, "search_view_bg:" + searchViewBg.getHeight());
            Logger.d(LogUtils.TAG, "search_view_bg:" + DisplayUtils.getStatusBarHeight(activity));
            Logger.d(LogUtils.TAG, "search_view_bg:" + DisplayUtils.dpToPx(getContext(), 100));
            Logger.d(LogUtils.TAG, "search_text_keyword:" + searchKeyword.getHeight());
            openSearch();
        } else if (v.getId() == R.id.search_image_scan_qr) {//扫描二维码
            // A non-empty user ticket counts as logged in. Without one, the one-key login is
            // started with code 1983 and the scanner is not opened.
            if (!TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                activity.startActivity(new Intent(activity, MyCaptureActivity.class));
            } else {
                new OneKeyLogin(activity, "", 1983);
            }


        } else if (v.getId() == R.id.ll_go_resume) {//跳转完善简历
            AnalyticsUtils.trackEvent("完善简历橙色框-去完善", (JSONObject) null);
            if (stateListener != null) {
                // State code 1 tells the listener that the resume prompt was tapped. Nothing else
                // happens here.
                stateListener.onStateChanged(1);
            }
        } else if (v.getId() == R.id.screen_linear_selector_screen) {//打开筛选弹窗，如果已经展开，则直接关闭
            // Hides the header and collapses the app bar without animation before the panel
            // toggles. If the panel is already visible, the toggle hides it and cancels it.
            collapseScreenPanel();
            toggleScreenPanel();
        } else {//筛选视图消失
            dismissScreenPanel();

            if (v.getId() == R.id.screen_top_btn_to_top) {//头置顶拉出筛选
                expandHeader();
            } else if (v.getId() == R.id.screen_top_btn_search) {//跳转搜索
                openSearch();
            } else if (v.getId() == R.id.screen_top_btn_add || v.getId() == R.id.linear_screen_top_group_second) {//跳转志愿填报或者添加志愿
                if (!checkLoggedIn()) {
                    return;
                }
                Intent intent = new Intent(activity, JobFavoriteActivity.class);
                activity.startActivityForResult(intent, 3009);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (v.getId() == R.id.screen_btn_text_sort_1) {//排序，刷新数据
                // Tapping the sort that is already active does nothing, so no refresh runs.
                // Otherwise the app bar collapses at once, the order changes and a refresh begins,
                // if a refresh layout is bound.
                if ("0".equals(orderType)) {
                    return;
                }
                appBarLayout.setExpanded(false, false);
                setSortOrder(true);
                if (refreshLayout != null) {
                    refreshLayout.beginRefreshing();
                }
            } else if (v.getId() == R.id.screen_btn_text_sort_2) {//排序，刷新数据
                if ("1".equals(orderType)) {
                    return;
                }
                appBarLayout.setExpanded(false, false);
                setSortOrder(false);
                if (refreshLayout != null) {
                    refreshLayout.beginRefreshing();
                }
            } else if (v.getId() == R.id.screen_linear_selector_city) {//城市选择跳转城市筛选页
                // Collapses the header and opens the area selector through the fragment with the
                // ids stored under key 2. The fixed flags and the request code 3 are passed to it
                // as they stand.
                collapseScreenPanel();
                String checkedCityIds = AreaPrefsKeeper.getSearchParam(activity, 2);
                YlbZtjSelectorDicAreaActivity.startForResult(activity, pager, checkedCityIds, 3, false, false, true, true);
            }
        }
    }

    /**
     * Returns true when a user ticket is stored. When none is stored, it starts the one-key login
     * with code 1983 and returns false, so callers simply stop.
     */
    private boolean checkLoggedIn() {
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            new OneKeyLogin(activity, "", 1983);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Does nothing until bindLayouts has run. It hides the header and search rows and collapses
     * the app bar without animation, leaving only the list and the filter bar.
     */
    private void collapseScreenPanel() {
        if (headerContainer != null && appBarLayout != null) {
            headerContainer.setVisibility(View.GONE);
            searchGroup.setVisibility(View.GONE);
            appBarLayout.setExpanded(false, false);
        }
    }

    /**
     * Runs only while no adapter exists. The grid starts with the list cached under "navlist", or
     * with an empty list when that cache is the empty string. setNavList fills it later.
     */
    private void initNavList() {
        ArrayList<NavigationData> navList = new ArrayList<>();
        if (navAdapter == null) {
            if (!"".equals(UserInfoNewKeeper.getHomeCache(activity, "navlist"))) {
                navList = (ArrayList<NavigationData>) JsonUtils.parseList(UserInfoNewKeeper.getHomeCache(activity, "navlist"), NavigationData.class);
            }
            navAdapter = new HomeNavGridViewAdapter(activity, R.layout.layout_home_nav_item, navList);
            navGridView.setAdapter(navAdapter);
        }
    }

    /**
     * Inflates the sort and filter row into screenGroup and wires its click targets to onClick.
     * The row starts with the second top group shown and the first one hidden, which is the
     * unpinned look.
     */
    private void initScreenGroup() {
        if (screenGroup == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_fragment_home_head_screen_group, null);
        linearScreenTopGroupFirst = (LinearLayout) view.findViewById(R.id.linear_screen_top_group_first);
        linearScreenTopGroupSecond = (LinearLayout) view.findViewById(R.id.linear_screen_top_group_second);
        screenTopSearch = (ImageView) view.findViewById(R.id.screen_top_btn_search);
        screenTopAdd = (ImageView) view.findViewById(R.id.screen_top_btn_add);
        screenTopEditImage = (ImageView) view.findViewById(R.id.screen_top_image_edit);
        recommendTitle = (TextView) view.findViewById(R.id.screen_top_text_recommend_title);
        screenTopToTop = (TextView) view.findViewById(R.id.screen_top_btn_to_top);
        sortOneText = (TextView) view.findViewById(R.id.screen_btn_text_sort_1);
        sortTwoText = (TextView) view.findViewById(R.id.screen_btn_text_sort_2);
        cityLinear = (LinearLayout) view.findViewById(R.id.screen_linear_selector_city);
        screenLinear = (LinearLayout) view.findViewById(R.id.screen_linear_selector_screen);
        cityText = (TextView) view.findViewById(R.id.screen_text_selector_city);
        screenText = (TextView) view.findViewById(R.id.screen_text_selector_screen);
        cityImageArrow = (ImageView) view.findViewById(R.id.screen_image_selector_city);
        screenImageArrow = (ImageView) view.findViewById(R.id.screen_image_selector_screen);
        linearScreenTopGroupSecond.setOnClickListener(this);
        screenTopSearch.setOnClickListener(this);
        screenTopAdd.setOnClickListener(this);
        screenTopToTop.setOnClickListener(this);
        sortOneText.setOnClickListener(this);
        sortTwoText.setOnClickListener(this);
        cityLinear.setOnClickListener(this);
        screenLinear.setOnClickListener(this);

        linearScreenTopGroupFirst.setVisibility(View.GONE);
        linearScreenTopGroupSecond.setVisibility(View.VISIBLE);

        // The inflate call passes no parent, so the row gets its layout params only when it is
        // added here. screen_top_view can therefore be resized only after this line.
        screenGroup.addView(view);
        screenTopView = view.findViewById(R.id.screen_top_view);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) screenTopView.getLayoutParams();
        // The spacer matches the status bar height, so when the offset listener shows it in the
        // pinned state, the buttons sit just below the status bar.
        layoutParams2.height = DisplayUtils.getStatusBarHeight(activity);
        screenTopView.setLayoutParams(layoutParams2);

        // Sets the default order "0" and draws the title, city label and icons for the stored
        // preferences and login state.
        setSortOrder(true);
        updateRecommendTitle();
        updateCityText();
        updateAddEditIcons();
    }

    /**
     * Inflates the search row into searchGroup and wires the scan and keyword views. It returns
     * early when bindLayouts was given no search group.
     */
    private void initSearchGroup() {

        if (searchGroup == null) {
            return;
        }

        View headLayout = LayoutInflater.from(activity).inflate(R.layout.layout_fragment_home_head_search_group, null);
        searchGroup.addView(headLayout);

        searchScanQr = (ImageView) headLayout.findViewById(R.id.search_image_scan_qr);
        searchKeyword = (TipView) headLayout.findViewById(R.id.search_text_keyword);
        searchBottomLine = headLayout.findViewById(R.id.search_bottom_line);
        searchImageBg = (ImageView) headLayout.findViewById(R.id.search_image_bg);
        searchViewBg = headLayout.findViewById(R.id.search_view_bg);
        searchScanQr.setOnClickListener(this);
        searchKeyword.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fading background covers the status bar plus a 44dp bar. For example, at density 3
        // with a 72px status bar, that is 132 + 72 = 204px.
        layoutParams.height = DisplayUtils.dpToPx(activity, 44) + DisplayUtils.getStatusBarHeight(activity);
        searchViewBg.setLayoutParams(layoutParams);


        View zhuanchangBanner = headLayout.findViewById(R.id.search_relative_main);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) zhuanchangBanner.getLayoutParams();
        // Pushes the search content down by the status bar height, so it sits below the status bar
        // while its background starts at the top.
        layoutParams2.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
        zhuanchangBanner.setLayoutParams(layoutParams2);
    }

    /**
     * Runs from the constructor, so it may only look up views in the banner layout. The search and
     * filter views do not exist until bindLayouts.
     */
    private void initBanner() {

        messageNoticeGroup = (LinearLayout) findViewById(R.id.linear_message_notice_group);
        messageNoticeGroup.setVisibility(GONE);
        messageNoticeText = (TextView) findViewById(R.id.text_message_notice);

        navGridView = (GridViewForScrollView) findViewById(R.id.grid_nav_list);

        goResumeLayout = (LinearLayout) findViewById(R.id.ll_go_resume);

        linearBannerView = (LinearLayout) findViewById(R.id.linear_banner_view);

        goResumeLayout.setOnClickListener(this);

        adBanner = new AdBannerView(activity);
        linearBannerView.addView(adBanner.getView());

        // This view receives the banner's refresh-enable and item-click callbacks. See
        // setRefreshEnabled and onAdItemClick.
        adBanner.setRefreshEnableListener((AdBannerView.RefreshEnableListener) HomeHeaderView.this);
        adBanner.setAdItemClickListener((IAdItemClickToNextListener) HomeHeaderView.this);
        int heightPx = DisplayUtils.getTopInset(activity) + DisplayUtils.dpToPx(activity, 42);
        // The banner height follows a 308:856 ratio of the screen width, with integer division.
        // For example, a width of 1080 gives 1080 * 308 / 856 = 388px.
        int bannerHeightPx = DisplayUtils.getScreenWidth(activity) * 308 / 856;
        // The first size value is the top inset plus 42dp. refreshAd later passes this same slot
        // string.
        adBanner.setSize(heightPx, bannerHeightPx, DisplayUtils.getScreenWidth(activity)).load("2520190819111959683");
        loadMaintenanceNotice();
    }

    /**
     * Shows a maintenance notice from the cached file "home_maintenance_notice". Nothing is shown
     * when the cache fails FileUtils.isValid; otherwise the normalized text goes through
     * parseNotice.
     */
    private void loadMaintenanceNotice() {
        String noticeCache = FileUtils.readString(activity, "home_maintenance_notice");
        boolean valid = FileUtils.isValid(noticeCache);
        if (!valid) {
            return;
        }
        String normalize = FileUtils.normalize(noticeCache);
        parseNotice(normalize);
    }

    /**
     * Only acts when no user ticket is stored. In that case both icons show the add form, and a
     * logged-in user's icons are left unchanged.
     */
    private void updateAddEditIcons() {

        if (screenTopAdd == null || screenTopEditImage == null) {

            return;
        }

        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            screenTopAdd.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_top_add));
            screenTopEditImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_bottom_add));
        }
    }

    /**
     * On the first call, it builds the panel, places its overlay 95dp plus the top inset below the
     * top, tints the overlay, shows it, reloads the filters and returns. Later calls only flip
     * visibility: hiding calls onCancelled, and showing reloads the filters.
     */
    private void toggleScreenPanel() {
        if (screenView == null) {
            screenView = new YlbZtjCustomPositionScreenView(activity);
            screenView.setYlbZtjCustomPositionScreenListener(new YlbZtjCustomPositionScreenView.ScreenListener() {
                @Override
                public void onScreenConfirmed() {
                    dismissScreenPanel();
                    updateScreenText();
                    refreshLayout.beginRefreshing();
                }
            });

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeContainer.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(activity, 95) + DisplayUtils.getTopInset(activity);
            relativeContainer.setLayoutParams(layoutParams);
            relativeContainer.setBackgroundColor(getResources().getColor(R.color.black30));
            relativeContainer.addView(screenView);
            relativeContainer.setVisibility(VISIBLE);

            screenView.reloadFilters();

            return;
        }


        if (relativeContainer.getVisibility() == VISIBLE) {
            relativeContainer.setVisibility(GONE);
            screenView.onCancelled();
        } else {
            relativeContainer.setVisibility(VISIBLE);
            screenView.reloadFilters();
        }
    }

    /**
     * Shows plain "筛选" in gray styling when no filter is active or no panel exists yet. With, say,
     * 2 active filters, it shows "筛选 2" in orange with the highlighted background.
     */
    private void updateScreenText() {
        if (screenLinear == null) {
            return;
        }

        int count = 0;
        if (screenView != null) {
            count = screenView.getScreenCount();
        }
        if (count == 0) {
            screenText.setText("筛选");
            screenText.setTextColor(getResources().getColor(R.color.color_666666));
            screenImageArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_header_screen_down_gray));
            screenLinear.setBackground(getResources().getDrawable(R.drawable.shape_base_gray_f4f4f5_bg_radius2));
        } else {
            screenText.setText("筛选 " + count);
            screenText.setTextColor(getResources().getColor(R.color.color_orange_ff6e2c));
            screenImageArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_header_screen_down_yellow));
            screenLinear.setBackground(getResources().getDrawable(R.drawable.shape_base_yellow_fff5f1_bg_radius2));
        }
    }

    /**
     * Must be called once, after setCallbacks, before the header is used. The search and filter
     * groups are inflated here, after their containers are stored. The offset listener is added
     * after both, because it uses views that those two calls create.
     */
    public void bindLayouts(BGARefreshLayout refreshLayout, AppBarLayout appBarLayout, LinearLayout headerContainer,
                            RelativeLayout searchGroup, RelativeLayout screenGroup, RelativeLayout relativeContainer) {
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.headerContainer = headerContainer;
        this.searchGroup = searchGroup;
        this.screenGroup = screenGroup;
        this.relativeContainer = relativeContainer;
        // consume clicks so they do not pass through the overlay
        this.relativeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The false flag is passed to the custom refresh header as it stands.
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(activity, false));
        initSearchGroup();
        initScreenGroup();

        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // 默认状态（向上滚动）偏移社都是负数
                int searchScrollY = 0 - verticalOffset;
                // Scroll distance in pixels over which the search background fades in and the bar
                // switches from white to gray styling.
                int temp = 300;

                // Offsets are 0 or negative. The background image shows only in the first 20
                // pixels of scroll, from 0 to -20.
                if (verticalOffset > -21) {
                    searchImageBg.setVisibility(View.VISIBLE);
                } else {
                    searchImageBg.setVisibility(View.INVISIBLE);
                }
                if (searchScrollY <= temp) {
                    searchScanQr.setImageResource(R.drawable.img_scanqr_white);
                    // The alpha rises in a straight line with scroll. For example, an offset of
                    // -150 gives 150 / 300 = 0.5, and from 300 on it stays at 1.
                    searchViewBg.setAlpha(1F * searchScrollY / temp);
                    searchKeyword.setBackgroundResource(R.drawable.shape_seach_border_top);
                    searchBottomLine.setVisibility(GONE);
                } else {
                    searchScanQr.setImageResource(R.drawable.img_scanqr_gray);
                    searchViewBg.setAlpha(1F);
                    searchKeyword.setBackgroundResource(R.drawable.shape_seach_border_top_gray);
                    searchBottomLine.setVisibility(VISIBLE);
                }

                // 将筛选锁定在状态栏下面
                if ((HomeHeaderView.this.appBarLayout.getTotalScrollRange() + verticalOffset - statusBarHeight) <= 0) {
                    headerContainer.setVisibility(GONE);
                    HomeHeaderView.this.searchGroup.setVisibility(GONE);
                    screenTopView.setVisibility(VISIBLE);
                    linearScreenTopGroupFirst.setVisibility(VISIBLE);
                    linearScreenTopGroupSecond.setVisibility(GONE);
                    if (stateListener != null) {
                        stateListener.onStateChanged(2);
                    }
                } else {
                    // Unpinned, it only restores the top group swap. The header and search rows
                    // stay hidden until expandHeader shows them.
                    screenTopView.setVisibility(GONE);
                    linearScreenTopGroupFirst.setVisibility(GONE);
                    linearScreenTopGroupSecond.setVisibility(VISIBLE);
                }
            }
        });
        // Builds the navigation grid from the cache, so the grid has content before setNavList
        // gives it fresh data.
        initNavList();
    }

    /**
     * Each time the prompt is shown, an event is recorded. Before initBanner has run, the call is
     * ignored.
     */
    public void setRecommendVisible(boolean visible) {
        if (goResumeLayout == null) {
            return;
        }

        if (visible) {
            AnalyticsUtils.trackEvent("完善简历橙色框-显示", (JSONObject) null);
            goResumeLayout.setVisibility(VISIBLE);
        } else {
            goResumeLayout.setVisibility(GONE);
        }
    }

    /**
     * Reloads the banner with the same slot string that initBanner used.
     */
    public void refreshAd() {
        if (adBanner == null) {
            return;
        }
        adBanner.refresh("2520190819111959683");
    }

    /**
     * Shows "推荐职位" only when the recommend preference is on and a user ticket is stored. Otherwise
     * it shows "热门职位". It does nothing before the filter row exists.
     */
    public void updateRecommendTitle() {
        if (recommendTitle == null) {
            return;
        }

        boolean isRecommend = PreferenceKeeper.getRecommendCheck(activity) && !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
        recommendTitle.setText(isRecommend ? "推荐职位" : "热门职位");
    }

    /**
     * Reads the city ids stored under key 3. Empty gives the gray "城市". One id is shown as it is,
     * and a comma list such as "a,b,c" shows "城市 3" in orange. The title is refreshed too, since
     * it depends on the same login state.
     */
    public void updateCityText() {
        if (cityLinear == null)
            return;

        String cityIds = AreaPrefsKeeper.getSearchParam(activity, 3);
        updateRecommendTitle();
        if (TextUtils.isEmpty(cityIds)) {
            cityText.setText("城市");
            cityText.setTextColor(getResources().getColor(R.color.color_666666));
            cityImageArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_header_screen_down_gray));
            cityLinear.setBackground(getResources().getDrawable(R.drawable.shape_base_gray_f4f4f5_bg_radius2));
        } else {
            cityImageArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_header_screen_down_yellow));
            cityText.setTextColor(getResources().getColor(R.color.color_orange_ff6e2c));
            cityLinear.setBackground(getResources().getDrawable(R.drawable.shape_base_yellow_fff5f1_bg_radius2));
            if (cityIds.contains(",")) {
                cityText.setText("城市 " + cityIds.split(",").length);
            } else {
                cityText.setText(cityIds);
            }
        }
    }

    /**
     * Sets orderType to "0" for true or "1" for false and styles the matching button bold and
     * dark. The other button gets regular gray text. It needs the filter row to have been
     * inflated.
     */
    private void setSortOrder(boolean shouldSortByMatch) {

        if (shouldSortByMatch) {
            orderType = "0";

            sortOneText.getPaint().setFakeBoldText(true);
            sortOneText.setTextColor(getResources().getColor(R.color.black_dark));

            sortTwoText.getPaint().setFakeBoldText(false);
            sortTwoText.setTextColor(getResources().getColor(R.color.color_666666));

        } else {
            orderType = "1";

            sortOneText.getPaint().setFakeBoldText(false);
            sortOneText.setTextColor(getResources().getColor(R.color.color_666666));

            sortTwoText.getPaint().setFakeBoldText(true);
            sortTwoText.setTextColor(getResources().getColor(R.color.black_dark));
        }
    }


    /**
     * Returns true only when the overlay was visible and has now been hidden. It returns false
     * when no panel exists yet or the overlay is already hidden. Unlike the toggle, it does not
     * call onCancelled.
     */
    public boolean dismissScreenPanel() {

        if (screenView == null) {
            return false;
        }

        boolean shouldDismiss = false;
        if (relativeContainer.getVisibility() == VISIBLE) {
            relativeContainer.setVisibility(GONE);
            shouldDismiss = true;
        }

        return shouldDismiss;
    }

    /**
     * Gives the keyword view two tips: the fixed search hint and the count followed by "个职位更新".
     * For example, "120" gives "120个职位更新". The count is used as text, so it is never parsed.
     */
    public void setSearchTips(String count) {

        if (searchKeyword == null) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add("搜索职位/公司");
        list.add(count + "个职位更新");
        searchKeyword.setTipList(list);
    }

    /**
     * An empty or null content hides the notice row. Otherwise the text is set and the view is
     * selected, which is what lets a marquee-ellipsized TextView scroll.
     */
    private void showNotice(String content) {

        if (messageNoticeGroup == null) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            messageNoticeGroup.setVisibility(GONE);
        } else {
            messageNoticeGroup.setVisibility(VISIBLE);
            messageNoticeText.setText(content);
            messageNoticeText.setSelected(true);
        }
    }

    /**
     * First applies the login-based icons and title. Then an intention value of 1 shows the edit
     * icons, and any other value shows the add icons. Once the filter row exists, this value
     * decides the final icons.
     */
    public void updateIntentionIcons(int getIntention) {
        updateAddEditIcons();
        updateRecommendTitle();
        if (screenTopAdd == null || screenTopEditImage == null) {
            return;
        }
        Logger.d(LogUtils.TAG, "get_intention:" + getIntention);
        if (getIntention == 1) {
            screenTopAdd.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_top_edit));
            screenTopEditImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_bottom_edit));
        } else {
            screenTopAdd.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_top_add));
            screenTopEditImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_home_header_screen_bottom_add));
        }
    }


    @Override
    public void setRefreshEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void onAdItemClick(EAdItemClickType itemType, Object param) {
        if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_POSI_DETAIL) {

            Intent intent1 = new Intent(activity, SinglePositionDetailActivity.class);
            intent1.putExtra("JOBID", (String) param);
            intent1.putExtra("showOtherPosition", false);
            activity.startActivity(intent1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_COM_DETAIL) {

            AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "banner广告"));

            Intent intent2 = new Intent(activity, SingleCompanyDetailActivity.class);
            intent2.putExtra("CID", (String) param);
            intent2.putExtra("showpagePositon", false);
            intent2.putExtra("showOtherPosition", false);
            activity.startActivity(intent2);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // A second chain of checks. Each type matches at most one branch across both chains. The
        // resume edit and video screens need a user ticket; without one, the login starts with
        // code 1983 and nothing else opens.
        if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT) {
            if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                new OneKeyLogin(activity, "", 1983);
                return;
            }

            activity.startActivity(new Intent(activity, YlbZtjResumeEditActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_RESUME_VIDEO) {
            if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                new OneKeyLogin(activity, "", 1983);
                return;
            }

            activity.startActivity(new Intent(activity, YlbZtjResumeVideoActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL) {
            Intent intent_h5 = new Intent(activity, AdverPageActivity.class);
            intent_h5.putExtra("url", (String) param);
            activity.startActivity(intent_h5);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (itemType == EAdItemClickType.E_AD_ITEM_TYPE_JOB_ZHUANCHANG) {
            Intent intent_job = new Intent(activity, H5CallBackAppActivity.class);
            intent_job.putExtra("url", (String) param);
            activity.startActivity(intent_job);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * With no adapter yet, it builds the adapter from the cached list, and the list passed in is
     * not applied on that call. With an adapter, a null or empty list changes nothing. A non-empty
     * list is cached under "navlist" first and then replaces the grid contents.
     */
    public void setNavList(List<NavigationData> navList) {

        if (navGridView == null) {
            return;
        }

        if (navAdapter == null) {
            initNavList();
        } else {
            if (navList != null) {
                if (navList.size() <= 0) {
                    return;
                }
                UserInfoNewKeeper.saveHomeCache(activity, JsonUtils.toJson(navList), "navlist");
                navAdapter.getList().clear();
                navAdapter.addItems(navList);
                navAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Must be called before bindLayouts and before any click. The fragment receives activity
     * results, and the listener receives the state codes.
     */
    public void setCallbacks(HomeFragment pager, HeaderStateListener stateListener) {
        this.pager = pager;
        this.stateListener = stateListener;
    }

    /**
     * Undoes the pinned state: it shows the header and search rows, hides the status bar spacer,
     * swaps back to the second top group and sends state 3. It uses views from bindLayouts, so it
     * must not run before that call.
     */
    public void expandHeader() {

        headerContainer.setVisibility(View.VISIBLE);
        searchGroup.setVisibility(View.VISIBLE);
        screenTopView.setVisibility(View.GONE);
        linearScreenTopGroupSecond.setVisibility(View.VISIBLE);
        linearScreenTopGroupFirst.setVisibility(View.GONE);
        if (stateListener != null) {
            stateListener.onStateChanged(3);
        }
    }

    /**
     * Expects JSON of string keys to string maps and looks only at key "3". The notice shows only
     * when that entry's status contains "1" and the current time is strictly after start_date and
     * before end_date, converted by DateUtils. In every other case it is hidden.
     */
    public void parseNotice(String maintenanceNotice) {
        if (messageNoticeGroup == null || messageNoticeText == null) {
            return;
        }
        if (TextUtils.isEmpty(maintenanceNotice)) {
            messageNoticeGroup.setVisibility(View.GONE);
            return;
        }
        // Any exception hides the notice. This covers bad JSON, an entry without status and a date
        // that cannot be converted.
        try {
            Map<String, Map<String, String>> infoMap = new Gson()
                    .fromJson(maintenanceNotice, new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType());

            if (infoMap != null && infoMap.containsKey("3")) {
                if (infoMap.get("3").get("status").contains("1")) {

                    String startTimeStr = infoMap.get("3").get("start_date");
                    String endTimeStr = infoMap.get("3").get("end_date");
                    long startTime = DateUtils.toMillis(startTimeStr);
                    long currentTime = System.currentTimeMillis();
                    long endTime = DateUtils.toMillis(endTimeStr);
                    if ((currentTime > startTime) && (endTime > currentTime)) {
                        String content = infoMap.get("3").get("content");
                        showNotice(content);
                        return;
                    }
                }
                showNotice("");
            } else {
                showNotice("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNotice("");
        }
    }
}
