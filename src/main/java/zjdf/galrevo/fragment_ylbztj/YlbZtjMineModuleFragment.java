/*
 * Builds the "mine" tab page shown inside MainActivity: it inflates the layout, binds its views
 * with ButterKnife, and fills them from the static MainActivity.mainPageState and from stored user
 * info. onCreate caches the host activity. onCreateView binds the views and calls setupViews,
 * which sizes the status bar spacer, wires the title fade on scroll and ends in refreshView.
 * refreshView calls bindUserInfo when a stored ticket exists and resetUserInfo otherwise. Every
 * click first checks the network, then either switches MainActivity's tab, opens the delivery list
 * with its counts, or starts a list activity after logging an analytics event.
 */
package zjdf.galrevo.fragment_ylbztj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.more.FeedbackAndHelpAct;
import zjdf.galrevo.activity.mycenter.MineAttentionCompanyListActivity;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.activity.mycenter.MineFavoritePositionListActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeListActivity;
import zjdf.galrevo.activity.mycenter.SettingActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceToolsListActivity;
import zjdf.galrevo.activity.myservice.ValueAddServiceActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.entity.MainPageState;
import job.utils.DisplayUtils;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.T;

public class YlbZtjMineModuleFragment extends Fragment {
    @BindView(R.id.user_info_image_head)
    CircleImageView userInfoImageHead;
    @BindView(R.id.user_info_text_name)
    TextView userInfoTextName;
    @BindView(R.id.user_info_text_describe)
    TextView userInfoTextDescribe;
    @BindView(R.id.user_info_text_edit)
    TextView userInfoTextEdit;
    @BindView(R.id.resume_info_count_first)
    TextView resumeInfoCountFirst;
    @BindView(R.id.resume_info_count_second)
    TextView resumeInfoCountSecond;
    @BindView(R.id.resume_info_count_third)
    TextView resumeInfoCountThird;
    @BindView(R.id.resume_info_count_fourth)
    TextView resumeInfoCountFourth;
    @BindView(R.id.company_info_text_phone)
    TextView companyInfoTextPhone;
    @BindView(R.id.company_info_text_time)
    TextView companyInfoTextTime;
    @BindView(R.id.ylb_ztj_scroll_view)
    MyScrollView ylbZtjScrollView;
    @BindView(R.id.top_status_bar_view)
    View topStatusBarView;
    @BindView(R.id.mine_title_text_name)
    TextView mineTitleTextName;
    @BindView(R.id.mine_title_relative_view)
    RelativeLayout mineTitleRelativeView;
    @BindView(R.id.mine_title_view_line)
    View mineTitleViewLine;
    @BindView(R.id.iv_red_point)
    ImageView iv_red_point;

    @BindView(R.id.tv_weixin_red_spot)
    TextView tvWeixinRedSpot;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls the
     * bound fields, which is why onResume, refreshView and bindUserInfo test views for null before
     * using them.
     */
    Unbinder unbinder;
    @BindView(R.id.workplace_tool_new_im)
    ImageView workplaceToolNewIm;
    @BindView(R.id.iv_subscribe_red_point)
    ImageView iv_subscribe_red_point;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Holds the host activity from onCreate; used for inflation, network checks, preference reads
     * and dp conversion.
     */
    private Context context;
    private View rootView;

