/*
 * Shows one category of the user's delivery records as a pull-to-refresh list inside the delivery
 * activity. loadData checks the login token and the network, shows a loading state and asks the
 * presenter for records. The presenter answers through the DeliverCallback methods, which end the
 * refresh and pass the list to setDeliverList, which swaps between the list and the empty layout.
 * Delete and remind-HR actions come from the adapters' button listener, go to the presenter, and
 * on success trigger a reload.
 */
package zjdf.galrevo.fragmentNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.adapterNew.DeliverSuccessAdapter;
import zjdf.galrevo.adapterNew.DeliverViewedAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.mvp.delivery.DeliveryContract;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverCallback;
import zjdf.galrevo.pager.viewInterface.deliverModule.IDeliverBtnClickListener;
import presenters.delivery.DeliveryPresenter;
import zjdf.galrevo.view.customrefreshlayout.CustomRefreshViewHolder;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.NetNotWorkView;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

/**
 * The page's category is fixed when it is built, and the callback methods use that field rather
 * than the type argument they receive.
 */
public class DeliveryRecyclerPage extends FrameLayout implements DeliverCallback {

    public enum DELIVER_TYPE {
        DELIVER_SUCCESS,    // 投递记录
        DELIVER_SAW,        // 查看记录
        DELIVER_INVITE,     // 面试邀约
        DELIVER_IMPROPER,   // 暂不合适
    }

    private Context context;
    private MineDeliveryActivity activity;
    private DeliveryContract presenter;

    /**
     * Null when built from XML; updateEmptyView then leaves the empty view unset.
     */
    private DELIVER_TYPE deliverType;
    /**
     * Holds the last list passed to setDeliverList, including null after a load error.
     */
    private List<DeliveryInfo> deliverList;

    private RecyclerView recyclerView;
    private DeliverSuccessAdapter successAdapter;
    private DeliverViewedAdapter sawAdapter;
    private DeliverViewedAdapter inviteAdapter;
    private DeliverViewedAdapter improperAdapter;

    private LinearLayout moreLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private NetNotWorkView netNotWorkView;
    private BGARefreshLayout refreshLayout;

