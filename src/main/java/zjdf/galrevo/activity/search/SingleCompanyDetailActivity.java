/*
 * Shows one company's detail page, with its header, follow toggle, share action, position tabs and
 * a live panel. onCreate reads the intent extras, builds a CompanyDetailPresenter and shows the
 * loader. Each onResume asks the presenter for the company again. The presenter answers through
 * showCompany, showPositions, showCompanySelector, onCompanyFollowed, onCompanyUnfollowed and
 * onActionError. The first showCompany builds the tab selector and asks for the selector data and
 * position page 1. App bar offsets and scroll events restyle the title bar and collapse the live
 * panel, which expands again after scrolling stops. EventBus is registered in onCreate and
 * unregistered in onDestroy, so the two must stay paired.
 */
package zjdf.galrevo.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.CompanySelectorEntity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.fragmentNew.CompanySelectorView;
import zjdf.galrevo.fragmentNew.JobInfoCompanyBaseBottomInfoView;
import zjdf.galrevo.view.common.CompanyDetailListener;
import zjdf.galrevo.login.NoticePresenter;
import zjdf.galrevo.login.OneKeyLogin;
import zjdf.galrevo.login.ScreenshotWatcher;
import zjdf.galrevo.login.StatReporter;
import zjdf.galrevo.pager.mainpage.recommend.CompanyDetailCallback;
import zjdf.galrevo.presenter.CompanyDetailPresenter;
import zjdf.galrevo.view.picker.ShareDialog;
import zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomCompanyLiveView;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import job.utils.TagViewUtils;
import common.log.util.Logger;

/**
 * Acts as the presenter's CompanyDetailCallback and as the selector's ScrollCallback, so the
 * presenter's results and the selector's scrolls both come back through this activity.
 */
public class SingleCompanyDetailActivity extends BaseActivity implements CompanyDetailCallback, CompanySelectorView.ScrollCallback {

    @BindView(R.id.base_bottom_line_view)
    View base_bottom_line_view;

    @BindView(R.id.ylb_ztj_nested_scroll)
    NestedScrollView ylb_ztj_nested_scroll;

    @BindView(R.id.linear_position_tab_selector_group)
    LinearLayout linearPositionTabSelectorGroup;

    @BindView(R.id.linear_bottom_main_group)
    LinearLayout linearBottomMainGroup;

