/*
 * Shows one job posting's detail page inside a LinearLayout and handles the user's actions on it.
 * The constructor inflates the layout, builds a JobPresenter that reports back through the
 * PositionCallback methods, and hides the sections that need data. setJobId then asks the
 * presenter to load the job. showPosition stores the returned Position, fills the header, and
 * posts refreshDetailViews, which fills the contacts, ranking, address, requirement, related-job
 * and share views. Clicks go through onClick, which gates most actions on a stored position, a
 * login ticket and a valid posting before it starts other screens or asks the presenter to check a
 * service, whose answer arrives in onPositionUpdated or onPositionError.
 */
package zjdf.galrevo.fragmentNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.mycenter.CompetityAnalyzerActivity;
import zjdf.galrevo.activity.mycenter.NewBibiCompetitivenessActivity;
import zjdf.galrevo.activity.mycenter.ResumeMatchingActivity;
import zjdf.galrevo.activity.myservice.BibiCompetitivenessIntroduceActivity;
import zjdf.galrevo.activity.search.JobReportActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.adapter.BasePositionListViewAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.login.OneKeyLogin;
import zjdf.galrevo.login.ResumeDeliveryPresenter;
import zjdf.galrevo.pager.mainpage.recommend.PositionCallback;
import zjdf.galrevo.view.common.PositionDetailListener;
import zjdf.galrevo.presenter.JobPresenter;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import job.utils.TagViewUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.SWImageView;
import zjdf.galrevo.widget.SerMap;
import zjdf.galrevo.widget.T;

public class JobInfoJobView extends LinearLayout implements PositionCallback, View.OnClickListener {

    /**
     * Lets the host mirror the favorite state. It receives true when a job is favorited. It
     * receives false after unfavoriting, on a status error, or when toggleFavorite needs a login
     * first.
     */
    public interface CollectStatusCallback {
        void onCollectStatusChanged(boolean favorited);
    }
    /**
     * Receives the Position when refreshDetailViews runs, which is one message after showPosition
     * stored it.
     */
    public interface JobInfoCallback {
        void onPositionLoaded(Position position);
    }

    /**
     * toggleFavorite's login branch calls this directly, and so does refreshDetailViews when
     * userVisible is true, so it must be set before either of them runs.
     */
    private CollectStatusCallback collectStatusCallback;
    private JobInfoCallback jobInfoCallback;
    private Context context;
    /**
     * Created in the constructor with this view as its PositionCallback. Load, read-marking,
     * favorite and service-check requests all go through it.
     */
    private PositionDetailListener presenter;
    /**
     * Created on the first resume delivery and reused afterwards, so its result listener is
     * registered only once.
     */
    private ResumeDeliveryPresenter resumeDeliveryHelper;

    /**
     * Empty until setJobId is called. It is sent with the load, report, chat, delivery, favorite
     * and analysis requests.
     */
    private String jobId = "";
    /**
     * getJobData reads this at call time, so setNoticeType or setSourceInfo must come before
     * setJobId for the value to reach the load request.
     */
    private String noticeType = "";
    /**
     * Passed unchanged as the second argument of deliverResume.
     */
    private String extraInfo = "";

    /**
     * Built on first use and reused afterwards; its content view is replaced each time it is
     * shown.
     */
    private PopupWindow helpPopup;

    /**
     * Only changes the source value written into the two delivery analytics events.
     */
    private boolean fromH5 = false;                   // 是否从职位专场打开

    /**
     * Returns 0 before a position has loaded, which is the same value a loaded but unfavorited job
     * returns.
     */
    public int getFavoritedStatus() {
        return position == null ? 0 : position.getIs_favorited();
    }

    /**
     * Returns -1 before a position has loaded, so callers can tell missing data apart from loaded
     * values. updateApplyButton treats 0 as stopped, and onClick refuses anything other than 1.
     */
    public int getIs_valid() {
        return position == null ? -1 : position.getIs_valid();
    }

    /**
     * Does nothing without a presenter. It passes the current jobId and noticeType; an empty jobId
     * is sent as it is.
     */
    public void getJobData() {
        if (presenter != null) presenter.loadPosition(jobId, noticeType);
    }

    /**
     * Null until showPosition receives a non-null value. Every click, favorite toggle and service
     * callback returns early while it is null.
     */
    private Position position;

    public MyScrollView getScrollView() {
        return scrollView;
    }

    /**
     * The host sets this flag. refreshDetailViews reports the favorite state and marks the job as
     * read only when the flag is true at the moment it runs.
     */
    private boolean userVisible = false;

    //简历匹配
    private LinearLayout matchRankingLayout;
    private TextView matchRankingText;

    private LinearLayout

    otherRequireLayout,     //其他要求

            addressBusGroup,        //地址公交布局
    addressBusList; //公交列表

    private TextView

            addressBusFirstText,    //第一条公交路线
    companyContactsUsernameText,    //联系人用户名
            companyContactsOnlineText,      //在线状态
            companyContactsProcessText,     //简历处理用时
            companyContactsReplyText;       //消息回复用时

    private RelativeLayout

    companyContactsLayout;      //联系人布局

    private ImageView

    addressBusDownImage,    //向下箭头
    companyContactsHelpImage,   //在线状态帮助图片
    companyContactsHeadImage,   //联系人头像
            contactsOnlineImage;        //职位联系人在线状态

    private MyScrollView scrollView;
    private SWImageView companyLogoImage;
    private TextView recruitCountText; // 招聘人数
    private TextView addressText;
    private TextView companyNameText, companyInfoText;
    private TextView companyLabelsText;
    private LinearLayout labelLayout;
    private LinearLayout jobInfoTopGroup;
    private TextView jobNameText, workplaceText, salaryText;
    private TextView describeTitleText;
    private ImageView stopFlagImage;
    private TextView dutyText;
    private TextView applyButton, reportText, chatText, matchText, competitivenessText;
    private RelativeLayout groupChatLayout;
    private LinearLayout otherPositionsLayout;
    /**
     * showOtherPositions replaces this with a new adapter on every load; it is null before the
     * first load.
     */
    private BasePositionListViewAdapter positionAdapter;
    private ListView positionListView;
    private RelativeLayout rootGroupLayout;
    /**
     * Taken lazily from loadingImage's drawable the first time the loading state changes.
     */
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private RelativeLayout companyLayout, companyAddressLayout;
    private ImageView urgentImage;
    /**
     * The three share layouts are bound to the position at the end of refreshDetailViews. The two
     * bitmap getters below draw two of them.
     */
    private YlbztjCustomShareJobInfoView shareJobInfoView;
    private YlbztjCustomShareJobToXcxThumb shareXcxThumbView;
    private YlbztjCustomShareJobInfoScrollView shareScrollView;

