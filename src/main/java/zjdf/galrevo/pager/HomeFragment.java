/*
 * Runs the home screen, a paged list of recommended positions in a RecyclerView under a
 * HomeHeaderView that holds the banner, search and filter areas. initView builds the views, fills
 * the list from a cached copy of the last first page and, when online, asks for page 1;
 * RecommendPresenter answers through showVeryList or onPositionActionError. Scrolling down near
 * the end asks for the next page, and pull-to-refresh, relocation or area selection restart at
 * page 1 through refreshData. The fields page, loadingMore, refreshPending and needRefresh carry
 * state between those calls, so a refresh asked for during a load-more is held until that
 * load-more answers.
 */
package zjdf.galrevo.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.client.android.BeepManager;

import common.log.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.base.BaseFragment2;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.VeryListDataModel;
import zjdf.galrevo.domain.VeryListItemModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.view.common.RecommendLoadListener;
import zjdf.galrevo.view.data.NoticeLoadListener;
import zjdf.galrevo.pager.mainpage.common.NoticeLoadCallback;
import zjdf.galrevo.pager.mainpage.recommend.VeryListCallback;
import zjdf.galrevo.presenter.RecommendPresenter;
import zjdf.galrevo.presenter.network.NoticePresenter;
import job.utils.AnalyticsUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.HomeHeaderView;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

/**
 * Acts as the list presenter's callback, the notice loader's callback and the header's state
 * listener, so results and header events all come back to this fragment.
 */
public class HomeFragment extends BaseFragment2 implements VeryListCallback, NoticeLoadCallback, HomeHeaderView.HeaderStateListener {

    private NetNotWorkView noNetworkView;

    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private RecyclerView recyclerView;

    /**
     * Holds the page the next request asks for: refreshData sets it back to 1, and only a
     * successful response in showVeryList moves it on, so page == 1 there means the first-page
     * response.
     */
    private int page = 1;//当前页数
    /**
     * Set by the scroll listener before a delayed load-more; cleared by a later-page response, by
     * an error, or by loadPage when offline.
     */
    private boolean loadingMore;//加载更多
    /**
     * Set by each online refresh and consumed by initScanManager, so the beep plays at most once
     * per refresh when its first page arrives.
     */
    private boolean needRefresh = false;//是否需要刷新
    /**
     * Marks a refresh that arrived while loadingMore was set; showVeryList and
     * onPositionActionError run it once the load-more has finished.
     */
    private boolean refreshPending = false;
    /**
     * Changed only by onStateChanged (actions 2 and 3) and read through isHeaderShown.
     */
    private boolean jobListShown = true;

    private HomePositionRecyclerViewAdapter adapter;
    private java.util.List<RecommPosition> positions;

    private AppBarLayout appBarLayout;
    private LinearLayout bannerGroup;
    private RelativeLayout searchGroup;
    private RelativeLayout screenGroup;
    private RelativeLayout screenMainRoot;
    private BGARefreshLayout refreshLayout;
    private HomeHeaderView headerView;

    private RecommendLoadListener listPresenter;
    private NoticeLoadListener homeLoader;
    private BeepManager scanManager;

    private RecyclerViewLinearLayoutManager layoutManager;
    /**
     * Updated on every onScrolled and read by onScrollStateChanged to decide on load-more and on
     * cancelling the update check.
     */
    private int lastVisiblePosition = 0;
    private Handler handler = new Handler();
    /**
     * True only when the latest onScrolled had dy > 0; a zero or upward scroll sets it false.
     */
    private boolean scrollingDown = false;//判断滑动方向

