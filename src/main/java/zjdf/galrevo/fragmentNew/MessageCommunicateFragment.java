/*
 * Shows the user's recent chat contacts as a pull-to-refresh list inside a FrameLayout that a
 * MessageFragment embeds as a page. getNimListData checks the network, login state and stored
 * ticket, then only starts a recent-contacts query on the app manager's chat object and returns.
 * The list is applied later, when setRecentContacts is called with it; that call also ends the
 * refresh spinner, builds the adapter on first use and triggers startQrScan after a user pull.
 * Marking all read and deleting a contact both act on the chat object and then schedule a delayed
 * getNimListData, so the list is reloaded instead of edited in place.
 */
package zjdf.galrevo.fragmentNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.adapter_ylbzydj.ItemListAdapter;
import zjdf.galrevo.adapter_ylbzydj.MessageModelCommunicateAdapter;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.MessageFragment;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import zjdf.galrevo.view.customrefreshlayout.YlbZtjRefreshRecyclerView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

public class MessageCommunicateFragment extends FrameLayout {

    private Context context;
    private MessageFragment parentPager;
    private LinearLayout failView;

    /**
     * Set only by pull-to-refresh and cleared when a non-null list arrives or no query is made, so
     * startQrScan runs after a user refresh and not after programmatic reloads.
     */
    boolean refreshing = false;
    private MessageModelCommunicateAdapter adapter;

    private YlbZtjRefreshRecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;

    CustomUIDialog deleteDialog;

    /**
     * Runs initViews at once, but the adapter is only built by the first setRecentContacts call,
     * so until then getAllRead reports that there are no unread messages.
     */
    public MessageCommunicateFragment(MessageFragment parentPager, @NonNull Context context) {
        super(context, null);
        Logger.d(LogUtils.TAG, "MesModelCommunicateFragment");
        this.context = context;
        this.parentPager = parentPager;
        LayoutInflater.from(context)
                    .inflate(R.layout.fragment_message_communicate, this, true);
        initViews();
    }

