/*
 * Shows the user's saved job positions in a list. onCreate builds the presenter and views and
 * shows the loading state, then each onResume asks the presenter to reload, and its callbacks
 * (showPositions, onPositionError, onFavoriteRemoved) update the screen. A long press stores the
 * row's job id and opens a confirm dialog; confirming asks the presenter to remove that favorite,
 * and onFavoriteRemoved then reloads the list. A tap opens the job's detail page, and the "go"
 * button posts an event to switch the main page to index 0 and closes this screen.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.adapter.MineFavoritePositionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.pager.attention.PositionCallback;
import zjdf.galrevo.attention.contract.FavoritePositionListener;
import zjdf.galrevo.presenter.account.FavoritePositionPresenter;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 我的收藏列表
 */
public class MineFavoritePositionListActivity extends BaseActivity implements PositionCallback {


    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private ListView seenListView;
    private MineFavoritePositionAdapter adapter;
    private FavoritePositionListener presenter;
    /**
     * Set only by showPositions; the click handlers index into it, which works because the list
     * stays hidden until showPositions has run.
     */
    private List<Position> positions;
    private CustomUIDialog confirmDialog;
    /**
     * Written by the long-press handler and read when the dialog is confirmed, so the removal
     * always targets the last row pressed.
     */
    private String selectedJobId;
    private View emptyView;

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("我的收藏");

        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent("去看看", AnalyticsUtils.buildJson("来源", "我的收藏"));

                EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_MAIN_PAGE_SELECTOR_INDEX,0));
                finish();
            }
        });
        emptyView =  findViewById(R.id.view_empty);
        seenListView = (ListView) findViewById(R.id.msg_seenlist);

        // Both start hidden so neither the list nor the empty state flashes before the first
        // result arrives.
        emptyView.setVisibility(View.GONE);
        seenListView.setVisibility(View.GONE);

        seenListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedJobId = positions.get(position).getJob_id();
                showCancelDialog();
                // Returning true consumes the long press, so the normal item click does not also
                // fire and open the detail page.
                return true;
            }
        });
        seenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("类型", "收藏职位"));
                Intent intent = new Intent(context, SinglePositionDetailActivity.class);
                // The detail page reads the job id under the "JOBID" key.
                intent.putExtra("JOBID", positions.get(position).getJob_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Swipe-to-refresh is disabled. Reloads come from onResume and from onFavoriteRemoved, not
        // from the gesture.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

        adapter = new MineFavoritePositionAdapter(context, positions);
        seenListView.setAdapter(adapter);
    }

    /**
     * Called from onResume, so it runs on first open and again on each return, for example after
     * the detail page is closed.
     */
    private void refreshData() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            // Hides the loading shown in onCreate, since no callback will arrive to do it when no
            // request is made.
            hideLoading();
            return;
        }
        if (presenter != null) {
            presenter.loadFavoritePositions();
        } else {
            hideLoading();
        }
    }

    private void showCancelDialog() {
        // The dialog is built once and reused; its listener reads selectedJobId at click time, so
        // reuse still removes the current row.
        if (confirmDialog == null) {
            confirmDialog = new CustomUIDialog(context);
            confirmDialog.setContent("确定取消收藏该职位？");
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setConfirmText("确定");
            confirmDialog.setCancelText("取消");
            confirmDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // The listener gets clicks from both buttons; only the confirm button removes,
                    // while cancel just dismisses.
                    if (v.getId() == R.id.tv_ok) {
                        if (presenter != null) {
                            presenter.removeFavorite(selectedJobId);
                        }
                    }
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycenter_favorite_position_list);
        // The layout is set before super.onCreate, so it is already in place when the base class
        // runs.
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new FavoritePositionPresenter(this, this);
        initViews();
        // The loading state stays until showPositions or onPositionError hides it, or refreshData
        // finds no network.
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Released here so the presenter stops holding this activity after it is destroyed.
            presenter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Reloads at once rather than waiting for the next onResume, so the removed row disappears
     * while the user stays on the page.
     */
    @Override
    public void onFavoriteRemoved() {
        T.showCustomToast(context, 0, "取消收藏成功",0);
        if (presenter != null) {
            presenter.loadFavoritePositions();
        }
    }

    @Override
    public void onPositionError(int code, String msg) {
        // The list and empty view keep their visibility, so a failed first load leaves both
        // hidden.
        T.showCustomToast(context, 0, msg,0);
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showPositions(List<Position> positions) {

        hideLoading();

        this.positions = positions;

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Any non-empty list shows the list; a null or empty result shows the empty view instead.
        if (positions != null && positions.size() >= 1) {
            emptyView.setVisibility(View.GONE);
            seenListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            seenListView.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.addItems(this.positions);
        }
    }
}
