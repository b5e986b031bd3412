/*
 * Hosts two pages of value-added services in a ViewPager, one listing all services and one the
 * user's own, with tab headers kept in step with the visible page. Both MyServiceView pages
 * receive the same response: showValueAddServices first drops service "100" unless it is marked
 * shown, then hands the list to each page with a different flag. Data is requested from onResume
 * and from either page's pull-to-refresh through onRefresh, both going through refreshServices.
 * Success, error and the offline case all hide the loading indicator and end refreshing on both
 * pages. onDestroy releases the presenter.
 */
package zjdf.galrevo.activity.myservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.adapter.TestPagerAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.fragmentNew.MyServiceView;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 我的增值服务列表容器类
 */
@SuppressLint("NewApi")
public class ValueAddServiceActivity extends BaseActivity implements ValueAddCallback, MyServiceView.OnRefreshListener {
    private TitleBar titleBar;
    private TextView allTabText;
    private TextView myTabText;
    private View myLine;
    private View allLine;
    private RelativeLayout allTab;
    private RelativeLayout myTab;
    private ViewPager viewPager;
    private TestPagerAdapter pagerAdapter;
    private Context context;
    private MyServiceView allServiceView;
    private MyServiceView myServiceView;
    /**
     * Start page index, 0 for all services and 1 for the user's own.
     */
    private int selectedItem = 0;
    private ValueAddListener serviceRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_mycenter_myservice_fragment);
	 	super.onCreate(savedInstanceState);
        context = this;
        serviceRequester = new ValueAddServicePresenter(this, context);
        // Callers may open the second page directly with the "selectCurrentItem" extra; without it
        // the first page is shown.
        selectedItem = getIntent().hasExtra("selectCurrentItem") ? getIntent().getIntExtra("selectCurrentItem", 0) : 0;
        initViews();
        viewPager.setCurrentItem(selectedItem);
        // The indicator is hidden by hideLoading on both the success and the error callback.
        showLoading();
    }

    /**
     * 绑定视图
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBottomLineVisibe(View.GONE);
        allTabText = (TextView) findViewById(R.id.tv_all);
        myTabText = (TextView) findViewById(R.id.tv_my);
        myLine = findViewById(R.id.my_line);
        allLine = findViewById(R.id.all_line);
        allTab = (RelativeLayout) findViewById(R.id.rdo_all);
        myTab = (RelativeLayout) findViewById(R.id.rdo_my);
        // Tapping a tab header and swiping the pager both end in selectTab, so header colours and
        // underline always follow the page.
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        myTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        allServiceView = new MyServiceView(context);
        myServiceView = new MyServiceView(context);
        // This activity is the refresh listener for both pages, so a pull on either one reloads
        // the data for both.
        allServiceView.setOnRefreshListener(this);
        myServiceView.setOnRefreshListener(this);
        // Page order in the adapter matches the tab indices used by selectTab: all services first,
        // the user's own second.
        pagerAdapter = new TestPagerAdapter(allServiceView, myServiceView);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选择tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // Any position other than 0 is treated as the second page.
        if (position == 0) {
            viewPager.setCurrentItem(0);
            allTabText.setTextColor(getResources().getColor(R.color.my_item_text_color));
            allLine.setVisibility(View.VISIBLE);
            myTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            myLine.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(1);
            myTabText.setTextColor(getResources().getColor(R.color.my_item_text_color));
            myLine.setVisibility(View.VISIBLE);
            allTabText.setTextColor(getResources().getColor(R.color.grey_sex));
            allLine.setVisibility(View.GONE);
        }

    }

    /**
     * 更新增值服务
     */
    public void refreshServices() {
        // When offline, both pages still have endRefreshing called so their refresh indicators
        // stop; no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            hideLoading();
            if (allServiceView != null) {
                allServiceView.endRefreshing();
            }
            if (myServiceView != null) {
                myServiceView.endRefreshing();
            }
            return;
        }
        if (serviceRequester != null) {
            serviceRequester.loadValueAddServices();
        }
    }

    @Override
    public void showValueAddServices(List<ValueAddService> mList) {
        // Each service name is logged before filtering.
        for (ValueAddService service : mList) {
            common.log.util.Logger.d(service.getService_name());
        }
        for (int i = 0; i < mList.size(); i++) {
            // After a removal i is decremented so the element shifted into slot i is checked next,
            // e.g. in [A, hidden 100, B] removing index 1 makes B the next item checked at index
            // 1.
            if ("100".equals(mList.get(i).getService_id()) && !"1".equals(mList.get(i).getIs_show())) {
                mList.remove(i--);
            }
        }
        hideLoading();
        if (allServiceView != null) {
            allServiceView.endRefreshing();
            // The full filtered list goes to the all page with flag "1", and the same list to the
            // own page below with flag "2".
            allServiceView.replaceServices(mList, "1");

        }
        if (myServiceView != null) {
            myServiceView.endRefreshing();
            myServiceView.filterServices(mList, "2");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (serviceRequester != null) {
            // The presenter is released when the activity is destroyed.
            serviceRequester.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the lists are reloaded each
        // time the activity comes back to the foreground.
        refreshServices();
    }

    @Override
    public void onValueAddError(int errorId, String error) {
        // The error path mirrors the success path's cleanup, so no refresh spinner is left
        // running.
        hideLoading();
        if (allServiceView != null) {
            allServiceView.endRefreshing();
        }
        if (myServiceView != null) {
            myServiceView.endRefreshing();
        }
        T.showCustomToast(context, 0, error, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh on either page uses the same network check and request as onResume.
        refreshServices();
    }
}
