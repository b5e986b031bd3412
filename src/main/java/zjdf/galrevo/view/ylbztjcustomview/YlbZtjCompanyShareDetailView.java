/*
 * Builds a company share card inside a RelativeLayout: bindCompany fills in the name, a joined
 * industry/size/nature line, label chips, an album grid and two remote images, and the caller can
 * then render parts of the card to bitmaps. Each counted load (album images and the QR code)
 * decrements pendingImageCount through onImageLoaded. When the count reaches zero, the registered
 * ImagesLoadedListener is told that the pictures are in place for the bitmap getters.
 * bindPositions swaps the album area for a tab header and a position list. ButterKnife fills the
 * bound view fields in initView and sets them to null on unbind, which the early null returns
 * check.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.entity.RecommPosition;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.YlbZtjRoundBoundImageView;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.SWImageView;

/**
 * @Describe 企业分享详情页面
 */
public class YlbZtjCompanyShareDetailView extends RelativeLayout {

    @BindView(R.id.relative_image_content_group)
    RelativeLayout relativeImageContentGroup;
    @BindView(R.id.linear_position_content_group)
    LinearLayout linearPositionContentGroup;
    @BindView(R.id.linear_position_root_group)
    LinearLayout linearPositionRootGroup;
    @BindView(R.id.flow_label_content_group)
    FlowLayout flowLabelContentGroup;
    @BindView(R.id.image_company_logo)
    SWImageView imageCompanyLogo;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    @BindView(R.id.text_company_remark)
    TextView textCompanyRemark;
    @BindView(R.id.image_we_chat_logo)
    ImageView imageWeChatLogo;
    @BindView(R.id.ylb_ztj_linear_content)
    LinearLayout ylbZtjLinearContent;
    @BindView(R.id.ylb_ztj_first_image)
    ImageView ylbZtjFirstImage;

    /**
     * addAlbumImages sets this to the number of loads it started plus one for the QR code, and
     * onImageLoaded counts it down to zero.
     */
    private int pendingImageCount = 0; // 待加载的图片数量
    /**
     * Receives the all-images-loaded notification; it may stay null, in which case onImageLoaded
     * only logs.
     */
    private ImagesLoadedListener listener;

    // 定义一个接口来传递事件
    public interface ImagesLoadedListener {
        /**
         * Called from onImageLoaded once the last counted load has finished, whether it succeeded
         * or failed.
         */
        void onAllImagesLoaded();
    }

    /**
     * Used for inflation, Glide requests and dp conversion; the Activity passed to the bind
     * methods is used only for screen width and the position adapter.
     */
    private Context context;
    /**
     * The inflated layout, which serves as the ButterKnife binding source.
     */
    private View rootView;

    /**
     * Delegates to the two-argument constructor, so views created in code and views inflated from
     * XML both run initView.
     */
    public YlbZtjCompanyShareDetailView(Context context) {
        this(context, null);
    }

