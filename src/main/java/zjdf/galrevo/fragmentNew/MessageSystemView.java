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
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.message.MessageDetailsActivity;
import zjdf.galrevo.adapter_ylbzydj.ItemListAdapter;
import zjdf.galrevo.adapter_ylbzydj.MessageModelSystemAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.view.status.MessageListListener;
import galrevo.presenter.message.MessageListPresenter;
import zjdf.galrevo.pager.MessageFragment;
import zjdf.galrevo.pager.mainpage.message.MessagesCallback;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.view.customrefreshlayout.YlbZtjRefreshRecyclerView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

/**
 * Shows the system-message list and is the callback target of its own presenter, so load, delete
 * and mark results arrive through the MessagesCallback methods below.
 */
public class MessageSystemView extends FrameLayout implements MessagesCallback {

    private Context context;

    private MessageFragment pager;

    private BGARefreshLayout refreshLayout;

    private MessageModelSystemAdapter adapter;
    private YlbZtjRefreshRecyclerView recyclerView;

    private MessageListListener presenter;

    CustomUIDialog dialog;
    private boolean refreshing = false;

    public MessageSystemView(MessageFragment pager, @NonNull Context context) {
        super(context);
        Logger.d(LogUtils.TAG, "MesModelSystemMsgFragment");
        this.context = context;
        this.pager = pager;
        // The layout is attached to this view before initViews runs, because initViews finds the
        // refresh layout and recycler view among this view's children.
        LayoutInflater.from(context).inflate(R.layout.fragment_message_system,this,true);
        presenter = new MessageListPresenter(this, context);
        initViews();
    }

    /**
     * Builds the adapter, empty view and footer text at most once; later calls do nothing. It runs
     * from the result callbacks, so the adapter stays null until the first result or mark error
     * arrives.
     */
    private void setupAdapter() {
        if (adapter == null) {
            recyclerView.setFooterNormalText("已为您展示近1年内的所有消息");
            View view1 = LayoutInflater.from(context).inflate(R.layout.ylbztj_refresh_base_empty_view_ylbzydj, null);
            ImageView view = view1.findViewById(R.id.empty_basic_image);
            view.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_message_fragment_third));
            TextView view2 = view1.findViewById(R.id.empty_basic_content);
            view2.setText("近1年暂无系统消息");
            recyclerView.setEmptyView(view1, false);
            adapter = new MessageModelSystemAdapter(new ArrayList<>(), context);
            adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, MessageDetailsActivity.class);
                    intent.putExtra("msg_id", adapter.getItems().get(position).getMessage_id());
                    context.startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener(new ItemListAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    // Opens the delete dialog only for a position inside the current items; any
                    // other long press is ignored.
                    if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > position)
                        showDeleteDialog(position, adapter.getItems().get(position).getMessage_id());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private void initViews() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.pull_refresh_layout);
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Set before loading so showMessages can tell a pull-to-refresh result from other
                // loads; showMessages clears it again.
                refreshing = true;
                loadData(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

                // Returning false declines load-more, so this list only loads through refresh.
                return false;
            }
        });
        recyclerView = (YlbZtjRefreshRecyclerView) findViewById(R.id.ylb_ztj_refresh_recycler_view);
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
    }

    private void loadMessages() {
        if (presenter != null) presenter.loadMessages();
    }

    public void getAllRead()  {
        // With no adapter or no items, the only effect is a toast.
        if (adapter == null || adapter.getItemCount() == 0) {
            T.showCustomToast(context, 0, "没有未读消息", 0);
        } else {
            if (presenter != null) presenter.markAllMessagesRead();
        }
    }

    public void setRefreshEnable(boolean enable) {
        if (refreshLayout != null) refreshLayout.setPullDownRefreshEnable(enable);
    }

    @Override
    public void onMessagesMarkError(int code, String msg) {
        T.showCustomToast(context, 0, "没有未读消息", 0);
    }

    public void endRefreshing() {
        if (refreshLayout != null) refreshLayout.endRefreshing();
    }

    public void releasePresenter() {
        if (presenter != null) presenter.release();
    }

    /**
     * Steps run in order: network, then login ticket, then the force check. Offline, the refresh
     * ends and a toast appears only when items are already shown, so an empty first load stays
     * silent.
     */
    public void loadData(boolean force) {
        if (!NetworkUtils.isConnected(context)) {
            endRefreshing();
            if (adapter != null && adapter.getItemCount() > 0) {
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            }
            return;
        } else {
            setRefreshEnable(true);
        }
        // With an empty user ticket, shown items are cleared and nothing is fetched.
        if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            if (adapter != null) adapter.clearItems();
            endRefreshing();
            return;
        }
        // Without force, a list that already has items is kept. For example, loadData(false) with
        // 3 items does nothing, while loadData(true) always fetches.
        if (!force && adapter != null && adapter.getItemCount() != 0) return;
        loadMessages();
    }

    @Override
    public void onMessagesLoadError(int code, String msg) {
        endRefreshing();
        // The adapter is built here too, so the empty view and footer exist even when the first
        // load fails.
        setupAdapter();
        T.showCustomToast(context, 0, msg, 0);
    }

    /**
     * The dialog is built once and reused. The confirm listener is attached again on every call so
     * that it sends the current position and id, not those of the first long press.
     */
    private void showDeleteDialog(final int position, String id) {
        if (dialog == null) {
            dialog = new CustomUIDialog(context);
            dialog.setContent("确定删除该记录？");
            dialog.setConfirmText("取消");
            dialog.setCancelText("确定");
            dialog.setCanceledOnTouchOutside(true);
            dialog.getOKButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                if (presenter != null) presenter.deleteMessage(position, id);
            }
        });
        dialog.show();
    }

    @Override
    public void showMessages(List<MessageBean> messages, int count) {
        endRefreshing();
        // setupAdapter must run before the footer and data calls because the adapter is still null
        // on the first result.
        setupAdapter();
        recyclerView.setFooterState(messages == null || messages.size() == 0, false);
        adapter.resetData(messages);

        if (this.pager != null && refreshing) {
            this.pager.startQrScan();
        }

        if (this.pager != null) {
            // The badge shows only for a positive count, and home data is refreshed only in that
            // case.
            this.pager.setSystemBadgeVisible(count > 0);
            if (count > 0) {
                if (pager.activity != null) {
                    pager.activity.refreshHomeData();
                }
            }
        }
        // Cleared after use so later results that did not come from a refresh skip the pager call
        // above.
        refreshing = false;
    }

    @Override
    public void onAllMessagesRead() {
        // Forces a reload even when items are shown, then passes tab index 2 to the pager.
        loadData(true);
        if (this.pager != null) {
            this.pager.onTabSwitched(2);
        }
    }

    @Override
    public void onMessageDeleted(int position) {
        // The toast appears before the checks, so it is shown even when nothing is removed.
        T.showCustomToast(context, 0, "删除成功", 0);
        if (adapter == null) return;
        // position is used as an index into the items. With 5 items, a position of 5 or more removes
        // nothing, and a position of 2 removes the third item. Home data is refreshed only after a
        // removal.
        if (position >= adapter.getItemCount()) return;
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        if (pager != null && pager.activity != null) {
            pager.activity.refreshHomeData();
        }
    }

    @Override
    public void onMessagesDeleteError(int errorCode, String errorMsg) {
        T.showCustomToast(context, 0, errorMsg, 0);
    }
}
