/*
 * Shows the companies the user follows and the positions those companies have posted, as two tabs
 * that share one empty-state layout. onCreate creates the presenter with this activity as its
 * callback, initViews wires up both lists and their adapters, and loadData asks the presenter for
 * both lists at once. Results come back through the AttentionCallback methods, which replace the
 * companies or positions field and choose whether a list or the empty layout is visible. A long
 * press opens a confirm dialog that unfollows that company, and a successful unfollow reloads both
 * lists. The tab handler in onClick reads the same two fields to choose between a list and the
 * empty state.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter.BasePositionListViewAdapter;
import zjdf.galrevo.adapter.AttentionCompanyAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.attention.contract.CompanyFollowListener;
import zjdf.galrevo.presenter.account.CompanyFollowPresenter;
import zjdf.galrevo.pager.attention.AttentionCallback;
import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.AutoLoadListView;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

//我关注的企业页面
public class MineAttentionCompanyListActivity extends BaseActivity implements AttentionCallback, View.OnClickListener {
    private TitleBar titleBar;
    private TextView companyTab, jobTab, emptyText, goButton;
    private View jobLine, companyLine;
    private ImageView emptyImage;
    private RecyclerView companyList;
    private AutoLoadListView jobList;
    private LinearLayout emptyLayout;
    private RelativeLayout companyTabLayout, jobTabLayout;
    private AttentionCompanyAdapter companyAdapter;
    private BasePositionListViewAdapter positionAdapter;
    /**
     * Replaced by the presenter's list in showAttentionCompanies; the item listeners and the
     * company tab read this field when the event happens, so they see whichever list was assigned
     * last.
     */
    private List<AttentionCompanyEntity> companies = new ArrayList<>();
    /**
     * Replaced in showRecommendPositions when the result is non-null; its size decides whether the
     * position tab shows the list or the empty state.
     */
    private List<RecommPosition> positions = new ArrayList<>();
    private CompanyFollowListener attentionPresenter;
    private CustomUIDialog cancelDialog;
    /**
     * Set by the long-press listener just before the dialog opens and read when OK is tapped, so
     * the one cached dialog acts on whichever company was pressed last.
     */
    private String selectedCompanyId;
    private Context activityContext;

    //初始化View
    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setBottomLineVisibe(View.GONE);
        jobLine = findViewById(R.id.job_line);
        jobTab = findViewById(R.id.tv_job);
        companyTab = findViewById(R.id.tv_company);
        companyLine = findViewById(R.id.company_line);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        goButton = findViewById(R.id.tv_go);
        emptyLayout = findViewById(R.id.ll_empty);
        companyTabLayout = findViewById(R.id.rl_company);
        jobTabLayout = findViewById(R.id.rl_job);
        jobList = findViewById(R.id.rv_job_list);
        companyList = findViewById(R.id.rv_company_list);
        companyTabLayout.setOnClickListener(this);
        jobTabLayout.setOnClickListener(this);
        goButton.setOnClickListener(this);
        // All three content areas start hidden, and the presenter callbacks decide which one
        // appears.
        emptyLayout.setVisibility(View.GONE);
        jobList.setVisibility(View.GONE);
        companyList.setVisibility(View.GONE);
        companyAdapter = new AttentionCompanyAdapter(activityContext, companies);
        companyAdapter.setItemLongClickListener(new AttentionCompanyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                selectedCompanyId = companies.get(position).getCompany_id();
                showCancelDialog();
            }
        });
        companyAdapter.setOnItemClickListener(new AttentionCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "关注企业"));
                Intent intent = new Intent(activityContext, SingleCompanyDetailActivity.class);
                intent.putExtra("from_followed", true);
                intent.putExtra("CID", companies.get(position).getCompany_id());
                activityContext.startActivity(intent);
                ((Activity) activityContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        companyList.setLayoutManager(new RecyclerViewLinearLayoutManager(this));
        companyList.setAdapter(companyAdapter);
        positionAdapter = new BasePositionListViewAdapter(this, R.layout.layout_position_list_item, positions);
        positionAdapter.setIsAttention(true);
        jobList.hideFooterView();
        jobList.setAdapter(positionAdapter);
    }

    //加载数据
    private void loadData() {
        // With no network neither request is sent and only a toast appears, so the lists keep
        // whatever they showed before.
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            if (attentionPresenter != null) {
                // One loading indicator covers both requests; it is hidden by the company result
                // and by either error callback, but not by the position result.
                showLoading();
                attentionPresenter.loadFollowedCompanies();
                attentionPresenter.loadFollowedCompanyPositions();
            }
        } else {
            T.showCustomToast(activityContext, T.TType.T_NETWORK_FAIL);
        }
    }

    //显示取消关注对话框
    private void showCancelDialog() {
        // The dialog is built once and reused; its listeners read cancelDialog and
        // selectedCompanyId when clicked instead of capturing values at build time.
        if (cancelDialog == null) {
            cancelDialog = new CustomUIDialog(context);
            cancelDialog.setContent("确定取消关注该企业？");
            cancelDialog.setConfirmText("确定");
            cancelDialog.setCancelText("取消");
            cancelDialog.setCanceledOnTouchOutside(true);
            cancelDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                }
            });
            cancelDialog.getOKButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                    if (attentionPresenter != null) {
                        attentionPresenter.unfollowCompany(selectedCompanyId);
                    }
                }
            });
        }
        cancelDialog.show();
    }

    //取消关注成功后重新加载
    @Override
    public void onCompanyUnfollowed() {
        T.showCustomToast(activityContext, 0, "取消关注成功", 0);
        // Both lists are fetched again instead of one row being removed locally, so the screen
        // shows whatever the presenter now returns.
        loadData();
    }

    //显示关注列表请求
    @Override
    public void showAttentionCompanies(List<AttentionCompanyEntity> list) {
        hideLoading();
        // A null result and an empty list are handled the same way, by the empty branch.
        if (list != null && list.size() > 0) {
            companies = list;
            emptyLayout.setVisibility(View.GONE);
            companyList.setVisibility(View.VISIBLE);
            jobList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            companyList.setVisibility(View.GONE);
            jobList.setVisibility(View.GONE);
            // Clearing keeps this field's size at zero, so a later click on the company tab shows
            // the empty state.
            companies.clear();
        }
        if (companyAdapter != null) {
            // The adapter is handed the field in both branches, including the cleared empty list.
            companyAdapter.addItems(companies);
        }
    }

    //关注职位推荐错误
    @Override
    public void onRecommendPositionsError(int code, String msg) {
        hideLoading();
        T.showCustomToast(activityContext, 0, msg, 0);
    }

    //显示已关注的职位推荐
    @Override
    public void showRecommendPositions(List<RecommPosition> list) {
        // A null result leaves the previous positions and views untouched, while an empty list
        // still replaces them.
        if (list == null) {
            return;
        }
        positions = list;
        if (positionAdapter != null) {
            positionAdapter.delItems();
            positionAdapter.addItems(positions);
            positionAdapter.notifyDataSetChanged();
        }
        // A visible jobLine is how this class knows the position tab is selected, and only then is
        // the position list brought forward.
        if (jobLine.getVisibility() == View.VISIBLE) {
            companyList.setVisibility(View.GONE);
            jobList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    //关注列表或取消关注错误
    @Override
    public void onFollowedCompanyError(int code, String msg) {
        hideLoading();
        T.showCustomToast(activityContext, 0, msg, 0);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Tab clicks only switch views over data that is already loaded; no request is made.
        if (v.getId() == R.id.rl_company) {
            companyTab.setTextColor(getResources().getColor(R.color.my_item_text_color));
            companyLine.setVisibility(View.VISIBLE);
            jobTab.setTextColor(getResources().getColor(R.color.grey_sex));
            jobLine.setVisibility(View.GONE);
            if (companies.size() > 0) {
                companyList.setVisibility(View.VISIBLE);
                jobList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                companyList.setVisibility(View.GONE);
                jobList.setVisibility(View.GONE);
                // The empty layout's image, text and button label are set here for each tab, and
                // the label later decides the analytics source in the tv_go branch.
                emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_follow_company));
                emptyText.setText("关注企业后，第一时间收到企业发布的最新职位 快去关注吧");
                goButton.setText("去关注");
            }
        } else if (v.getId() == R.id.rl_job) {
            companyTab.setTextColor(getResources().getColor(R.color.grey_sex));
            companyLine.setVisibility(View.GONE);
            jobTab.setTextColor(getResources().getColor(R.color.my_item_text_color));
            jobLine.setVisibility(View.VISIBLE);
            if (positions.size() > 0) {
                companyList.setVisibility(View.GONE);
                jobList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                companyList.setVisibility(View.GONE);
                jobList.setVisibility(View.GONE);
                emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_empty_image_mine_follow_position));
                emptyText.setText("关注的企业还没有最新发布的职位 先看看别的职位吧");
                goButton.setText("去看看");
            }
        } else if (v.getId() == R.id.tv_go) {
            // Example: after the position tab showed its empty state the label is 去看看, so the
            // source is 关注企业的职位; after the company tab's empty state it is 关注企业.
            AnalyticsUtils.trackEvent("去看看", AnalyticsUtils.buildJson("来源", goButton.getText().toString().contains("去看看") ? "关注企业的职位" : "关注企业"));
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_MAIN_PAGE_SELECTOR_INDEX, 0));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the view
        // tree already inflated.
        setContentView(R.layout.activity_mycenter_atention_company_list);
        super.onCreate(savedInstanceState);
        // Must be assigned before initViews, which passes it to the company adapter and uses it in
        // the click listener, and before loadData, which checks the network with it.
        activityContext = this;
        attentionPresenter = new CompanyFollowPresenter(this, this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionPresenter != null) {
            attentionPresenter.release();
        }
    }
}