    /**
     * Same object as context, cast to MainActivity; it is the launch context for every started
     * activity, tab switch and transition override.
     */
    public MainActivity mainActivity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the cached activity context with no parent. Binding must come before
        // setupViews, because setupViews dereferences the bound fields without null checks.
        rootView = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_mine_basic_fragment_view, null);
        unbinder = ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder stays null only if onCreateView never reached the bind call.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again the host is asked to refresh; hiding the tab does
        // nothing here.
        if (!hidden && mainActivity != null)
            mainActivity.refreshHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the badge rule on every resume, so a change to the stored flag made while the
        // fragment was paused shows up. The badge is visible while the flag reads false and
        // INVISIBLE, keeping its space, once it reads true.
        if (workplaceToolNewIm != null && mainActivity != null) {
            workplaceToolNewIm.setVisibility(!SharedPrefsHelper.isWorkplaceToolNewImShown(mainActivity) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Starts MineDeliveryActivity with the sub-tab to select. When the shared page state is loaded
     * it also passes the four counts; without state only subTabNum is put in the intent.
     */
    private void openDeliveryPage(int index) {
        Intent intent = new Intent(mainActivity, MineDeliveryActivity.class);
        MainPageState state = MainActivity.mainPageState;
        if (state != null) {
            intent.putExtra("deliver_success_num", state.getDeliver_success_num());
            intent.putExtra("enterprise_view_num", MainActivity.mainPageState.getEnterprise_view_num());
            intent.putExtra("interview_num", MainActivity.mainPageState.getInterview_num());
            intent.putExtra("not_appropriate_num", MainActivity.mainPageState.getNot_appropriate_num());
        }
        // The index comes from onViewClicked: 0, 2, 3 or 4 for the four resume count groups in
        // order.
        intent.putExtra("subTabNum", index);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick({R.id.user_info_image_head, R.id.user_info_text_name, R.id.user_info_text_describe,
            R.id.user_info_text_edit, R.id.resume_info_group_first, R.id.resume_info_group_second,
            R.id.resume_info_group_third, R.id.resume_info_group_fourth, R.id.list_item_group_1,
            R.id.list_item_group_2, R.id.list_item_group_3, R.id.list_item_group_4,
            R.id.list_item_group_5, R.id.list_item_group_6, R.id.list_item_group_7})
    public void onViewClicked(View view) {
        // Offline, every click is refused with the network toast, including the header views that
        // only switch tabs locally.
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        switch (view.getId()) {
            case R.id.user_info_image_head:
                AnalyticsUtils.trackEvent("\u7b80\u5386\u9875\u9762\u6253\u5f00",
                        AnalyticsUtils.buildJson("\u89e6\u53d1\u6765\u6e90", "\u6211\u7684\u5934\u50cf"));
                // All four header views open tab 2 of MainActivity; they differ only in the source
                // value sent with the analytics event.
                this.mainActivity.switchTab(2);
                break;
            case R.id.user_info_text_name:
                AnalyticsUtils.trackEvent("\u7b80\u5386\u9875\u9762\u6253\u5f00",
                        AnalyticsUtils.buildJson("\u89e6\u53d1\u6765\u6e90", "\u6211\u7684\u59d3\u540d"));
                this.mainActivity.switchTab(2);
                break;
            case R.id.user_info_text_describe:
                AnalyticsUtils.trackEvent("\u7b80\u5386\u9875\u9762\u6253\u5f00",
                        AnalyticsUtils.buildJson("\u89e6\u53d1\u6765\u6e90", "\u6211\u7684\u63cf\u8ff0"));
                this.mainActivity.switchTab(2);
                break;
            case R.id.user_info_text_edit:
                AnalyticsUtils.trackEvent("\u7b80\u5386\u9875\u9762\u6253\u5f00",
                        AnalyticsUtils.buildJson("\u89e6\u53d1\u6765\u6e90", "\u6211\u7684\u7f16\u8f91"));
                this.mainActivity.switchTab(2);
                break;
            // The four count groups map to sub-tab indices 0, 2, 3 and 4; index 1 is not sent from
            // here.
            case R.id.resume_info_group_first:
                openDeliveryPage(0);
                break;
            case R.id.resume_info_group_second:
                openDeliveryPage(2);
                break;
            case R.id.resume_info_group_third:
                openDeliveryPage(3);
                break;
            case R.id.resume_info_group_fourth:
                openDeliveryPage(4);
                break;
            case R.id.list_item_group_1:
                //增值服务
                AnalyticsUtils.trackEvent("\u6211\u7684-\u589e\u503c\u670d\u52a1", (JSONObject) null);
                // Menu rows 1 to 6 start through mainActivity.startActivity and then set the slide
                // animation on the host.
                this.mainActivity.startActivity(new Intent(mainActivity, ValueAddServiceActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_2:
                //关注企业
                AnalyticsUtils.trackEvent("\u6211\u7684-\u5173\u6ce8\u4f01\u4e1a", (JSONObject) null);
                this.mainActivity.startActivity(new Intent(mainActivity, MineAttentionCompanyListActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_3:
                //收藏职位
                AnalyticsUtils.trackEvent("\u6211\u7684-\u6536\u85cf\u804c\u4f4d", (JSONObject) null);
                this.mainActivity.startActivity(new Intent(mainActivity, MineFavoritePositionListActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_4:
                //订阅职位
                AnalyticsUtils.trackEvent("\u6211\u7684-\u8ba2\u9605\u804c\u4f4d", (JSONObject) null);
                this.mainActivity.startActivity(new Intent(mainActivity, PositionSubscribeListActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_5:
                //职场小工具
                AnalyticsUtils.trackEvent("\u6211\u7684-\u804c\u573a\u5c0f\u5de5\u5177", (JSONObject) null);
                this.mainActivity.startActivity(new Intent(mainActivity, WorksplaceToolsListActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_6:
                //帮助与反馈
                AnalyticsUtils.trackEvent("\u6211\u7684-\u5e2e\u52a9\u4e0e\u53cd\u9988", (JSONObject) null);
                this.mainActivity.startActivity(new Intent(mainActivity, FeedbackAndHelpAct.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.list_item_group_7:
                //设置
                AnalyticsUtils.trackEvent("\u6211\u7684-\u8bbe\u7f6e", (JSONObject) null);
                // This row uses the fragment's own startActivity, unlike the other rows; the
                // transition override still goes to the host activity.
                startActivity(new Intent(mainActivity, SettingActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header, service text, red dots and count badges from MainActivity.mainPageState.
     * The whole body is skipped when the state is not loaded or the views are unbound;
     * userInfoTextDescribe and resumeInfoCountFourth stand in for the rest of the bound views in
     * that test.
     */
    private void bindUserInfo() {
        if (MainActivity.mainPageState != null && this.userInfoTextDescribe != null && resumeInfoCountFourth != null) {
            this.userInfoTextDescribe.setText(MainActivity.mainPageState.getDescription());
            // Fixed label prefixes are joined with the service phone and time exactly as the state
            // returns them, without formatting.
            companyInfoTextPhone.setText("\u5ba2\u670d\u7535\u8bdd\uff1a" + MainActivity.mainPageState.getService_phone());
            companyInfoTextTime.setText("\u5de5\u4f5c\u65f6\u95f4\uff1a" + MainActivity.mainPageState.getService_time());

            // A null or empty avatar URL shows the bundled default head instead of passing
            // anything to Glide.
            if (!TextUtils.isEmpty(MainActivity.mainPageState.getAvatar())) {
                Glide.with(mainActivity).load(MainActivity.mainPageState.getAvatar()).into(userInfoImageHead);
            } else {
                userInfoImageHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
            }
            // The name comes from stored user info, not from the page state, and fills both the
            // header and the collapsed title bar.
            userInfoTextName.setText(UserInfoNewKeeper.getUserInfo(mainActivity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));
            mineTitleTextName.setText(UserInfoNewKeeper.getUserInfo(mainActivity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));


            //关注企业新消息小红点
            if (MainActivity.mainPageState.getMyfollowed_company_new() == 1) {
                iv_red_point.setVisibility(View.VISIBLE);
            } else {
                iv_red_point.setVisibility(View.GONE);
            }
            // Each dot shows only when its flag equals exactly 1. Any other value hides it, so for
            // example a subscribe_nums of 2 also hides the subscribe dot.
            if (MainActivity.mainPageState.getSubscribe_nums() == 1) {
                iv_subscribe_red_point.setVisibility(View.VISIBLE);
            } else {
                iv_subscribe_red_point.setVisibility(View.GONE);
            }


            // A badge appears only for positive counts. For example, enterprise_view_num 3 shows
            // the text "3", while 0 or less hides the badge with GONE. The first count view is not
            // touched here and stays as setupViews left it.
            if (MainActivity.mainPageState.getEnterprise_view_num() > 0) {
                resumeInfoCountSecond.setVisibility(View.VISIBLE);
                resumeInfoCountSecond.setText("" + MainActivity.mainPageState.getEnterprise_view_num());
            } else {
                resumeInfoCountSecond.setVisibility(View.GONE);
            }

            if (MainActivity.mainPageState.getInterview_num() > 0) {
                resumeInfoCountThird.setVisibility(View.VISIBLE);
                resumeInfoCountThird.setText("" + MainActivity.mainPageState.getInterview_num());
            } else {
                resumeInfoCountThird.setVisibility(View.GONE);
            }

            if (MainActivity.mainPageState.getNot_appropriate_num() > 0) {
                resumeInfoCountFourth.setVisibility(View.VISIBLE);
                resumeInfoCountFourth.setText("" + MainActivity.mainPageState.getNot_appropriate_num());
            } else {
                resumeInfoCountFourth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重置用户信息、默认头像
     */
    private void resetUserInfo() {
        // Restores the signed-out look: default head, cleared title and description, a fixed
        // prompt in the name view, and all dots and badges hidden. If the views are unbound, the
        // first null field throws; the NullPointerException is caught and printed, and every later
        // field in the block keeps its old state.
        try {
            if (mainActivity != null) {
                // The head is reset only with a host activity and a bound view; getResources
                // requires the fragment to be attached.
                if (userInfoImageHead != null) {
                    userInfoImageHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
                }
            }
            this.mineTitleTextName.setText("");
            this.userInfoTextDescribe.setText("");
            this.userInfoTextName.setText("\u767b\u5f55/\u6ce8\u518c");

            this.iv_red_point.setVisibility(View.GONE);
            this.iv_subscribe_red_point.setVisibility(View.GONE);
            this.resumeInfoCountSecond.setVisibility(View.GONE);
            this.resumeInfoCountThird.setVisibility(View.GONE);
            this.resumeInfoCountFourth.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 界面配置
     */
    private void setupViews() {
        // The first count badge is hidden but keeps its layout space; no other method in this
        // class changes it.
        this.resumeInfoCountFirst.setVisibility(View.INVISIBLE);
        // Gives the top spacer the status bar height so the title area starts below it; the cast
        // assumes the spacer's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topStatusBarView.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusBarHeight(context);
        topStatusBarView.setLayoutParams(layoutParams);
        // The red spot is visible while getYqFlag returns false; refreshView applies the same rule
        // again later.
        tvWeixinRedSpot.setVisibility(SharedPrefsHelper.getYqFlag(context) ? View.INVISIBLE : View.VISIBLE);
        // The same rule as in onResume, applied once here when the view is created.
        workplaceToolNewIm.setVisibility(!SharedPrefsHelper.isWorkplaceToolNewImShown(context) ? View.VISIBLE : View.INVISIBLE);


        // Fade in the title bar during the first 50dp of scrolling
        ylbZtjScrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                // Worked example: on a screen where 50dp converts to 150px, t = 75 gives a title
                // alpha of 0.5 and hides the divider, while t = 150 or more gives full alpha and
                // shows the divider.
                if (t >= DisplayUtils.dp2px(YlbZtjMineModuleFragment.this.context, 50.0F)) {
                    mineTitleRelativeView.setAlpha(1.0F);
                    mineTitleViewLine.setVisibility(View.VISIBLE);
                } else {
                    mineTitleRelativeView.setAlpha((float) t / DisplayUtils.dp2px(YlbZtjMineModuleFragment.this.context, 50.0F));
                    mineTitleViewLine.setVisibility(View.GONE);
                }
            }
        });

        // Offline only shows a toast; refreshView still runs, because it reads only the static
        // state, preferences and stored user info.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);
        }
        refreshView();
    }

    /**
     * Public entry point that re-reads the spot flag and the stored ticket. A non-empty ticket
     * leads to bindUserInfo, and an empty or missing one leads to resetUserInfo. The spot view is
     * null-checked here, and both branches guard against unbound views.
     */
    public void refreshView() {
        if (tvWeixinRedSpot != null) {
            tvWeixinRedSpot.setVisibility(SharedPrefsHelper.getYqFlag(mainActivity) ? View.INVISIBLE : View.VISIBLE);
        }

        // The presence of the ticket is the only signed-in test; the user name and page state are
        // not consulted for this choice.
        if (!TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(mainActivity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            bindUserInfo();
        } else {
            this.resetUserInfo();
        }
    }
}