    /**
     * Returns the scroll view inside the share layout, not the page's own scrollView.
     */
    public MyScrollView getShareView() {
        return shareScrollView.getShareView();
    }

    /**
     * Draws the share layout into a new bitmap as wide as the screen, with a 375:477 aspect ratio.
     * On a 1080-pixel-wide screen the height is 1080*477/375 = 1373 pixels after integer division.
     * The casts need an Activity context. The view is drawn in whatever state it is in, so it
     * shows bound data only after refreshDetailViews has run.
     */
    public Bitmap getShowJobToWxCircleBitmap() {
        if (shareJobInfoView == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(DisplayUtils.getScreenWidth((Activity) context), DisplayUtils.getScreenWidth((Activity) context) * 477 / 375, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareJobInfoView.draw(canvas);
        return bitmap;
    }

    /**
     * Same drawing approach, at a fixed size of 210 by 168 dp converted to pixels for the current
     * density.
     */
    public Bitmap getShowJobToXcxThumbBitmap() {
        if (shareXcxThumbView == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(DisplayUtils.dip2px(context, 210), DisplayUtils.dip2px(context, 168), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareXcxThumbView.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until showPosition has stored a position and initViews has
        // bound the views.
        if (this.position == null || addressBusDownImage == null) return;
        // The help icon, bus arrow, company card, logo and address work without a login. Every
        // other view falls through to the login check further down.
        if (v.getId() == R.id.company_contacts_image_help) {
            showContactsHelpPopup();
            AnalyticsUtils.trackEvent("职位联系人-打开释义", (JSONObject) null);
        } else if (v.getId() == R.id.address_bus_image_down) {
            // Opens the collapsed list of further bus routes that showAddressBus built, and hides
            // the arrow. Nothing here collapses the list again.
            addressBusDownImage.setVisibility(View.INVISIBLE);
            addressBusList.setVisibility(View.VISIBLE);
            return;
        } else if (v.getId() == R.id.rl_company || v.getId() == R.id.iv_pic) {
            AnalyticsUtils.trackEvent("公司详情页", AnalyticsUtils.buildJson("类型", "职位详情页"));
            Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
            // The company is identified by the company id in the loaded position, not by any text
            // on screen.
            intent.putExtra("CID", this.position.getCompany_id());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (v.getId() == R.id.tv_address_text) {
            // Uses the address text on screen, so the map opens only after refreshDetailViews has
            // filled it with non-empty text.
            String address = addressText.getText().toString().trim();
            if (!StringUtils.isEmpty(address)) {
                AnalyticsUtils.trackEvent("工作地点", (JSONObject) null);

                Intent intent = new Intent(context, LocsMapActivity.class);
                // Coordinates are attached only when both strings are present. If either one fails
                // to parse, the click is dropped and no map opens. Missing coordinates still open
                // the map with just the address and company name.
                if (!StringUtils.isEmpty(this.position.getLongitude()) && !StringUtils.isEmpty(this.position.getLatitude())) {
                    try {

                        intent.putExtra("longitude", Double.parseDouble(this.position.getLongitude()));
                        intent.putExtra("latitude", Double.parseDouble(this.position.getLatitude()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                intent.putExtra("address", address);
                intent.putExtra("name", this.position.getCompany_name());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {

            // Picks the login source label. It defaults to the apply label; chat and match ranking
            // get their own labels, and every remaining view, such as report or the two service
            // buttons, gets the competitiveness label.
            String source = "投递简历";
            if (v.getId() != R.id.btn_apply_or_attention) {
                if (v.getId() == R.id.ibtn_chat) source = "聊一聊";
                else if (v.getId() == R.id.ll_match_ranking) source = "知己知彼";
                else source = "竞争力";
            }

            // Request code 5230 is also used by the favorite login in toggleFavorite.
            new OneKeyLogin((Activity) context, source, 5230);
        } else {
            // Only an is_valid of exactly 1 gets past this check; 0 and every other value show the
            // stopped-recruiting toast.
            if (this.position.getIs_valid() != 1) {
                T.showCustomToast(context, 0, "该职位已停止招聘", 0);
                return;
            }

            if (v.getId() == R.id.ibtn_pipei) {
                AnalyticsUtils.trackEvent("简历匹配度", (JSONObject) null);

                // Each service entry is disabled before its check, so repeat taps are not handled
                // while a check is pending. Both onPositionUpdated and onPositionError enable all
                // three entries again. The presenter receives code 2 for this entry, 3 for
                // competitiveness and 1 for ranking.
                matchText.setClickable(false);
                this.presenter.checkService("2");
            } else if (v.getId() == R.id.ibtn_bibi) {
                AnalyticsUtils.trackEvent("比比竞争力", (JSONObject) null);

                competitivenessText.setClickable(false);
                this.presenter.checkService("3");
            } else if (v.getId() == R.id.ll_match_ranking) {
                AnalyticsUtils.trackEvent("知己知彼分析器", (JSONObject) null);

                matchRankingLayout.setClickable(false);
                this.presenter.checkService("1");
            } else if (v.getId() == R.id.job_jubao) {
                AnalyticsUtils.trackEvent("举报该职位", (JSONObject) null);

                Intent reportIntent = new Intent(context, JobReportActivity.class);
                reportIntent.putExtra("ids", jobId);
                context.startActivity(reportIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (v.getId() == R.id.btn_apply_or_attention) {
                // The delivery event is tracked on every tap, even when the job is already applied
                // and the method returns on the next check.
                AnalyticsUtils.trackEvent("投递简历", AnalyticsUtils.buildJson("来源", fromH5 ? "职位专场" : "其他"));

                MobclickAgent.onEvent(this.context, "onApplyPositonEvent");
                // Any non-zero is_applied returns here. updateApplyButton already makes the button
                // unclickable in that state.
                if (this.position.getIs_applied() != 0) return;
                applyForJob();
            } else if (v.getId() == R.id.ibtn_chat) {
                // 判断是否开启在线沟通
                if (position.getIs_allow_contact() == 1) {
                    // Builds the job summary for the chat screen. job_remark joins place,
                    // experience, education and board with '/' using the raw fields, so an empty
                    // field leaves two slashes side by side. The header text built in showPosition
                    // skips empty fields instead.
                    Map<String, String> map = new HashMap<>();
                    map.put("custom_type", "jobinfo");
                    map.put("job_id", this.jobId);
                    map.put("job_name", this.jobNameText.getText().toString().trim());

                    // 工作地点/经验/学历/食宿
                    map.put("job_remark", position.getWork_place() + "/" + position.getExp() + "/" + position.getEducation() + "/" + position.getRoom_board());
                    map.put("job_company_name", this.companyNameText.getText().toString().trim());
                    map.put("job_salary", this.salaryText.getText().toString().trim());

                    // The map is wrapped in SerMap so the Bundle can carry it as a single
                    // Serializable extra under the key jobInfo.
                    SerMap serMap = new SerMap();
                    serMap.setMap(map);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jobInfo", serMap);

                    Intent aIntent = new Intent(context, NewChattingActivity.class);
                    aIntent.putExtra("companyId", this.position.getCompany_id());
                    aIntent.putExtra("fromList", false);
                    aIntent.putExtras(bundle);
                    // The screen is started for a result with request code 6011 on the hosting
                    // Activity, so its result is delivered to that Activity's onActivityResult.
                    aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((Activity) context).startActivityForResult(aIntent, 6011);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    MobclickAgent.onEvent(context, "job_info_to_chatting");
                    AnalyticsUtils.trackEvent("即时沟通-入口来源", AnalyticsUtils.buildJson("类型", "职位详情页"));
                } else {
                    T.showCustomToast(context, 0, "该企业已关闭在线沟通功能", 0);
                    return;
                }
            }
        }
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public void setIJobCallBack(JobInfoCallback jobCallBack) {
        jobInfoCallback = jobCallBack;
    }

    public void setIUpdateCollectStatusCallback(CollectStatusCallback statusCallback) {
        collectStatusCallback = statusCallback;
    }

    /**
     * Stores the id and loads right away when a network is available. Otherwise it only shows a
     * network toast; a later getJobData call retries with the stored id.
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            getJobData();
        }
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * Marks the job as read both through the presenter and in local user storage, but only for a
     * logged-in user. Without a ticket or a presenter, nothing is recorded.
     */
    public void setReadedID(String ids) {
        if (presenter != null && !StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            presenter.markPositionRead(ids);
            UserInfoNewKeeper.addReadedJob(context, ids);
        }
    }

    /**
     * Both values must be set before they are used. noticeType goes into the load request that
     * setJobId triggers, and more is passed to deliverResume when the user applies.
     */
    public void setSourceInfo(String noticeType, String more) {
        this.noticeType = noticeType;
        this.extraInfo = more;
    }

    /**
     * This only sets the flag that refreshDetailViews reads. A change after that method has run
     * takes effect on the next load.
     */
    public void setUserVisibleHint(boolean isUserVisible) {
        this.userVisible = isUserVisible;
    }


    public JobInfoJobView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view before initViews runs, because initViews looks up the
     * inflated children. The presenter is created between the two steps and only receives this
     * reference.
     */
    public JobInfoJobView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_jobinfo_job_new, this, true);
        presenter = new JobPresenter(this, this.context);
        initViews();
    }

    /**
     * Returns without effect if the loading image is not bound yet. The animation is started and
     * stopped together with the visibility change, so its frames do not run while the image is
     * hidden.
     */
    private void updateLoadingState(boolean isLoading) {
        if (loadingImage == null) return;

        if (loadingAnimation == null) loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        if (isLoading) {
            loadingImage.setVisibility(VISIBLE);
            if (loadingAnimation != null) loadingAnimation.start();
        } else {
            loadingImage.setVisibility(GONE);
            if (loadingAnimation != null) loadingAnimation.stop();
        }
    }

    @SuppressLint("NewApi")
    private void showLabels(List<String> labels) {
        // A null or empty list hides the row but leaves the old chips in place, because
        // removeAllViews only runs further down.
        if (labels == null || labels.size() == 0) {
            labelLayout.setVisibility(View.GONE);
            return;
        }

        labelLayout.removeAllViews();
        labelLayout.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 24));
        textViewLp.setMargins(0, 0, DisplayUtils.dip2px(context, 8), 0);

        // The loop adds at most four label chips. With six labels, chips 0 to 3 are added here and
        // the dot chip below, five children in all.
        for (int i=0; i<(labels.size() > 4 ? 4 : labels.size()); i++) {
            TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_rectangle_gray_bg_f7f7f9_2dp);
            tv.setPadding(DisplayUtils.dip2px(context, 8), 0, DisplayUtils.dip2px(context, 8), 0);
            tv.setText(labels.get(i));
            tv.setMaxLines(1);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(context.getResources().getColor(R.color.color_gray_8c8c8c));
            labelLayout.addView(tv, textViewLp);
        }

        if (labels.size() > 4) {
            TextView ellipses = new TextView(context);
            ellipses.setText("···");
            ellipses.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            ellipses.setGravity(Gravity.CENTER);
            labelLayout.addView(ellipses, textViewLp);
        }

        // Widths are known only after layout, which is why this step is posted. When the row is
        // wider than the top group minus 48 dp, the child at index 3 is removed once. With six
        // labels that drops the fourth chip and keeps three chips plus the dots; with exactly four
        // labels it leaves three chips and no dots.
        labelLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((jobInfoTopGroup.getWidth() - DisplayUtils.dip2px(context, 48)) < labelLayout.getWidth() && labelLayout != null) {
                        if (labelLayout.getChildCount() >= 4) {
                            labelLayout.removeViews(3, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds every view field, registers this view as the click listener, and hides the sections
     * that need data. Later methods rely on these fields being set.
     */
    private void initViews() {
        rootGroupLayout = (RelativeLayout) findViewById(R.id.relative_root_group_view);

        loadingImage = (ImageView) findViewById(R.id.base_loading_image);
        // The loading image shows from construction until showPosition or onPositionStatusError
        // ends it.
        updateLoadingState(true);

        shareJobInfoView = (YlbztjCustomShareJobInfoView) findViewById(R.id.share_job_info_view);
        shareXcxThumbView = (YlbztjCustomShareJobToXcxThumb) findViewById(R.id.share_job_info_xcx_thumb);
        shareScrollView = (YlbztjCustomShareJobInfoScrollView) findViewById(R.id.share_job_info_scroll_view);

        stopFlagImage = (ImageView) findViewById(R.id.tv_stop_flag);
        urgentImage = (ImageView) findViewById(R.id.image_job_urgent);

        matchRankingLayout = (LinearLayout) findViewById(R.id.ll_match_ranking);
        matchRankingText = (TextView) findViewById(R.id.tv_match_ranking);

        requireContentLayout = (LinearLayout) findViewById(R.id.ll_require_content);      //要求内容
        otherRequireLayout = (LinearLayout) findViewById(R.id.ll_other_require);    //其他要求

        addressText = (TextView) findViewById(R.id.tv_address_text);
        recruitCountText = (TextView) findViewById(R.id.tv_recruit_count);

        companyAddressLayout = (RelativeLayout) findViewById(R.id.rl_company_address);

        companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
        companyLogoImage = (SWImageView) findViewById(R.id.iv_pic);
        companyLabelsText = (TextView) findViewById(R.id.tv_company_labes);
        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        companyInfoText = (TextView) findViewById(R.id.tv_company_info);
        labelLayout = (LinearLayout) findViewById(R.id.fl_label);

        otherPositionsLayout = (LinearLayout) findViewById(R.id.linear_view_oterpositions);

        scrollView = (MyScrollView) findViewById(R.id.page_jobinfo);
        jobInfoTopGroup = (LinearLayout) findViewById(R.id.linear_job_info_top_group);
        jobNameText = (TextView) findViewById(R.id.txt_jobinfo_jobname);
        workplaceText = (TextView) findViewById(R.id.txt_workplace);
        salaryText = (TextView) findViewById(R.id.txt_salary);

        describeTitleText = (TextView) findViewById(R.id.tv_job_describe_title);
        describeTitleText.setVisibility(View.INVISIBLE);
        dutyText = (TextView) findViewById(R.id.txt_duty1);

        applyButton = (TextView) findViewById(R.id.btn_apply_or_attention);
        reportText = (TextView) findViewById(R.id.job_jubao);
        chatText = (TextView) findViewById(R.id.ibtn_chat);
        matchText = (TextView) findViewById(R.id.ibtn_pipei);
        competitivenessText = (TextView) findViewById(R.id.ibtn_bibi);
        groupChatLayout = (RelativeLayout) findViewById(R.id.relative_group_chat);
        positionListView = (ListView) findViewById(R.id.lv_position_list);

        reportText.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        chatText.setOnClickListener(this);
        matchText.setOnClickListener(this);
        competitivenessText.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        addressText.setOnClickListener(this);
        matchRankingLayout.setOnClickListener(this);
        companyLogoImage.setOnClickListener(this);
        //公交布局
        addressBusGroup = (LinearLayout) findViewById(R.id.address_bus_linear_group);
        addressBusFirstText = (TextView) findViewById(R.id.address_bus_text_first);
        addressBusDownImage = (ImageView) findViewById(R.id.address_bus_image_down);
        addressBusList = (LinearLayout) findViewById(R.id.address_bus_linear_buslist);
        addressBusDownImage.setOnClickListener(this);
        //联系人布局
        companyContactsLayout = (RelativeLayout) findViewById(R.id.relative_company_contacts);
        companyContactsHelpImage = (ImageView) findViewById(R.id.company_contacts_image_help);
        companyContactsHeadImage = (ImageView) findViewById(R.id.company_contacts_image_head);
        companyContactsUsernameText = (TextView) findViewById(R.id.company_contacts_text_username);
        companyContactsOnlineText = (TextView) findViewById(R.id.company_contacts_text_online);
        companyContactsProcessText = (TextView) findViewById(R.id.company_contacts_text_process);
        companyContactsReplyText = (TextView) findViewById(R.id.company_contacts_text_reply);
        companyContactsHelpImage.setOnClickListener(this);
        contactsOnlineImage = (ImageView) findViewById(R.id.ylb_ztj_contacts_online);
        contactsOnlineImage.setVisibility(INVISIBLE);
        //知己知彼分析器布局
        String matchContent = "目前共有106位求职者投递了该职位，你的简历匹配度为匹配，你的综合竞争力排名为第1名。";
        SpannableString mMatchRankStr = new SpannableString(matchContent);
        ImageSpan mImageSpan1 = new ImageSpan(context,  R.drawable.img_match_rinking);
        ImageSpan mImageSpan2 = new ImageSpan(context, R.drawable.img_match_rinking);
        ImageSpan mImageSpan3 = new ImageSpan(context, R.drawable.img_match_rinking);
        mMatchRankStr.setSpan(mImageSpan1, 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMatchRankStr.setSpan(mImageSpan2, 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMatchRankStr.setSpan(mImageSpan3, 40, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        matchRankingText.setText(mMatchRankStr);

        // These sections are set to INVISIBLE rather than GONE, so they keep their space until
        // refreshDetailViews shows or removes them.
        companyContactsLayout.setVisibility(INVISIBLE);
        matchRankingLayout.setVisibility(INVISIBLE);
        companyAddressLayout.setVisibility(INVISIBLE);
        jobInfoTopGroup.setVisibility(INVISIBLE);
        reportText.setVisibility(INVISIBLE);

    }

    /**
     * The container that showOtherRequires fills; it is bound in initViews.
     */
    private LinearLayout requireContentLayout;

    /**
     * Registers the delivery listener once, disables the button, and sends the delivery for the
     * current jobId and extraInfo. A loaded position is required.
     */
    private void applyForJob() {

        if (resumeDeliveryHelper == null) {
            resumeDeliveryHelper = new ResumeDeliveryPresenter(context);
            resumeDeliveryHelper.setListener(new ResumeDeliveryPresenter.DeliveryListener() {
                @Override
                public void onResult(boolean succeed) {
                    // The listener reads the fields when the result arrives, so the position
                    // current at that moment is the one that gets updated.
                    if (applyButton == null || position == null) return;

                    // The button is enabled after either outcome. On success, updateApplyButton
                    // then makes it unclickable again, because is_applied becomes 1.
                    applyButton.setClickable(true);
                    if (succeed) {
                        position.setIs_applied(1);
                        updateApplyButton();
                        AnalyticsUtils.trackEvent("简历投递成功", AnalyticsUtils.buildJson("来源", fromH5 ? "职位专场" : "其他"));

                        try {
                            JSONObject object = new JSONObject();
                            object.put("职位名称", position.getJob_name());
                            object.put("企业名称", position.getCompany_name());
                            AnalyticsUtils.trackEvent("投递简历成功", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Taps are not handled from here until onResult, so no second delivery is sent while one
        // is pending.
        applyButton.setClickable(false);
        common.log.util.Logger.d(LogUtils.TAG, "mPosition.getWork_history_remind():" + position.getWork_history_remind());
        // The loaded position's work-history reminder is handed over before the delivery is sent.
        resumeDeliveryHelper.setWorkHistoryDate(position.getWork_history_remind());
        resumeDeliveryHelper.deliverResume(jobId, extraInfo, "", "");
    }

    /**
     * Runs one message after showPosition, so the header text is already set. Requires a
     * non-null position and collectStatusCallback when userVisible is true.
     */
    private void refreshDetailViews() {
        // This returns only if initViews has not run. The position must be non-null here, which
        // holds because the call is posted only after showPosition has stored one.
        if (jobInfoTopGroup == null) return;

        // Shows the top group again after showPosition, together with the report link that
        // initViews hid.
        jobInfoTopGroup.setVisibility(VISIBLE);
        reportText.setVisibility(VISIBLE);

        //回调职位信息
        if(jobInfoCallback != null){
            jobInfoCallback.onPositionLoaded(position);
        }

        //职位沟通
        groupChatLayout.setVisibility(position.getIs_allow_contact() == 1 ? VISIBLE : GONE);

        // The contacts card is shown only when the contacts map has a name entry. The name is
        // parsed as HTML; the other values are set as plain text.
        if(position.getCompany_contacts() != null && position.getCompany_contacts().containsKey("name")){
            companyContactsLayout.setVisibility(View.VISIBLE);
            companyContactsUsernameText.setText(Html.fromHtml(position.getCompany_contacts().get("name")));
            companyContactsOnlineText.setText(position.getCompany_contacts().get("online"));
            companyContactsProcessText.setText("简历处理用时:" + position.getCompany_contacts().get("process"));
            companyContactsReplyText.setText("消息回复用时:" + position.getCompany_contacts().get("reply"));

            // Gender values 1 and 2 choose the avatar. Any other value keeps the image the view
            // already had, from the layout or a previous load.
            if("1".equals(position.getCompany_contacts().get("gender"))){
                companyContactsHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_job_info_frag_company_contacts_image_head_type1));
            }

            if("2".equals(position.getCompany_contacts().get("gender"))){
                companyContactsHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_job_info_frag_company_contacts_image_head_type2));
            }

            // The online badge appears only when chat is allowed and an online_mini key exists.
            // Values 1, 2 and 3 pick one of three icons; any other value leaves the badge
            // invisible.
            if(groupChatLayout.getVisibility() == View.VISIBLE && position.getCompany_contacts().containsKey("online_mini")){
                contactsOnlineImage.setVisibility(INVISIBLE);
                if("1".equals(position.getCompany_contacts().get("online_mini"))) {
                    contactsOnlineImage.setVisibility(VISIBLE);
                    contactsOnlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ylb_ztj_position_detail_contacts_online_1));

                }
                if("2".equals(position.getCompany_contacts().get("online_mini"))){
                    contactsOnlineImage.setVisibility(VISIBLE);
                    contactsOnlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ylb_ztj_position_detail_contacts_online_2));

                }
                if("3".equals(position.getCompany_contacts().get("online_mini"))){
                    contactsOnlineImage.setVisibility(VISIBLE);
                    contactsOnlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ylb_ztj_position_detail_contacts_online_3));
                }

            }else{
                contactsOnlineImage.setVisibility(INVISIBLE);

            }

        }else{
            companyContactsLayout.setVisibility(View.GONE);
        }

        //知己知彼分析器

        matchRankingLayout.setVisibility(View.VISIBLE);
        if(position.getMatch_ranking() != null){
            Position.MatchRanking tempData = position.getMatch_ranking();

            String applyNum = tempData.getApply_nums();
            String match = tempData.getMatching_cn();
            String rank = tempData.getCompetitiveRank();
            // Builds the sentence from three server strings in the same shape as the initViews
            // sentence, so the span offsets below can be computed from the parts.
            String matchContent = "目前共有" +applyNum + "位求职者投递了该职位，你的简历匹配度为" + match + "，你的综合竞争力排名为第" + rank + "名。";

            SpannableString mMatchRankStr = new SpannableString(matchContent);
            // The count always follows the fixed four-character prefix, so it starts at 4. The
            // match text starts right after the fixed words that follow the count.
            int applyStart = "目前共有".length();
            int matchStart = ("目前共有" + applyNum + "位求职者投递了该职位，你的简历匹配度为").length();
            // With applyNum 12, the first span runs from 4 to 6. Each of the three spans colors
            // its value orange.
            mMatchRankStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F00")), applyStart, applyStart+applyNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMatchRankStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F00")), matchStart, matchStart+match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The rank sits just before the two closing characters. For rank 3 in a sentence of
            // length L, the span runs from L-3 to L-2.
            mMatchRankStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F00")), matchContent.length()-2-rank.length(), matchContent.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            matchRankingText.setText(mMatchRankStr);

        }

        // Requirements are filled only when the list is non-empty. Otherwise the block keeps its
        // layout visibility and any rows left from a previous load.
        if (position.getOther() != null && position.getOther().size() > 0) {
            otherRequireLayout.setVisibility(View.VISIBLE);

            showOtherRequires(position.getOther());
        }


        //职位详情页统计
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("职位名称", !TextUtils.isEmpty(position.getJob_name()) ? position.getJob_name() : "未知"));
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("职位ID", position.getJob_id()));
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("企业ID", position.getCompany_id()));
        AnalyticsUtils.trackEvent("职位详情页", AnalyticsUtils.buildJson("企业名称", !TextUtils.isEmpty(position.getCompany_name()) ? position.getCompany_name() : "未知"));

        // 设置招聘人数
        if (!StringUtils.isEmpty(position.getRecruit_num())) {
            recruitCountText.setVisibility(View.VISIBLE);
            recruitCountText.setText("招聘人数：" + position.getRecruit_num() + "人");
        }
        //工作地址
        if (position.getCompany_detail() != null) {
            if (!TextUtils.isEmpty(position.getCompany_detail().getAddress())) {
                companyAddressLayout.setVisibility(View.VISIBLE);
                addressText.setText(position.getCompany_detail().getAddress());
                //公交布局设置
                showAddressBus(position.getTransportation());
            } else {
                companyAddressLayout.setVisibility(View.GONE);
            }
        }

        // Syncs the apply button with the loaded is_valid and is_applied values.
        updateApplyButton();

        // collectStatusCallback must be non-null whenever userVisible is true at this point.
        if (userVisible) {
            collectStatusCallback.onCollectStatusChanged(position.getIs_favorited() != 0);
            setReadedID(jobId);
        }

        // Visibility, the adapter and the list height follow the new list on every load.
        showOtherPositions(position.getList());
        // All three share views receive the same position, so the share bitmaps show this load
        // once they are drawn. The casts require an Activity context.
        shareJobInfoView.bindData((Activity) context, position);
        shareXcxThumbView.bindData(position);
        shareScrollView.bindData((Activity) context, position);
        // The apply button becomes visible only after updateApplyButton has set its state.
        applyButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets one of three states. An is_valid of 0 shows the stop flag and a gray, unclickable
     * stopped button. Otherwise, an is_applied of 0 gives the orange, clickable apply button, and
     * any other value gives the gray, unclickable applied button.
     */
    private void updateApplyButton() {
        if (applyButton == null || position == null) return;

        if (position.getIs_valid() == 0) {
            stopFlagImage.setVisibility(View.VISIBLE);
            applyButton.setText("停止招聘");
            applyButton.setClickable(false);
            applyButton.setBackgroundResource(R.drawable.shape_apply_job_bg_ebedf1_radius4);
        } else {
            stopFlagImage.setVisibility(View.INVISIBLE);

            if (position.getIs_applied() == 0) {
                applyButton.setText("投递简历");
                applyButton.setClickable(true);
                applyButton.setBackgroundResource(R.drawable.bg_button_gradient_orange);

            } else {
                applyButton.setText("已投递");
                applyButton.setClickable(false);
                applyButton.setBackgroundResource(R.drawable.shape_apply_job_bg_ebedf1_radius4);

            }
        }
    }

    /**
     * 展示职位联系人释义
     */
    private void showContactsHelpPopup(){
        // Inflates fresh content each time and reuses one 236 by 128 dp popup, anchored below the
        // help icon.
        if (companyContactsHelpImage == null) return;

        View root = LayoutInflater.from(context).inflate(R.layout.layout_jobinfo_job_new_company_contacts_help_pop, null);
        View deleteImage = root.findViewById(R.id.company_contacts_help_image_del);
        // The close icon dismisses the popup only while it is showing, and logs the close event
        // when it does.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpPopup != null && helpPopup.isShowing()) {
                    helpPopup.dismiss();

                    AnalyticsUtils.trackEvent("职位联系人-关闭释义", (JSONObject) null);
                }
            }
        });

        if (helpPopup == null) {
            helpPopup = new PopupWindow(DisplayUtils.dip2px(context, 236), DisplayUtils.dip2px(context, 128));
        }

        // 设置弹窗内容
        helpPopup.setContentView(root);
        // 弹窗可获取焦点
        helpPopup.setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // The background drawable, together with the outside-touch setting below, lets a tap
        // outside the popup close it.
        helpPopup.setBackgroundDrawable(dw);
        // 点击弹窗外部可关闭
        helpPopup.setOutsideTouchable(true);
        helpPopup.setAnimationStyle(R.style.PopupAnimation);
        helpPopup.showAsDropDown(companyContactsHelpImage);
    }

    /**
     * Shows or hides the related-jobs block. The next load overrides this choice through
     * showOtherPositions.
     */
    public void setOtherPositionsVisible(boolean visible) {
        if (otherPositionsLayout == null) return;

        if (visible) {
            otherPositionsLayout.setVisibility(VISIBLE);
        } else {
            otherPositionsLayout.setVisibility(GONE);
        }
    }

    /**
     * Clears the old rows and inflates one row per requirement. The caller passes only a non-empty
     * list.
     */
    private void showOtherRequires(List<String> otherList) {
        if (requireContentLayout == null) return;

        requireContentLayout.removeAllViews();
        for (int i = 0; i < otherList.size(); i++) {
            View otherRequireView = LayoutInflater.from(context).inflate(R.layout.item_job_other_require, null, false);
            TextView requireTv = (TextView) otherRequireView.findViewById(R.id.tv_require);
            requireTv.setText(otherList.get(i));
            requireContentLayout.addView(otherRequireView);
        }
    }

    /**
     * Releases the presenter but keeps the reference, so later calls such as getJobData still go
     * to it.
     */
    public void detachPresenter() {
        if (presenter != null) presenter.release();
    }

    /**
     * The first route goes on the line that is always visible. Any further routes fill the
     * collapsed list that the down arrow opens.
     */
    private void showAddressBus(List<String> buses) {
        if (addressBusGroup == null) return;

        // No routes hides the bus group and keeps the address layout shown.
        if (buses == null || buses.size() == 0) {
            addressBusGroup.setVisibility(GONE);
            companyAddressLayout.setVisibility(View.VISIBLE);
            return;
        }
        addressBusGroup.setVisibility(View.VISIBLE);

        addressBusFirstText.setText(buses.get(0));
        addressBusList.setVisibility(View.GONE);

        // With three routes, route 0 is shown, the arrow is visible, and the list holds routes 1
        // and 2. With exactly one route, old list rows are not cleared, but the list stays hidden
        // and the arrow is not shown to open it.
        if (buses.size() == 1) {
            addressBusDownImage.setVisibility(View.INVISIBLE);
        } else {
            addressBusDownImage.setVisibility(View.VISIBLE);

            addressBusList.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            for (int i = 1; i < buses.size(); i++) {
                TextView busTitle = new TextView(context);
                busTitle.setText(buses.get(i));
                busTitle.setMinHeight(DisplayUtils.dip2px(context, 24));
                busTitle.setIncludeFontPadding(false);
                busTitle.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 8));
                busTitle.setTextColor(this.getResources().getColor(R.color.my_item_text_color));
                busTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                addressBusList.addView(busTitle, layoutParams);
            }
        }
    }

    //职位详情数据回调接口

    @Override
    public void showPosition(Position position) {
        // Loading ends even for a null result, which leaves every data section hidden.
        updateLoadingState(false);

        if (position == null) return;

        jobInfoTopGroup.setVisibility(View.VISIBLE);

        this.position = position;

        // An empty job name keeps the previous text.
        if(!TextUtils.isEmpty(this.position.getJob_name())){
            jobNameText.setText(Html.fromHtml(this.position.getJob_name()));
        }

            // Joins the non-empty work fields in a fixed order with '  |  '. Place A, no
            // experience and education B give 'A  |  B'; if every field is empty, the line is
            // empty.
            List<String> tempWorkInfo = new ArrayList<>();
            if (!TextUtils.isEmpty(this.position.getWork_place())) {
                tempWorkInfo.add(this.position.getWork_place());
            }
            if (!TextUtils.isEmpty(this.position.getExp())) {
                tempWorkInfo.add(this.position.getExp());
            }
            if (!TextUtils.isEmpty(this.position.getEducation())) {
                tempWorkInfo.add(this.position.getEducation());
            }
            if (!TextUtils.isEmpty(this.position.getRoom_board())) {
                tempWorkInfo.add(this.position.getRoom_board());
            }

            String tempStr = "";
            for (int index = 0; index < tempWorkInfo.size(); index++) {
                if (index == 0) {
                    tempStr = tempWorkInfo.get(index);
                } else {
                    tempStr += "  |  " + tempWorkInfo.get(index);
                }
            }

            workplaceText.setText(tempStr);
            salaryText.setText(this.position.getSalary());
            // The urgent badge shows only when is_urgent is the string 1.
            urgentImage.setVisibility("1".equals(this.position.getIs_urgent()) ? VISIBLE : INVISIBLE);
            companyNameText.setText(this.position.getCompany_name());

            // Without company detail, the logo, info line, tag and labels keep their previous
            // state.
            Company company = this.position.getCompany_detail();
            if (company != null) {
                // Glide shows the default rectangle logo while the image loads and when the load
                // fails.
                com.bumptech.glide.Glide.with(context).asBitmap().load(company.getCompany_logo_rectangle()).apply(new RequestOptions().placeholder(R.drawable.icon_company_logo_rectangle_default).error(R.drawable.icon_company_logo_rectangle_default)).into(companyLogoImage);

                List<String> companyTempList = new ArrayList<>();
                if (!TextUtils.isEmpty(company.getIndustry_star())) {
                    companyTempList.add(company.getIndustry_star());
                }
                if (!TextUtils.isEmpty(company.getCompany_size())) {
                    companyTempList.add(company.getCompany_size());
                }
                if (!TextUtils.isEmpty(company.getCompany_nature())) {
                    companyTempList.add(company.getCompany_nature());
                }

                String companyInfo = "";
                for (int index = 0; index < companyTempList.size(); index++) {
                    if (index == 0) {
                        companyInfo = companyTempList.get(index);
                    } else {
                        companyInfo += "  |  " + companyTempList.get(index);
                    }
                }
                companyInfoText.setText(companyInfo);

                // Only the first company tag is shown.
                if (company.getCompany_tag() == null || company.getCompany_tag().size() == 0) {
                    companyLabelsText.setVisibility(GONE);
                } else {
                    companyLabelsText.setVisibility(VISIBLE);
                    TagViewUtils.showTag(
                            context,
                            companyLabelsText,
                            company.getCompany_tag().get(0).getmKey(),
                            company.getCompany_tag().get(0).getmValue()
                    );
                }

                showLabels(company.getLabel());
            }

            describeTitleText.setVisibility(View.VISIBLE);
            // 设置招聘人数
            if (!StringUtils.isEmpty(this.position.getRecruit_num())) {
                recruitCountText.setVisibility(View.VISIBLE);
                recruitCountText.setText("招聘人数：" + this.position.getRecruit_num() + "人");
            }
            //设置职位描述
            dutyText.setText(!TextUtils.isEmpty(this.position.getDescription()) ? Html.fromHtml(this.position.getDescription()) : "");

            // Posting defers refreshDetailViews to a later message on this thread's looper, so the
            // header set above is applied first. Handler() with no looper argument needs the
            // calling thread to have a Looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshDetailViews();
                }
            });

    }

