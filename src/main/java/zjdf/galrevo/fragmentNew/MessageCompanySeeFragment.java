/*
 * Shows Viewed records, each tied to a company id, as a pull-to-refresh list inside a FrameLayout
 * that a MessageFragment embeds as a page. A ViewedPresenter is created in initViews with this
 * view as its ViewedCallback. The public methods send load, mark-read and delete requests to it,
 * and the callback overrides apply its results: showViewed replaces the rows and updates the
 * parent's badge, onAllViewedRead reloads, and onViewedDeleted removes one row. The adapter and
 * empty view are built on the first result, whether it is a success or an error.
 */
package zjdf.galrevo.fragmentNew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter_ylbzydj.ItemListAdapter;
import zjdf.galrevo.adapter_ylbzydj.MessageModelCompanySeeAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.Viewed;
import zjdf.galrevo.pager.MessageFragment;
import zjdf.galrevo.pager.mainpage.message.ViewedCallback;
import zjdf.galrevo.view.status.ViewedListener;
import galrevo.presenter.message.ViewedPresenter;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.view.customrefreshlayout.YlbZtjRefreshRecyclerView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

public class MessageCompanySeeFragment extends FrameLayout implements ViewedCallback {

    private Context context;
    private MessageFragment parentPager;
    private YlbZtjRefreshRecyclerView recyclerView;

    /**
     * Set only by pull-to-refresh; it lets showViewed call startQrScan once after a user
     * refresh.
     */
    boolean refreshing = false;
    private MessageModelCompanySeeAdapter adapter;
    private ViewedListener presenter;

    private BGARefreshLayout refreshLayout;

    CustomUIDialog deleteDialog;

    /**
     * Creates the presenter and refresh delegate through initViews; no request is made until
     * loadData is called.
     */
    public MessageCompanySeeFragment(MessageFragment parentPager, @NonNull Context context) {
        super(context, null);
        Logger.d(LogUtils.TAG, "MesModelCompanySeeFragment");
        this.context = context;
        this.parentPager = parentPager;
        LayoutInflater.from(context)
                    .inflate(R.layout.fragment_message_system, this, true);
        initViews();
    }