    @BindView(R.id.linear_company_info_tab_selector_group)
    LinearLayout linearCompanyInfoTabSelectorGroup;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.title_bar_relative_group)
    RelativeLayout titleBarRelativeGroup;

    @BindView(R.id.ylb_ztj_live_view)
    YlbZtjCustomCompanyLiveView ylbZtjLiveView;

    @BindView(R.id.top_image_company_bg)
    ImageView topImageCompanyBg;

    @BindView(R.id.top_image_company_logo)
    ImageView topImageCompanyLogo;

    @BindView(R.id.top_image_company_share)
    ImageButton topImageCompanyShare;

    @BindView(R.id.top_image_company_collect)
    ImageButton topImageCompanyCollect;

    @BindView(R.id.top_text_company_name)
    TextView topTextCompanyName;

    @BindView(R.id.top_text_company_label)
    TextView topTextCompanyLabel;

    @BindView(R.id.top_text_company_remark)
    TextView topTextCompanyRemark;

    @BindView(R.id.top_text_company_name_small)
    TextView topTextCompanyNameSmall;

    @BindView(R.id.jobs_listview_position_list)
    RecyclerView jobsListViewPositionList;

    @BindView(R.id.jobs_empty_view)
    LinearLayout jobsEmptyView;

    /**
     * Built lazily in showCompanyInfo on the first company result, then handed to the selector
     * view in showCompany, so it must exist before the selector is attached.
     */
    private JobInfoCompanyBaseBottomInfoView baseBottomInfoView;
    /**
     * Null until the first showCompany. Its existence makes the selector and page-1 position
     * requests happen only once, even though the company reloads on every resume.
     */
    private CompanySelectorView companySelectorView;
    /**
     * Null until the presenter delivers a company. The click handler and the follow callbacks
     * return early while it is null.
     */
    private Company company;
    /**
     * Taken once from the first non-null position page, holding at most its first two entries, and
     * passed to the share dialog.
     */
    private List<RecommPosition> recommendPositions;

    private ShareDialog shareDialog;

    private CompanyDetailListener actionListener;
    /**
     * Stays empty when the intent has no "CID". updateCompany then returns without loading
     * anything.
     */
    private String companyId = "";
    private String bid = "";

    /**
     * Sent to loadCompany as "1" when true and "" otherwise.
     */
    private boolean fromFollowed = false;
    private String fromView = "";

    private boolean fromAdvToLogin = false;
    private ScreenshotWatcher screenshotWatcher;
    /**
     * Last nonzero app bar offset. A callback repeating this offset skips refreshLiveView.
     */
    private int lastOffset = 0;

    /**
     * Time of the latest refreshLiveView call. Each delayed runnable compares against it, so only
     * the last scroll of a burst expands the live panel.
     */
    private long lastScrollTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transparent system bars with content laid out behind them. initAppBar makes up for this
        // by pushing the title bar down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent system bars, content laid out behind them
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // The layout is set before super.onCreate, and initAppBar, which dereferences the
        // @BindView fields, runs only after super.onCreate.
        super.setContentView(R.layout.activity_single_company_base_info);
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        // Missing extras become empty strings. start() leaves out an empty bid or fromView, so
        // those read back as "" here.
        companyId = getIntent().hasExtra("CID") ? getIntent().getStringExtra("CID") : "";
        bid = getIntent().hasExtra("mBid") ? getIntent().getStringExtra("mBid") : "";
        fromView = getIntent().hasExtra("from_view") ? getIntent().getStringExtra("from_view") : "";
        fromFollowed = getIntent().getBooleanExtra("from_followed", false);

        initAppBar();

        // Created before onResume, because onResume calls updateCompany, which needs
        // actionListener.
        this.actionListener = new CompanyDetailPresenter(this, context);

        // Hidden again in showCompany or in onActionError with type 1.
        showLoading();

        // Created with the company id and an empty second value. It is enabled in onResume,
        // disabled in onPause and stopped in onDestroy.
        this.screenshotWatcher = new ScreenshotWatcher(SingleCompanyDetailActivity.this, 1);
        this.screenshotWatcher.setJobInfo(this.companyId, "");

        // When the launcher passes mFromAdvToLogin true, the login flow opens right away on top of
        // this page.
        fromAdvToLogin = getIntent().hasExtra("mFromAdvToLogin") ? getIntent().getBooleanExtra("mFromAdvToLogin", false) : false;
        if (fromAdvToLogin) {
            new OneKeyLogin(this, "", 5005); // 引导调用登录页
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then stops the watcher and releases the presenter, so no more events
        // or callbacks arrive during teardown.
        EventBus.getDefault().unregister(this);
        if (screenshotWatcher != null) {
            screenshotWatcher.stop();
        }
        if (actionListener != null) {
            actionListener.release();
        }
        super.onDestroy();
    }

    @Override
    public void onScroll() {
        refreshLiveView();
    }

    @Override
    public void onCompanyUnfollowed() {
        if (topImageCompanyCollect == null || company == null) {
            return;
        }
        T.showCustomToast(context, 0, "取消关注", 0);
        company.setIs_followed(0);
        topImageCompanyCollect.setClickable(true);
    }

    @Override
    public void onCompanyFollowed() {
        if (topImageCompanyCollect == null || company == null) {
            return;
        }
        T.showCustomToast(context, 0, "关注成功!", 0);
        company.setIs_followed(1);
        topImageCompanyCollect.setClickable(true);
    }

    @Override
    protected void onPause() {
        if (this.screenshotWatcher != null) {
            this.screenshotWatcher.setEnabled(false);
        }
        super.onPause();
        AnalyticsUtils.trackPageEnd("公司详情页");
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the page picks up changes made elsewhere, for example a
        // follow done after logging in.
        super.onResume();
        AnalyticsUtils.identify("公司详情页");
        updateCompany();
        if (this.screenshotWatcher != null) {
            this.screenshotWatcher.setEnabled(true);
        }
    }

    private void updateCompany() {
        // No request is made without a company id or without a connection. In both cases the
        // loader shown in onCreate stays visible.
        if (StringUtils.isEmpty(companyId)) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (actionListener != null) {
            actionListener.loadCompany(companyId, fromFollowed ? "1" : "", fromView);
        }
    }

    private void onActivityUIReset() {
    }

    //  region ClickEvent

    protected void initData() {

    }

    @OnClick({R.id.top_text_company_name, R.id.top_image_company_share, R.id.top_image_company_collect})
    public void onViewClicked(View view) {
        if (company == null) {
            return;
        }
        // Tapping the name shows the small name label for three seconds.
        if (view.getId() == R.id.top_text_company_name) {
            this.showSmallTitle();
            AnalyticsUtils.trackEvent("点击公司名称", (JSONObject) null);
        } else if (view.getId() == R.id.top_image_company_share) {
            // The dialog is built once and reused. recommendPositions may still be null here if no
            // position page has arrived yet.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
                shareDialog.setMode(0);
            }
            shareDialog.setCompany(company, this.recommendPositions);
        } else if (view.getId() == R.id.top_image_company_collect) {
            if (actionListener == null) {
                return;
            }
            AnalyticsUtils.trackEvent("公司介绍-关注企业", (JSONObject) null);

            // An empty stored user ticket is treated as logged out. The login flow opens and no
            // follow request is sent.
            if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                new OneKeyLogin(this, "关注企业", 5005);
                T.showCustomToast(context, 0, "请先登录!", 0);
                return;
            }

            // The icon flips before the request returns, but company.is_followed changes only in
            // onCompanyUnfollowed or onCompanyFollowed. Until then the icon and the model can disagree.
            if (company.getIs_followed() == 1) {
                setFollowState(false);
                actionListener.unfollowCompany(companyId); // 取消
            } else {
                setFollowState(true);
                actionListener.followCompany(companyId); // 关注
            }
            // The button stays disabled until onCompanyUnfollowed, onCompanyFollowed or onActionError
            // type 3 or 4 re-enables it. This blocks a second request while one is pending.
            topImageCompanyCollect.setClickable(false);
        }
    }

    //endregion

    //  region View Util

    public static void start(Activity activity, String companyId) {
        // Opens the page with only a company id, with no bid, no source view and fromFollowed
        // false.
        start(activity, companyId, "", "", false);
    }

    public static void start(Activity activity, String companyId, String bid) {
        // Same as the one-argument form, but also passes a bid.
        start(activity, companyId, bid, "", false);
    }

    public static void start(Activity activity, String companyId, String bid, String fromView, boolean fromFollowed) {
        Intent intent = new Intent(activity, SingleCompanyDetailActivity.class);
        intent.putExtra("CID", companyId);
        // Empty values are not put into the intent, so onCreate's hasExtra checks fall back to "".
        if (!TextUtils.isEmpty(bid)) {
            intent.putExtra("mBid", bid);
        }
        if (!TextUtils.isEmpty(fromView)) {
            intent.putExtra("from_view", fromView);
        }
        if (fromFollowed) {
            intent.putExtra("from_followed", true);
        }
        activity.startActivity(intent);
        // Plays a slide-in-from-right animation instead of the default activity transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActionError(int type, int code, String msg) {
        if (topImageCompanyCollect == null) {
            return;
        }
        T.showCustomToast(context, 0, msg, 0);
        if (type == 1) {
            hideLoading();
        }
        if (type == 3) {
            topImageCompanyCollect.setClickable(true);
            setFollowState(false);
        } else if (type == 4) {
            topImageCompanyCollect.setClickable(true);
            setFollowState(true);
        }
    }

    /**
     * Fills the header from the company, then lazily builds the contact view. showCompany calls it
     * on every reload.
     */
    private void showCompanyInfo(Company company) {
        AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("公司详情页", "企业名称:" + company.getCompany_name() + "，企业ID:" + this.companyId));

        topTextCompanyName.setText(company.getCompany_name());
        topTextCompanyNameSmall.setText(company.getCompany_name());
        titleBar.setTitle(company.getCompany_name());

        String industry = "";
        // The value "不限" is shown as "行业不限". Any other industry value is used unchanged.
        if ("不限".equals(company.getIndustry_star())) {
            industry = "行业不限";
        } else {
            industry = company.getIndustry_star();
        }

        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(industry)) {
            list.add(industry);
        }
        if (!TextUtils.isEmpty(company.getCompany_size())) {
            list.add(company.getCompany_size());
        }
        if (!TextUtils.isEmpty(company.getCompany_nature())) {
            list.add(company.getCompany_nature());
        }

        String remark = "";
        // Joins the non-empty parts with "  |  ". For example, industry "IT", size "100人" and an
        // empty nature give "IT  |  100人". When all three are empty, the remark is "".
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                remark = list.get(i);
            } else {
                remark = remark + "  |  " + list.get(i);
            }
        }
        topTextCompanyRemark.setText(remark);

        // 渲染标签
        if (company.getCompany_tag() != null && company.getCompany_tag().size() > 0) {
            String mKey = company.getCompany_tag().get(0).getmKey();
            String mValue = company.getCompany_tag().get(0).getmValue();
            TagViewUtils.bindTag(context, topTextCompanyLabel, mKey, mValue);
        }

        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(company.getCompany_logo_rectangle())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_company_logo_rectangle_default)
                        .error(R.drawable.icon_company_logo_rectangle_default)
                ).into(topImageCompanyLogo);

        // Resets the icon from the freshly loaded model. This also undoes any optimistic flip that
        // was never confirmed.
        this.setFollowState(company.getIs_followed() == 1);

        // 有专辑，顾显示
        if (company.getAlbum() != null && company.getAlbum().size() > 0) {
            String imgUrl = company.getAlbum().get(0).getUrl(); // 只取第一张
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .error(R.drawable.icon_company_info_top_bg_albumdf)
                            .dontAnimate()
                    ).into(topImageCompanyBg);
        } else {
            topImageCompanyBg.setImageDrawable(getResources().getDrawable(R.drawable.icon_company_info_top_bg_albumdf));
        }

        // 预渲染联系方式
        if (this.baseBottomInfoView == null) {
            this.baseBottomInfoView = new JobInfoCompanyBaseBottomInfoView(SingleCompanyDetailActivity.this);
            // Inserting at index 1 needs linearBottomMainGroup to already hold at least one child
            // from the layout.
            linearBottomMainGroup.addView(this.baseBottomInfoView, 1);
            this.baseBottomInfoView.setCompany(company);
        }
        this.baseBottomInfoView.showContactWay(company);
    }

    private void setFollowState(boolean isFollowed) {
        if (isFollowed) {
            topImageCompanyCollect.setImageResource(R.drawable.icon_company_follow_true);
        } else {
            topImageCompanyCollect.setImageResource(R.drawable.icon_company_follow_false);
        }
    }

    @Override
    public void showCompany(Company company) {
        // The loader is hidden even when the result is dropped by the guard below.
        hideLoading();
        if (topTextCompanyName == null || company == null) {
            return;
        }
        this.company = company;
        this.showCompanyInfo(this.company);
        // Runs only on the first company result. showCompanyInfo has already built
        // baseBottomInfoView, which attachViews needs. It then asks for the selector and for
        // position page 1 with type "1" and empty brand and hotel ids.
        if (companySelectorView == null) {
            // Tab选择器初始化
            companySelectorView = new CompanySelectorView(context);
            companySelectorView.attachViews(this.company.getIs_group(),
                    linearCompanyInfoTabSelectorGroup,
                    linearPositionTabSelectorGroup,
                    jobsEmptyView,
                    baseBottomInfoView,
                    jobsListViewPositionList,
                    base_bottom_line_view
            );
            companySelectorView.setScrollCallback(this);
            if (actionListener != null) {
                actionListener.loadCompanySelector(companyId);
                this.requestStatus(1, "1", "", "");
            }
        }

        // 统计上报
        new StatReporter(context).reportEvent(2, bid, companyId);

        // Without live data, the panel stays GONE from initAppBar, and refreshLiveView then does
        // nothing.
        if (this.company.getLive_data() != null) {
            if (ylbZtjLiveView != null) {
                ylbZtjLiveView.setVisibility(View.VISIBLE);
                ylbZtjLiveView.bindLiveInfo(this.company.getLive_data());
            }
        }
    }

    @Override
    public void showPositions(int page, List<RecommPosition> positionList) {
        // Null pages are ignored entirely. Empty lists still reach the selector and set
        // recommendPositions to an empty list.
        if (positionList == null) {
            return;
        }
        if (companySelectorView != null) {
            companySelectorView.loadPositions(page, positionList);
        }
        // Only the first delivered page is captured. Later pages or reloads never replace it.
        if (this.recommendPositions == null) {
            if (positionList != null) {
                this.recommendPositions = new ArrayList<>();
                if (positionList.size() >= 1) {
                    this.recommendPositions.add(positionList.get(0));
                }
                if (positionList.size() >= 2) {
                    this.recommendPositions.add(positionList.get(1));
                }
            }
        }
    }

    @Override
    public void showCompanySelector(CompanySelectorEntity groups) {
        if (companySelectorView != null) {
            companySelectorView.setCompanySelector(groups);
        }
    }

    /**
     * page is sent as a decimal string. For example, page 1 with status "1" gives page="1" and
     * type="1", along with the company id.
     */
    public void requestStatus(int page, String status, String brand_id, String hotel_id) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("type", status);
        params.put("category_brand_id", brand_id);
        params.put("city_hotel_id", hotel_id);
        params.put("company_id", companyId);

        if (actionListener != null) {
            actionListener.loadCompanyPositions(page, params);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setScrollListener() {
        ylb_ztj_nested_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                refreshLiveView();
            }
        });
    }

    private void initAppBar() {
        ylbZtjLiveView.setVisibility(View.GONE);
        ylbZtjLiveView.setActivity(SingleCompanyDetailActivity.this);
        // 设置高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // The content is drawn behind the status bar, so the title bar is pushed down by exactly
        // the status bar height.
        lp.topMargin = DisplayUtils.getStatusBarHeight(this);
        titleBar.setLayoutParams(lp);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Runs before the duplicate check, so the title bar style follows every offset
                // callback, including repeats.
                updateTitleBar(verticalOffset);

                if (lastOffset == verticalOffset) {
                    return;
                }
                // A zero offset neither refreshes nor updates lastOffset. For example, the
                // sequence -10, -10, 0 refreshes once, and lastOffset stays -10.
                if (verticalOffset != 0) { // 是app bar在滚动
                    lastOffset = verticalOffset;
                    refreshLiveView();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setScrollListener();
        }
    }

    /**
     * Collapses the panel at once and schedules an expand one second later. The expand is skipped
     * if another call happened in between.
     */
    private void refreshLiveView() {
        if (ylbZtjLiveView == null) {
            return;
        }
        if (ylbZtjLiveView.getVisibility() == View.GONE) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        // 收起大展框
        ylbZtjLiveView.collapse();
        // Every call posts its own runnable. For example, with calls at t=0 and t=500ms, the first
        // runnable fires at 1000 and sees diff 500, which is under 911, so it returns. The second
        // fires at 1500 and sees diff 1000, so it expands.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                long diff = System.currentTimeMillis() - lastScrollTime;
                if (diff < 911) { // 1s以内的滚动位移，不展开
                    return;
                }
                if (ylbZtjLiveView == null) {
                    return;
                }
                // 展开大盘框
                ylbZtjLiveView.expand();
            }
        }, 1000);
    }

    private void showSmallTitle() {
        if (topTextCompanyNameSmall == null) {
            return;
        }
        // Tapping again while the label is visible does nothing, so only one hide timer is pending
        // at a time.
        if (topTextCompanyNameSmall.getVisibility() == View.VISIBLE) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topTextCompanyNameSmall.getLayoutParams();
        // Positions the label from the right edge. For example, a 1080px screen, a 600px name and
        // 3dp at density 3 (9px) give (1080-600)/2+9 = 249px.
        lp.rightMargin = (DisplayUtils.getScreenWidth(SingleCompanyDetailActivity.this) - topTextCompanyName.getWidth()) / 2
                + DisplayUtils.dip2px(SingleCompanyDetailActivity.this, 3);
        topTextCompanyNameSmall.setLayoutParams(lp);
        this.topTextCompanyNameSmall.setVisibility(View.VISIBLE);

        // Hides the label after 3000ms. INVISIBLE keeps its layout space, unlike GONE.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (topTextCompanyNameSmall == null) {
                    return;
                }
                if (topTextCompanyNameSmall.getVisibility() == View.VISIBLE) {
                    topTextCompanyNameSmall.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);
    }

    /**
     * An offset of 0, or an offset above -triggerInHigh, gives a transparent bar with a light back
     * icon and a hidden title. Anything further gives a white bar with a black icon and title.
     */
    private void updateTitleBar(int verticalOffset) {
        if (titleBarRelativeGroup == null) {
            return;
        }
        if (verticalOffset == 0) {
            titleBarRelativeGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBar.getGoBackBtn().setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
            titleBar.getTitleText().setTextColor(getResources().getColor(R.color.transparent));
        } else {
            // For example, 81dp at density 3 is 243px. With a 72px status bar, the threshold is
            // 171, so offset -100 stays transparent and -200 turns white.
            int triggerInHigh = DisplayUtils.dip2px(context, 81) - DisplayUtils.getStatusBarHeight(SingleCompanyDetailActivity.this);
            if (verticalOffset > (-triggerInHigh)) {
                titleBarRelativeGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
                titleBar.getGoBackBtn().setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
                titleBar.getTitleText().setTextColor(getResources().getColor(R.color.transparent));
            } else {
                titleBarRelativeGroup.setBackgroundColor(getResources().getColor(R.color.white));
                titleBar.getGoBackBtn().setImageDrawable(getResources().getDrawable(R.drawable.icon_back_bold_black));
                titleBar.getTitleText().setTextColor(getResources().getColor(R.color.black_dark));
            }
        }
    }

    //endregion

    //region Live View

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYlbEvent(YlbZtjEventMessage event) {
        if (event.getType() == null) {
            return;
        }
        try {
            Logger.d(LogUtils.TAG, "EventBus，SingleCompanyDetailActivity:" + event.getType());
            if (event.getType() == YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS) { // 已登陆
                new NoticePresenter(SingleCompanyDetailActivity.this, "company").requestNoticeStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

}
