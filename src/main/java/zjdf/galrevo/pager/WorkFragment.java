/*
 * Shows a paged list of job positions under a search header, with pull-to-refresh and automatic
 * load-more. initViews wires the header, presenter and list listeners, reads the fragment
 * arguments, and then runs one of two searches. One is the header-driven loadPositions, the other
 * is the map-driven searchPositions. Both hand the header's parameter map to the presenter, whose
 * results come back through showCombinedPositions. That method replaces the rows on page 1,
 * appends them on later pages, and records the page reached in the page field. Selector screens
 * report back through onActivityResult, which stores the choice in area preferences, pushes it
 * into the header and reloads page 1.
 */
package zjdf.galrevo.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import common.log.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SearchActivity;
import zjdf.galrevo.adapter.BasePositionListViewAdapter;
import zjdf.galrevo.base.BaseFragment;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SimpleCompanyEntity;
import zjdf.galrevo.view.common.JobSearchListener;
import zjdf.galrevo.presenter.JobSearchPresenter2;
import zjdf.galrevo.pager.mainpage.recommend.CombinedPositionCallback;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSearchPositionHeaderView;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSearchPositionListHeaderView;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.T;

/**
 * @Description: 职位列表Fragment
 */
public class WorkFragment extends BaseFragment implements CombinedPositionCallback, YlbZtjCustomSearchPositionHeaderView.SearchHeaderViewListener {
    @BindView(R.id.lv_position_list)
    AutoLoadListView mLvPositionList;
    @BindView(R.id.ll_default_select)
    LinearLayout mLlDefaultSelect;
    @BindView(R.id.layout_refresh)
    BGARefreshLayout mLayoutRefresh;
    @BindView(R.id.nonetview)
    NetNotWorkView mNetNotWorkView;
    @BindView(R.id.bottom_screen_group)
    RelativeLayout bottom_screen_group;
    @BindView(R.id.custom_header_view)
    YlbZtjCustomSearchPositionHeaderView custom_header_view;
    @BindView(R.id.v_line)
    View v_line;

    /**
     * Stays true when there are no arguments, so initViews calls loadPositions; when false it
     * calls searchPositions, and showSelectedFilters also shows the industry.
     */
    private boolean isSearch = true;
    private boolean isFromHomeNavGrid = false;
    private BasePositionListViewAdapter adapter;
    private JobSearchListener presenter;
    /**
     * Last page shown. Only showCombinedPositions moves it forward, searchPositions resets it to
     * 1, and load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Sent to SearchActivity as isFirst outside search mode; cleared after the first keyword
     * search or selector result.
     */
    private boolean isFirst = true;

    private Unbinder unbinder;

    /**
     * Replaced by the Serializable map from the arguments; searchPositions then adds area, size
     * and user_ticket to it.
     */
    private Map<String, Object> searchMap = new HashMap<>();

    private YlbZtjCustomSearchPositionListHeaderView positionListHeaderView;

    /**
     * Read from the arguments only when a searchMap is also supplied.
     */
    private String searchIndustry = "";