    /**
     * Offline, it stops the pull-refresh spinner and shows the offline toast without touching page
     * or the list.
     */
    private void refreshData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            hideLoadingState();
            T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);
            return;
        }
        // A refresh asked for during a load-more waits until that load-more has answered.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // needRefresh makes the coming first-page response play the beep; the page reset makes
        // showVeryList clear the list before adding, and scrolling to 0 keeps the old scroll
        // position from firing a load-more on the new data.
        needRefresh = true;
        UserInfoNewKeeper.getReadedJobsAndExpire(activity);
        page = 1;
        recyclerView.scrollToPosition(0);
        loadPage(page);

        if (headerView != null) {
            headerView.refreshAd();
        }
        if (adapter != null) {
            adapter.loadAds();
        }
    }

    /**
     * 信息加载器
     */
    private void initLoader() {
        // The notice presenter is created once and reused; each call starts a new notice load that
        // ends in onNoticeLoaded.
        if (null == homeLoader) {
            homeLoader = new NoticePresenter(this, activity);
        }
        homeLoader.loadNotice();
    }

    private void initScanManager() {
        // The beep manager is only created and used when
        // SharedPrefsHelper.isShapeTriangleArrowTopGray returns false.
        if (!SharedPrefsHelper.isShapeTriangleArrowTopGray(activity)) {
            if (null == scanManager) {
                scanManager = new BeepManager(activity, true);
            }
            if (null != scanManager && needRefresh) {
                scanManager.playBeepSoundAndVibrate(true, false);
                // Clearing the flag stops a later-page response from beeping again.
                needRefresh = false;
            }
        }
    }

    private void hideLoadingState() {
        if (null != refreshLayout) {
            refreshLayout.endRefreshing();
        }
        // The no-network view is hidden only if the network is back; otherwise it stays visible.
        if (NetworkUtils.isNetworkAvailable(activity)
                && noNetworkView.getVisibility() == View.VISIBLE) {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false without a header; otherwise it returns whatever
     * headerView.dismissScreenPanel() returns, so each call also runs that method.
     */
    public boolean isJobListShown() {
        return null != headerView && headerView.dismissScreenPanel();
    }

    /**
     * Unlike refreshData, it does not expire read jobs, scroll to the top or check the network
     * first; loadPage still handles the offline case.
     */
    public void reloadFirstPage() {
        page = 1;
        loadPage(page);
    }

    /**
     * 首页地理定位执行定位回调
     */
    public void onLocated() {
        Logger.debug(LogUtils.TAG, "定位回调");
        // Both views exist only after initView, so a location result that arrives earlier is
        // ignored.
        if (null != headerView && null != refreshLayout) {
            headerView.updateCityText();
            refreshData();
        }
    }

    public void resetAndRefresh() {
        if (null == headerView) {
            return;
        }
        headerView.updateRecommendTitle();
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == activity || null == headerView) {
            return;
        }
        if (requestCode == 196
                && requestCode == resultCode && null != data) {
            String ylbztjAreaCodes = data.getStringExtra("ylbztjAreaCodes");
            String ylbztjAreaValues = data.getStringExtra("ylbztjAreaValues");
            AnalyticsUtils.trackEvent("城市选择", AnalyticsUtils.buildJson("地区", ylbztjAreaValues));
            // The old area keys are removed first, so if either extra is empty the stored area
            // stays cleared rather than keeping the old choice.
            AreaPrefsKeeper.removeKeys(activity, "mareacode", "mareavalue");
            Logger.debug(LogUtils.TAG, "SystemConstant.REQUEST_ADDRESS_CODE--" + ylbztjAreaCodes + ylbztjAreaValues);
            if (!StringUtils.isEmpty(ylbztjAreaCodes) && !StringUtils.isEmpty(ylbztjAreaValues)) {
                AreaPrefsKeeper.saveSearchParams(activity, "", "", ylbztjAreaCodes, ylbztjAreaValues, "", "");
            }

            // onLocated updates the city text and refreshes the list with the new search
            // parameters from the header.
            onLocated();
        } else if (requestCode == 6019 && resultCode == Activity.RESULT_OK) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2533
                && requestCode == resultCode) {
            onLocated();
        }
    }

    @Override
    public void onDestroy() {
        if (null != listPresenter) {
            listPresenter.release();
        }
        if (null != homeLoader) {
            homeLoader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding also ends any pull-refresh in progress; showing hides the recommend banner when
        // no ticket is stored and asks the activity to refresh home data.
        if (hidden) {
            AnalyticsUtils.trackEvent("离开首页");
            hideLoadingState();
        } else {
            AnalyticsUtils.identify("进入首页");
            if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                updateTicketBanner(false);
            }
            activity.refreshHomeData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the fragment pauses, the scan manager is closed. While visible, an exit event is
        // also tracked.
        if (!isHidden()) {
            AnalyticsUtils.trackEvent("离开首页");
            if (null != scanManager) {
                scanManager.close();
            }
        } else {
            if (null != scanManager) {
                scanManager.close();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            AnalyticsUtils.identify("进入首页");
        }
        // scanManager is null until initScanManager has run, so before the first refresh beep this
        // step is skipped.
        if (null != scanManager) {
            scanManager.updatePrefs();
        }
    }

    private void loadPage(int loadPage) {
        // Calls made while detached do nothing. Offline calls show the offline toast and release
        // the load-more flag.
        if (null == activity) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            loadingMore = false;
            T.showCustomToast(activity, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The list presenter is created on first use and reused; the header's filter map is sent
        // as the query, or null before the header exists.
        if (null == listPresenter) {
            listPresenter = new RecommendPresenter(this, activity);
        }
        // The answer comes back through showVeryList or onPositionActionError; page is not changed
        // here.
        listPresenter.loadRecommendPositions(null != headerView ? headerView.getParameterMap() : null, loadPage);
    }

    public boolean isHeaderShown() {
        return jobListShown;
    }

    public void updateHeader() {
        if (headerView != null) {
            headerView.expandHeader();
        }
    }

    public void setHeaderCategory(int intPosition) {
        if (null == headerView) {
            return;
        }
        headerView.updateIntentionIcons(intPosition);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_fragment_home);
        loadingImage = rootView.findViewById(R.id.loading_view);
        // The loading_view drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        noNetworkView = rootView.findViewById(R.id.nonetview);
        noNetworkView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void networkRefresh() {
                // A retry while still offline does nothing, leaving the no-network view visible.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    noNetworkView.setVisibility(View.GONE);
                    UserInfoNewKeeper.getReadedJobsAndExpire(activity);
                    page = 1;
                    loadPage(page);
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.layout_refresh);
        appBarLayout = rootView.findViewById(R.id.ylb_ztj_app_bar);
        bannerGroup = rootView.findViewById(R.id.ylb_ztj_top_banner_group);
        searchGroup = rootView.findViewById(R.id.ylb_ztj_top_search_group);
        screenGroup = rootView.findViewById(R.id.ylb_ztj_top_screen_group);
        screenMainRoot = rootView.findViewById(R.id.ylb_ztj_screen_main_root);
        headerView = new HomeHeaderView(activity);
        headerView.setCallbacks(this, this);
        headerView.bindLayouts(refreshLayout, appBarLayout,
                bannerGroup, searchGroup, screenGroup, screenMainRoot);
        bannerGroup.addView(headerView);
        recyclerView = rootView.findViewById(R.id.lv_list);
        // Pull-to-refresh goes through refreshData; returning false from the load-more hook leaves
        // paging to the scroll listener below.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        java.util.List<RecommPosition> list = new java.util.ArrayList<>();
        // The cached JSON is written by showVeryList for each first page; it is shown until the
        // network's first page replaces it.
        if (!"".equals(UserInfoNewKeeper.getHomeCache(activity, "list"))) {
            list = JsonUtils.parseList(UserInfoNewKeeper.getHomeCache(activity, "list"), RecommPosition.class);
        }
        adapter = new HomePositionRecyclerViewAdapter(list, activity);
        layoutManager = new RecyclerViewLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once the last visible item index reaches 15, each scroll-state change asks the
                // activity to cancel its update check.
                if (lastVisiblePosition >= 15) {
                    activity.cancelUpdateCheck();
                }

                if (scrollingDown) {
                    // Load-more needs a downward scroll, more data, and the last visible index
                    // within 5 of the item count: with 25 items, index 20 triggers (20 + 5 >= 25)
                    // but index 19 does not.
                    if (adapter.isHasMore() && (lastVisiblePosition + 5) >= adapter.getItemCount()) {
                        if (refreshLayout.isLoadingMore()) {
                            return;
                        }

                        // The flag is set before the 100 ms delay, so further state changes in
                        // that window do not queue a second load of the same page.
                        if (!loadingMore) {
                            loadingMore = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject data = new JSONObject();
                                    try {
                                        // The analytics event records the page number about to be
                                        // requested.
                                        data.put("页数", String.valueOf(page));
                                        data.put("来源", "首页");
                                        AnalyticsUtils.trackEvent("上拉加载", data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadPage(page);
                                }
                            }, 100);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setAdapter(adapter);

        // Offline, no first load is started and the spinner is not shown; the notice load below
        // runs either way.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            noNetworkView.setVisibility(View.GONE);
            UserInfoNewKeeper.getReadedJobsAndExpire(activity);
            loadPage(page);
            if (loadingImage != null && loadingImage.getVisibility() != View.VISIBLE) {
                loadingImage.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
            }
        }
        initLoader();
    }

    @Override
    public void showVeryList(int localityFlag, VeryListDataModel veryListDataModel) {
        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
            loadingImage.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }

        if (veryListDataModel != null && veryListDataModel.getList() != null) {
            // The list object is cast to VeryListItemModel to get its positions.
            positions = ((VeryListItemModel) veryListDataModel.getList()).getDataList();
            if (adapter == null) {
                adapter = new HomePositionRecyclerViewAdapter(positions, activity);
                adapter.setHomeSearchMap(headerView.getParameterMap());
                recyclerView.setAdapter(adapter);
            } else {
                // On the first page the cached or earlier items are cleared before the new ones
                // are added; later pages are appended.
                if (page == 1) {
                    adapter.clearItems();
                }
                adapter.addItems(positions);
            }
            adapter.enableFooter();
            if (page == 1) {
                initScanManager();
                UserInfoNewKeeper.saveHomeCache(activity, JsonUtils.toJson(positions), "list");
                hideLoadingState();
                // More pages are assumed only when the first page holds exactly 20 items: 20 turns
                // load-more on, 13 turns it off.
                adapter.setHasMore(null != positions && positions.size() == 20);
                headerView.setNavList(veryListDataModel.getNavigation());
                headerView.setSearchTips(veryListDataModel.getJob_nums());
                adapter.insertAdItems();

                // 第一页为空时插入占位项
                if (null != positions && positions.size() == 0) {
                    // The adapter already holds the empty list, so adding it again with the type
                    // "33" item adds only that item, and the footer is then turned off.
                    RecommPosition noPosition = new RecommPosition();
                    noPosition.setType("33");
                    positions.add(noPosition);
                    adapter.addItems(positions);
                    adapter.disableFooter();
                }
            } else {
                // Later pages turn load-more off only when they come back empty; a short but
                // non-empty page leaves hasMore unchanged.
                if (positions.size() <= 0) {
                    adapter.setHasMore(false);
                }
                loadingMore = false;
            }
            // The page moves on after each handled response, e.g. after page 1 it becomes 2, which
            // the next load-more requests.
            page++;
            // The held refresh runs only after loadingMore is clear, which on later pages was just
            // done above.
            if (refreshPending && !loadingMore) {
                refreshPending = false;
                refreshData();
            }
        }
    }

    @Override
    public void onPositionActionError(int localityFlag, int errorCode, String errorMessage) {
        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
            loadingImage.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }
        loadingMore = false;
        hideLoadingState();
        if (refreshPending) {
            refreshPending = false;
            refreshData();
        }
    }

    /**
     * The recommend area is shown only when the caller passes true and a user ticket is stored;
     * otherwise it is hidden.
     */
    public void updateTicketBanner(boolean ticketAvailable) {
        if (null == headerView) {
            return;
        }
        headerView.setRecommendVisible(ticketAvailable
                && !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)));
    }

    @Override
    public void onStateChanged(int intendedAction) {
        if (null == activity) {
            return;
        }
        if (1 == intendedAction) {
            activity.switchTab(2);
        } else if (2 == intendedAction) {
            jobListShown = false;
            activity.setRecoveryButtonVisible(true);
        } else if (3 == intendedAction) {
            jobListShown = true;
            recyclerView.scrollToPosition(0);
            activity.setRecoveryButtonVisible(false);
            headerView.dismissScreenPanel();
        }
    }

    @Override
    public void onNoticeLoaded(boolean isSuccess, String noticeMes) {
        Logger.debug(LogUtils.TAG, "isSuccess:" + isSuccess);
        Logger.debug(LogUtils.TAG, "noticeMes:" + noticeMes);
        if (null != headerView) {
            headerView.parseNotice(noticeMes);
        }
    }
}
