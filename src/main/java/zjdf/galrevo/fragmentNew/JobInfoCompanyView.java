/*
 * Shows one company's profile as a scrollable page: a header with the logo and name, a line for
 * industry, size and nature, a foldable description, a paged photo strip with a counter, label
 * chips, contact rows that are shown only after login, an address row that opens a map, and a
 * second tab that lists open positions. setCompanyId starts the work by asking the presenter for
 * the company and its positions and showing a progress dialog that cannot be cancelled. The
 * presenter answers through the CompanyView callbacks, which close that dialog and fill the views,
 * through setDatas or through a new position adapter. The follow state is kept in one field, which
 * comes from the loaded data and from the follow and unfollow results. collectCallback is called
 * without a null check, so it must be set before any data or follow result arrives. Several paths
 * cast the Context to Activity, so the view must be hosted by an Activity.
 */
package zjdf.galrevo.fragmentNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.activity.more.BigPhotoViewActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.adapter.HomeRecommPositionAdapter;
import zjdf.galrevo.adapterNew.CompanyPhotoAdapter;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.viewInterface.company.CompanyView;
import zjdf.galrevo.presenter.company.CompanyPresenter;
import zjdf.galrevo.presenter.impl.company.CompanyPresenterImpl;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.MyScrollView;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.FolderTextView;
import zjdf.galrevo.widget.RecycleViewForScroll;
import zjdf.galrevo.widget.RecyclerViewLinearLayoutManager;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.wxapi.WXEntryActivity;

/**
 * One onClick switch handles every click registered in setClickListeners, and the presenter calls
 * back into this view through the CompanyView methods.
 */
public class JobInfoCompanyView extends LinearLayout implements View.OnClickListener, CompanyView {


    // region 变量
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Kept for inflating, for loading and for starting activities, where it is cast to Activity.
     */
    private Context context;
    /**
     * The three contact values from the last setDatas call. onClick uses them to decide whether to
     * dial, and refreshContactVisibility uses them to decide which rows to show again after login.
     */
    private String contactTel = "";
    private String contactPhone = "";
    private String contactEmail = "";
    //公司ID
    private String companyId = "";
    /**
     * Stored by the three-argument constructor. In the shown code it only matters through
     * setFromFollowed, which sets followSource.
     */
    private boolean fromFollowed = false;
    private int pendingPosition = -1;
    private int pendingIndex = -1;
    /**
     * Decides in onFollowClick whether to send a follow or an unfollow request. It changes only
     * when data loads or when the server confirms an action.
     */
    private boolean followed = false;
    private ProgressDialog loadingDialog;
    private CompanyPresenter presenter;
    /**
     * The number that the dial dialog's confirm listener reads when it is clicked. The dialog is
     * built only once, so callPhone refreshes this field on every call.
     */
    private String phoneNumber = "";
    private CompanyPhotoAdapter photoAdapter;
    private HomeRecommPositionAdapter positionAdapter;
    /**
     * Sent with loadCompanyInfo. It is "" by default and becomes "1" once setFromFollowed(true)
     * runs.
     */
    private String followSource = "";
    /**
     * Running total of the horizontal dx values passed to onScrolled. Because dx is negative when
     * scrolling back, the total follows the strip's current offset.
     */
    private int totalScrollX;

    // endregion

    // region view变量

    private LinearLayout noLoginLayout;
    private LinearLayout introduceLayout;
    private LinearLayout listLayout;

    private LinearLayout emptyView;
    //公司logo
    private ImageView logoView;
    //公司名称
    private TextView companyName;
    //行业，规模，性质
    private TextView industryText;
    //公司简介，可展开关闭
    private FolderTextView describeText;
    //联系人
    private TextView contacterText;
    //联系电话
    private TextView teleText;
    //手机
    private TextView phoneText;
    //email
    private TextView emailText;
    //详细地址
    private TextView addressDetailText;
    //公司的标签
    private FlowLayout labelLayout;
    //未登录文字
    private TextView noLoginText;
    //公司图片
    private LinearLayout photoLayout;
    //图片组数
    private TextView photoIndex;
    //公司图片列表
    private RecycleViewForScroll photoList;
    //公司详情布局
    private LinearLayout detailInfoLayout;
    //公司详情tab布局
    private RelativeLayout detailLayout;
    //公司其它招聘职位布局
    private RelativeLayout otherJobLayout;
    //公司地址布局
    private RelativeLayout addressLayout;
    //公司详情选中指示条
    private ImageView detailLineView;
    //公司其它招聘职位选择指示条
    private ImageView otherJobLineView;
    //公司详情tab
    private TextView detailTab;
    //公司其它招聘职位tab
    private TextView otherJobTab;
    //公司其它招聘职位列表
    private ListView positionList;
    //公司联系电话布局
    private View teleLayout;
    //手机联系方式布局
    private View phoneLayout;
    //邮箱联系方式布局
    private View emailLayout;
    //地址布局
    private View addressRow;
    //滚动视图
    private MyScrollView scrollView;
    //打电话dialog
    private ConfirmDialog dialog;
    //公司地址
    private TextView addressText;
    //地图经纬度
    private String longitude;
    private String latitude;
    private ArrayList<String> extraList = new ArrayList<>();

