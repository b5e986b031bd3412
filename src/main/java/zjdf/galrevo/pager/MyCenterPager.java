/*
 * Renders the "My" tab of the main screen, showing the user's profile, résumé delivery counts and
 * red-dot badges, and routing taps to the related screens. init inflates the layout and calls
 * initViews, which binds every view, registers this class as the click listener and calls
 * refreshView. refreshView checks the stored login ticket: fillUserInfo runs when it is present,
 * and resetUserInfo runs when it is not. fillUserInfo reads the static MainActivity.mainPageState
 * snapshot. Each time the page becomes visible again, onHiddenChanged asks the activity to refresh
 * that snapshot, and onResume re-reads the workplace-tool "new" flag from shared preferences.
 */
package zjdf.galrevo.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.more.FeedbackAndHelpAct;
import zjdf.galrevo.activity.mycenter.MineAttentionCompanyListActivity;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.activity.mycenter.MineFavoritePositionListActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeListActivity;
import zjdf.galrevo.activity.mycenter.SettingActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceToolsListActivity;
import zjdf.galrevo.activity.myservice.ValueAddServiceActivity;
import zjdf.galrevo.base.BasePager;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import job.utils.DisplayUtils;
import job.utils.StringUtils;
import job.utils.AnalyticsUtils;
import job.utils.NetworkUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.CircleImageView;
import zjdf.galrevo.widget.T;

/**
 * 主页 -- 我的
 */
public class MyCenterPager extends BasePager implements View.OnClickListener {

    @Override
    public void init(Bundle bundle) {
        // The layout must be set before initViews, because every lookup there goes through
        // rootView.
        setContentLayout(R.layout.fragment_mycenter_new);
        initViews();
    }

