/*
 * Shows one job as two swipeable pages, job details and company details, in a ViewPager kept in
 * step with a two-button radio tab bar. onCreate reads the job id and two display flags from the
 * intent, builds the pages, and asks the job page to load the job. Its callback passes back the
 * company id, name and city, which set the title and feed the company page. The stored name and
 * city also gate the share button, which builds a share dialog once and reuses it. A user-ticket
 * check at creation and on each resume passes the job id to the job page again once a ticket
 * appears while the screen is open.
 */
package zjdf.galrevo.activity.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.TestPagerAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.fragmentNew.JobInfoCompanyView;
import zjdf.galrevo.fragmentNew.JobInfoJobView;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ShareCustomDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class PositionCompanyDetailActivity extends BaseActivity {
    private Context context;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private RadioGroup tabGroup;
    private RadioButton jobInfoTab;
    private RadioButton companyInfoTab;
    private JobInfoJobView jobInfoView;
    private JobInfoCompanyView companyInfoView;
    private TestPagerAdapter pagerAdapter;
    private ShareCustomDialog shareDialog;
    /**
     * False while no user ticket is stored; onResume sets it back to true once when a ticket
     * appears, so the job id is re-sent only on that change.
     */
    private boolean needRefresh = true;

    /**
     * Empty-string defaults make the isEmpty checks treat name and city as unknown until the load
     * callback fills them.
     */
    private String jobId = "";
    private String companyName = "";
    private String jobCity = "";
    private boolean showJobPage = true;
    private boolean showOtherPosition = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_job_company_info);
        context = this;
        // Missing extras fall back to an empty id and to showing both the job page and other
        // positions.
        jobId = getIntent().hasExtra("JOBID") ? getIntent().getStringExtra("JOBID") : "";
        showJobPage = getIntent().hasExtra("showpagePositon") ? getIntent().getBooleanExtra("showpagePositon", true) : true;
        showOtherPosition = getIntent().hasExtra("showOtherPosition") ? getIntent().getBooleanExtra("showOtherPosition", true) : true;
        // initViews must run first because it creates jobInfoView and companyInfoView, which the
        // load below uses.
        initViews();
        // With no user ticket stored, needRefresh is cleared so that onResume can detect a later
        // login.
        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            needRefresh = false;
        }
        if (!StringUtils.isEmpty(jobId) && jobInfoView != null) {
            jobInfoView.setJobId(jobId);
            // The listener runs once the job has loaded; only then are companyName and jobCity
            // known, so sharing does nothing until it fires.
            jobInfoView.loadJobInfo(jobId, new JobInfoLoadListener() {
                @Override
                public void onJobInfoLoaded(String companyId, String companyName, String jobCity) {
                    PositionCompanyDetailActivity.this.companyName = companyName;
                    PositionCompanyDetailActivity.this.jobCity = jobCity;
                    // An empty name leaves the title bar's existing title in place.
                    if (!StringUtils.isEmpty(PositionCompanyDetailActivity.this.companyName)) {
                        titleBar.setTitle(PositionCompanyDetailActivity.this.companyName);
                    }
                    if (companyInfoView != null) {
                        companyInfoView.setCompanyId(companyId);
                    }
                }
            });
            // Only a false flag is forwarded, so otherwise the job page keeps its own default.
            if (!showOtherPosition) {
                jobInfoView.setShowOtherPosition(showOtherPosition);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pages are created in initViews and released here, after the activity's own
        // teardown.
        if (jobInfoView != null) {
            jobInfoView.destroy();
        }
        if (companyInfoView != null) {
            companyInfoView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: opened without a ticket, needRefresh is false; after login the ticket is
        // non-empty, so on return the job id is re-sent once and needRefresh stays true from then
        // on.
        if (!needRefresh && !StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            needRefresh = true;
            if (!StringUtils.isEmpty(jobId)) {
                jobInfoView.setJobId(jobId);
            }
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setRightButton(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping share before the job has loaded, or when the name or city came back
                // empty, does nothing.
                if (StringUtils.isEmpty(PositionCompanyDetailActivity.this.companyName) || StringUtils.isEmpty(PositionCompanyDetailActivity.this.jobCity)) {
                    return;
                }
                if (!NetworkUtils.isConnected(context)) {
                    T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
                    return;
                }
                // The dialog is built on the first tap from the values at that moment and then
                // reused, so later changes to name or city do not reach it.
                if (shareDialog == null) {
                    String content = "这是我在#优选招聘#找工作时看到的职位，应该适合你，不妨看看。“"
                            + companyName + "”,查看详情";
                    String title = "推荐你一个好职位-" + companyName + "-" + jobCity;
                    String url = "https://mobile-interface.example/android/" + PositionCompanyDetailActivity.this.jobId + ".html";
                    shareDialog = new ShareCustomDialog((Activity) context, title, url, content, "");
                    shareDialog.setFlag(true);
                }
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        tabGroup = (RadioGroup) findViewById(R.id.rdo_group_tabs);
        jobInfoTab = (RadioButton) findViewById(R.id.rdo_job_info);
        companyInfoTab = (RadioButton) findViewById(R.id.rdo_company_info);
        jobInfoView = new JobInfoJobView(context);
        companyInfoView = new JobInfoCompanyView(context);
        // The page order in the adapter fixes the positions used below: 0 is the job page and 1 is
        // the company page.
        pagerAdapter = new TestPagerAdapter(jobInfoView, companyInfoView);
        viewPager.setAdapter(pagerAdapter);
        // Swipes update the checked tab and checking a tab moves the pager, so the two controls
        // stay in step in either direction.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    jobInfoTab.setChecked(true);
                }
                if (position == 1) {
                    companyInfoTab.setChecked(true);
                }
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == jobInfoTab.getId()) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == companyInfoTab.getId()) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // Checking the company tab fires the group listener above, which moves the pager to page
        // 1, so this must come after that listener is set.
        if (!showJobPage) {
            companyInfoTab.setChecked(true);
        }
    }

    /**
     * Callback from the job page's load, carrying the company id, name and city.
     */
    public interface JobInfoLoadListener {
        void onJobInfoLoaded(String companyId, String companyName, String jobCity);
    }
}