    /**
     * Inflation constructor: it leaves activity, deliverType and presenter null, so loadData
     * returns early and remindHr does nothing.
     */
    public DeliveryRecyclerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        updateEmptyView();
        initRefresh();
    }

    /**
     * Runtime constructor: the type is set before initView and updateEmptyView so the empty view
     * gets that category's image and text.
     */
    public DeliveryRecyclerPage(Context context, MineDeliveryActivity activity, DELIVER_TYPE type) {
        super(context, null);
        this.context = context;
        this.deliverType = type;
        this.activity = activity;
        initView();
        updateEmptyView();
        initRefresh();
        // Created last, after all views exist, because its callbacks update them.
        presenter = new DeliveryPresenter(this, context);
    }

    private void initRefresh() {
        refreshLayout.setRefreshViewHolder(new CustomRefreshViewHolder(context, false));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns load-more off, so the only way to fetch again is the full
                // refresh.
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh reloads this page's own category.
                loadData(deliverType);
            }
        });
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_delivery_recycler_page, null);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        recyclerView = view.findViewById(R.id.delivery_recycle);
        // The list and the empty layout both start hidden; loadData reads this blank state as
        // "first load" and shows the activity's loading indicator.
        recyclerView.setVisibility(View.GONE);
        moreLayout = view.findViewById(R.id.linear_deliver_more);
        emptyImage = view.findViewById(R.id.view_empty_image);
        emptyText = view.findViewById(R.id.view_empty_text);
        netNotWorkView = view.findViewById(R.id.nonetview);
        // Pushes the no-network icon 109dp down from the top by changing its LinearLayout margins
        // in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) netNotWorkView.getIvIcon().getLayoutParams();
        params.setMargins(0, DisplayUtils.dipToPx(context, 109.0F), 0, 0);
        netNotWorkView.getIvIcon().setLayoutParams(params);
        netNotWorkView.setRefreshListener(new NetNotWorkView.RefreshListener() {
            @Override
            public void networkRefresh() {
                loadData(deliverType);
            }
        });

        moreLayout.setVisibility(View.GONE);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.gray1));
        recyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        // The inflated layout is attached as this FrameLayout's only child.
        addView(view);
    }

    /**
     * Chooses between the list and the empty layout from the size of the result. For example, a
     * list of 3 items shows the list and hides the empty layout, while null or a list of 0 items
     * does the reverse and leaves the adapter as it was.
     */
    public void setDeliverList(List<DeliveryInfo> deliverList) {
        this.deliverList = deliverList;
        if (deliverList != null && deliverList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);

            switch (deliverType) {
                case DELIVER_SUCCESS:
                    // Each category gets its adapter on the first non-empty result. Later results
                    // go to addItems on that same adapter, and setAdapter is not called again.
                    if (successAdapter == null) {
                        successAdapter = new DeliverSuccessAdapter(context, deliverList, btnClickListener);
                        recyclerView.setAdapter(successAdapter);
                    } else {
                        successAdapter.addItems(deliverList);
                    }
                    break;
                case DELIVER_SAW:
                    if (sawAdapter == null) {
                        sawAdapter = new DeliverViewedAdapter(context, deliverList, DELIVER_TYPE.DELIVER_SAW, btnClickListener);
                        recyclerView.setAdapter(sawAdapter);
                    } else {
                        sawAdapter.addItems(deliverList);
                    }
                    break;
                case DELIVER_INVITE:
                    if (inviteAdapter == null) {
                        inviteAdapter = new DeliverViewedAdapter(context, deliverList, DELIVER_TYPE.DELIVER_INVITE, btnClickListener);
                        recyclerView.setAdapter(inviteAdapter);
                    } else {
                        inviteAdapter.addItems(deliverList);
                    }
                    break;
                case DELIVER_IMPROPER:
                    if (improperAdapter == null) {
                        improperAdapter = new DeliverViewedAdapter(context, deliverList, DELIVER_TYPE.DELIVER_IMPROPER, btnClickListener);
                        recyclerView.setAdapter(improperAdapter);
                    } else {
                        improperAdapter.addItems(deliverList);
                    }
                    break;
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early if the views have not been inflated. With no matching type, the layout's
     * default image and text stay.
     */
    private void updateEmptyView() {
        if (emptyImage == null) {
            return;
        }
        if (DELIVER_TYPE.DELIVER_SUCCESS == deliverType) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_delivery_1));
            emptyText.setText("近1年暂无投递记录");
        } else if (DELIVER_TYPE.DELIVER_SAW == deliverType) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_delivery_2));
            emptyText.setText("近1年暂无查看记录");
        } else if (DELIVER_TYPE.DELIVER_INVITE == deliverType) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_delivery_3));
            emptyText.setText("近1年暂无面试邀约");
        } else if (DELIVER_TYPE.DELIVER_IMPROPER == deliverType) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_delivery_4));
            emptyText.setText("近1年暂无相关记录");
        }
    }

    /**
     * Does nothing without a presenter. A success comes back through onHrReminded.
     */
    public void remindHr(String deliverId) {
        if (presenter != null) {
            presenter.remindHr(deliverId);
        }
    }

    /**
     * The token check comes first, so a logged-out user gets a toast and the refresh spinner is
     * stopped, even when offline.
     */
    public void loadData(DELIVER_TYPE type) {
        String userToken = UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        if (StringUtils.isEmpty(userToken)) {
            T.showCustomToast(context, 0, "用户未登录，请先登录！", 0);
            stopRefresh();
            return;
        }
        if (presenter == null) {
            return;
        }
        if (NetworkUtils.isNetworkConnected(context)) {
            hideNetError();

            // Both views are still gone only before the first result arrives. After that, one of
            // them is always visible, and later reloads rely on the refresh header instead.
            if (moreLayout.getVisibility() == View.GONE && recyclerView.getVisibility() == View.GONE) {
                activity.showLoading();
            }

            // The result comes back asynchronously through showDeliveries or
            // onDeliveriesLoadError.
            presenter.loadDeliveries(type, false);
        } else {
            stopRefresh();
            // The full-page network error replaces the empty or blank page. A list that is already
            // shown stays, and a toast is shown instead.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                showNetError();
            } else {
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            }
        }
    }

    public void showNetError() {
        netNotWorkView.setVisibility(VISIBLE);
    }

    public void hideNetError() {
        netNotWorkView.setVisibility(GONE);
    }

    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Only shows the message. It does not touch the loading indicator, the refresh state or the
     * list.
     */
    @Override
    public void onDeliverError(int code, String msg, DELIVER_TYPE deliverType) {
        T.showCustomToast(context, 0, msg, 0);
    }

    /**
     * Hides the activity's loading indicator and ends the refresh before rendering, so both stop
     * even when the list is empty.
     */
    @Override
    public void showDeliveries(List<DeliveryInfo> deliverList, DELIVER_TYPE deliverType) {
        activity.hideLoading();
        stopRefresh();
        // 加载投递记录
        setDeliverList(deliverList);
    }

    @Override
    public void onDeliveriesLoadError(int code, String msg, DELIVER_TYPE deliverType) {
        // A load failure ends the refresh and drops the page to its empty state before showing
        // the message.
        activity.hideLoading();
        stopRefresh();
        // Passing null shows the empty layout but keeps the existing adapter and its items for the
        // next success.
        setDeliverList(null);
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onHrReminded() {
        // Always reloads the DELIVER_SUCCESS category, whatever this page's own type is.
        loadData(DELIVER_TYPE.DELIVER_SUCCESS);
        T.showCustomToast(context, 0, "提醒成功", 0);
    }

    @Override
    public void onDeliveryDeleted(DELIVER_TYPE type) {
        // 删除成功后刷新记录
        loadData(type);
        T.showCustomToast(context, 0, "删除成功！", 0);
    }

    /**
     * Holds the type for the delete confirmation, because the dialog is built once and reused.
     */
    private DELIVER_TYPE pendingType;
    private CustomUIDialog deleteDialog;

    /**
     * The dialog and its getOKButton listener are created on the first call only. The
     * getCloseButton listener is replaced on every call so that it captures the current deliverId.
     */
    public void showDeleteDialog(DELIVER_TYPE type, String deliverId) {
        pendingType = type;
        if (deleteDialog == null) {
            deleteDialog = new CustomUIDialog(context);
            deleteDialog.setContent("确定删除该记录？");
            deleteDialog.setConfirmText("取消");
            deleteDialog.setCancelText("确定");
            deleteDialog.setCanceledOnTouchOutside(true);
            // This button only dismisses the dialog, so no delete is sent.
            deleteDialog.getOKButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                }
            });
        }
        // This button dismisses the dialog and then sends the delete. A success reloads the list
        // through onDeliveryDeleted.
        deleteDialog.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                if (presenter != null) {
                    AnalyticsUtils.trackEvent("删除投递记录", (JSONObject) null);
                    // Uses pendingType from the latest showDeleteDialog call, together with the
                    // deliverId captured by this listener.
                    presenter.deleteDelivery(pendingType, deliverId);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Shared by all adapters. Long click opens the delete dialog, RemindHR sends a reminder, and
     * any other button type is ignored.
     */
    IDeliverBtnClickListener btnClickListener = new IDeliverBtnClickListener() {
        @Override
        public void onButtonClick(DELIVER_TYPE deliverType, BtnType btnType, String deliverId) {
            // The network is checked before either action, so offline taps show a toast and open
            // no dialog.
            if (NetworkUtils.isNetworkConnected(context)) {
                if (btnType == BtnType.LongClick) {
                    // 按钮长按
                    showDeleteDialog(deliverType, deliverId);
                } else if (btnType == BtnType.RemindHR) {
                    // 提醒HR
                    MobclickAgent.onEvent(context,"onHRTipsClickEvent");
                    remindHr(deliverId);
                }
            } else {
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            }
        }
    };
}
