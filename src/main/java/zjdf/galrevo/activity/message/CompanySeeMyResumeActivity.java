/*
 * Displays a list of Viewed entries that a ResumeViewedPresenter fetches, with this activity
 * passed to the presenter as both context and view. onCreate builds the presenter, wires the list
 * and refresh layout, then requests data. Results come back through showViewedList or showError,
 * which stop the refresh indicator and either refill the adapter or toast the message. onDestroy
 * detaches the view from the presenter.
 */
package zjdf.galrevo.activity.message;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.MessageSeenAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Viewed;
import zjdf.galrevo.pager.viewInterface.message.ResumeViewedView;
import zjdf.galrevo.presenter.impl.message.ResumeViewedPresenterImpl;
import zjdf.galrevo.presenter.message.ResumeViewedPresenter;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;

public class CompanySeeMyResumeActivity extends BaseActivity implements ResumeViewedView {

    private Context context;
    private ListView seenList;
    private SwipeRefreshLayout refreshLayout;

    private ResumeViewedPresenter presenter;

    private MessageSeenAdapter adapter;
    private List<Viewed> viewedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_company_seeresume);

        context = this;
        // Created before loadData runs, because loadData skips the request when presenter is null.
        presenter = new ResumeViewedPresenterImpl(this, this);

        initViews();

        loadData();
    }

    private void initViews() {
        seenList = (ListView) findViewById(R.id.msg_seenlist);
        seenList.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setRefreshing(false);
        // Swipe-to-refresh is switched off here, so the listener above cannot fire from a user
        // swipe while the layout stays disabled.
        refreshLayout.setEnabled(false);
        // viewedList has not been assigned yet, so the adapter starts without data; entries arrive
        // later through addItems in showViewedList.
        adapter = new MessageSeenAdapter(context, viewedList);
        seenList.setAdapter(adapter);
    }

    private void loadData() {
        // With no connection only a toast appears and no request is made, so the list keeps
        // whatever it showed before.
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.showCustomToast(context, 0, "连接网络失败，请检查网络！", 0);
        } else {
            if (presenter != null) {
                presenter.requestViewedList();
            }
        }
    }

    @Override
    public void showViewedList(List<Viewed> viewedList) {
        this.viewedList = viewedList;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Clearing first makes each response replace the list instead of appending to it.
            adapter.clear();
            adapter.addItems(this.viewedList);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Tells the presenter the view is gone once the activity is being destroyed.
            presenter.detachView();
        }
    }
}
