/*
 * Hosts the delivery-record screen: four DeliveryRecyclerPage lists (success, saw, invite,
 * improper) in a ViewPager, kept in step with four hand-managed radio tabs, their underline views
 * and count badges. Selecting a tab, by tap or by swipe, goes through onCheckedChanged, which
 * moves the pager and calls refreshPage; refreshPage checks login and network before asking the
 * DeliverPresenter for that type's list. The presenter answers through the DeliverView callbacks,
 * which hand the list (or null on error) to the matching page and stop the loading and
 * pull-to-refresh indicators. Pull-to-refresh reloads whichever page is current and is disabled
 * while the pager is being swiped.
 */
package zjdf.galrevo.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.DeliveryPagerAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;
import zjdf.galrevo.presenter.deliver.DeliverPresenter;
import zjdf.galrevo.presenter.impl.deliver.DeliverPresenterImpl;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverView;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 投递记录页
 */
public class DeliveryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        DeliverView {

    private Context context;
    private TitleBar titleBar;
    private ViewPager viewPager;

    /**
     * Not in a RadioGroup as far as this class shows: onCheckedChanged unchecks the other three by
     * hand so that one tab stays selected.
     */
    private RadioButton successRadio, sawRadio, inviteRadio, improperRadio;
    private TextView successLine, sawLine, interviewLine, improperLine;

    private TextView successDot, enterpriseViewDot, interviewDot, improperDot;
    /**
     * Unread counts for the saw, invite and improper tabs, seeded from Intent extras and
     * decremented in onActivityResult; there is no count for the success tab here.
     */
    private int enterpriseViewNum, interviewNum, notAppropriateNum;

    private SwipeRefreshLayout refreshLayout;
    private ConfirmDialog dialog;

    private DeliverPresenter presenter;
    private DeliveryPagerAdapter pagerAdapter;

    private DeliveryRecyclerPage successPage, sawPage, invitePage, improperPage;

    /**
     * Last list delivered per type by showDeliverList; each is null until the first successful
     * load of that type.
     */
    private List<DeliveryInfo> successList = null;
    private List<DeliveryInfo> sawList = null;
    private List<DeliveryInfo> inviteList = null;
    private List<DeliveryInfo> improperList = null;

