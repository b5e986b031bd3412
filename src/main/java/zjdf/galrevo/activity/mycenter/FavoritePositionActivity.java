/*
 * Lists the user's saved positions in a ListView backed by JobCollectionAdapter and reloads them
 * through the FavoritePresenter each time the screen resumes. The presenter replies through the
 * FavoriteView callbacks: showFavorites stores the list, switches between the empty view and the
 * list, and hands the data to the adapter, while showLoadError shows a toast. A tap opens the
 * position's detail screen. A long press asks for confirmation before removing the favorite, and a
 * successful removal reloads the list.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.adapter.JobCollectionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.presenter.favorite.FavoritePresenter;
import zjdf.galrevo.presenter.impl.favorite.FavoritePresenterImpl;
import zjdf.galrevo.pager.viewInterface.favorite.FavoriteView;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 我的收藏职位列表页
 */
public class FavoritePositionActivity extends BaseActivity implements FavoriteView {

    private Context context;

    private ConfirmDialog confirmDialog;

    private JobCollectionAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    private ListView listView;
    private View emptyView;
    private TextView browseButton;

    private FavoritePresenter presenter;

    /**
     * Holds the list last given to the adapter; click handlers index into it by row position, so
     * it must always match what the adapter shows.
     */
    private List<Position> positions;

    /**
     * Job id chosen by a long press; the reused confirm dialog reads it when clicked.
     */
    private String selectedJobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the presenter is created before initViews
        // so the listeners set up there can reach it.
        setContentView(R.layout.activity_mycenter_favorite_position_list);
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new FavoritePresenterImpl(this, this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the list is refreshed on first show and again on every return,
        // for example after coming back from a detail screen.
        loadFavorites();
    }

    /**
     * Initializes views and event listeners
     */
    private void initViews() {
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent("确定取消收藏该职位？", "取消", "确定")
                     .setTitleVisibility(View.GONE);

        confirmDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (presenter != null) {
                    presenter.cancelFavorite(selectedJobId);
                }
            }
        });

        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("我的收藏");

        browseButton = findViewById(R.id.tv_go);
        browseButton.setOnClickListener(new View.OnClickListener() {
            // Closes this screen with RESULT_OK; the caller decides what that result leads to.
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        emptyView = findViewById(R.id.view_empty);
        listView = findViewById(R.id.msg_seenlist);

        // Both views start hidden; showFavorites reveals one of them once the first result
        // arrives.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (confirmDialog != null) {
                    // Returning true consumes the long press, so the ListView does not also fire a
                    // normal click for the same touch.
                    selectedJobId = positions.get(position).getJob_id();
                    confirmDialog.show();
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsUtils.onEvent("职位详情页", AnalyticsUtils.buildParams("类型", "收藏职位"));
                Intent jobintent = new Intent(context, SinglePositionDetailActivity.class);
                jobintent.putExtra("JOBID", positions.get(position).getJob_id());
                context.startActivity(jobintent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFavorites();
            }
        });

        // Pull-to-refresh is disabled, so the listener above only runs if something enables the
        // layout; reloads here come from onResume and onCancelSuccess.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

        // The adapter is created before any data arrives; rows come later from addItems in
        // showFavorites.
        adapter = new JobCollectionAdapter(context, positions);
        listView.setAdapter(adapter);
    }

    /**
     * Loads favorite positions from presenter
     */
    private void loadFavorites() {
        // When offline, the user gets a toast and no request or loading view starts.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        if (presenter != null) {
            showLoading();
            presenter.loadFavorites();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Updates UI with favorite positions list
     *
     * @param positions List of favorite positions
     */
    @Override
    public void showFavorites(List<Position> positions) {
        hideLoading();

        this.positions = positions;

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // A null or empty list shows the empty view with its browse button, and any non-empty list
        // shows the ListView.
        if (this.positions == null || this.positions.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.addItems(this.positions);
        }
    }

    /**
     * Displays error message
     *
     * @param code    Error code
     * @param message Error message
     */
    @Override
    public void showLoadError(int code, String message) {
        hideLoading();

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        T.showCustomToast(context, 0, message, 0);
    }

    /**
     * Called on successful cancellation of favorite
     */
    @Override
    public void onCancelSuccess() {
        T.showCustomToast(context, 0, "取消收藏成功", 0);
        // Reloads the list straight through the presenter, without loadFavorites' network check
        // and without showing the loading view.
        presenter.loadFavorites();
    }
}