    /**
     * Builds the adapter at most once; clicks and long clicks read the row from adapter.getItems()
     * by position, so they rely on that list matching what is on screen.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new MessageModelCommunicateAdapter(new ArrayList<>(), context);
            adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(context, NewChattingActivity.class);
                    intent.putExtra("toUserNimId", adapter.getItems().get(position).getContactId());
                    intent.putExtra("fromList", true);
                    intent.putExtra("title", "");
                    // The chat screen is started through parentPager with request code 2003, so
                    // its result goes to the parent MessageFragment rather than to this view.
                    parentPager.startActivityForResult(intent, 2003);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    AnalyticsUtils.trackEvent("沟通对话框", AnalyticsUtils.buildJson("类型", "沟通列表页"));
                }
            });
            adapter.setOnItemLongClickListener(new ItemListAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    showDeleteDialog(position);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Sets up the pull-to-refresh delegate and the empty view, but sets no adapter; load-more
     * always returns false, so this list only refreshes by pulling down.
     */
    private void initViews() {
        failView = findViewById(R.id.linear_fail_view);
        recyclerView = findViewById(R.id.ylb_ztj_refresh_recycler_view);
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Marked before the query so that setRecentContacts can tell this load came from a
                // user pull.
                refreshing = true;
                getNimListData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.ylbztj_refresh_base_empty_view_ylbzydj, null);
        ((ImageView) view.findViewById(R.id.empty_basic_image)).setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_message_fragment_first));
        ((TextView) view.findViewById(R.id.empty_basic_content)).setText("暂无消息");
        ((TextView) view.findViewById(R.id.empty_basic_remark)).setText("主动联系HR吧");
        recyclerView.setEmptyView(view, false);
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        recyclerView.setFooterNormalText("已为您展示近1年内的所有消息");
    }

    /**
     * Despite the name, visibility depends on ApplicationConfig.isLoggedIn and not on
     * connectivity: the panel shows when logged out and hides when logged in.
     */
    private void showNetworkError() {
        if (failView == null) {
            return;
        }
        // The failure layout is inflated and wired only while failView is empty, so repeated calls
        // neither stack copies nor add listeners again.
        if (failView.getChildCount() == 0) {
            View inflaterFail = LayoutInflater.from(context).inflate(R.layout.layout_net_notwork, this, false);
            failView.addView(inflaterFail);
            ImageView imageViewFail = (ImageView) inflaterFail.findViewById(R.id.iv_icon);
            TextView textViewFail = (TextView) inflaterFail.findViewById(R.id.tv_refresh_network);
            TextView tipText = inflaterFail.findViewById(R.id.tv_tips);
            tipText.setText("消息加载失败，请点击重试");
            imageViewFail.setImageResource(R.drawable.icon_empty_image_message_nim_no_login);
            textViewFail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationConfig.releaseAppManager();
                }
            });
        }
        if (!ApplicationConfig.isLoggedIn) {
            failView.setVisibility(VISIBLE);
        } else {
            failView.setVisibility(GONE);
        }
    }

    /**
     * Two guards lead to the same toast: an empty or unbuilt list, and a total unread count of
     * zero from the chat object.
     */
    public void getAllRead() {
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            T.showCustomToast(context, 0, "没有未读消息", 0);
            return;
        }
        if (ApplicationConfig.appManager.getNimChat().getTotalUnreadCount2() == 0) {
            T.showCustomToast(context, 0, "没有未读消息", 0);
            return;
        }
        ApplicationConfig.appManager.getNimChat().clearAllUnreadCount2();
        // The reload runs 150 ms after clearing the unread counts instead of at once;
        // parentPager.onTabSwitched(0) is called right away, without waiting for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNimListData();
            }
        }, 150);
        parentPager.onTabSwitched(0);
    }

    public void onDestroyView() {

    }

    /**
     * Ends in one of four ways: offline gives a toast and stops the spinner; a logged-in user with
     * an empty ticket gets a cleared list; a logged-in user with a chat object gets a query whose
     * spinner stays until setRecentContacts; all other cases just stop the spinner.
     */
    public void getNimListData() {
        Logger.d(LogUtils.TAG, "ApplicationConfig.isLoginNim:" + ApplicationConfig.isLoggedIn);
        if (NetworkUtils.isNetworkConnected(context)) {
            // Called on every online load so the login-failure panel follows the current login
            // state before any query is started.
            showNetworkError();
            if (ApplicationConfig.isLoggedIn) {
                if (TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                    refreshing = false;
                    finishRefresh();
                    return;
                }
                if (ApplicationConfig.appManager != null && ApplicationConfig.appManager.getNimChat() != null) {
                    ApplicationConfig.appManager.getNimChat().queryRecentContacts2();
                    // Returns without finishRefresh, so the spinner keeps running until
                    // setRecentContacts is called.
                    return;
                }
            }
            refreshing = false;
            finishRefresh();
        } else {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            finishRefresh();
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
    }

    public void updateMessageStatus(String uuid, MsgStatusEnum status) {
        if (adapter != null && status != null) {
            adapter.updateMsgStatus(uuid, status);
        }
    }

    /**
     * finishRefresh and initAdapter run before the null check, so a null list still stops the
     * spinner and creates the adapter, but it keeps the old rows and leaves refreshing unchanged.
     */
    public void setRecentContacts(List<RecentContact> list) {
        if (failView == null || recyclerView == null) {
            return;
        }
        finishRefresh();
        initAdapter();
        if (list == null) {
            return;
        }
        if (failView != null) {
            failView.setVisibility(GONE);
        }
        if (parentPager != null && refreshing) {
            parentPager.startQrScan();
        }
        refreshing = false;
        // Replaces the rows instead of adding to them; for example, a list of 4 contacts after 6
        // shown leaves exactly 4 rows.
        adapter.clearItems();
        if (list.size() == 0) {
            // An empty list hides the footer and returns, so setFooterState below runs only when
            // there are rows.
            recyclerView.setRecyclerViewStatus(YlbZtjRefreshRecyclerView.YLBZTJ_REFRESH_FOOTER_STATUS.SHOW_GONE);
            return;
        } else {
            adapter.addItems(list);
        }
        recyclerView.setFooterState(false, false);
    }

    public void clearList() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * One dialog is reused, but the delete listener is bound again on each call so that it
     * captures this call's position.
     */
    private void showDeleteDialog(int position) {
        if (deleteDialog == null) {
            deleteDialog = new CustomUIDialog(context);
            deleteDialog.setContent("是否删除该聊天记录？");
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
        // The close button carries the "confirm" label and deletes the contact
        deleteDialog.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteDialog != null)deleteDialog.dismiss();
                // The row is read from the adapter by position when the button is tapped, so it
                // assumes the list has not changed since the long click.
                ApplicationConfig.appManager.getNimChat().deleteRecent(adapter.getItems().get(position));
                // The list is reloaded 335 ms after the delete instead of removing the row
                // locally, so the contacts shown come from a new query.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNimListData();
                    }
                }, 335);
            }
        });
        deleteDialog.show();
    }

}