    /**
     * Record picked for deletion; the reused confirm dialog reads these fields when it is clicked,
     * so they must be set before dialog.show().
     */
    private String selectedId;
    private DeliveryRecyclerPage.DELIVER_TYPE selectedType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.layout_fragment_deliver);
        super.onCreate(savedInstanceState);
        context = this;

        Intent intent = getIntent();
        // The badge counts must be read before initViews, because initDots uses them to fill the
        // badges.
        enterpriseViewNum = intent.getIntExtra("enterprise_view_num", 0);
        interviewNum = intent.getIntExtra("interview_num", 0);
        notAppropriateNum = intent.getIntExtra("not_appropriate_num", 0);

        initViews();

        // The presenter is created after the views but before a tab is checked: checking a tab
        // calls refreshPage, which loads nothing while presenter is null.
        presenter = new DeliverPresenterImpl(this, context);

        // subTabNum starts at 1 while pager positions start at 0: 2, 3 and 4 pick saw, invite and
        // improper, and any other value, including 0 and 1, picks success. Checking a radio fires
        // onCheckedChanged, which moves the pager and starts the first load.
        int subTabNum = intent.getIntExtra("subTabNum", 0);
        switch (subTabNum) {
            case 2:
                sawRadio.setChecked(true);
                break;
            case 3:
                inviteRadio.setChecked(true);
                break;
            case 4:
                improperRadio.setChecked(true);
                break;
            default:
                successRadio.setChecked(true);
                break;
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setBottomLineVisibe(View.GONE);

        initRadioButtons();
        initDots();

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.black);
        // Pull-to-refresh starts enabled because the pager starts idle; the pager listener turns it
        // off during a swipe and back on once the scroll settles to idle.
        refreshLayout.setEnabled(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pager positions 0 to 3 map to the four types in the same order as the adapter's
                // constructor arguments; any other position does nothing and leaves the spinner
                // running.
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition == 0) {
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
                } else if (currentPosition == 1) {
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
                } else if (currentPosition == 2) {
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
                } else if (currentPosition == 3) {
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
                }
            }
        });

        viewPager = findViewById(R.id.vPager);

        // initViews runs once from onCreate, so these null checks create each page once; every
        // page gets this activity so it can call back into requestDeliver, showDeleteDialog or
        // refreshPage.
        if (successPage == null) {
            successPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
        }
        if (sawPage == null) {
            sawPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
        }
        if (invitePage == null) {
            invitePage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
        }
        if (improperPage == null) {
            improperPage = new DeliveryRecyclerPage(context, this, DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
        }

        // The argument order sets the page positions: success 0, saw 1, invite 2, improper 3.
        // onRefresh, onPageSelected, onCheckedChanged and onActivityResult all rely on this order.
        pagerAdapter = new DeliveryPagerAdapter(successPage, sawPage, invitePage, improperPage);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (refreshLayout != null) {
                    // Stops any spinner left over from the previous page, since that page's
                    // refresh no longer applies.
                    refreshLayout.setRefreshing(false);
                }
                if (position == 0) {
                    // A swipe checks the matching radio; CompoundButton only notifies on a real
                    // state change, so this reaches onCheckedChanged, which reloads the newly
                    // shown page. When the radio is already checked, for example after a tab tap,
                    // no second load starts.
                    successRadio.setChecked(true);
                }
                if (position == 1) {
                    sawRadio.setChecked(true);
                }
                if (position == 2) {
                    inviteRadio.setChecked(true);
                }
                if (position == 3) {
                    improperRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is allowed only when the pager is idle, so a sideways drag or
                // settle is not taken as a vertical pull.
                setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }

    private void initRadioButtons() {
        successRadio = findViewById(R.id.deliver_success1);
        sawRadio = findViewById(R.id.deliver_saw1);
        inviteRadio = findViewById(R.id.deliver_invite1);
        improperRadio = findViewById(R.id.deliver_improper1);

        successRadio.setOnCheckedChangeListener(this);
        sawRadio.setOnCheckedChangeListener(this);
        inviteRadio.setOnCheckedChangeListener(this);
        improperRadio.setOnCheckedChangeListener(this);

        successLine = findViewById(R.id.line_success);
        sawLine = findViewById(R.id.line_viewd);
        interviewLine = findViewById(R.id.line_interview);
        improperLine = findViewById(R.id.line_not_appropriate);
    }

    private void initDots() {
        successDot = findViewById(R.id.menu_dot_deliver_success);
        enterpriseViewDot = findViewById(R.id.menu_dot_enterprise_view);
        interviewDot = findViewById(R.id.menu_dot_interview_num);
        improperDot = findViewById(R.id.menu_dot_not_appropriate);

        // A count from 1 to 99 is shown as is, and anything above 99 as "99+" (e.g. 150 shows
        // "99+"). At zero or below, the dot keeps whatever visibility the layout gives it.
        if (enterpriseViewNum > 0 && enterpriseViewNum <= 99) {
            enterpriseViewDot.setText(String.valueOf(enterpriseViewNum));
            enterpriseViewDot.setVisibility(View.VISIBLE);
        } else if (enterpriseViewNum > 99) {
            enterpriseViewDot.setText("99+");
            enterpriseViewDot.setVisibility(View.VISIBLE);
        }

        if (interviewNum > 0 && interviewNum <= 99) {
            interviewDot.setText(String.valueOf(interviewNum));
            interviewDot.setVisibility(View.VISIBLE);
        } else if (interviewNum > 99) {
            interviewDot.setText("99+");
            interviewDot.setVisibility(View.VISIBLE);
        }

        if (notAppropriateNum > 0 && notAppropriateNum <= 99) {
            improperDot.setText(String.valueOf(notAppropriateNum));
            improperDot.setVisibility(View.VISIBLE);
        } else if (notAppropriateNum > 99) {
            improperDot.setText("99+");
            improperDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the process id straight to the presenter; nothing happens if the presenter is not yet
     * created.
     */
    public void requestDeliver(String processId) {
        if (presenter != null) {
            presenter.requestDeliver(processId);
        }
    }

    /**
     * Shows delete dialog with cancel/confirm options
     *
     * @param type Delivery record type
     * @param id   Record ID to delete
     */
    public void showDeleteDialog(DeliveryRecyclerPage.DELIVER_TYPE type, String id) {
        this.selectedId = id;
        this.selectedType = type;

        // The dialog is built once and reused; its confirm listener reads selectedType and
        // selectedId when clicked, so later calls only update those fields and the newest
        // selection is the one deleted.
        if (dialog == null) {
            dialog = new ConfirmDialog(context);
            dialog.setContent("是否删除这条记录？", "否", "是")
                  .setTitleVisibility(View.GONE);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (presenter != null) {
                        presenter.deleteDeliver(selectedType, selectedId);
                    }
                }
            });
        }
        dialog.show();
    }

    public void refreshPage(DeliveryRecyclerPage.DELIVER_TYPE type) {
        // A missing or empty user ticket counts as logged out. The request is skipped, the user
        // gets a toast and the spinner stops, so a pull-to-refresh does not stay spinning.
        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context,
                UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            T.showCustomToast(context, 0, "用户未登录，请先登录！", 0);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        if (presenter != null) {
            // The four cases follow one pattern and differ only in which page they touch. When the
            // network is available, the page's network-error state is cleared, the full loading
            // view is shown only if both the empty view and the list are GONE (nothing drawn yet,
            // as on a first load), and the list is requested with false as the second argument.
            // When offline, the spinner stops and a page that is showing its empty view switches
            // to the network-error view; a page that already shows data keeps it and the user gets
            // a toast.
            switch (type) {
                case DELIVER_SUCCESS:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        successPage.hideNetworkError();
                        if (successPage.getEmptyview().getVisibility() == View.GONE &&
                                successPage.getRecyclerView().getVisibility() == View.GONE) {
                            showLoading();
                        }
                        presenter.loadDeliverList(type, false);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (successPage.getEmptyview().getVisibility() == View.VISIBLE) {
                            successPage.showNetworkError();
                        } else {
                            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
                        }
                    }
                    break;
                case DELIVER_SAW:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        sawPage.hideNetworkError();
                        if (sawPage.getEmptyview().getVisibility() == View.GONE &&
                                sawPage.getRecyclerView().getVisibility() == View.GONE) {
                            showLoading();
                        }
                        presenter.loadDeliverList(type, false);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (sawPage.getEmptyview().getVisibility() == View.VISIBLE) {
                            sawPage.showNetworkError();
                        } else {
                            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
                        }
                    }
                    break;
                case DELIVER_INVITE:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        invitePage.hideNetworkError();
                        if (invitePage.getEmptyview().getVisibility() == View.GONE &&
                                invitePage.getRecyclerView().getVisibility() == View.GONE) {
                            showLoading();
                        }
                        presenter.loadDeliverList(type, false);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (invitePage.getEmptyview().getVisibility() == View.VISIBLE) {
                            invitePage.showNetworkError();
                        } else {
                            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
                        }
                    }
                    break;
                case DELIVER_IMPROPER:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        improperPage.hideNetworkError();
                        if (improperPage.getEmptyview().getVisibility() == View.GONE &&
                                improperPage.getRecyclerView().getVisibility() == View.GONE) {
                            showLoading();
                        }
                        presenter.loadDeliverList(type, false);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (improperPage.getEmptyview().getVisibility() == View.VISIBLE) {
                            improperPage.showNetworkError();
                        } else {
                            T.showCustomToast(this, T.TType.T_NETWORK_FAIL);
                        }
                    }
                    break;
                default:
                    return;
            }
        }
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch acts only on isChecked true. Unchecking the other three also calls back here
        // with isChecked false, which does nothing, so there is no recursion. Each branch logs an
        // analytics event, moves the orange underline to its tab, moves the pager to the matching
        // position and reloads that type.
        switch (buttonView.getId()) {
            case R.id.deliver_success1:
                if (isChecked) {
                    AnalyticsUtils.onEvent("投递记录", AnalyticsUtils.buildParams("类型", "全部投递记录"));
                    sawRadio.setChecked(false);
                    inviteRadio.setChecked(false);
                    improperRadio.setChecked(false);

                    successLine.setBackgroundResource(R.color.orange);
                    sawLine.setBackgroundResource(R.color.white);
                    interviewLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.white);

                    // When this tap came from onPageSelected, the pager is already on this
                    // position, so the refresh below is the only real effect.
                    viewPager.setCurrentItem(0);
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
                }
                break;
            case R.id.deliver_saw1:
                if (isChecked) {
                    AnalyticsUtils.onEvent("投递记录", AnalyticsUtils.buildParams("类型", "已查看"));
                    successRadio.setChecked(false);
                    inviteRadio.setChecked(false);
                    improperRadio.setChecked(false);

                    successLine.setBackgroundResource(R.color.white);
                    sawLine.setBackgroundResource(R.color.orange);
                    interviewLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.white);

                    viewPager.setCurrentItem(1);
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
                }
                break;
            case R.id.deliver_invite1:
                if (isChecked) {
                    AnalyticsUtils.onEvent("投递记录", AnalyticsUtils.buildParams("类型", "面试邀约"));
                    successRadio.setChecked(false);
                    sawRadio.setChecked(false);
                    improperRadio.setChecked(false);

                    successLine.setBackgroundResource(R.color.white);
                    sawLine.setBackgroundResource(R.color.white);
                    interviewLine.setBackgroundResource(R.color.orange);
                    improperLine.setBackgroundResource(R.color.white);

                    viewPager.setCurrentItem(2);
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
                }
                break;
            case R.id.deliver_improper1:
                if (isChecked) {
                    AnalyticsUtils.onEvent("投递记录", AnalyticsUtils.buildParams("类型", "不合适"));
                    successRadio.setChecked(false);
                    sawRadio.setChecked(false);
                    inviteRadio.setChecked(false);

                    successLine.setBackgroundResource(R.color.white);
                    sawLine.setBackgroundResource(R.color.white);
                    interviewLine.setBackgroundResource(R.color.white);
                    improperLine.setBackgroundResource(R.color.orange);

                    viewPager.setCurrentItem(3);
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
                }
                break;
            default:
                break;
        }
    }

    // -------------------------------------------------------------------------
    // DeliverView Implementation
    // -------------------------------------------------------------------------

    @Override
    public void showDeliverList(List<DeliveryInfo> lists, DeliveryRecyclerPage.DELIVER_TYPE type) {
        // A successful load ends both indicators: the full loading view from refreshPage and the
        // pull-to-refresh spinner.
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        switch (type) {
            case DELIVER_SUCCESS:
                // The list is kept in the field and given to the page as is; the page decides how
                // to show a null or empty list.
                successList = lists;
                successPage.setDeliverList(successList);
                break;
            case DELIVER_SAW:
                sawList = lists;
                sawPage.setDeliverList(sawList);
                break;
            case DELIVER_INVITE:
                inviteList = lists;
                invitePage.setDeliverList(inviteList);
                break;
            case DELIVER_IMPROPER:
                improperList = lists;
                improperPage.setDeliverList(improperList);
                break;
        }
    }

    @Override
    public void showListError(int code, String message, DeliveryRecyclerPage.DELIVER_TYPE type) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        switch (type) {
            case DELIVER_SUCCESS:
                // On failure the page is given null, so it drops its old rows rather than keeping
                // stale data; the server's message is then shown as a toast.
                successPage.setDeliverList(null);
                break;
            case DELIVER_SAW:
                sawPage.setDeliverList(null);
                break;
            case DELIVER_INVITE:
                invitePage.setDeliverList(null);
                break;
            case DELIVER_IMPROPER:
                improperPage.setDeliverList(null);
                break;
        }
        T.showCustomToast(context, 0, message, 0);
    }

    @Override
    public void onDeleteSuccess(DeliveryRecyclerPage.DELIVER_TYPE type) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Reloads only the type the record was deleted from, so the removed row disappears from
        // that page.
        refreshPage(type);
        T.showCustomToast(context, 0, "删除成功！", 0);
    }

    @Override
    public void onRemindSuccess() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // After a successful reminder, only the success list is reloaded.
        refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SUCCESS);
        T.showCustomToast(context, 0, "提醒成功", 0);
    }

    @Override
    public void showErrorToast(int code, String message, DeliveryRecyclerPage.DELIVER_TYPE type) {
        // Only the pull-to-refresh spinner is stopped here, not the loading view, and the page
        // content is left as is.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        T.showCustomToast(context, 0, message, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For this request code, whatever the result code, the badge of the current tab drops by
        // one and its list is reloaded. A count above 1 is decremented and shown (3 becomes 2). At
        // 1 or less the dot is hidden and the field keeps its value. The "99+" cap from initDots
        // is not applied here: a count of 150 shows "149". Position 0 (success) has no badge and
        // falls to default.
        if (requestCode == 1011) {
            switch (viewPager.getCurrentItem()) {
                case 1: // 已查看
                    if (enterpriseViewNum > 1) {
                        enterpriseViewNum--;
                        enterpriseViewDot.setText("" + enterpriseViewNum);
                        enterpriseViewDot.setVisibility(View.VISIBLE);
                    } else {
                        enterpriseViewDot.setText("");
                        enterpriseViewDot.setVisibility(View.GONE);
                    }
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_SAW);
                    break;
                case 2: // 面试邀约
                    if (interviewNum > 1) {
                        interviewNum--;
                        interviewDot.setText("" + interviewNum);
                        interviewDot.setVisibility(View.VISIBLE);
                    } else {
                        interviewDot.setText("");
                        interviewDot.setVisibility(View.GONE);
                    }
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_INVITE);
                    break;
                case 3: // 不合适
                    if (notAppropriateNum > 1) {
                        notAppropriateNum--;
                        improperDot.setText("" + notAppropriateNum);
                        improperDot.setVisibility(View.VISIBLE);
                    } else {
                        improperDot.setText("");
                        improperDot.setVisibility(View.GONE);
                    }
                    refreshPage(DeliveryRecyclerPage.DELIVER_TYPE.DELIVER_IMPROPER);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets all four badges at once, including the success badge, which initDots never fills. Each
     * count is shown as a plain number with no 99+ cap, and a count of zero or below hides its
     * dot.
     */
    public void updateBadges(int successCount, int enterpriseViewCount, int interviewCount, int improperCount) {
        // 检查UI组件是否已初始化
        if (successDot == null || enterpriseViewDot == null ||
                interviewDot == null || improperDot == null) {
            return;
        }

        if (successCount > 0) {
            successDot.setVisibility(View.VISIBLE);
            successDot.setText("" + successCount);
        } else {
            successDot.setVisibility(View.GONE);
            successDot.setText("");
        }

        if (enterpriseViewCount > 0) {
            enterpriseViewDot.setVisibility(View.VISIBLE);
            enterpriseViewDot.setText("" + enterpriseViewCount);
        } else {
            enterpriseViewDot.setVisibility(View.GONE);
            enterpriseViewDot.setText("");
        }

        if (interviewCount > 0) {
            interviewDot.setVisibility(View.VISIBLE);
            interviewDot.setText("" + interviewCount);
        } else {
            interviewDot.setVisibility(View.GONE);
            interviewDot.setText("");
        }

        if (improperCount > 0) {
            improperDot.setVisibility(View.VISIBLE);
            improperDot.setText("" + improperCount);
        } else {
            improperDot.setVisibility(View.GONE);
            improperDot.setText("");
        }
    }

    /**
     * Clears what the four pages show by giving each one null; the stored list fields are not
     * touched. Returns quietly if the pages have not been created yet.
     */
    public void clearLists() {
        // 检查页面是否已初始化
        if (successPage == null || sawPage == null ||
                invitePage == null || improperPage == null) {
            return;
        }

        successPage.setDeliverList(null);
        sawPage.setDeliverList(null);
        invitePage.setDeliverList(null);
        improperPage.setDeliverList(null);
    }
}
