/*
 * Shows the home list of recommended positions with a filter header, pull-to-refresh and
 * scroll-triggered paging, and mixes advert entries into the first page. Every list request goes
 * through loadPage, which hands the filter view's parameter map and a page number to the position
 * presenter. The answer comes back through onLoadSuccess or onLoadFailure, which fill the adapter.
 * The fields currentPage, loadingMore and refreshPending are shared by the scroll listener,
 * refreshData and those callbacks so that a refresh and a load-more do not overlap. A notice
 * presenter, started from initView, feeds its message to the filter view, and the last first page
 * is cached so initView can show it before the network answers.
 */
package zjdf.galrevo.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yan.pullrefreshlayout.PullRefreshLayout;

import common.log.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.base.BasePager;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.domain.VeryListDataModel;
import zjdf.galrevo.domain.VeryListItemModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.contract.notice.NoticeView;
import zjdf.galrevo.pager.contract.position.PositionListView;
import zjdf.galrevo.presenter.impl.notice.HomeNoticePresenterImpl;
import zjdf.galrevo.presenter.impl.position.PositionListPresenterImpl;
import zjdf.galrevo.presenter.notice.HomeNoticePresenter;
import zjdf.galrevo.presenter.position.PositionListPresenter;
import job.utils.StringUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.HomeFilterView;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

/**
 * 推荐职位
 */
public class HomePager extends BasePager implements PositionListView, NoticeView, HomeFilterView.OnTabSelectedListener {

    /**
     * Created lazily by loadAdvert and detached in onDestroy.
     */
    private HomeNoticePresenter advertPresenter;
    private PullRefreshLayout refreshLayout;
    private NetNotWorkView netNotWorkView;
    private RecyclerView recyclerView;
    private LinearLayout topBannerGroup;//顶部标题广告区域
    private RelativeLayout topSearchGroup;//顶部搜索区域
    private RelativeLayout topScreenGroup;//顶部筛选区域
    private RelativeLayout screenMainRoot;//整个筛选界面的根View

    private HomeFilterView filterView;//筛选标题栏
    private AppBarLayout appBarLayout;

    /**
     * Holds the next page to request. It starts at 1, is set back to 1 by refreshData, the retry
     * button and reloadFirstPage, and onLoadSuccess raises it after each answer, so the first
     * load-more asks for page 2.
     */
    private int currentPage = 1;// 当前是第几页
    /**
     * Not a pixel offset: onScrolled stores the adapter position of the last visible item here.
     */
    private int scrollY = 0;//列表当前可见位置
    private PositionListPresenter listPresenter;
    private HomePositionRecyclerViewAdapter adapter;
    private List<RecommPosition> recommendList;
    private RecyclerViewLinearLayoutManager layoutManager;
    /**
     * True from the moment a load-more is scheduled until its answer, a failure or a missing
     * network clears it. It blocks a second load-more and makes refreshData defer.
     */
    private boolean loadingMore;
    /**
     * Set when refreshData is called during a load-more; the success or failure callback then
     * clears it and runs the refresh.
     */
    private boolean refreshPending = false;
    /**
     * Used only to delay the load-more request.
     */
    private Handler handler = new Handler();
    private ImageView loadingView;

    /**
     * Created only by resumeScanner, closed in onPause while hidden and updated by onResume; here
     * it only gives beep and vibration feedback after a pull refresh.
     */
    private com.google.zxing.client.android.BeepManager captureManager;
    /**
     * Direction of the latest scroll delta; load-more only starts when it is true.
     */
    private boolean isScrollingDown = false;
    /**
     * Set by refreshData and consumed by resumeScanner, so feedback follows a pull refresh and not
     * the first load or a load-more.
     */
    private boolean needReload = false;

    //是否在首页 tab
    private boolean inHomeTab = true;