    /**
     * Does nothing until both the header view and the adapter exist. The adapter and the presenter
     * both get the header's current parameter map, so the header's filters decide the query. When
     * offline, it stops the refresh spinner and shows a network toast instead of calling the
     * presenter; the no-network view is not shown here.
     */
    public void loadPositions(int page_){
        if (custom_header_view != null && adapter != null) {
            adapter.setSearchMap(custom_header_view.getParameterObjectMap());
            if (NetworkUtils.isConnected(getActivity())) {
                mNetNotWorkView.setVisibility(View.GONE);
                if(presenter!=null){
                    presenter.searchJobs(custom_header_view.getParameterObjectMap(), page_);
                }
            } else {
                if (mLayoutRefresh != null) {
                    mLayoutRefresh.endRefreshing();
                }
                T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);
            }
        }
    }

    public void setKeyWord2(String keyWord){
        if(custom_header_view!=null){
            custom_header_view.setKeyWord(keyWord);
        }
    }

    /**
     * Resets the header filters, passing along the flag that initViews read from the arguments.
     */
    public void refreshFromHomeNavGrid(){
        if(custom_header_view!=null){
            custom_header_view.resetFilters(isFromHomeNavGrid);
        }
    }

    // 实现子Fragment的初始化操作
    private void initViews() {
        // Must run after ButterKnife binding in onCreateView, because every bound view here is
        // used without a null check; the header's popups are hosted in bottom_screen_group.
        custom_header_view.setPopupContainer(bottom_screen_group);
        custom_header_view.setSearchHeaderViewListener(this);

        // A new presenter is created each time the view is built, with this fragment as its
        // callback target; it is released only in onDestroy.
        presenter = new JobSearchPresenter2(this, activity);
        //设置下拉刷新和上拉加载更多的风格
        mLayoutRefresh.setRefreshViewHolder(new CustomRefreshViewHolder(activity, false));
        //设置下拉刷新和上拉加载更多的监听
        mLayoutRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadPositions(1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false keeps the refresh layout from starting its own load-more; paging
                // comes from the list's listener below.
                return false;
            }
        });
        mLvPositionList.setOnLoadmoreListener(new AutoLoadListView.IonLoadMore() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one shown; page itself changes only when the
                // result arrives, so with page 2 this requests 3 and tracks 页数 "3".
                WorkFragment.this.loadPositions(page + 1);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("页数", String.valueOf(page + 1));
                    jsonObject.put("来源", "职位列表");
                    AnalyticsUtils.trackEvent("上拉加载", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, activity);
        mLvPositionList.setVisibility(View.VISIBLE);

        Bundle args = getArguments();
        if (null != args) {
            isFromHomeNavGrid = args.getBoolean("mIsFromHomeNavGrid", false);
            // getBoolean returns false for a missing key, so arguments without isSearch switch the
            // fragment to the searchPositions path.
            isSearch = args.getBoolean("isSearch");
            if (null != args.getString("key")) {
                custom_header_view.setKeyWord(args.getString("key"));
            }
            if (null != args.getSerializable("searchMap")) {
                searchMap = (Map<String, Object>) args.getSerializable("searchMap");
                if(custom_header_view!=null){
                    custom_header_view.setParameterObjectMap(searchMap);
                }
                searchIndustry = args.getString("searchIndustry");
            }
        }
        Logger.d(LogUtils.TAG, "mIsSearch: " + isSearch + " searchMap:" + searchMap);

        // The adapter is kept across view recreation and attached to each new list view.
        if (adapter == null) {
            adapter = new BasePositionListViewAdapter(activity, R.layout.layout_position_list_item, new ArrayList<>());
        }
        mLvPositionList.setAdapter(adapter);

        final LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mNetNotWorkView.getIvIcon().getLayoutParams();
        // Moves the offline icon 109 dp down from its top.
        mLayoutParams.setMargins(0, DisplayUtils.dip2px(activity, 109), 0, 0);
        mNetNotWorkView.getIvIcon().setLayoutParams(mLayoutParams);
        mNetNotWorkView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void networkRefresh() {
                // Retry reloads the current page, not page 1.
                loadPositions(page);
            }
        });

        // When offline at start, only the no-network view appears; nothing loads until a retry or
        // refresh.
        if (NetworkUtils.isConnected(getActivity())) {
            mNetNotWorkView.setVisibility(View.GONE);
            if (isSearch) {
                loadPositions(page);
            } else {
                if (null != searchMap) {
                    searchPositions(searchMap);
                }
            }
            showSelectedFilters(isSearch);
        } else {
            mNetNotWorkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On RESULT_OK this only redraws the existing rows; it does not reload.
            case 6017:
                if (resultCode == Activity.RESULT_OK) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case 197:
                // Request codes 197 and 196 are accepted only when the result code equals the
                // request code and data is present.
                if (197 == resultCode && data != null) {
                    String code = data.getStringExtra("ylbztjCodes");
                    String values = data.getStringExtra("ylbztjValues");
                    // The old keys are cleared first, so an empty selection leaves no stored
                    // choice behind.
                    AreaPrefsKeeper.removeKeys(activity,"mpcode", "mpvalue");
                    if (!StringUtils.isEmpty((CharSequence) code)
                            && !StringUtils.isEmpty((CharSequence) values)) {
                        AreaPrefsKeeper.saveSearchParams(
                                activity, "", "", "", "", code, values);
                    }
                    AnalyticsUtils.trackEvent("职位", AnalyticsUtils.buildJson("类别", values));
                    if (custom_header_view != null) {
                        custom_header_view.setSelectorPositionsCode(code);
                    }
                    loadPositions(1);
                    isFirst = false;
                }
                break;

            case 196:
                if (null != data && 196 == resultCode) {
                    // Missing extras become empty strings; these skip the save but are still
                    // passed to the header.
                    String code = data.hasExtra("ylbztjAreaCodes") ? data.getStringExtra("ylbztjAreaCodes") : "";
                    String values = data.hasExtra("ylbztjAreaValues") ? data.getStringExtra("ylbztjAreaValues") : "";
                    AreaPrefsKeeper.removeKeys(activity, "mareacode", "mareavalue");
                    if (!StringUtils.isEmpty((CharSequence) code)
                            && !StringUtils.isEmpty((CharSequence) values)) {
                        AreaPrefsKeeper.saveSearchParams(activity, "", "", code, values, "", "");
                    }

                    if (custom_header_view != null) {
                        custom_header_view.setCity(code, values);
                    }
                    AnalyticsUtils.trackEvent("地区", AnalyticsUtils.buildJson("省市", values));
                    loadPositions(1);
                    isFirst = false;
                    // Posts a city-change event on the default EventBus after the reload request.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_SELECTOR_CHANGE_CITY, 0));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set here, before onCreateView, because initViews and the callbacks depend on
        // it.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 填充子Fragment的布局
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        // Binding must come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null, which is why later callbacks check them for
        // null.
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Left empty: the layout is inflated in onCreateView instead.
     */
    @Override
    public void initView() {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.trackEvent("进入职位列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.identify("进入职位列表");
    }

    /**
     * Shows a one-line banner of the current selections for two seconds, or nothing. In search
     * mode it shows stored search parameter 3 alone. Otherwise it appends the industry after that
     * parameter, so "A" with industry "B" gives "已选项：A    B". With neither value present it
     * returns after clearing the container, without changing its visibility.
     */
    public void showSelectedFilters(boolean isSearch) {
        mLlDefaultSelect.removeAllViews();
        mLlDefaultSelect.setPadding(0, DisplayUtils.dip2px(activity, 10), 0, DisplayUtils.dip2px(activity, 10));
        mLlDefaultSelect.setGravity(Gravity.CENTER_HORIZONTAL);
        final TextView textView = new TextView(activity);
        if (!isSearch) {
            String keyValue = "";
            if (!TextUtils.isEmpty(searchIndustry)) {
                keyValue = "    " + searchIndustry;
            }
            if (!TextUtils.isEmpty(AreaPrefsKeeper.getSearchParam(activity, 3))) {

                textView.setText("已选项：" + AreaPrefsKeeper.getSearchParam(activity, 3) + keyValue);
            } else if (TextUtils.isEmpty(searchIndustry)) {
                return;
            } else {

                textView.setText("已选项：" + searchIndustry);
            }
        } else {
            if (TextUtils.isEmpty(AreaPrefsKeeper.getSearchParam(activity, 3))) {
                return;
            }
            textView.setText("已选项：" + AreaPrefsKeeper.getSearchParam(activity, 3));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.white));
        mLlDefaultSelect.addView(textView);
        mLlDefaultSelect.setVisibility(View.VISIBLE);
        // The delayed hide checks for null because the view may have been unbound during the two
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLlDefaultSelect != null)
                    mLlDefaultSelect.setVisibility(View.GONE);
            }
        }, 2000);

    }

    /**
     * Changes the caller's map in place and then makes it the header's parameter map, so later
     * loadPositions calls reuse it. Needs adapter to be non-null. It always requests page 1. When
     * offline it shows the no-network view rather than a toast.
     */
    public void  searchPositions(Map<String, Object> searchMap){
        page=1;
        // A null stored search parameter 2 is sent as an empty area string.
        searchMap.put("area",AreaPrefsKeeper.getSearchParam(activity, 2)==null
                ?""
                :AreaPrefsKeeper.getSearchParam(activity, 2));
        // The size of 20 matches the full-page test in showCombinedPositions.
        searchMap.put("size", "20");
        if (!StringUtils.isEmpty((CharSequence) UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            searchMap.put("user_ticket", UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
        }
        adapter.setSearchMap(searchMap);
        if (custom_header_view != null) {
            custom_header_view.setParameterObjectMap(searchMap);
        }
        if (NetworkUtils.isConnected(getActivity())) {
            if(presenter!=null){
                presenter.searchJobs(custom_header_view.getParameterObjectMap(), 1);
            }
        } else {
            mNetNotWorkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on selectorType strings. "5" finishes the host activity, "1" and "2" open the job and
     * area selectors, "0" opens keyword search, and "3" or "4" reload page 1; any other value is
     * ignored.
     */
    @Override
    public void onHeaderAction(String selectorType, String keyWord) {
        if ("5".equals(selectorType)) {
            getActivity().finish();
        } else if ("1".equals(selectorType)) {
            //call pop menu of position
            YlbZtjSelectorDicJobActivity.start(getActivity(), this, keyWord, 5, false, false);
        } else if ("2".equals(selectorType)) {
            // The area selector opens with the stored search parameter 2 as its current city.
            String city = AreaPrefsKeeper.getSearchParam(activity, 2);

            YlbZtjSelectorDicAreaActivity.startForResult(getActivity(), this, city, 3, false, false, true, true);
        } else if ("0".equals(selectorType)) {
            //关键词搜索
            AnalyticsUtils.trackEvent("搜索", AnalyticsUtils.buildJson("来源", "职位列表-搜索"));
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("key", keyWord);
            intent.putExtra("isSearch", isSearch);
            // isFirst is sent only outside search mode and is then cleared, so later searches send
            // false.
            intent.putExtra("isFirst", isSearch ? false : isFirst);
            isFirst = false;
            this.startActivityForResult(intent, 2533);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("3".equals(selectorType) || "4".equals(selectorType)) {
            loadPositions(1);
        }
    }

    @Override
    public void onCombinedError(int errorCode, String errorMessage) {
        // Shows the message and stops the spinner; the existing rows stay.
        T.showCustomToast(activity, 0, errorMessage, 0);
        if (mLayoutRefresh != null) {
            mLayoutRefresh.endRefreshing();
        }
    }

    @Override
    public void showCombinedPositions(boolean isSearch, int page, List<RecommPosition> result, int totalCount, SimpleCompanyEntity companyEntity) {
        // Results that arrive after the views are unbound are dropped. The isSearch parameter, not
        // the field, picks the branch.
        if (mLvPositionList == null || mLayoutRefresh == null || adapter == null) {
            return;
        }
        if (!isSearch){
            this.page = page;
            mLayoutRefresh.endRefreshing();

            // A page with 20 or more rows is assumed to have a next page. For example, 20 rows
            // keep load-more on, while 7 rows turn it off and hide the footer.
            boolean hasMorePage = result != null && result.size() >= 20;
            mLvPositionList.setLoading(hasMorePage);
            if (!hasMorePage) {
                mLvPositionList.hideFooterView();
            } else {
                mLvPositionList.showFooterView();
            }
            // The list header is added once and rebound with the company and keyword on every
            // result.
            if (positionListHeaderView == null) {
                positionListHeaderView = new YlbZtjCustomSearchPositionListHeaderView(activity);
                mLvPositionList.addHeaderView(positionListHeaderView);
            }
            if(custom_header_view!=null){
                positionListHeaderView.bindCompany(companyEntity, custom_header_view.getKeyWord());
            }
            // On page 1 the list scrolls to the top and the old rows are cleared first, so a
            // refresh replaces rows instead of appending.
            if(this.page==1){
                positionListHeaderView.updateEmptyView(totalCount);
            }
            if (this.page == 1) {
                mLvPositionList.setSelection(0);
                adapter.delItems();
            }
            adapter.addItems(result);
            adapter.setIsWorkRec(false);
            adapter.setShowView(false);
            adapter.notifyDataSetChanged();
        } else {
            if (!isSearch) {
                return;
            }
            // Removes rows from index totalCount upward before appending, so totalCount is the
            // number of rows kept. For example, 25 rows with totalCount 20 removes indices 24 down
            // to 20. The page field is not updated in this branch.
            for (int i = adapter.getCount() - 1; i >= totalCount; i--) {
                adapter.getList().remove(i);
            }
            adapter.addItems(result);
            adapter.notifyDataSetChanged();
            // Load-more is always turned off here; the footer shows whenever any row exists.
            mLvPositionList.setLoading(false);
            if (adapter.getCount() > 0) {
                mLvPositionList.showFooterView();
            } else {
                mLvPositionList.hideFooterView();
            }
        }
    }
}