    /**
     * The dialog is reused, but the delete listener is rebound on each call so it captures this
     * position and companyId. Deletion is passed to presenter.deleteViewed.
     */
    private void showDeleteDialog(int position, String companyId) {
        if (deleteDialog == null) {
            deleteDialog = new CustomUIDialog(context);
            deleteDialog.setContent("确定删除该记录？");
            deleteDialog.setConfirmText("取消");
            deleteDialog.setCancelText("确定");
            deleteDialog.setCanceledOnTouchOutside(true);
            // The OK button carries the "cancel" label and only closes the dialog
            deleteDialog.getOKButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deleteDialog != null)deleteDialog.dismiss();
                }
            });
        }
        // The close button carries the "confirm" label and deletes the record
        deleteDialog.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteDialog != null)deleteDialog.dismiss();
                if (presenter != null) {
                    presenter.deleteViewed(position, companyId);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * The presenter must exist before any refresh can fire, since the refresh delegate calls
     * loadData, which sends the request through it.
     */
    private void initViews() {
        presenter = new ViewedPresenter(this, context);
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refreshing = true;
                // A user pull always passes isReplace=true, so it queries even when rows are
                // already shown.
                loadData(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        recyclerView = findViewById(R.id.ylb_ztj_refresh_recycler_view);
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
    }

    /**
     * Only an empty list is rejected here; the unread count is not checked. onViewedMarkError shows
     * the same toast.
     */
    public void getAllRead() {
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            T.showCustomToast(context, 0, "没有未读消息", 0);
            return;
        }
        if (presenter != null) {
            presenter.markAllViewedRead();
        }
    }

    public void setRefreshEnable(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setPullDownRefreshEnable(enable);
        }
    }

    /**
     * Calls initAdapter so that the empty view and footer text are installed even when the first
     * load fails; the server's response body is shown as the toast text.
     */
    @Override
    public void onViewedLoadError(int responseCode, String responseBody) {
        finishRefresh();
        initAdapter();
        T.showCustomToast(context, 0, responseBody, 0);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
    }

    /**
     * With isReplace false the call is skipped once at least one row is shown, for example on a
     * repeat tab visit; isReplace true always queries. When offline, the network toast appears
     * only if rows are already shown, so an empty list fails without a message.
     */
    public void loadData(boolean isReplace) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            finishRefresh();
            if (adapter != null && adapter.getItemCount() > 0) {
                setRefreshEnable(true);
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            }
            return;
        }
        setRefreshEnable(true);
        // An empty ticket clears any rows and sends no request, which is the same effect a
        // logged-out state has in the contacts list.
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            if (adapter != null) {
                adapter.clearItems();
            }
            finishRefresh();
            return;
        }
        if (!isReplace) {
            if (adapter != null && adapter.getItems().size() >= 1) {
                return;
            }
        }
        if (presenter != null) {
            presenter.loadViewed();
        }
    }

    @Override
    public void onViewedMarkError(int responseCode, String data) {
        T.showCustomToast(context, 0, "没有未读消息", 0);
    }

    /**
     * Calls presenter.release but keeps the presenter reference, so later loadData or delete calls
     * still reach the same presenter.
     */
    public void cancelRequests() {
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Runs only once, because the adapter field is the guard, and it also sets the empty view and
     * footer text; clicks open company details, and long clicks pass the row's company id to
     * showDeleteDialog.
     */
    private void initAdapter() {
        if (adapter != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ylbztj_refresh_base_empty_view_ylbzydj, null);
        ((ImageView) view.findViewById(R.id.empty_basic_image)).setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_message_fragment_second));
        ((TextView) view.findViewById(R.id.empty_basic_content)).setText("近1年暂无记录");
        ((TextView) view.findViewById(R.id.empty_basic_remark)).setText("快去完善简历增加机会吧");
        recyclerView.setEmptyView(view, false);
        recyclerView.setFooterNormalText("已为您展示近1年内的所有记录");
        adapter = new MessageModelCompanySeeAdapter(new ArrayList<>(), context);
        adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "谁看过我"));
                Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
                intent.putExtra("CID", adapter.getItems().get(position).getCompany_id());
                intent.putExtra("from_view", "1");
                context.startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new ItemListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showDeleteDialog(position, adapter.getItems().get(position).getCompany_id());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showViewed(List<Viewed> list, int count) {
        finishRefresh();
        initAdapter();
        adapter.clearItems();
        recyclerView.setFooterState(list == null || list.size() == 0, false);
        adapter.addItems(list);
        if (parentPager != null) {
            // The badge shows for any count other than zero, but refreshHomeData runs only when
            // count > 0; for example, count 3 does both, while count -1 shows the badge without
            // refreshing.
            parentPager.setSeeMeBadgeVisible(count != 0);
            if (count > 0 && parentPager.activity != null) {
                parentPager.activity.refreshHomeData();
            }
        }
        // startQrScan runs only when this result follows a user pull; refreshing is cleared
        // afterwards, so later programmatic loads do not trigger it.
        if (parentPager != null && refreshing) {
            parentPager.startQrScan();
        }
        refreshing = false;
    }

    @Override
    public void onAllViewedRead() {
        if (parentPager == null) {
            return;
        }
        // Reloads the list with isReplace=true so that the read state comes from the server, then
        // switches the parent to tab 1.
        loadData(true);
        parentPager.onTabSwitched(1);
    }

    @Override
    public void onViewedDeleted(int position) {
        T.showCustomToast(context, 0, "删除成功", 0);
        // Removes the row only if the position is still within the list; for example, after a
        // reload leaves 3 rows, position 5 is skipped, but the success toast has already been
        // shown.
        if (adapter != null && adapter.getItems() != null && position < adapter.getItems().size()) {
            adapter.getItems().remove(position);
            adapter.notifyDataSetChanged();
            if (parentPager != null && parentPager.activity != null) {
                parentPager.activity.refreshHomeData();
            }
        }
    }

    @Override
    public void onViewedDeleteError(int responseCode, String data) {
        T.showCustomToast(context, 0, data, 0);
    }
}
