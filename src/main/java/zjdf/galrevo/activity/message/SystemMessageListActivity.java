/*
 * Shows system messages in a scrolling list, with an empty-state view, using data fetched through
 * a MessageListPresenter. onCreate creates the presenter with this activity as context and view,
 * sets up the title, list, empty view and refresh layout, then requests messages. The presenter
 * reports back through showMessages or showError. showMessages switches between the list and the
 * empty view depending on whether any message arrived, then replaces the adapter contents. The
 * presenter is detached in onDestroy.
 */
package zjdf.galrevo.activity.message;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.MessageMyAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.MessageBean;
import zjdf.galrevo.pager.viewInterface.message.MessageListView;
import zjdf.galrevo.presenter.impl.message.MessageListPresenterImpl;
import zjdf.galrevo.presenter.message.MessageListPresenter;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.RecycleViewForScroll;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class SystemMessageListActivity extends BaseActivity implements MessageListView {

    private Context context;
    private RecycleViewForScroll messageList;
    private SwipeRefreshLayout refreshLayout;

    private MessageListPresenter presenter;

    private MessageMyAdapter adapter;
    private List<MessageBean> messages;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_system_message_list);

        context = this;
        // Must exist before initViews and loadData run, since loadData does nothing when presenter
        // is null.
        presenter = new MessageListPresenterImpl(this, this);

        initViews();

        loadData();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("系统消息");

        messageList = (RecycleViewForScroll) findViewById(R.id.msg_seenlist);
        messageList.setVisibility(View.VISIBLE);
        messageList.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        // Starting with an empty ArrayList lets the list render before the first response arrives.
        adapter = new MessageMyAdapter(context, new ArrayList<MessageBean>());
        messageList.setAdapter(adapter);

        emptyView = findViewById(R.id.view_empty);
        // The empty view is visible from the start, so the screen shows the empty state until
        // showMessages reports at least one message.
        emptyView.setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setRefreshing(false);
        // Pull-to-refresh is disabled, so the refresh listener is not reached by a swipe while it
        // stays off.
        refreshLayout.setEnabled(false);
    }

    private void loadData() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Uses the predefined network-failure toast type rather than literal text, and no
            // request is sent.
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            if (presenter != null) {
                presenter.requestMessageList();
            }
        }
    }

    @Override
    public void showMessages(List<MessageBean> messages, int total) {
        this.messages = messages;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null or empty list counts as empty: zero messages hide messageList and show emptyView,
        // while one or more reverse that.
        if(messages != null && messages.size() >= 1){
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // Clearing before adding makes each response replace the old messages instead of
            // appending.
            adapter.clear();
            adapter.addItems(this.messages);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Only the message text is shown; the list and the empty view keep their current
        // visibility.
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
