/*
 * Shows a user summary page whose content depends on whether a login ticket is stored: with one,
 * it fills name, avatar, description, service info, red dots and delivery counts from the shared
 * static MainActivity.mainPageState; without one, it clears them to a "登录/注册" placeholder.
 * initView inflates the layout and binds every view once, then refreshView picks one of those two
 * paths; the host can call refreshView again later. Clicks first need a network connection, then
 * either switch the host to tab 2, open a list screen, or open the delivery list on a given
 * sub-tab. A scroll listener fades in a title bar over the first 50dp of scrolling.
 */
package zjdf.galrevo.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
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
import zjdf.galrevo.base.BaseFragment2;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.MainPageState;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.T;

/**
 * Deprecated "my center" page. What it shows depends on two sources: the login ticket in
 * UserInfoNewKeeper, and the shared static MainActivity.mainPageState. Clicks here either switch tabs
 * on the host or open detail screens.
 */
@Deprecated
public class MyCenterFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Spacer at the top of the layout whose height is set to the status bar height in initViews,
     * so content starts below the system status bar.
     */
    private View topView;
    //头像
    private CircleImageView avatarImage;
    //工作时间
    private TextView workTimeText;
    //客服电话
    private TextView servicePhoneText;
    //用户姓名
    private TextView nameText;
    //不合适的投递数
    private TextView inappropriateCountText;
    //被邀请的投递数
    private TextView invitedCountText;
    //被查看的投递数
    private TextView lookedCountText;
    //滑动到顶部时候显示的名字
    private TextView titleText;
    //自我描述
    private TextView selfDescribeText;
    //编辑简历
    private TextView editText;
    //滑动到顶部时候显示的标题
    private RelativeLayout rlTitle;
    //投递所有
    private RelativeLayout rlSendAll;
    //被查看的投递
    private RelativeLayout rlSendLooked;
    //被邀请的投递
    private RelativeLayout rlSendInvited;
    //不合适的投递
    private RelativeLayout rlSendInappropriate;
    //增值服务
    private RelativeLayout rlMemberService;
    //被关注的企业
    private RelativeLayout rlAttention;
    //收藏的职位
    private RelativeLayout rlCollect;
    //订阅的职位
    private RelativeLayout rlSubscribe;
    //职场工具
    private RelativeLayout rlWorkplaceTool;
    //帮助与反馈
    private RelativeLayout rlHelpAndFeedback;
    //设置
    private RelativeLayout rlMoreSetting;

    //关注企业红点
    private ImageView redPointImage;
    //订阅职位红点
    private ImageView subscribeRedPointImage;

    /**
     * "New" badge for the workplace tools entry, visible until the shared-preferences flag says it
     * was shown; it is checked again in onResume.
     */
    private ImageView workplaceToolNewImage;
    /**
     * Scroll container whose offset drives the alpha of rlTitle and the visibility of dividerLine.
     */
    private MyScrollView scrollView;
    private View dividerLine;
    /**
     * WeChat red spot, hidden with INVISIBLE rather than GONE when the preference flag is true, so
     * it keeps its space in the layout.
     */
    private View weixinRedSpot;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every lookup there goes through
        // rootView.
        setContentView(R.layout.fragment_mycenter_new);
        initViews();
    }

    /**
     * Binds every view field and wires listeners. It must run before refreshView or onClick can
     * touch those fields, which is why refreshView is called near its end.
     */
    private void initViews() {
        dividerLine = rootView.findViewById(R.id.line);

        scrollView = rootView.findViewById(R.id.scrollView);

        avatarImage = rootView.findViewById(R.id.civ_head);

        workTimeText = rootView.findViewById(R.id.tv_work_time);
        servicePhoneText = rootView.findViewById(R.id.tv_service_phone);

        nameText = rootView.findViewById(R.id.text_name);
        inappropriateCountText = rootView.findViewById(R.id.tv_count_inappropriate);
        invitedCountText = rootView.findViewById(R.id.tv_count_invited);
        lookedCountText = rootView.findViewById(R.id.tv_count_looked);
        titleText = rootView.findViewById(R.id.tv_title);
        selfDescribeText = rootView.findViewById(R.id.tv_self_describe);
        editText = rootView.findViewById(R.id.tv_edit);

        rlTitle = rootView.findViewById(R.id.rl_title);
        rlAttention = rootView.findViewById(R.id.rl_attention);
        rlCollect = rootView.findViewById(R.id.rl_collect);
        rlSubscribe = rootView.findViewById(R.id.rl_subscribe);
        rlWorkplaceTool = rootView.findViewById(R.id.rl_workplace_tool);
        rlMemberService = rootView.findViewById(R.id.rl_member_service);
        rlMoreSetting = rootView.findViewById(R.id.rl_more_setting);
        rlHelpAndFeedback = rootView.findViewById(R.id.rl_help_and_feedback);

        rlSendAll = rootView.findViewById(R.id.rl_send_all);
        rlSendLooked = rootView.findViewById(R.id.rl_send_looked);
        rlSendInvited = rootView.findViewById(R.id.rl_send_invited);
        rlSendInappropriate = rootView.findViewById(R.id.rl_send_inappropriate);

        redPointImage = rootView.findViewById(R.id.iv_red_point);
        subscribeRedPointImage = rootView.findViewById(R.id.iv_subscribe_red_point);

        // The spot's visibility is set here at bind time and set again on each refreshView, so a
        // later preference change appears the next time the host refreshes.
        weixinRedSpot = rootView.findViewById(R.id.tv_weixin_red_spot);
        // 微信红点
        weixinRedSpot.setVisibility(SharedPrefsHelper.getYqFlag(activity) ? View.INVISIBLE : View.VISIBLE);

        workplaceToolNewImage = rootView.findViewById(R.id.workplace_tool_new_im);
        workplaceToolNewImage.setVisibility(SharedPrefsHelper.isWorkplaceToolNewImShown(activity) ? View.INVISIBLE : View.VISIBLE);

        nameText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        selfDescribeText.setOnClickListener(this);
        editText.setOnClickListener(this);
        rlSendAll.setOnClickListener(this);
        rlSendLooked.setOnClickListener(this);
        rlSendInvited.setOnClickListener(this);
        rlSendInappropriate.setOnClickListener(this);
        rlAttention.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlSubscribe.setOnClickListener(this);
        rlWorkplaceTool.setOnClickListener(this);
        rlMemberService.setOnClickListener(this);
        rlHelpAndFeedback.setOnClickListener(this);
        rlMoreSetting.setOnClickListener(this);

        // First fill of the page, done only after all fields are bound so that fillUserInfo and
        // resetLoggedOutView find non-null views.
        refreshView();

        //如果没有网络则显示提示
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);
        }

        topView = rootView.findViewById(R.id.view_top);
        RelativeLayout.LayoutParams topViewParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        // Sizes the spacer to the status bar height, so header content is not drawn under the
        // system bar.
        topViewParams.height = DisplayUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(topViewParams);

        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(int x, int y, int oldx, int oldy) {
                //滑动到一定位置再显示
                if (y >= DisplayUtils.dp2px(activity, 50)) {
                    rlTitle.setAlpha(1);
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    // The divider stays hidden until the title is fully opaque; the float cast
                    // keeps the division from truncating to 0.
                    rlTitle.setAlpha(((float) y / DisplayUtils.dp2px(activity, 50)));
                    dividerLine.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the delivery list on the given sub-tab. The four counters are attached only when
     * mainPageState exists, so the target screen must handle their absence. The click handler
     * passes 0 for all, 2 for looked, 3 for invited and 4 for inappropriate.
     */
    private void openDeliveryList(int subTabNum) {
        Intent intent = new Intent(activity, MineDeliveryActivity.class);
        MainPageState pageState = MainActivity.mainPageState;
        if (pageState != null) {
            intent.putExtra("deliver_success_num", pageState.getDeliver_success_num());
            intent.putExtra("enterprise_view_num", MainActivity.mainPageState.getEnterprise_view_num());
            intent.putExtra("interview_num", MainActivity.mainPageState.getInterview_num());
            intent.putExtra("not_appropriate_num", MainActivity.mainPageState.getNot_appropriate_num());
        }
        // The sub-tab index is sent whether or not the counters are present.
        intent.putExtra("subTabNum", subTabNum);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    //未登录重置控件
    private void resetLoggedOutView() {
        // A NullPointerException from a view that is not bound yet is caught and printed rather
        // than thrown, so a refresh called before initView does not crash.
        try {
            // The default avatar is set only when the host and the avatar view exist, because
            // getResources needs an attached fragment.
            if (activity != null && avatarImage != null) {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
            }
            selfDescribeText.setText("");
            nameText.setText("登录/注册");
            titleText.setText("");
            // Both red dots and all three counts are hidden, and the counts' old text is left in
            // place because it is not shown.
            redPointImage.setVisibility(View.GONE);
            subscribeRedPointImage.setVisibility(View.GONE);
            lookedCountText.setVisibility(View.GONE);
            invitedCountText.setVisibility(View.GONE);
            inappropriateCountText.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the logged-in view. If mainPageState is null it returns without changing anything, so
     * whatever was shown before stays until data arrives.
     */
    private void fillUserInfo() {
        if (MainActivity.mainPageState == null) return;
        //自我描述赋值
        selfDescribeText.setText(MainActivity.mainPageState.getDescription());
        //客服电话赋值
        servicePhoneText.setText("客服电话：" + MainActivity.mainPageState.getService_phone());
        //工作时间赋值
        workTimeText.setText("工作时间：" + MainActivity.mainPageState.getService_time());
        //设置头像
        if (!TextUtils.isEmpty(MainActivity.mainPageState.getAvatar())) {
            // The avatar loads asynchronously through Glide; an empty URL falls back to the
            // bundled default image instead.
            Glide.with(activity).load(MainActivity.mainPageState.getAvatar()).into(avatarImage);
        } else {
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
        }

        //名字赋值
        nameText.setText(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));
        // The collapsed title shows the same real name as the header, so the name stays visible
        // once the header scrolls away.
        titleText.setText(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));

        //显示关注企业新消息红点
        if (MainActivity.mainPageState.getMyfollowed_company_new() == 1) {
            redPointImage.setVisibility(View.VISIBLE);
        } else {
            redPointImage.setVisibility(View.GONE);
        }

        // The subscribe dot follows the same rule: only the value 1 shows it, even though the
        // field name suggests a count.
        if (MainActivity.mainPageState.getSubscribe_nums() == 1) {
            subscribeRedPointImage.setVisibility(View.VISIBLE);
        } else {
            subscribeRedPointImage.setVisibility(View.GONE);
        }

        //设置数量
        if (MainActivity.mainPageState.getEnterprise_view_num() > 0) {
            lookedCountText.setVisibility(View.VISIBLE);
            lookedCountText.setText(MainActivity.mainPageState.getEnterprise_view_num() + "");
        } else {
            lookedCountText.setVisibility(View.GONE);
        }
        if (MainActivity.mainPageState.getInterview_num() > 0) {
            invitedCountText.setVisibility(View.VISIBLE);
            invitedCountText.setText(MainActivity.mainPageState.getInterview_num() + "");
        } else {
            invitedCountText.setVisibility(View.GONE);
        }
        if (MainActivity.mainPageState.getNot_appropriate_num() > 0) {
            inappropriateCountText.setVisibility(View.VISIBLE);
            inappropriateCountText.setText(MainActivity.mainPageState.getNot_appropriate_num() + "");
        } else {
            inappropriateCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshView() {
        // 微信红点刷新
        if (weixinRedSpot != null) {
            weixinRedSpot.setVisibility(SharedPrefsHelper.getYqFlag(activity) ? View.INVISIBLE : View.VISIBLE);
        }

        // Login state comes from the stored ticket alone; the user info that fillUserInfo shows is
        // not checked here.
        String uTicket = UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        //ticket为空则表示未登录
        if (!StringUtils.isEmpty(uTicket)) {
            //当MainActivity.pageState不为null的时候赋值
            fillUserInfo();
        } else {
            //未登录重置控件
            resetLoggedOutView();
        }
    }

    /**
     * Routes a click by view id. There is no separate logged-out branch, so a logged-out user's
     * clicks go through the same routes.
     */
    @Override
    public void onClick(View v) {
        // Without a network connection every click is blocked, including settings and help, and
        // only the failure toast is shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            T.showCustomToast(activity, T.TType.T_NETWORK_FAIL);
            return;
        }
        switch (v.getId()) {
            //名字点击事件
            case R.id.text_name:
                // Name, avatar, edit and description all switch the host to tab 2; only the
                // analytics source label differs, so the source of each visit stays traceable.
                AnalyticsUtils.trackEvent("简历页面打开", AnalyticsUtils.buildJson("触发来源", "我的姓名"));
                activity.switchTab(2);
                break;
                //头像
            case R.id.civ_head:
                AnalyticsUtils.trackEvent("简历页面打开", AnalyticsUtils.buildJson("触发来源", "我的头像"));
                activity.switchTab(2);
                break;
                //编辑
            case R.id.tv_edit:
                AnalyticsUtils.trackEvent("简历页面打开", AnalyticsUtils.buildJson("触发来源", "我的编辑"));
                activity.switchTab(2);
                break;
                //自我描述
            case R.id.tv_self_describe:
                AnalyticsUtils.trackEvent("简历页面打开", AnalyticsUtils.buildJson("触发来源", "我的描述"));
                activity.switchTab(2);
                break;
            //关注企业
            case R.id.rl_attention:
                // The explicit JSONObject cast picks the trackEvent overload that takes a JSON
                // properties object, passing no properties.
                AnalyticsUtils.trackEvent("我的-关注企业", (JSONObject) null);
                activity.startActivity(new Intent(activity, MineAttentionCompanyListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //收藏职位
            case R.id.rl_collect:
                AnalyticsUtils.trackEvent("我的-收藏职位", (JSONObject) null);
                activity.startActivity(new Intent(activity, MineFavoritePositionListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //订阅职位
            case R.id.rl_subscribe:
                AnalyticsUtils.trackEvent("我的-订阅职位", (JSONObject) null);
                activity.startActivity(new Intent(activity, PositionSubscribeListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //职场小工具
            case R.id.rl_workplace_tool:
                AnalyticsUtils.trackEvent("我的-职场小工具", (JSONObject) null);
                activity.startActivity(new Intent(activity, WorksplaceToolsListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //增值服务
            case R.id.rl_member_service:
                AnalyticsUtils.trackEvent("我的-增值服务", (JSONObject) null);
                activity.startActivity(new Intent(activity, ValueAddServiceActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //帮助与反馈
            case R.id.rl_help_and_feedback:
                AnalyticsUtils.trackEvent("我的-帮助与反馈", (JSONObject) null);
                activity.startActivity(new Intent(activity, FeedbackAndHelpAct.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //设置
            case R.id.rl_more_setting:
                AnalyticsUtils.trackEvent("我的-设置", (JSONObject) null);
                // Launched through the fragment's own startActivity rather than the host's; the
                // slide transition is then applied on the host.
                startActivity(new Intent(activity, SettingActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //投递全部
            case R.id.rl_send_all:
                // The sub-tab indexes here must match the tab order in MineDeliveryActivity.
                openDeliveryList(0);
                break;
            //被查看
            case R.id.rl_send_looked:
                openDeliveryList(2);
                break;
            //被邀请
            case R.id.rl_send_invited:
                openDeliveryList(3);
                break;
            //不合适
            case R.id.rl_send_inappropriate:
                openDeliveryList(4);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (activity != null) {
                //刷新主页数据
                activity.refreshHomeData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Sets the tools badge again from preferences on each resume, so a flag changed while
        // another screen was in front is shown on return; both null checks skip this before
        // binding or after detach.
        super.onResume();
        // 职场小工具
        if (workplaceToolNewImage != null && activity != null) {
            workplaceToolNewImage.setVisibility(SharedPrefsHelper.isWorkplaceToolNewImShown(activity) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