    // endregion

    // region 构造方法
    public JobInfoCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated with this view as its root before initViews runs, so every
        // findViewById there finds its child.
        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_jobinfo_company_new, this);

        // The presenter gets this view as its callback target. No callback can arrive until
        // setCompanyId asks for data.
        presenter = new CompanyPresenterImpl(this, context);
        initViews();
        setClickListeners();

        // This setup must come after initViews, because photoList is still null until then.
        photoAdapter = new CompanyPhotoAdapter(context);
        RecyclerViewLinearLayoutManager manager = new RecyclerViewLinearLayoutManager(context);
        // Orientation 0 is horizontal, so the photos scroll sideways in one row.
        manager.setOrientation(0);
        photoList.setLayoutManager(manager);
        photoList.setAdapter(photoAdapter);
        // The snap helper settles the strip on one photo at a time, so the scroll total stops near
        // whole pages and the division below lands on the shown page.
        new PagerSnapHelper().attachToRecyclerView(photoList);
        // A tap opens the full-screen viewer with the whole URL list and the tapped index. The
        // thumbnail's position and size on screen are passed along with them.
        photoAdapter.setPhotoClickListener(new CompanyPhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(ImageView view, int position) {
                //分析统计
                AnalyticsUtils.track("企业魅力", null);
                Intent intent = new Intent(context, BigPhotoViewActivity.class);
                intent.putExtra("images", photoUrls);
                intent.putExtra("position", position);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                // The thumbnail's measured size goes with its on-screen location. The default
                // window animation is switched off right after the viewer starts.
                intent.putExtra("width", view.getWidth());
                intent.putExtra("height", view.getHeight());
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
            }
        });

        // The counter is updated only when scrolling stops, not on every frame, and it uses the
        // running total kept in onScrolled.
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int currentPos = 0;
                        // The checks skip the division before layout, when the width is 0, and
                        // they keep the index at 0 before any scroll.
                        if (photoList.getHeight() != 0 && photoList.getWidth() != 0 && totalScrollX != 0) {
                            int num = DisplayUtils.dip2px(context, 20f);
                            // The page index is totalScrollX divided by the list width minus 20
                            // dp, and it is shown one higher. With a list 1080 px
                            // wide and 20 dp equal to 60 px, one page is 1020 px. A total scroll
                            // of 1500 gives 1500 / 1020 = 1, shown as "2 / n". With no scroll
                            // the index stays 0 and "1 / n" is shown.
                            currentPos = totalScrollX / (photoList.getWidth() - num);
                        }
                        photoIndex.setText((currentPos + 1) + " / " + photoUrls.size());

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollX = totalScrollX + dx;
            }
        });

        // The dialog cannot be cancelled, so it stays up until onCompanyLoaded, onPositionsLoaded
        // or onLoadFailed closes it.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("正在加载...");
        loadingDialog.setCancelable(false);
    }

    public JobInfoCompanyView(Context context) {
        this(context, null);
    }

    /**
     * This constructor runs the two-argument setup, then stores companyId and fromFollowed and
     * sets the follow source.
     */
    public JobInfoCompanyView(Context context, String companyId, boolean fromFollowed) {
        // Only sets up the view and the follow source. Nothing loads until setCompanyId is called.
        this(context, (AttributeSet) null);
        this.companyId = companyId;
        this.fromFollowed = fromFollowed;
        setFromFollowed(fromFollowed);
    }

    /**
     * Gives the host the page's scroll view, for example to follow its scroll position.
     */
    public MyScrollView getScrollView() {
        return scrollView;
    }
    // endregion

    // region set方法

    public void setFromFollowed(boolean b) {
        // Only true changes the value. Passing false leaves any earlier "1" in place.
        if (b) {
            followSource = "1";
        }
    }

    public void setCompanyId(String companyId) {

        // An empty id is ignored, so the previous id and its content stay as they are.
        if (!StringUtils.isEmpty(companyId)) {
            this.companyId = companyId;
            // 判断网络
            if (!NetworkUtils.isConnected(context)) {
                // When offline, only a toast is shown. No request is sent and no dialog is opened.
                T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            } else {
                // Two requests go out at once. Whichever callback comes first closes the dialog,
                // and the later callback finds it already closed.
                presenter.loadCompanyInfo(this.companyId, followSource);
                presenter.loadPositions(this.companyId);
                loadingDialog.show();
            }
        }
    }
    // endregion

    // region initView绑定view
    private void initViews() {
        introduceLayout = (LinearLayout) findViewById(R.id.ll_company_introduce);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        emptyView = (LinearLayout) findViewById(R.id.job_empty_view);
        noLoginText = (TextView) findViewById(R.id.txt_no_login);
        photoIndex = (TextView) findViewById(R.id.tv_photo_index);
        photoList = (RecycleViewForScroll) findViewById(R.id.rv_photo);
        noLoginLayout = (LinearLayout) findViewById(R.id.ll_no_login);
        photoLayout = (LinearLayout) findViewById(R.id.ll_company_photo);
        detailInfoLayout = (LinearLayout) findViewById(R.id.ll_company_detail_info);
        otherJobLayout = (RelativeLayout) findViewById(R.id.rl_company_other_job);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_company_detail);
        detailLineView = (ImageView) findViewById(R.id.iv_detail_line);
        otherJobLineView = (ImageView) findViewById(R.id.iv_otherjob_line);
        logoView = (ImageView) findViewById(R.id.iv_pic);
        scrollView = (MyScrollView) findViewById(R.id.page_companyinfo);
        otherJobTab = (TextView) findViewById(R.id.tv_company_other_job);
        detailTab = (TextView) findViewById(R.id.tv_company_detail);
        companyName = (TextView) findViewById(R.id.txt_company);
        industryText = (TextView) findViewById(R.id.txt_industry);
        describeText = (FolderTextView) findViewById(R.id.txt_company_describle1);
        teleLayout = findViewById(R.id.ll_tele);
        phoneLayout = findViewById(R.id.ll_phone);
        emailLayout = findViewById(R.id.ll_email);
        addressRow = findViewById(R.id.ll_address);
        positionList = (ListView) findViewById(R.id.lv_position_list);
        labelLayout = (FlowLayout) findViewById(R.id.fl_label);
        contacterText = (TextView) findViewById(R.id.txt_contacter);
        teleText = (TextView) findViewById(R.id.txt_tele);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        emailText = (TextView) findViewById(R.id.txt_email);
        addressDetailText = (TextView) findViewById(R.id.txt_address);
        addressText = (TextView) findViewById(R.id.tv_address_text);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_company_address);
    }
    // endregion

    // region 绑定点击
    private void setClickListeners() {
        teleText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        noLoginText.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        otherJobLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    // endregion

    // region 关注状态改变回调
    public interface CollectCallback {
        /**
         * Reports the follow state outward. setDatas, onFollowSuccess and onUnfollowSuccess call
         * it.
         */
        void onCollectChanged(boolean isCollected);

    }


    /**
     * Public field, also set through setCollectCompanyCallback. It is used without a null check.
     */
    public CollectCallback collectCallback;

    public void setCollectCompanyCallback(CollectCallback callback) {
        this.collectCallback = callback;
    }
    // endregion

    // region 接口回调

    @Override
    public void onCompanyLoaded(Company company) {
        // The dialog is checked before dismissing, because the positions callback may already have
        // closed it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A null company leaves whatever the view showed before.
        if (company != null) {
            setDatas(company);
        }

    }

    @Override
    public void onPositionsLoaded(List<RecommPosition> ls) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The empty view is set first, so an empty result shows job_empty_view instead of a blank
        // list.
        positionList.setEmptyView(emptyView);
        // Each load replaces the adapter. notifyPositionsChanged only refreshes the current one.
        positionAdapter = new HomeRecommPositionAdapter(context, R.layout.layout_position_other_list_item, ls);
        positionAdapter.setShowView(true);
        positionList.setAdapter(positionAdapter);
        // Sets the list's height to the height of all its rows, so the list never scrolls by
        // itself and shows every position in full.
        measureListView(positionList);
    }

    /**
     * 关注状态改变成功，更新本地状态
     */
    @Override
    public void onFollowSuccess() {
        T.showCustomToast(context, 0, "关注成功!", 0);
        // The state changes only after the server confirms, not when the button is tapped.
        followed = true;
        collectCallback.onCollectChanged(followed);
    }

    /**
     * 取消关注成功，更新本地状态
     */
    @Override
    public void onUnfollowSuccess() {
        T.showCustomToast(context, 0, "取消关注", 0);
        followed = false;
        collectCallback.onCollectChanged(followed);
    }

    @Override
    public void onLoadFailed(int code, int type, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only the message is shown. code and type do not change what happens.
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onActionFailed(int errCode, String errMsg) {
        // A failed follow or unfollow leaves followed unchanged, so the next tap tries the same
        // action again.
        T.showCustomToast(context, 0, errMsg, 0);
    }
    // endregion

    // region 赋值操作
    public void setDatas(Company company) {
        // Called by onCompanyLoaded and callable directly. It works only on views already bound by
        // initViews.
        if (company != null) {
            // photoUrls is cleared first, then the album URLs are appended.
            photoUrls.clear();
            // photoLayout is only ever made visible here. An empty album leaves its current
            // visibility unchanged.
            if (company.getAlbum() != null && company.getAlbum().size() > 0) {
                for (int i = 0; i < company.getAlbum().size(); i++) {
                    String url = company.getAlbum().get(i).getUrl();
                    photoUrls.add(url);
                }
                // The URLs are passed to the adapter at the end of this method, once the other
                // views are filled.
                photoLayout.setVisibility(VISIBLE);
            }

            // Coordinates are kept as strings and parsed only when the address is tapped.
            latitude = company.getLatitude();
            longitude = company.getLongitude();
            //显示地址
            if (!TextUtils.isEmpty(company.getAddress())) {
                // The address tab row is hidden when there is no address, so a map cannot be
                // opened without one.
                addressLayout.setVisibility(VISIBLE);
                addressText.setText(company.getAddress());
            } else {
                addressLayout.setVisibility(GONE);
            }

            //公司名称
            companyName.setText(company.getCompany_name());
            //行业，规模，性质
            String industry_star = "";
            String companySize = "";
            // The value "不限" is shown as "行业不限". Any other value is shown unchanged.
            if ("不限".equals(company.getIndustry_star())) {
                industry_star = "行业不限";
            } else {
                industry_star = company.getIndustry_star();
            }
            companySize = company.getCompany_size();
            // An empty size, and the literal text "null" in any letter case, are both shown as
            // "保密". The replaced value then feeds the span offsets below.
            if (StringUtils.isEmpty(companySize) || "null".equalsIgnoreCase(companySize)) {
                companySize = "保密";
            }

            // The three parts are joined by "  |  ". The span bounds that follow depend on these
            // exact separators.
            String industry = industry_star + "  |  " + companySize + "  |  " + company.getCompany_nature();
            SpannableStringBuilder builder = new SpannableStringBuilder(industry);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#e6e6e6"));
            // The separator "  |  " is 5 characters long, and both spans grey out only the
            // separators. For "互联网  |  100人  |  民营", span1 covers 3 to 8. The size starts at 8 and
            // is 4 long, so span2 covers 12 to 17. The bounds follow from the lengths.
            builder.setSpan(span1, industry_star.length(), industry_star.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#e6e6e6"));
            builder.setSpan(span2, industry_star.length() + 5 + companySize.length(), industry_star.length() + 10 + companySize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            industryText.setText(builder);
            //公司描述
            String descripStr = company.getDescription().trim();
            // The description is trimmed, and then Html.fromHtml turns its markup into plain text.
            // Markup with no text, such as "<br>", becomes "\n", which trims to empty and hides
            // the intro block.
            String content = "";
            if (!TextUtils.isEmpty(descripStr)) {
                content = Html.fromHtml(descripStr).toString();
            }
            if (!TextUtils.isEmpty(content.trim())) {
                introduceLayout.setVisibility(View.VISIBLE);
            } else {
                introduceLayout.setVisibility(View.GONE);
            }
            describeText.setText(content);
            //判断是否被收藏
            if (company.getIs_followed() == 1) {
                // Only is_followed == 1 counts as followed. Any other value counts as not
                // followed.
                followed = true;
            } else {
                followed = false;
            }
            // The host learns the loaded follow state here, before any follow click.
            collectCallback.onCollectChanged(followed);
            //联系人
            contacterText.setText(company.getContact_name());
            //判断是否登录，登录显示联系方式，未登录显示提示登录
            if (!StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
                //隐藏未登录布局
                noLoginLayout.setVisibility(View.GONE);
                //显示联系方式
                teleLayout.setVisibility(View.VISIBLE);
                // A non-empty user ticket means logged in. When logged out, nothing changes here,
                // so the rows keep their current visibility.
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }
            //电话
            contactTel = company.getContact_tel();
            // Each contact row is hidden when its value is empty. The hiding runs after the login
            // branch, so a row shown above can still be hidden again. For example, a logged-in
            // user with an empty email still sees no email row.
            if (!StringUtils.isEmpty(contactTel)) {
                teleText.setText(contactTel);
                teleText.setClickable(true);
            } else {
                teleLayout.setVisibility(GONE);
            }
            //手机
            contactPhone = company.getContact_phone();
            if (!StringUtils.isEmpty(contactPhone)) {
                phoneText.setText(contactPhone);
                phoneText.setClickable(true);
            } else {
                phoneLayout.setVisibility(GONE);
            }
            //邮箱
            contactEmail = company.getContact_email();
            if (!StringUtils.isEmpty(contactEmail)) {
                emailText.setText(contactEmail);
                emailText.setClickable(true);
            } else {
                emailLayout.setVisibility(GONE);
            }
            //地址
            addressDetailText.setText(company.getAddress());
            // The lower address row is hidden only here. It is never shown again in this method.
            if (StringUtils.isEmpty(company.getAddress())) {
                addressRow.setVisibility(GONE);
            }
            //显示标签
            showLabels(company.getLabel());
            //logo
            Glide.with(context).load(company.getCompany_logo())
                    .centerCrop()
                    .error(R.drawable.icon_company_head_default)
                    .placeholder(R.drawable.icon_company_head_default)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(logoView);

            // The adapter and counter are updated only when there are photos, and the counter
            // starts again at "1 / n". An empty album leaves the adapter's earlier photos in
            // place.
            if (photoUrls != null && photoUrls.size() > 0) {
                photoAdapter.setPhotos(photoUrls);
                photoIndex.setText("1 / " + photoUrls.size());
            }
        }
    }

    /**
     * Reads the displayed name, trimmed. It returns "" only if the view was never bound.
     */
    public String getCompanyName() {
        return companyName == null ? "" : companyName.getText().toString().trim();
    }

    /**
     * 按屏幕宽度计算图片布局参数（结果未使用）
     */
    private void applyImageLayoutParams(Bitmap bitmap) {
        // Scales the bitmap so its longer side is one 2.5th of the screen width. For a 1080 px
        // screen and an 800×600 bitmap, the target is 432, the scale is 0.54, and the size is
        // 432×324. Gravity 17 is center.
        float scale = (float) (DisplayUtils.getScreenWidth((Activity) context) / 2.5)
                / (bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth());
        new LinearLayout.LayoutParams((int) (bitmap.getWidth() * scale), (int) (scale * bitmap.getHeight())).gravity = 17;
    }
    // endregion

    // region 点击事件
    @Override
    public void onClick(View v) {
        // The cases are matched by the view id of the clicked view. Unknown ids fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.rl_company_detail:
                //点击详细信息
                if (detailInfoLayout.getVisibility() == GONE) {
                    // The switch only runs when the detail panel is hidden, so tapping the tab
                    // that is already active does nothing.
                    AnalyticsUtils.track("在招职位", null);
                    detailTab.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
                    otherJobTab.setTextColor(context.getResources().getColor(R.color.grey_sex));
                    // Style 1 is bold and style 0 is normal. The active tab is bold and the other
                    // one is plain.
                    detailTab.setTypeface(Typeface.defaultFromStyle(1));
                    otherJobTab.setTypeface(Typeface.defaultFromStyle(0));
                    otherJobLineView.setVisibility(GONE);
                    detailLineView.setVisibility(VISIBLE);
                    detailInfoLayout.setVisibility(VISIBLE);
                    listLayout.setVisibility(GONE);
                }
                break;
            case R.id.rl_company_other_job:
                //点击其它招聘职位
                if (listLayout.getVisibility() == GONE) {
                    // This mirrors the detail case. The list is shown, the detail panel is hidden,
                    // and the indicator lines swap.
                    AnalyticsUtils.track("在招职位", null);
                    detailTab.setTextColor(context.getResources().getColor(R.color.grey_sex));
                    otherJobTab.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
                    otherJobTab.setTypeface(Typeface.defaultFromStyle(1));
                    detailTab.setTypeface(Typeface.defaultFromStyle(0));
                    otherJobLineView.setVisibility(VISIBLE);
                    detailLineView.setVisibility(GONE);
                    detailInfoLayout.setVisibility(GONE);
                    listLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.rl_company_address:
                //点击公司地址
                String addressStr = addressText.getText().toString().trim();
                // The address and name come from the displayed text, not from the Company object.
                String name = companyName.getText().toString().trim();
                // An empty displayed address makes the tap do nothing.
                if (!StringUtils.isEmpty(addressStr)) {
                    //分析统计
                    AnalyticsUtils.track("公司详情页-工作地点", null);
                    Intent intent = new Intent(context, LocsMapActivity.class);
                    if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)) {
                        try {
                            // Coordinates are added only when both are present. If either fails to
                            // parse, the map is still opened with the address.
                            intent.putExtra("longitude", Double.parseDouble(longitude));
                            intent.putExtra("latitude", Double.parseDouble(latitude));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The address and name are always added, whether or not the coordinates were.
                    intent.putExtra("address", addressStr);
                    intent.putExtra("name", name);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.txt_no_login:
                AnalyticsUtils.track("登录页-入口来源", AnalyticsUtils.buildProperties("类型", "企业详情页-联系方式"));
                // Opens the login screen for a result with request code 5005, so the host Activity
                // receives the result.
                Intent intent = new Intent();
                intent.setClass(context, WXEntryActivity.class);
                ((Activity) context).startActivityForResult(intent, 5005);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                break;
            case R.id.txt_tele:
                //分析统计
                AnalyticsUtils.track("电话", null);
                // The confirm dialog opens only for a non-empty number. A tap on an empty row does
                // nothing after the tracking event.
                if (!StringUtils.isEmpty(contactTel)) {
                    callPhone(contactTel);
                }
                break;
            case R.id.txt_phone:
                //分析统计
                AnalyticsUtils.track("电话", null);
                if (!StringUtils.isEmpty(contactPhone)) {
                    callPhone(contactPhone);
                }
                break;
            case R.id.txt_email:
                //分析统计
                AnalyticsUtils.track("邮箱", null);
                // The mailto URI is built from the displayed email. ACTION_SENDTO goes through a
                // chooser, so the user picks the mail app.
                Uri uri = Uri.parse("mailto:" + emailText.getText().toString().trim());
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                context.startActivity(Intent.createChooser(emailIntent, "请选择邮件类应用"));
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            default:
                break;
        }
    }

    /**
     * 关注或者取消收藏企业
     */
    public void onFollowClick() {
        // When logged out, this opens the login screen, not for a result, and shows a toast. When
        // logged in, it sends the request that is the opposite of the current state.
        AnalyticsUtils.track("公司介绍-关注企业", null);
        //判断是否登陆
        if (StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            AnalyticsUtils.track("登录页-入口来源", AnalyticsUtils.buildProperties("类型", "关注企业"));
            Intent intent = new Intent(context, WXEntryActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
            T.showCustomToast(context, 0, "请先登录!", 0);
        } else {
            // The result comes back through onFollowSuccess, onUnfollowSuccess or onActionFailed.
            // followed is not changed here.
            if (presenter != null) {
                if (followed) {
                    presenter.unfollowCompany(companyId);
                } else {
                    presenter.followCompany(companyId);
                }
            }
        }
    }

    /**
     * Picks a split point in a long text. It returns -1 for an empty string and 0 for 80
     * characters or fewer.
     */
    private int findSplitIndex(String ms) {
        if (!StringUtils.isEmpty(ms)) {
            int length = ms.length();
            // Longer texts are split inside the window from length/2 up to length*9/10.
            if (length <= 80) {
                return 0;
            }
            String div = ms.substring(length / 2, length * 9 / 10);
            // Punctuation is tried in a fixed order: "。", then ".", then ",", then "，". The first
            // match of the highest-ranked mark wins, even if a lower-ranked mark comes earlier.
            // For a length of 100, the window is 50 to 90, and a "。" at window index 12 returns
            // 50+12+1 = 63, just after the mark.
            if (div.contains(",") || div.contains("，") || div.contains(".") || div.contains("。")) {
                if (div.contains("。")) {
                    int index = div.indexOf("。");
                    return length / 2 + index + 1;
                }
                if (div.contains(".")) {
                    int index = div.indexOf(".");
                    return length / 2 + index + 1;
                }
                if (div.contains(",")) {
                    int index = div.indexOf(",");
                    return length / 2 + index + 1;
                }
                if (div.contains("，")) {
                    int index = div.indexOf("，");
                    return length / 2 + index + 1;
                }
            } else {
                // With no punctuation in the window, the text is split at the exact middle.
                return length / 2;
            }
        }
        // Reached only for empty input. When the window has punctuation, one of the four branches
        // above always returns.
        return -1;
    }

    // endregion

    /**
     * 生命周期
     */
    public void release() {
        // Only the presenter is released. The views and dialogs are left as they are.
        if (presenter != null) {
            presenter.release();
        }
    }

    @SuppressLint("NewApi")
    private void showLabels(List<String> ls) {
        // A null or empty list returns at once, which leaves any earlier chips and the layout's
        // visibility as they were.
        if (ls != null && ls.size() != 0) {
            // Old chips are removed first, so loading again does not duplicate them.
            labelLayout.removeAllViews();
            labelLayout.setVisibility(View.VISIBLE);

            if (ls != null && ls.size() != 0) {
                labelLayout.setVisibility(View.VISIBLE);
                // One LayoutParams is shared by all chips. The right and bottom margins of 10 dp
                // set the gaps between them.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 10));
                for (String each : ls) {
                    TextView textView = new TextView(context);
                    textView.setBackgroundResource(R.drawable.shape_rectangle_grey_bg);
                    textView.setText(each);
                    textView.setPadding(DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 4), DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 4));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
                    labelLayout.addView(textView, layoutParams);

                }
            }
        }
    }

    /**
     * 打电话给公司
     */
    private void callPhone(String nums) {
        // Stored before the dialog is shown, because the listener reads the field when it is
        // clicked rather than taking its own copy.
        this.phoneNumber = nums;
        // The dialog and its listener are built on the first call and then reused.
        if (dialog == null) {
            dialog = new ConfirmDialog(context);
            // Visibility 8 is View.GONE, which hides the dialog's title.
            dialog.setContent("是否拨打电话？", "取消", "确定").setTitleVisibility(8);
            dialog.setOnConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    // ACTION_DIAL opens the dialer with the number filled in. It does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 刷新联系方式显示
     */
    public void refreshContactVisibility() {
        //用于登录或者退出登录时刷新联系信息
        if (!StringUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET))) {
            //隐藏未登录布局
            if (noLoginLayout != null)
                noLoginLayout.setVisibility(View.GONE);
            //显示联系方式
            if (emailLayout != null && !TextUtils.isEmpty(contactEmail))
                emailLayout.setVisibility(VISIBLE);
            // This only shows rows, and only those with a value, matching setDatas. After logout
            // the rows are hidden and the login prompt is shown.
            if (phoneLayout != null && !TextUtils.isEmpty(contactPhone))
                phoneLayout.setVisibility(VISIBLE);
            if (teleLayout != null && !TextUtils.isEmpty(contactTel))
                teleLayout.setVisibility(VISIBLE);
        } else {
            // When logged out, the prompt is shown and all three rows are hidden, whatever values
            // they hold.
            if (noLoginLayout != null)
                noLoginLayout.setVisibility(View.VISIBLE);
            if (emailLayout != null)
                emailLayout.setVisibility(GONE);
            if (phoneLayout != null)
                phoneLayout.setVisibility(GONE);
            if (teleLayout != null)
                teleLayout.setVisibility(GONE);
        }
    }

    public void notifyPositionsChanged() {
        // Does nothing until the first onPositionsLoaded creates the adapter.
        if (positionAdapter != null) {
            positionAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NewApi")
    public void measureListView(ListView listView) {


        // A list without an adapter keeps its current height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new row view for each
            // position, just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
            // height rather than a height fitted to the list width.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus one divider between each pair. For example, three rows of
        // 100 px with 2 px dividers give 300 + 2×2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