    /**
     * Frame animation taken from the loading image; it is started when the first load begins and
     * stopped by the first success or failure.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Builds the views, wires the filter header and listeners, shows the cached list, then starts
     * the first page load and the notice request. The filter view is bound to the refresh layout
     * and app bar before it is added to the banner area, and loadPage later reads its parameter
     * map.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_fragment_home);
        loadingView = (ImageView) rootView.findViewById(R.id.loading_view);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        netNotWorkView = (NetNotWorkView) rootView.findViewById(R.id.nonetview);

        // The retry button only acts when the network is back: it then hides the no-network view
        // and reloads from page 1, and otherwise does nothing.
        netNotWorkView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected(HomePager.this.getActivity())) {
                    netNotWorkView.setVisibility(View.GONE);
                    // 数据恢复
                    UserInfoNewKeeper.getReadedJobsAndExpire(HomePager.this.activity);
                    currentPage = 1;
                    loadPage(currentPage);
                }
            }
        });

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.layout_refresh);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.ylb_ztj_app_bar);
        topBannerGroup = (LinearLayout) rootView.findViewById(R.id.ylb_ztj_top_banner_group);
        topSearchGroup = (RelativeLayout) rootView.findViewById(R.id.ylb_ztj_top_search_group);
        topScreenGroup = (RelativeLayout) rootView.findViewById(R.id.ylb_ztj_top_screen_group);
        screenMainRoot = (RelativeLayout) rootView.findViewById(R.id.ylb_ztj_screen_main_root);
        filterView = new HomeFilterView(activity);
        filterView.setListeners(this, this);
        filterView.bindViews(refreshLayout, appBarLayout, topBannerGroup, topSearchGroup, topScreenGroup, screenMainRoot);
        topBannerGroup.addView(filterView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_list);
        // Pulling the list down goes through refreshData, which may defer itself while a load-more
        // is in flight.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // An empty stored string means nothing is cached, so the list starts empty; otherwise the
        // JSON stored under the same "list" key that onLoadSuccess passes when caching is parsed
        // and shown until the network answers.
        List<RecommPosition> recommPositions = new ArrayList<>();
        if (!"".equals(UserInfoNewKeeper.getUserInfo(HomePager.this.activity, "list"))) {
            recommPositions = JsonUtils.toList(UserInfoNewKeeper.getUserInfo(HomePager.this.activity, "list"), RecommPosition.class);
        }

        adapter = new HomePositionRecyclerViewAdapter(recommPositions, activity);
        layoutManager = new RecyclerViewLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when a scroll stops after moving down, the adapter reports more
                // data and the last visible position is within five of the item count. For
                // example, with 20 items, last visible position 15 gives 15 + 5 >= 20 and
                // triggers.
                if (isScrollingDown) {
                    //判断是否滚动到底部
                    if (adapter.hasMore() && (scrollY + 5) >= adapter.getItemCount()) {
                        //加载更多功能的代码
                        if (refreshLayout.isRefreshing()) {
                            // A running pull refresh resets currentPage, so paging waits for it.
                            return;//如果正在刷新数据，不允许上拉加载更多
                        }
                        if (!loadingMore) {
                            // Set before posting so further scroll-state changes during the 100 ms
                            // delay do not schedule a second request.
                            loadingMore = true;
                            //稍做延迟调用上拉加载接口
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("页数", String.valueOf(currentPage));
                                        object.put("来源", "首页");
                                        AnalyticsUtils.track("上拉加载", object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // currentPage already points at the next page here, since
                                    // onLoadSuccess increments it after each answer.
                                    loadPage(currentPage);
                                }
                            }, 100);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Zero and upward deltas both count as not scrolling down.
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
                scrollY = layoutManager.findLastVisibleItemPosition();
            }
        });

        recyclerView.setAdapter(adapter);

        // Without a connection no request is made and the loading animation is not started; the
        // no-network view's retry then handles the first load.
        if (NetworkUtils.isConnected(HomePager.this.getActivity())) {
            netNotWorkView.setVisibility(View.GONE);
            // 数据恢复
            UserInfoNewKeeper.getReadedJobsAndExpire(HomePager.this.activity);

            loadPage(currentPage);

            //设置动画
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
            }
        }

        // Runs even when offline; the notice result arrives in showNotice.
        loadAdvert();
    }


    /**
     * 下拉刷新，重新加载第一页
     */
    private void refreshData() {
        // Resets to page 1 and scrolls to the top before reloading. Offline, it only ends the
        // refresh indicator and shows a toast.
        if (NetworkUtils.isConnected(getActivity())) {
            // A refresh asked for during a load-more waits until that load-more has answered.
            if (loadingMore) {
                // The refresh is replayed by onLoadSuccess or onLoadFailure once loadingMore is
                // cleared.
                refreshPending = true;
                return;
            }
            // Tells resumeScanner to give feedback when this refresh's first page arrives.
            needReload = true;
            // 数据恢复
            UserInfoNewKeeper.getReadedJobsAndExpire(HomePager.this.activity);
            currentPage = 1;
            recyclerView.smoothScrollToPosition(0);
            loadPage(currentPage);
        } else {
            hideLoadingState();
            T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);
        }
    }

    private void loadAdvert() {
        // Reuses one presenter so onDestroy can detach it.
        if (advertPresenter == null) {
            advertPresenter = new HomeNoticePresenterImpl(this, activity);
        }
        advertPresenter.loadNotice();
    }

    /**
     * 插广告马赛克
     */
    private void insertAdBanners() {
        // Rebuilds the advert entries in the adapter's item list, and does nothing when the
        // adapter has no advert data or ad list.
        if (adapter != null && adapter.getAdvertData() != null && adapter.getAdvertData().getAdList() != null) {
            // 移除其他广告马赛克
            for (int i = adapter.getItems().size() - 1; i >= 0; i--) {
                // Walking backwards keeps the remaining indexes valid while removing. Entries not
                // typed "0", including type "7" ads from an earlier call, are dropped, so repeated
                // calls do not stack ads.
                if (!"0".equals(adapter.getItems().get(i).getType()))
                    adapter.getItems().remove(i);
            }

            // 在第6个item插第1张广告图
            if (adapter.getAdvertData().getAdList().size() > 0 && adapter.getItems().size() > 6) {
                // Each ad's fields are carried in a position entity: place id in c_userid, id in
                // job_id, link type in job_name, link URL in job_area and material URL in
                // company_logo, all with type "7".
                RecommPosition p1 = new RecommPosition();
                p1.setType("7");
                p1.setC_userid(adapter.getAdvertData().getAdList().get(0).getPlaceId());
                p1.setJob_id(adapter.getAdvertData().getAdList().get(0).getId());
                p1.setJob_name(adapter.getAdvertData().getAdList().get(0).getLinkType());
                p1.setJob_area(adapter.getAdvertData().getAdList().get(0).getLinkUrl());
                p1.setCompany_logo(adapter.getAdvertData().getAdList().get(0).getMaterialUrl());

                // Indexes count the earlier insertions. With 20 positions, the first ad goes to
                // index 5 (21 items), the second to 12 (22 items) and the third to 17, each only
                // if both the ad list and the item count are large enough.
                adapter.getItems().add(5, p1);
            }
            // 在第13个item插第2张广告图
            if (adapter.getAdvertData().getAdList().size() > 1 && adapter.getItems().size() > 13) {
                RecommPosition p2 = new RecommPosition();
                p2.setType("7");
                p2.setC_userid(adapter.getAdvertData().getAdList().get(1).getPlaceId());
                p2.setJob_id(adapter.getAdvertData().getAdList().get(1).getId());
                p2.setJob_name(adapter.getAdvertData().getAdList().get(1).getLinkType());
                p2.setJob_area(adapter.getAdvertData().getAdList().get(1).getLinkUrl());
                p2.setCompany_logo(adapter.getAdvertData().getAdList().get(1).getMaterialUrl());

                adapter.getItems().add(12, p2);
            }
            // 在第18个item插第3张广告图
            if (adapter.getAdvertData().getAdList().size() > 2 && adapter.getItems().size() > 17) {
                RecommPosition p3 = new RecommPosition();
                p3.setType("7");
                p3.setC_userid(adapter.getAdvertData().getAdList().get(2).getPlaceId());
                p3.setJob_id(adapter.getAdvertData().getAdList().get(2).getId());
                p3.setJob_name(adapter.getAdvertData().getAdList().get(2).getLinkType());
                p3.setJob_area(adapter.getAdvertData().getAdList().get(2).getLinkUrl());
                p3.setCompany_logo(adapter.getAdvertData().getAdList().get(2).getMaterialUrl());

                adapter.getItems().add(17, p3);
            }
            // One full notify covers both the removals and the insertions.
            adapter.notifyDataSetChanged();
        }
    }

    private void resumeScanner() {
        // When this preference check returns true, no feedback object is made and needReload stays
        // set.
        if (SharedPrefsHelper.isShapeTriangleArrowTopGray(activity))
            return;
        if (captureManager == null) {
            captureManager = new com.google.zxing.client.android.BeepManager(activity, true);
        }
        if (captureManager != null) {
            // Plays once and clears the flag, so later first-page loads stay silent until the next
            // refreshData.
            if (needReload) {
                captureManager.playBeepSoundAndVibrate(true, false);
                needReload = false;
            }
        }
    }

    /**
     * 隐藏 loading
     */
    private void hideLoadingState() {
        // Ends the pull indicator; the no-network view is hidden only when the network is back.
        if (refreshLayout != null)
            refreshLayout.refreshComplete();
        if (NetworkUtils.isConnected(activity) && netNotWorkView.getVisibility() == View.VISIBLE) {
            netNotWorkView.setVisibility(View.GONE);
        }
    }

    /**
     * 第一页
     */
    public void reloadFirstPage() {
        // Unlike refreshData, it neither waits for a load-more in flight nor sets needReload or
        // scrolls to the top.
        currentPage = 1;
        loadPage(currentPage);
    }

    /**
     * 刷新筛选view
     */
    public void refreshFilterView() {
        // Returns quietly if called before initView has built the filter view.
        if (filterView == null)
            return;
        filterView.refresh();
    }

    /**
     * Three request codes are handled, each checked together with its result code; anything else
     * is ignored, as is the area result when its intent data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity == null || filterView == null) {
            return;
        }
        if (requestCode == 196 && requestCode == resultCode) {
            if (data != null) {
                // 挑选城市成功
                String areaCodes = data.getStringExtra("ylbztjAreaCodes");
                String areaValues = data.getStringExtra("ylbztjAreaValues");

                AnalyticsUtils.track("城市选择", AnalyticsUtils.buildProperties("地区", areaValues));

                // The old area keys are removed even when the new codes or values are empty, in
                // which case no new search area is saved.
                AreaPrefsKeeper.removeKeys(activity, "mareacode", "mareavalue");

                Logger.d(LogUtils.TAG, "SystemConstant.REQUEST_ADDRESS_CODE--" + areaCodes + areaValues);
                if (!StringUtils.isEmpty(areaCodes) && !StringUtils.isEmpty(areaValues)) {
                    AreaPrefsKeeper.saveSearchParams(activity, "", "", areaCodes, areaValues, "", "");
                }
                // Starts a refresh with the new area, then updates the city shown in the header.
                refreshLayout.autoRefresh(true);
                // 修改顶部选择的城市
                refreshFilterView();
                return;
            }
        } else if (requestCode == 6019 && resultCode == Activity.RESULT_OK) {
            // Only redraws the existing rows; no data is reloaded.
            refreshLoveListItem1();
            return;
        } else if (requestCode == 2533 && requestCode == resultCode) {
            refreshFilterView();
        }
    }

    private void refreshLoveListItem1() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Presenters are detached before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (listPresenter != null) {
            listPresenter.detach();
        }
        if (advertPresenter != null) {
            advertPresenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Starts or ends the home analytics event as the pager is shown or hidden. onPause and
     * onResume do the same only while it is visible, so pausing while hidden does not end the
     * event twice.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            AnalyticsUtils.endEvent("进入首页");
            if (refreshLayout != null)
                refreshLayout.refreshComplete();
        } else {
            // When no user ticket is stored, the filter is turned off on each show; it is not
            // turned back on here.
            AnalyticsUtils.startEvent("进入首页");
            // 筛选按钮控制
            if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                setFilterEnabled(false);
            }

            activity.onHomeShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While hidden, the event was already ended by onHiddenChanged, so only the feedback
        // object is closed.
        if (!isHidden())
            AnalyticsUtils.endEvent("进入首页");
        else {
            if (captureManager != null) {
                captureManager.close();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden())
            AnalyticsUtils.startEvent("进入首页");
        if (captureManager != null) {
            // Reloads the feedback object's preferences if resumeScanner has created it.
            captureManager.updatePrefs();
        }
    }

    /**
     * Single entry point for every list request; it returns without a request when there is no
     * activity or no network.
     */
    private void loadPage(final int page) {
        if (activity == null)
            return;
        if (!NetworkUtils.isConnected(activity)) {
            T.showCustomToast(activity, T.TType.T_NETWORK_FAIL);
            // Clearing the flag lets the next scroll stop try the load-more again.
            loadingMore = false;
            return;
        }

        if (listPresenter == null)
            listPresenter = new PositionListPresenterImpl(this, activity);
        // Filters come from the header's parameter map; a null map is sent if the filter view does
        // not exist yet.
        listPresenter.loadPositions(filterView != null ? filterView.getParameterMap() : null, page);
    }

    public boolean isInHomeTab() {
        return inHomeTab;
    }

    public void dismissFilter() {
        if (filterView != null) {
            filterView.dismiss();
        }
    }

    /**
     * Delegates to the filter view's collapse and reports its result; it returns false when there
     * is no filter view.
     */
    public boolean isFilterShown() {
        return filterView != null && filterView.collapse();
    }

    public void selectFilterMode(int mode) {
        if (filterView != null) {
            filterView.selectMode(mode);
        }
    }

    /**
     * Position 1 sends the user to the activity's tab 2, and position 2 marks the pager as showing
     * the filter. Position 3 returns to the list: it scrolls to the top, hides the filter and
     * collapses the header.
     */
    @Override
    public void onTabSelected(int position) {
        if (activity == null)
            return;
        if (position == 1) {
            activity.switchTab(2);
        } else if (position == 2) {
            inHomeTab = false;
            activity.setFilterShowing(true);
        } else if (position == 3) {
            inHomeTab = true;
            recyclerView.smoothScrollToPosition(0);
            activity.setFilterShowing(false);
            this.filterView.collapse();
        }

    }

    /**
     * The message is forwarded to the header whether or not the request succeeded.
     */
    @Override
    public void showNotice(boolean isSuccess, String noticeMes) {
        Logger.d(LogUtils.TAG, "isSuccess:" + isSuccess);
        Logger.d(LogUtils.TAG, "noticeMes:" + noticeMes);
        if (filterView != null)
            filterView.showNotice(noticeMes);
    }

    /**
     * The first page is recognised by currentPage still being 1: it replaces the list, while later
     * pages are appended. A null result or list is ignored, which leaves currentPage and
     * loadingMore unchanged.
     */
    @Override
    public void onLoadSuccess(int actionId, VeryListDataModel result) {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }
        if (result != null && result.getList() != null) {
            recommendList = ((VeryListItemModel) result.getList()).getDataList();

            // Normally skipped, since initView builds the adapter before any load.
            if (adapter == null) {
                adapter = new HomePositionRecyclerViewAdapter(recommendList, activity);
                adapter.setParameterMap(filterView.getParameterMap());
                recyclerView.setAdapter(adapter);
            } else {
                if (currentPage == 1) {
                    adapter.clearItems();
                }
                adapter.addItems(recommendList);
            }
            adapter.onDataLoaded();
            if (currentPage == 1) {
                // For page 1 it gives the refresh feedback, caches the list and ends the loading
                // state. It then sets hasMore only when exactly 20 items came back, so a full page
                // of 20 allows load-more and 19 ends paging.
                resumeScanner();
                // 缓存数据，供ui状态恢复时使用
                UserInfoNewKeeper.saveHomeCache(activity, JsonUtils.toJson(recommendList), "list");
                // 结束 loading
                hideLoadingState();
                // 判断是否还有更多数据
                adapter.setHasMore(recommendList != null && recommendList.size() == 20);

                filterView.setNavigation(result.getNavigation());
                //更新头部职位数量
                filterView.setJobCount(result.getJob_nums());

                // 插广告马赛克
                insertAdBanners();

                //无数据默认提示
                if (recommendList != null && recommendList.size() == 0) {
                    // The cache was saved above, so this placeholder entry of type "33" is not
                    // stored. It is added to the adapter so the empty view has a row.
                    RecommPosition entity = new RecommPosition();
                    entity.setType("33");
                    recommendList.add(entity);

                    adapter.addItems(recommendList);
                    adapter.showEmptyView();
                }

            } else {
                // A later page with no items ends paging; a short but non-empty page leaves
                // hasMore as it was.
                if (recommendList.size() <= 0) {
                    adapter.setHasMore(false);
                }
                loadingMore = false;
            }
            // Also runs after page 1, so the next load-more asks for page 2.
            currentPage++;
            // Replays a refresh deferred by refreshData now that the load-more is finished.
            if (refreshPending && !loadingMore) {
                refreshPending = false;
                refreshData();
            }
        }
    }

    @Override
    public void onLoadFailure(int actionId, int errCode, String errDesc) {
        // currentPage is left unchanged, so the next attempt asks for the same page.
        loadingMore = false;
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }
        hideLoadingState();
        // A deferred refresh still runs after a failed load-more.
        if (refreshPending) {
            refreshPending = false;
            refreshData();
        }
    }

    /**
     * 设置筛选是否可用
     */
    public void setFilterEnabled(boolean enabled) {
        // Ignored until initView has built the filter view.
        if (filterView == null)
            return;

        filterView.setFilterEnabled(enabled);
    }

}