    /**
     * Opens the delivery list on the sub-tab given by index. The callers in this class pass 0 for
     * all, 2 for viewed, 3 for invited and 4 for inappropriate, and never pass 1. The four counts
     * are copied only when mainPageState is non-null; otherwise the intent carries just subTabNum.
     */
    private void openDelivery(int index) {
        Intent intent = new Intent(activity, MineDeliveryActivity.class);
        if (MainActivity.mainPageState != null) {
            // 简历投递成功数量
            intent.putExtra("deliver_success_num", MainActivity.mainPageState.getDeliver_success_num());
            // 浏览数量
            intent.putExtra("enterprise_view_num", MainActivity.mainPageState.getEnterprise_view_num());
            // 面试数量
            intent.putExtra("interview_num", MainActivity.mainPageState.getInterview_num());
            // 不合适数量
            intent.putExtra("not_appropriate_num", MainActivity.mainPageState.getNot_appropriate_num());
        }
        intent.putExtra("subTabNum", index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is read again on every resume, so a flag change made while another screen
        // was open shows up here. INVISIBLE hides the badge but keeps its layout space, so the row
        // does not shift.
        if (workplaceToolNewImage != null && activity != null)
            workplaceToolNewImage.setVisibility(!SharedPrefsHelper.isWorkplaceToolNewImShown(activity) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A refresh is requested only when the page is becoming visible; hiding it does nothing.
        if (!hidden && activity != null) {
            activity.refreshMainPageState();
        }
    }

    @Override
    public void onClick(View view) {
        // This guard runs before the switch, so while offline every tap only shows the
        // network-failure toast. That includes settings and help, which do not obviously need the
        // network.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            T.showCustomToast(activity, T.TType.T_NETWORK_FAIL);
            return;
        }
        switch (view.getId()) {
            // These four views all open the résumé tab (index 2). They differ only in the source
            // label sent with the analytics event.
            case R.id.text_name:
                AnalyticsUtils.onEvent("简历页面打开", AnalyticsUtils.buildParams("触发来源", "我的姓名"));
                activity.switchTab(2);
                break;
            case R.id.civ_head:
                AnalyticsUtils.onEvent("简历页面打开", AnalyticsUtils.buildParams("触发来源", "我的头像"));
                activity.switchTab(2);
                break;
            case R.id.tv_edit:
                AnalyticsUtils.onEvent("简历页面打开", AnalyticsUtils.buildParams("触发来源", "我的编辑"));
                activity.switchTab(2);
                break;
            case R.id.tv_self_describe:
                AnalyticsUtils.onEvent("简历页面打开", AnalyticsUtils.buildParams("触发来源", "我的描述"));
                activity.switchTab(2);
                break;
            case R.id.rl_attention:
                AnalyticsUtils.onEvent("我的-关注企业", (JSONObject) null);
                activity.startActivity(new Intent(activity, MineAttentionCompanyListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_collect:
                AnalyticsUtils.onEvent("我的-收藏职位", (JSONObject) null);
                activity.startActivity(new Intent(activity, MineFavoritePositionListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_send_all://我的面板，投递总数
                openDelivery(0);
                break;
            case R.id.rl_send_looked://我的面板，查看数
                openDelivery(2);
                break;
            case R.id.rl_send_invited://我的面板，邀请面试数
                openDelivery(3);
                break;
            case R.id.rl_send_inappropriate://我的面板，不合适数
                openDelivery(4);
                break;
            case R.id.rl_member_service://增值服务
                AnalyticsUtils.onEvent("我的-增值服务", (JSONObject) null);
                activity.startActivity(new Intent(activity, ValueAddServiceActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_subscribe://我的订阅
                AnalyticsUtils.onEvent("我的-订阅职位", (JSONObject) null);
                activity.startActivity(new Intent(activity, PositionSubscribeListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_workplace_tool://职场工具
                AnalyticsUtils.onEvent("我的-职场小工具", (JSONObject) null);
                activity.startActivity(new Intent(activity, WorksplaceToolsListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // 设置
            case R.id.rl_more_setting:
                AnalyticsUtils.onEvent("我的-设置", (JSONObject) null);
                // This case starts the activity through the pager's own startActivity rather than
                // activity.startActivity like the other cases. The same slide transition is
                // applied afterwards.
                startActivity(new Intent(activity, SettingActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // 帮助和反馈
            case R.id.rl_help_and_feedback:
                AnalyticsUtils.onEvent("我的-帮助与反馈", (JSONObject) null);
                activity.startActivity(new Intent(activity, FeedbackAndHelpAct.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void fillUserInfo() {
        // With no snapshot yet, the method returns early and the views keep whatever they showed
        // before, such as the logged-out state from resetUserInfo.
        if (MainActivity.mainPageState == null)
            return;
        describeText.setText(MainActivity.mainPageState.getDescription());
        servicePhoneText.setText("客服电话：" + MainActivity.mainPageState.getService_phone());
        workTimeText.setText("工作时间：" + MainActivity.mainPageState.getService_time());
        // An empty avatar URL skips Glide and sets the default head directly. A non-empty URL that
        // fails to load falls back to the same drawable through error().
        if (!TextUtils.isEmpty(MainActivity.mainPageState.getAvatar())) {
            Glide.with(activity).load(MainActivity.mainPageState.getAvatar()).dontAnimate()
                    .error(getResources().getDrawable(R.drawable.icon_head_default)).into(headImage);
        } else {
            headImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
        }
        // Both the name label and the title bar show the stored true name, so the faded-in title
        // repeats the header name.
        nameText.setText(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));
        titleText.setText(UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));
        // 关注企业红点 是否有新关注
        if (MainActivity.mainPageState.getMyfollowed_company_new() == 1) redPointImage.setVisibility(View.VISIBLE);
        else redPointImage.setVisibility(View.GONE);
        // 订阅职位 是否有新订阅
        if (MainActivity.mainPageState.getSubscribe_nums() == 1) subscribeRedPointImage.setVisibility(View.VISIBLE);
        else subscribeRedPointImage.setVisibility(View.GONE);
        // 简历被查看数量
        if (MainActivity.mainPageState.getEnterprise_view_num() > 0) {
            lookedCountText.setVisibility(View.VISIBLE);
            lookedCountText.setText("" + MainActivity.mainPageState.getEnterprise_view_num());
        } else {
            lookedCountText.setVisibility(View.GONE);
        }
        // 邀请面试数量
        if (MainActivity.mainPageState.getInterview_num() > 0) {
            invitedCountText.setVisibility(View.VISIBLE);
            invitedCountText.setText("" + MainActivity.mainPageState.getInterview_num());
        } else {
            invitedCountText.setVisibility(View.GONE);
        }
        // 不合适数量
        if (MainActivity.mainPageState.getNot_appropriate_num() > 0) {
            inappropriateCountText.setVisibility(View.VISIBLE);
            inappropriateCountText.setText("" + MainActivity.mainPageState.getNot_appropriate_num());
        } else {
            inappropriateCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the logged-out look back in place. The description, phone and work-time texts set by
     * fillUserInfo are left untouched.
     */
    private void resetUserInfo() {
        try {
            // The head image gets its own null check. The catch covers the remaining views when
            // this runs before initViews has bound them.
            if (activity != null && headImage != null)
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_head_default));
            nameText.setText("登录/注册");
            redPointImage.setVisibility(View.GONE);
            subscribeRedPointImage.setVisibility(View.GONE);
            lookedCountText.setVisibility(View.GONE);
            invitedCountText.setVisibility(View.GONE);
            inappropriateCountText.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        lineView = rootView.findViewById(R.id.line);
        scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView);
        headImage = (CircleImageView) rootView.findViewById(R.id.civ_head);
        workTimeText = (TextView) rootView.findViewById(R.id.tv_work_time);
        servicePhoneText = (TextView) rootView.findViewById(R.id.tv_service_phone);
        nameText = (TextView) rootView.findViewById(R.id.text_name);
        inappropriateCountText = (TextView) rootView.findViewById(R.id.tv_count_inappropriate);
        invitedCountText = (TextView) rootView.findViewById(R.id.tv_count_invited);
        lookedCountText = (TextView) rootView.findViewById(R.id.tv_count_looked);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        describeText = (TextView) rootView.findViewById(R.id.tv_self_describe);
        editText = (TextView) rootView.findViewById(R.id.tv_edit);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        attentionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_attention);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_collect);
        subscribeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_subscribe);
        workplaceToolLayout = (RelativeLayout) rootView.findViewById(R.id.rl_workplace_tool);
        memberServiceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_member_service);
        moreSettingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more_setting);
        helpAndFeedbackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_help_and_feedback);
        sendAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_send_all);
        sendLookedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_send_looked);
        sendInvitedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_send_invited);
        sendInappropriateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_send_inappropriate);
        redPointImage = (ImageView) rootView.findViewById(R.id.iv_red_point);
        subscribeRedPointImage = (ImageView) rootView.findViewById(R.id.iv_subscribe_red_point);
        weixinRedSpotView = rootView.findViewById(R.id.tv_weixin_red_spot);
        // The WeChat red spot is hidden when the stored flag is true and shown when it is false.
        // refreshView applies the same rule again later.
        weixinRedSpotView.setVisibility(SharedPrefsHelper.getYqFlag(activity)
                ? View.INVISIBLE : View.VISIBLE);
        workplaceToolNewImage = (ImageView) rootView.findViewById(R.id.workplace_tool_new_im);
        workplaceToolNewImage.setVisibility(!SharedPrefsHelper.isWorkplaceToolNewImShown(activity)
                ? View.VISIBLE : View.INVISIBLE);
        // ************************** 点击事件
        nameText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        describeText.setOnClickListener(this);
        editText.setOnClickListener(this);
        sendAllLayout.setOnClickListener(this);
        sendLookedLayout.setOnClickListener(this);
        sendInvitedLayout.setOnClickListener(this);
        sendInappropriateLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        workplaceToolLayout.setOnClickListener(this);
        memberServiceLayout.setOnClickListener(this);
        helpAndFeedbackLayout.setOnClickListener(this);
        moreSettingLayout.setOnClickListener(this);
        // refreshView is called only after every field is bound, because fillUserInfo and
        // resetUserInfo touch most of them.
        refreshView();
        // This check only warns the user; initialisation continues while offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
            T.showCustomToast(getActivity(), T.TType.T_NETWORK_FAIL);

        // scrollView开始
        topView = rootView.findViewById(R.id.view_top);
        // The top spacer is sized to the status bar height so the header content sits below it.
        // This cast assumes the spacer's parent is a RelativeLayout.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        l.height = DisplayUtils.getStatusBarHeight((Context) activity);
        topView.setLayoutParams(l);
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Fades the title bar in over the first 50dp of scrolling. For example, at density
                // 2 the threshold is 100px: y = 25 gives alpha 0.25, and y ≥ 100 gives full
                // opacity and shows the divider line.
                if (y >= DisplayUtils.dip2px(activity, 50.0F)) {
                    titleLayout.setAlpha(1.0F);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setAlpha((float) y / DisplayUtils.dip2px(activity, 50.0F));
                    lineView.setVisibility(View.GONE);
                }
            }
        });
        // scrollView结束
    }

    /**
     * This method is public and may run when views are not bound, so the red spot gets a null
     * check. A non-empty login ticket is the only test for the logged-in state.
     */
    public void refreshView() {
        if (weixinRedSpotView != null)
            weixinRedSpotView.setVisibility(SharedPrefsHelper.getYqFlag(activity) ? View.INVISIBLE : View.VISIBLE);
        if (!StringUtils.isEmpty((CharSequence) UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)))
            fillUserInfo();
        else
            resetUserInfo();
    }

    /**
     * Title bar whose alpha follows the scroll position, running from transparent at the top to
     * opaque after 50dp.
     */
    private RelativeLayout titleLayout;
    /**
     * Delivery-panel rows; each one opens the delivery screen on its own sub-tab.
     */
    private RelativeLayout sendAllLayout;
    private RelativeLayout sendLookedLayout;
    private RelativeLayout sendInvitedLayout;
    private RelativeLayout sendInappropriateLayout;

    private RelativeLayout memberServiceLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout subscribeLayout;
    private RelativeLayout workplaceToolLayout;
    private RelativeLayout helpAndFeedbackLayout;
    private RelativeLayout moreSettingLayout;

    /**
     * Red dots for newly followed companies and new subscriptions. Both are driven by flags in
     * mainPageState.
     */
    private ImageView redPointImage;
    private ImageView subscribeRedPointImage;
    /**
     * "New" marker on the workplace-tools row, visible until the shared-preference flag reports it
     * as shown.
     */
    private ImageView workplaceToolNewImage;
    private MyScrollView scrollView;
    /**
     * Divider under the title bar, shown only once the title is fully opaque.
     */
    private View lineView;
    /**
     * Spacer sized to the status bar height in initViews.
     */
    private View topView;
    private View weixinRedSpotView;//红点

    private CircleImageView headImage;
    private TextView inappropriateCountText;
    private TextView invitedCountText;
    private TextView lookedCountText;
    private TextView servicePhoneText;
    private TextView workTimeText;
    private TextView titleText;
    private TextView nameText;
    private TextView describeText;
    private TextView editText;
}
