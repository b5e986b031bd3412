/*
 * Shows paged company search results for a keyword from the launching intent, with a header above
 * a RecyclerView that repeats the keyword. initViews sets up the presenter, the adapter and a
 * scroll listener, then requests page 1. The scroll listener moves page forward and asks for more
 * when scrolling stops near the end of the list. The presenter replies through showSimpleCompany
 * or onSimpleCompanyError. Both clear the loading flag and the footer, so a later scroll can start
 * another request.
 */
package zjdf.galrevo.activity.search;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import app.galrevo.R;
import zjdf.galrevo.adapter.HeaderViewRecyclerAdapter;
import zjdf.galrevo.adapter.SearchCompanyListAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.entity.SimpleCompanyEntity;
import zjdf.galrevo.pager.mainpage.recommend.SimpleCompanyCallback;
import zjdf.galrevo.view.common.CompanySearchListener;
import zjdf.galrevo.presenter.CompanySearchPresenter;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;

public class SearchCompanyListActivity extends BaseActivity implements SimpleCompanyCallback {

    @BindView(R.id.tv_key_tip)
    TextView tvKeyTip;
    @BindView(R.id.company_list)
    RecyclerView companyList;

    private String keyword = "";
    private CompanySearchListener presenter;
    private LinearLayoutManager layoutManager;
    private SearchCompanyListAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Last visible position in the header-wrapped list, refreshed on every scroll callback and
     * compared with the inner item count to decide when to fetch more.
     */
    private int lastVisiblePosition = 0;
    /**
     * True only while a request started by scrolling is pending. The first-page load never sets
     * it, which is how the error handler tells the two kinds of request apart.
     */
    private boolean loading = false;
    private View footerView;
    private int page = 1;
    /**
     * Extra search parameter sent with every request. It falls back to "" when AreaPrefsKeeper has
     * nothing stored.
     */
    private String savedSearchParam = "";

    /**
     * Builds a header row that scrolls with the list and shows the highlighted keyword. It reads
     * keyword, so it must run after initViews has assigned it.
     */
    private TextView createHeaderView() {
        TextView headerView = new TextView(this);
        headerView.setTextColor(getResources().getColor(R.color.my_item_text_color));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        headerView.setText(Html.fromHtml("“" + "<font color='#ff7214'>" + keyword + "</font>" + "”的搜索结果"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setPadding(DisplayUtils.dpToPx(this, 20.0F), DisplayUtils.dpToPx(this, 20.0F), 0, DisplayUtils.dpToPx(this, 5.0F));
        headerView.setLayoutParams(params);
        return headerView;
    }

    private void initViews() {
        keyword = getIntent().getStringExtra("keyword");
        savedSearchParam = AreaPrefsKeeper.getSearchParam(this, 2) == null ? "" : AreaPrefsKeeper.getSearchParam(this, 2);
        tvKeyTip.setText(Html.fromHtml("“" + "<font color='#ff7214'>" + keyword + "</font>" + "”的搜索结果"));
        presenter = new CompanySearchPresenter(this, this);
        adapter = new SearchCompanyListAdapter(new ArrayList<>(), this);
        layoutManager = new RecyclerViewLinearLayoutManager(this);
        companyList.setLayoutManager(layoutManager);
        // Wrapping the adapter puts header and footer rows ahead of and behind the inner adapter's
        // items, so positions from the layout manager include the header.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        companyList.setAdapter(headerAdapter);
        headerAdapter.addHeaderView(createHeaderView());
        // The footer is inflated once and reused. It is attached only while a next-page request is
        // pending.
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null, false);
        companyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 5 >= adapter.getItemCount() && !loading) {
                    // With 20 items loaded, stopping with position 15 last visible gives 15 + 5 =
                    // 20 >= 20, so the next page is requested. At position 14 nothing happens.
                    loading = true;
                    // Checking the footer count keeps the footer from being added twice when
                    // requests follow each other closely.
                    if (headerAdapter.getFooterCount() == 0) {
                        headerAdapter.addFooterView(footerView);
                    }
                    // The page must be advanced before loadData, because the request sends the
                    // field rather than the argument.
                    page++;
                    loadData(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The initial page-1 request does not set loading.
        loadData(page);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_company_list);
        super.onCreate(savedInstanceState);
        // initViews dereferences tvKeyTip and companyList, so they must already be bound when it
        // runs.
        initViews();
    }

    /**
     * The argument only decides whether the full loading indicator is shown. The presenter always
     * receives the field this.page.
     */
    private void loadData(int page) {
        if (presenter == null){
            return;
        }
        if (page == 1) {
            showLoading();
        }
        presenter.searchCompanies(keyword, savedSearchParam, this.page);
    }

    @Override
    public void onSimpleCompanyError(int code, String msg) {
        hideLoading();
        T.showCustomToast(this, 0, msg, 0);
        // A failed next-page request rolls the page back so that the retry fetches the same page.
        if (loading) {
            page--;
        }
        loading = false;
        headerAdapter.removeFooterView(footerView);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSimpleCompany(SimpleCompanyEntity entity) {
        hideLoading();
        loading = false;
        // The footer is removed before the null check, so the indicator disappears even when no
        // entity arrives.
        headerAdapter.removeFooterView(footerView);
        if (entity == null){
            return;
        }
        // A null or empty list adds nothing. Because loading is already cleared, the next idle
        // scroll near the end requests yet another page.
        if (entity.getSimpleCompany() != null && entity.getSimpleCompany().size() > 0) {
            adapter.addItems(entity.getSimpleCompany());
        }
    }
}