    /**
     * Renders ylbZtjLinearContent at its current size into an opaque RGB_565 bitmap; the view must
     * already be laid out, because a bitmap needs a positive width and height.
     */
    public Bitmap getCircleShareImageBitmap() {
        if (ylbZtjLinearContent == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(ylbZtjLinearContent.getWidth(), ylbZtjLinearContent.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        ylbZtjLinearContent.draw(canvas);
        return bitmap;
    }

    /**
     * Captures linearPositionRootGroup when it has a laid-out size; otherwise it falls back to
     * drawing only ylbZtjFirstImage, the large copy of the first album picture.
     */
    public Bitmap getWeChatShareImageBitmap() {
        if (linearPositionRootGroup == null) {
            return null;
        }
        if (linearPositionRootGroup.getWidth() > 0 && linearPositionRootGroup.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(linearPositionRootGroup.getWidth(), linearPositionRootGroup.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            linearPositionRootGroup.draw(canvas);
            return bitmap;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(ylbZtjFirstImage.getWidth(), ylbZtjFirstImage.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            ylbZtjFirstImage.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setYlbZtjCompanyShareListener(ImagesLoadedListener listener) {
        this.listener = listener;
    }

    public YlbZtjCompanyShareDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_custom_company_share_detail, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * add album images
     */
    private void addAlbumImages(Activity activity, Company company) {
        // Sets pendingImageCount to the loads started here, including ylbZtjFirstImage's copy of
        // album[0], plus one for the QR code that bindCompany requests after this returns.
        // Resulting counts: empty album 1, one image 3, two images 4, three images 5, four or more
        // 6.
        if (relativeImageContentGroup == null) {
            return;
        }
        // Clears tiles from a previous bind so repeated calls don't stack images.
        relativeImageContentGroup.removeAllViews();
        if (company.getAlbum() == null || company.getAlbum().size() == 0) {
            // album is empty
            relativeImageContentGroup.setVisibility(GONE);
            // Only the QR-code load is pending; ylbZtjFirstImage is not loaded in this case.
            pendingImageCount = 1;
        } else {
            // load first large image
            loadImage(ylbZtjFirstImage, 0, company.getAlbum().get(0).url);
            relativeImageContentGroup.setVisibility(View.VISIBLE);
            if (company.getAlbum().size() == 1) {
                // One image gives a single full-width tile 223 dp tall.
                YlbZtjRoundBoundImageView twoImage = new YlbZtjRoundBoundImageView(context);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 223f));
                twoImage.setRoundWidth(4);
                twoImage.setLayoutParams(params2);
                loadImage(twoImage, 0, company.getAlbum().get(0).url);
                relativeImageContentGroup.addView(twoImage);
                pendingImageCount = 2;
            } else if (company.getAlbum().size() == 2) {
                // Two images become side-by-side halves of the screen width minus 45 dp for
                // padding and the gap; with a 1080 px screen at 3 px per dp, (1080 - 135) / 2 =
                // 472 px each.
                int wh = ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(context, 45f)) / 2);
                YlbZtjRoundBoundImageView oneImage = new YlbZtjRoundBoundImageView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 223f));
                oneImage.setRoundWidth(4);
                oneImage.setLayoutParams(params1);
                loadImage(oneImage, 0, company.getAlbum().get(0).url);
                relativeImageContentGroup.addView(oneImage);
                YlbZtjRoundBoundImageView twoImage = new YlbZtjRoundBoundImageView(context);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 223f));
                // The second tile starts after the first plus a 5 dp gap; in the example, 472 + 15
                // = 487 px.
                params2.leftMargin = wh + DisplayUtils.dip2px(context, 5f);
                twoImage.setRoundWidth(4);
                twoImage.setLayoutParams(params2);
                loadImage(twoImage, 1, company.getAlbum().get(1).url);
                relativeImageContentGroup.addView(twoImage);
                pendingImageCount = 3;
            } else {
                // Three or more images start with a full-width 109 dp banner; the second row sits
                // at 114 dp, which is the banner height plus a 5 dp gap.
                YlbZtjRoundBoundImageView oneImage = new YlbZtjRoundBoundImageView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 109f));
                oneImage.setRoundWidth(4);
                oneImage.setLayoutParams(params1);
                loadImage(oneImage, 0, company.getAlbum().get(0).url);
                relativeImageContentGroup.addView(oneImage);
                if (company.getAlbum().size() == 3) {
                    // With exactly three images, the second row holds two halves sized as in the
                    // two-image case.
                    int wh = ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(context, 45f)) / 2);
                    YlbZtjRoundBoundImageView twoImage = new YlbZtjRoundBoundImageView(context);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 109f));
                    params2.topMargin = DisplayUtils.dip2px(context, 114f);
                    twoImage.setRoundWidth(4);
                    twoImage.setLayoutParams(params2);
                    loadImage(twoImage, 1, company.getAlbum().get(1).url);
                    relativeImageContentGroup.addView(twoImage);
                    YlbZtjRoundBoundImageView threeImage = new YlbZtjRoundBoundImageView(context);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 109f));
                    params3.leftMargin = wh + DisplayUtils.dip2px(context, 5f);
                    params3.topMargin = DisplayUtils.dip2px(context, 114f);
                    threeImage.setRoundWidth(4);
                    threeImage.setLayoutParams(params3);
                    loadImage(threeImage, 2, company.getAlbum().get(2).url);
                    relativeImageContentGroup.addView(threeImage);
                    pendingImageCount = 4;
                }
                // With four or more images, the second row holds three tiles and album entries
                // past index 3 are not shown.
                if (company.getAlbum().size() >= 4) {
                    pendingImageCount = 5;
                    // The width is split into thirds after 50 dp for padding and two gaps; at 1080
                    // px and 3 px per dp, (1080 - 150) / 3 = 310 px, giving left edges of 0, 325
                    // and 650 px.
                    int wh = ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(context, 50f)) / 3);
                    YlbZtjRoundBoundImageView twoImage = new YlbZtjRoundBoundImageView(context);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 109f));
                    params2.topMargin = DisplayUtils.dip2px(context, 114f);
                    twoImage.setRoundWidth(4);
                    twoImage.setLayoutParams(params2);
                    loadImage(twoImage, 1, company.getAlbum().get(1).url);
                    relativeImageContentGroup.addView(twoImage);
                    YlbZtjRoundBoundImageView threeImage = new YlbZtjRoundBoundImageView(context);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 109f));
                    params3.leftMargin = DisplayUtils.dip2px(context, 5f) + wh;
                    params3.topMargin = DisplayUtils.dip2px(context, 114f);
                    threeImage.setRoundWidth(4);
                    threeImage.setLayoutParams(params3);
                    loadImage(threeImage, 2, company.getAlbum().get(2).url);
                    relativeImageContentGroup.addView(threeImage);
                    YlbZtjRoundBoundImageView fourImage = new YlbZtjRoundBoundImageView(context);
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(wh, DisplayUtils.dip2px(context, 109f));
                    params4.leftMargin = wh * 2 + DisplayUtils.dip2px(context, 10f);
                    params4.topMargin = DisplayUtils.dip2px(context, 114f);
                    fourImage.setRoundWidth(4);
                    fourImage.setLayoutParams(params4);
                    loadImage(fourImage, 3, company.getAlbum().get(3).url);
                    relativeImageContentGroup.addView(fourImage);
                }
            }
            // the first large image is counted as well
            pendingImageCount++;
        }
    }

    /**
     * Fills the card for one company; it returns early if the views are unbound or entity is null,
     * and in that case it starts no counted loads and leaves pendingImageCount as it was.
     */
    public void bindCompany(Activity activity, Company entity) {
        if (textCompanyName == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        textCompanyName.setText(entity.getCompany_name());
        String industryStar = "";
        // The bare value 不限 is shown as 行业不限; any other value, including null, passes through and
        // is then filtered by the emptiness check below.
        if ("不限".equals(entity.getIndustry_star())) {
            industryStar = "行业不限";
        } else {
            industryStar = entity.getIndustry_star();
        }
        List<String> companyContentList = new ArrayList<>();
        if (!TextUtils.isEmpty(industryStar)) {
            companyContentList.add(industryStar);
        }
        if (!TextUtils.isEmpty(entity.getCompany_size())) {
            companyContentList.add(entity.getCompany_size());
        }
        if (!TextUtils.isEmpty(entity.getCompany_nature())) {
            companyContentList.add(entity.getCompany_nature());
        }
        // Joins the non-empty parts with "  |  "; for example, industry A, an empty size and
        // nature B give "A  |  B", and no parts give an empty remark.
        String content = "";
        for (int i = 0; i < companyContentList.size(); i++) {
            if (i == 0) {
                content = companyContentList.get(i);
            } else {
                content = content + "  |  " + companyContentList.get(i);
            }
        }
        textCompanyRemark.setText(content);

        // The labels are rebuilt before the album; their height cap is applied later by a posted
        // runnable.
        addLabels(entity.getLabel());

        Logger.d(LogUtils.TAG, DisplayUtils.getScreenWidth(activity) + "");
        // Must run before the QR request below, because it assigns pendingImageCount, which that
        // request's callbacks then decrement.
        addAlbumImages(activity, entity);

        // The logo load has no listener and is not counted in pendingImageCount; on failure Glide
        // shows the default rectangle logo.
        Glide.with(context).asBitmap().load(entity.getCompany_logo_rectangle()).apply(new RequestOptions().error(R.drawable.icon_company_logo_rectangle_default)).into(imageCompanyLogo);

        // The QR-code image URL embeds the company id as a query for the companyDetail page.
        String weChatUrl = "https://xcx.example/index/qrcode?content=pages/companyDetail/index?" + entity.getCompany_id() + "&rfrom=app";
        // Both outcomes count down; returning false lets Glide still deliver the bitmap or the
        // error to imageWeChatLogo.
        Glide.with(context).asBitmap().load(weChatUrl).apply(new RequestOptions().dontAnimate()).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                onImageLoaded();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Logger.d(LogUtils.TAG, "二维码加载完成");
                onImageLoaded();
                return false;
            }
        }).into(imageWeChatLogo);
    }

    /**
     * Each outcome (empty URL, failure or success) calls onImageLoaded, so each call here matches
     * one unit counted by addAlbumImages; index appears only in log messages.
     */
    private void loadImage(ImageView imageView, int index, String url) {
        if (imageView == null) {
            return;
        }
        String finalUrl = url;
        // An empty URL starts no request, so its countdown is posted to run after
        // pendingImageCount has been set.
        if (TextUtils.isEmpty(finalUrl)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onImageLoaded();
                }
            });
            return;
        }
        Glide.with(context).asBitmap().load(finalUrl).apply(new RequestOptions().dontAnimate()).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Logger.d(LogUtils.TAG, "第" + index + "图片加载失败");
                onImageLoaded();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Logger.d(LogUtils.TAG, "第" + index + "图片加载完成");
                onImageLoaded();
                return false;
            }
        }).into(imageView);
    }

    /**
     * Rebuilds the label chips: one centred, 27 dp tall TextView per label with 10 dp right and 8
     * dp bottom spacing; a null or empty list leaves the area cleared.
     */
    private void addLabels(List<String> tags) {
        if (flowLabelContentGroup == null) {
            return;
        }
        flowLabelContentGroup.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }
        // The same params instance is passed for every chip, so any change to it affects all of
        // them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 27f));
        params.setMargins(0, 0, DisplayUtils.dip2px(context, 10f), DisplayUtils.dip2px(context, 8f));
        for (String label : tags) {
            TextView tagText = new TextView(context);
            tagText.setBackgroundResource(R.drawable.shape_rectangle_gray_bg_f7f7f9_2dp);
            tagText.setText(label);
            tagText.setGravity(Gravity.CENTER);
            tagText.setPadding(DisplayUtils.dip2px(context, 8f), 0, DisplayUtils.dip2px(context, 8f), 0);
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            tagText.setTextColor(context.getResources().getColor(R.color.color_black_585858));
            flowLabelContentGroup.addView(tagText, params);
        }
        // Posted so it runs after the chips have been measured; the area is then capped at 70 dp,
        // cutting off chips below that height. The cast requires the FlowLayout's parent in the
        // inflated layout to be a LinearLayout.
        flowLabelContentGroup.post(new Runnable() {
            @Override
            public void run() {
                if (flowLabelContentGroup.getMeasuredHeight() > DisplayUtils.dip2px(context, 70f)) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) flowLabelContentGroup.getLayoutParams();
                    linearLayoutParams.height = DisplayUtils.dip2px(context, 70f);
                    flowLabelContentGroup.setLayoutParams(linearLayoutParams);
                }
            }
        });
    }

    /**
     * Replaces the album area with a position section: a 65 dp tab header, a 40 dp jobs tab row,
     * then either an empty-state view or a RecyclerView of positions. It does not change
     * pendingImageCount.
     */
    public void bindPositions(Activity activity, Company company, List<RecommPosition> positions) {
        if (linearPositionContentGroup == null) {
            return;
        }
        relativeImageContentGroup.setVisibility(GONE);
        linearPositionContentGroup.removeAllViews();
        // Inflated with a null parent, so the layout params set next decide its size inside the
        // LinearLayout.
        View tab = LayoutInflater.from(context).inflate(R.layout.layout_jobinfo_company_info_selector_tab_view, null);
        final TextView tabText1 = (TextView) tab.findViewById(R.id.selector_company_tab_text_1);
        final TextView tabText2 = (TextView) tab.findViewById(R.id.selector_company_tab_text_2);
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 65f)));
        linearPositionContentGroup.addView(tab);
        // load tab position view
        View tabTextOfSelected = LayoutInflater.from(context).inflate(R.layout.layout_jobinfo_company_info_selector_jobs_tab_view, null);
        tabTextOfSelected.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 40f)));
        linearPositionContentGroup.addView(tabTextOfSelected);
        // Unless is_group is exactly "1", the header shows two tabs with fixed titles and the
        // third tab is hidden; for "1", the layout's own texts remain.
        if (!"1".equals(company.getIs_group())) {
            tabText1.setText("企业介绍");
            tabText2.setText("在招职位");
            tab.findViewById(R.id.selector_company_tab_relative_3).setVisibility(GONE);
        }
        if (positions == null || positions.size() == 0) {
            View emptyPositionsView = LayoutInflater.from(context).inflate(R.layout.view_company_other_job_empty, null);
            linearPositionContentGroup.addView(emptyPositionsView);
        } else {
            // The adapter starts with an empty list and receives the positions through resetData
            // after its footer is disabled.
            RecyclerView recyclerView = new RecyclerView(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            HomePositionRecyclerViewAdapter positionAdapter = new HomePositionRecyclerViewAdapter(new ArrayList<RecommPosition>(), activity, "2");
            recyclerView.setAdapter(positionAdapter);
            linearPositionContentGroup.addView(recyclerView);
            positionAdapter.disableFooter();
            positionAdapter.resetData(positions);
        }
    }

    /**
     * Counts one finished load, failed or not; only the decrement that reaches exactly zero
     * notifies the listener, so later decrements don't notify again.
     */
    private void onImageLoaded() {
        pendingImageCount--;
        if (pendingImageCount == 0) {
            // 所有图片加载完成后，通知外层
            Logger.d(LogUtils.TAG, "所有图片加载完成");
            if (listener != null) {
                listener.onAllImagesLoaded();
            }
        }
    }

}