    /**
     * Does nothing until showOtherPositions has created an adapter.
     */
    public void notifyAdapterChanged() {
        if (positionAdapter != null) positionAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the loading image, reports the job as not favorited, and shows the server message.
     */
    @Override
    public void onPositionStatusError(int error, String msg) {
        updateLoadingState(false);

        if (collectStatusCallback != null) collectStatusCallback.onCollectStatusChanged(false);
        T.showCustomToast(context, 0, msg, 0);
    }

    /**
     * Re-enables the three service entries that onClick disabled, so the user can try again. The
     * loading state is not changed here.
     */
    @Override
    public void onPositionError(int errorType, int httpCode, String error) {
        T.showCustomToast(context, 0, error, 0);

        if (matchRankingLayout != null) {
            matchRankingLayout.setClickable(true);
            competitivenessText.setClickable(true);
            matchText.setClickable(true);
        }
    }

    @Override
    public void onPositionFlag(int flag) {
        // Flag 1 means favorited and flag 2 means unfavorited, the same codes toggleFavorite
        // sends. Other flags are ignored, and nothing changes without a position or a callback.
        if (position == null || collectStatusCallback == null) return;

        if (flag == 1) {
            position.setIs_favorited(1);
            T.showCustomToast(context, 0, "收藏成功", 0);
            collectStatusCallback.onCollectStatusChanged(true);
        } else if (flag == 2) {
            position.setIs_favorited(0);
            T.showCustomToast(context, 0, "取消收藏", 0);
            collectStatusCallback.onCollectStatusChanged(false);
        }
    }

    /**
     * A null or empty list hides the block but still builds an adapter over that list and keeps
     * the ListView visible.
     */
    private void showOtherPositions(List<RecommPosition> otherPositions) {
        if (otherPositions != null && otherPositions.size() > 0) {
            otherPositionsLayout.setVisibility(VISIBLE);
        } else {
            otherPositionsLayout.setVisibility(GONE);
        }

        positionListView.setVisibility(VISIBLE);
        positionAdapter = new BasePositionListViewAdapter(context, R.layout.layout_position_other_list_item, otherPositions);
        positionAdapter.setShowView(true);
        positionAdapter.setJobOther(true);
        positionListView.setAdapter(positionAdapter);
        setListViewHeight(positionListView);
    }

    /**
     * All three entries are re-enabled first, so every answer ends the disabled state set in
     * onClick.
     */
    @Override
    public void onPositionUpdated(int type, boolean hasData, boolean isUpgrade, String serviceName) {
        if (position == null || matchRankingLayout == null) return;

        matchRankingLayout.setClickable(true);
        competitivenessText.setClickable(true);
        matchText.setClickable(true);

        // Type 4 opens competitiveness analysis, type 5 opens resume matching, and every other
        // type opens the analyzer, which also receives isUpgrade and serviceName. When hasData is
        // false, each type instead opens the introduction page with value_id 3, 2 or 1 and that
        // page's fixed bitmap size.
        if (type == 4) {
            if (hasData) {
                // Analysis needs at least one applicant; with zero applicants only the
                // no-applicants toast is shown.
                if (position.getApply_nums() > 0) {
                    Intent intent = new Intent(context, NewBibiCompetitivenessActivity.class);
                    intent.putExtra("job_id", jobId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    T.showCustomToast(context, 0, "近2周无人投递该职位，无法查看分析详情", 0);
                }
            } else {
                Intent intent = new Intent(context, BibiCompetitivenessIntroduceActivity.class);
                intent.putExtra("value_id", "3");
                intent.putExtra("bitmapWidth", 750f);
                intent.putExtra("bitmapHeight", 2204f);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (type == 5) {
            if (hasData) {

                Intent intent = new Intent(context, ResumeMatchingActivity.class);
                intent.putExtra("job_id", jobId);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Intent intent = new Intent(context, BibiCompetitivenessIntroduceActivity.class);
                intent.putExtra("value_id", "2");
                intent.putExtra("bitmapWidth", 750f);
                intent.putExtra("bitmapHeight", 1608f);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            if (hasData) {
                if (position.getApply_nums() > 0) {
                    Intent intent = new Intent(context, CompetityAnalyzerActivity.class);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("isUpgrade", isUpgrade);
                    intent.putExtra("serviceName", serviceName);

                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    T.showCustomToast(context, 0, "近2周无人投递该职位，无法查看分析详情", 0);
                }
            } else {
                Intent intent = new Intent(context, BibiCompetitivenessIntroduceActivity.class);
                intent.putExtra("value_id", "1");
                intent.putExtra("bitmapWidth", 750f);
                intent.putExtra("bitmapHeight", 2944f);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Needs a loaded position. Without a login ticket, it reports not favorited to the host, opens
     * the login screen and shows a toast. With a ticket and a valid job, it sends 1 to favorite an
     * unfavorited job or 2 to unfavorite one, and onPositionFlag applies the result. A stopped job
     * only gets a toast.
     */
    public void toggleFavorite() {
        if (position == null) return;

        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            collectStatusCallback.onCollectStatusChanged(false);

            new OneKeyLogin((Activity) context, "收藏", 5230);
            T.showCustomToast(context, 0, "请先登录!", 0);
        } else {
            if (position.getIs_valid() == 1) {
                int labelInt = position.getIs_favorited() == 0 ? 1 : 2;
                presenter.setFavorite(labelInt, jobId);
                MobclickAgent.onEvent(this.context, "onFavoriteJobEvent");
            } else {
                T.showCustomToast(context, 0, "该职位已停止招聘", 0);
            }
        }
    }

    /**
     * Sets the ListView's height to the sum of its rows and dividers, so every row takes space at
     * once instead of scrolling inside the list. Three rows of 200 px with a 2 px divider give
     * 3*200 + 2*2 = 604 px.
     */
    @SuppressLint("NewApi")
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh without a convertView, only to be measured, and measure(0,
            // 0) gives it an unspecified width and height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
