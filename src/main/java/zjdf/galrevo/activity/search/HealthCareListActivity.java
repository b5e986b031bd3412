/*
 * Shows a paged list of health-care banner images, each opening a company detail screen when
 * tapped. onCreate wires the presenter, adapter and listeners, then asks for page 1; the presenter
 * answers through showHealthCare or onHealthCareError. Pull-to-refresh resets page to 1, and
 * stopping a scroll with the last row visible requests the current page. The loading flag allows
 * one scroll-triggered request at a time. The adapter reads the entities list directly for counts,
 * binding and clicks.
 */
package zjdf.galrevo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.utils.image.GlideRoundedCornersTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.HealthCareEntity;
import zjdf.galrevo.view.common.HealthCareLoadListener;
import zjdf.galrevo.pager.mainpage.recommend.HealthCareCallback;
import zjdf.galrevo.presenter.HealthCarePresenter;
import job.utils.DisplayUtils;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 康养界面
 */
public class HealthCareListActivity extends BaseActivity implements HealthCareCallback {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh)
    BGARefreshLayout refreshLayout;

    private ListAdapter adapter;

    private HealthCareLoadListener presenter;

    private LinearLayoutManager layoutManager;

    /**
     * Backing data for the adapter; each non-empty page is appended to it, and it is cleared on a
     * refresh.
     */
    private ArrayList<HealthCareEntity> entities = new ArrayList<>();

    /**
     * Next page to request. It starts at 1 and advances only when a page returns at least one
     * item, so an empty page is asked for again on the next scroll.
     */
    private int page = 1;
    /**
     * Updated on every scroll so the idle check can tell whether the last row is on screen.
     */
    private int lastVisiblePosition = 0;

    /**
     * Set when a scroll-triggered load starts and cleared when a non-null result or an error
     * arrives. It also stops a page-1 result from a scroll load from wiping the list.
     */
    private boolean loading = false;

    private void initListeners() {
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh restarts paging; showHealthCare clears the old rows when page is 1 and
                // no scroll load is running.
                page = 1;
                loadData(page);
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false leaves the layout's own load-more unused; further pages come
                // from the scroll listener below.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the final adapter row visible, e.g. 10 rows
                // and last visible position 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!loading) {
                        loading = true;
                        // The Handler binds to the thread handling the scroll callback, so
                        // loadData runs there after a 100 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData(page);
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the view fields are used right after it
        // returns.
        setContentView(R.layout.activity_health_care_list);
        super.onCreate(savedInstanceState);

        presenter = new HealthCarePresenter(this, this);
        adapter = new ListAdapter();
        layoutManager = new RecyclerViewLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initListeners();
        loadData(page);
        showLoading();
    }

    private void loadData(int page) {
        if (presenter != null) {
            presenter.loadHealthCare(page);
        }
    }

    @Override
    public void showHealthCare(List<HealthCareEntity> list) {
        // Returns early on a null list or once the views are cleared, leaving loading unchanged.
        if (list == null || refreshLayout == null || entities == null) {
            return;
        }

        hideLoading();

        if (list == null) {
            loading = false;
            return;
        }
        // On page 1 the refresh indicator is stopped. Old rows are dropped only for a refresh, not
        // when a scroll load fetches page 1 again.
        if (page == 1) {
            refreshLayout.endRefreshing();
            if (!loading) {
                entities.clear();
            }
        }

        // An empty page leaves both page and the list unchanged.
        if (list.size() > 0) {
            page += 1;
            entities.addAll(list);
            adapter.notifyDataSetChanged();
        }

        loading = false;
    }

    @Override
    public void onHealthCareError(int code, String msg) {
        // The null check skips all UI work once views are unbound; resetting loading lets the next
        // idle scroll retry.
        if (refreshLayout != null) {
            hideLoading();
            refreshLayout.endRefreshing();
            loading = false;
            T.showCustomToast(this, 0, msg, 0);
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Banner height in pixels, replaced in the constructor by a value scaled to the screen
         * width.
         */
        private int itemHeight = 223;

        ListAdapter() {
            // Keeps a 670:223 aspect over the screen width minus 40dp. For example, a 1080px width
            // with 40dp = 120px gives 960*223/670 = 319 after integer division; multiplying first
            // keeps the precision.
            itemHeight = (DisplayUtils.getScreenWidth(HealthCareListActivity.this) - DisplayUtils.dp2px(context, 40)) * 223/670;
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;

            // The cast requires the image's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listViewHolder.imageView.getLayoutParams();
            params.height = itemHeight;

            // The first row gets a 20dp top margin, the last row 10dp top and 20dp bottom, and the
            // others 10dp top. With a single row the first branch wins, so that row has no bottom
            // margin.
            if (position == 0) {
                params.topMargin = DisplayUtils.dp2px(context, 20);
                params.bottomMargin = 0;
            } else if (position == entities.size() - 1) {
                params.topMargin = DisplayUtils.dp2px(context, 10);
                params.bottomMargin = DisplayUtils.dp2px(context, 20);
            } else {
                params.topMargin = DisplayUtils.dp2px(context, 10);
                params.bottomMargin = 0;
            }

            listViewHolder.imageView.setLayoutParams(params);

            RequestOptions options = new RequestOptions();
            // Rounds all corners by 10 and disables Glide's change animation for this load.
            options.dontAnimate().transform(new GlideRoundedCornersTransform(HealthCareListActivity.this, 10, GlideRoundedCornersTransform.CornerType.ALL));
            com.bumptech.glide.Glide.with(HealthCareListActivity.this)
                    .load(entities.get(position).getCompany_banner())
                    .apply(options)
                    .into(listViewHolder.imageView);

            listViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildProperties("类型", "康养"));
                    //跳转公司详情
                    Intent intent = new Intent(HealthCareListActivity.this, SingleCompanyDetailActivity.class);
                    // The position captured at bind time picks the company id passed as CID to the
                    // detail screen.
                    intent.putExtra("CID", entities.get(position).getC_userid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView adds
            // the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_care_list, parent, false);
            return new ListViewHolder(view);
        }

        class ListViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.imageView)
            ImageView imageView;

            public ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
