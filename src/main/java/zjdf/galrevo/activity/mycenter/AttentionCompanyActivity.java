/*
 * Shows two tabs of followed items, companies in a RecyclerView and positions in an
 * AutoLoadListView, sharing one empty-state panel. On start it checks connectivity and asks the
 * presenter for both lists. The presenter answers through the AttentionCompanyView callbacks,
 * which fill the adapters and pick which of the three panels is visible. The selected tab is read
 * back from line2's visibility, which only onClick changes. Long-pressing a company stores its id
 * in cid and opens a confirm dialog; confirming asks the presenter to cancel the follow, and
 * success reloads both lists.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter.AttentionCompanyAdapter;
import zjdf.galrevo.adapter.HomeRecommPositionAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.viewInterface.mycenter.AttentionCompanyView;
import zjdf.galrevo.presenter.impl.mycenter.AttentionCompanyPresenterImpl;
import zjdf.galrevo.presenter.mycenter.AttentionCompanyPresenter;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class AttentionCompanyActivity extends BaseActivity implements
        OnClickListener, AttentionCompanyView {
    private AttentionCompanyPresenter presenter;
    private AttentionCompanyAdapter adapter;
    private Context context;

    private RecyclerView listview;
    private AutoLoadListView listjob;
    private View line1, line2;
    private TextView company, job, tv_empty, tv_go;
    /**
     * Backing list for the company adapter. showAttentionCompanies replaces it with the loaded
     * list, and both item listeners index into it by position.
     */
    private List<AttentionCompanyEntity> companies = new ArrayList<>();
    /**
     * Backing list for the positions adapter; showRecommPositions replaces it with a non-null
     * result.
     */
    private List<RecommPosition> recommPositions = new ArrayList<>();
    private HomeRecommPositionAdapter jobadapter;
    private LinearLayout ll_empty;
    private RelativeLayout rl_job, rl_company;
    private ConfirmDialog confirmDialog;
    /**
     * Company id of the last long-pressed item. It is set before the dialog opens and read by the
     * dialog's confirm listener.
     */
    private String cid;
    private TitleBar titleBAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so it already exists when BaseActivity's
        // onCreate runs.
        setContentView(R.layout.activity_mycenter_atention_company_list);
        super.onCreate(savedInstanceState);
        context = this;
        // Must be created before loadData, which sends no request while presenter is null.
        presenter = new AttentionCompanyPresenterImpl(context, this);
        initViews();
        loadData();
    }

    private void initViews() {
        // Built once and reused for every long press; the pending company id is kept in cid, not
        // in the dialog.
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent("确定取消关注该企业？", "取消", "确定").setTitleVisibility(View.GONE);
        confirmDialog.setOnConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once; the refreshed lists arrive later through
                // onCancelAttentionSuccess.
                confirmDialog.dismiss();
                if (presenter != null) {
                    presenter.cancelAttention(cid);
                }
            }
        });

        titleBAr = (TitleBar) findViewById(R.id.titlebar);
        titleBAr.setBottomLineVisibe(View.GONE);

        line2 = findViewById(R.id.job_line);
        job = (TextView) findViewById(R.id.tv_job);
        company = (TextView) findViewById(R.id.tv_company);
        line1 = findViewById(R.id.company_line);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_go = (TextView) findViewById(R.id.tv_go);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        rl_company = (RelativeLayout) findViewById(R.id.rl_company);
        rl_job = (RelativeLayout) findViewById(R.id.rl_job);
        listjob = (AutoLoadListView) findViewById(R.id.rv_job_list);
        listview = (RecyclerView) findViewById(R.id.rv_company_list);
        rl_company.setOnClickListener(this);
        rl_job.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        // All three panels start hidden until a presenter callback decides which one to show.
        ll_empty.setVisibility(View.GONE);
        listjob.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);

        adapter = new AttentionCompanyAdapter(context, companies);
        adapter.setItemLongClickListener(new AttentionCompanyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                if (confirmDialog != null) {
                    // position is read against this activity's companies list, so that list must
                    // hold the same items the adapter shows.
                    AttentionCompanyEntity company = companies.get(position);
                    cid = company.getCompany_id();
                    confirmDialog.show();
                }
            }
        });
        adapter.setOnItemClickListener(new AttentionCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildParams("类别", "关注企业"));
                Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
                intent.putExtra("from_followed", true);
                // The detail screen receives the company id under the CID key, with from_followed
                // set to true.
                intent.putExtra("CID", companies.get(position).getCompany_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        listview.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        listview.setAdapter(adapter);

        jobadapter = new HomeRecommPositionAdapter(this, R.layout.layout_position_list_item,
                recommPositions);
        jobadapter.setIsSubscribe(true);
        // Load-more is turned off because the positions come from the single
        // loadAttentionPositions call.
        listjob.disableLoadMore();
        listjob.setAdapter(jobadapter);

    }

    /**
     * 联网加载数据
     */
    private void loadData() {
        // When offline, a toast is shown and nothing is requested, so on first load all panels
        // stay hidden.
        boolean connected = NetworkUtils.isConnected(context);
        if (!connected) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (presenter != null) {
            // The loading indicator is hidden only by the company callbacks, never by
            // showRecommPositions.
            showLoading();
            presenter.loadAttentionCompanies();
            presenter.loadAttentionPositions();
        }
    }

    @Override
    public void showAttentionCompanies(List<AttentionCompanyEntity> companies) {
        hideLoading();
        // Both branches hide the positions list and show a company panel, even when the job tab is
        // selected. A null or empty result shows the empty panel and clears the stored list. For
        // example, unfollowing the last company empties this tab.
        if (companies != null && companies.size() > 0) {
            this.companies = companies;
            ll_empty.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            listjob.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            listjob.setVisibility(View.GONE);
            this.companies.clear();
        }
        if (adapter != null) {
            // The adapter is refreshed in both branches; after the else branch it receives an
            // empty list.
            adapter.addItems(this.companies);
        }
    }

    @Override
    public void showRecommPositions(List<RecommPosition> jobs) {
        // A null result leaves the previous positions and panels untouched; an empty list is still
        // stored and shown.
        if (jobs != null) {
            this.recommPositions = jobs;
            if (jobadapter != null) {
                jobadapter.addItems(recommPositions);
            }
            // line2 is visible only while the position tab is selected. In that case this switches
            // back to the positions list, overriding the company panel if showAttentionCompanies
            // ran first.
            if (line2.getVisibility() == View.VISIBLE) {
                listview.setVisibility(View.GONE);
                listjob.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLoadCompaniesFailed(int ErrorCode, String errorMessage) {
        hideLoading();
        T.showCustomToast(context, 0, errorMessage, 0);
    }

    /**
     * Unlike onLoadCompaniesFailed, this does not hide the loading indicator.
     */
    @Override
    public void onRequestFailed(int ErrorCode, String errorMessage) {
        T.showCustomToast(context, 0, errorMessage, 0);
    }

    @Override
    public void onCancelAttentionSuccess() {
        T.showCustomToast(context, 0, "取消关注成功", 0);
        // Reloads both lists, so the unfollowed company drops out and the followed positions are
        // fetched again.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the view is gone, after the base class has handled its own destroy.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_go:
                // Whichever tab set the button's text, the result is RESULT_OK and the screen
                // closes, leaving the caller to react.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_company:
                // The selected tab gets my_item_text_color and its underline; the other tab gets
                // grey_sex and loses its underline.
                company.setTextColor(getResources().getColor(R.color.my_item_text_color));
                line1.setVisibility(View.VISIBLE);
                job.setTextColor(getResources().getColor(R.color.grey_sex));
                line2.setVisibility(View.GONE);
                // The panel depends on the list size at tap time. An empty company list shows the
                // empty panel with company-specific text and button label.
                if (companies.size() > 0) {
                    listview.setVisibility(View.VISIBLE);
                    listjob.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    listjob.setVisibility(View.GONE);
                    tv_empty.setText("关注企业后，第一时间收到企业发布的最新职位，快去关注吧！");
                    tv_go.setText("去关注");
                }
                break;
            case R.id.rl_job:
                company.setTextColor(getResources().getColor(R.color.grey_sex));
                line1.setVisibility(View.GONE);
                job.setTextColor(getResources().getColor(R.color.my_item_text_color));
                line2.setVisibility(View.VISIBLE);
                // Same rule for positions: with none loaded, the empty panel shows
                // position-specific text and a different button label.
                if (recommPositions.size() > 0) {
                    listview.setVisibility(View.GONE);
                    listjob.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    listjob.setVisibility(View.GONE);
                    tv_empty.setText("关注的企业还没有最新发布的职位，先看看别的职位吧！");
                    tv_go.setText("去看看");
                }
                break;
            default:
                break;

        }

    }

}
