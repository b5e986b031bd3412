/*
 * Shows a captured screenshot together with a QR code for a job or company page, and lets the user
 * share a combined image, open feedback with the screenshot, or close. onCreate reads the ids,
 * image path and fromType from the intent, logs an analytics event, starts the QR load at once and
 * posts the screenshot load to run after a short delay. The screenshot is trimmed at the bottom in
 * two places with the same rule: once for display in loadScreenShot and once when shareScreenShot
 * draws it. shareScreenShot renders the laid-out bottom strip to a bitmap, composes it under the
 * screenshot on a white card, hands the card to ShareHelper, then closes the screen.
 */
package zjdf.galrevo.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.login.ShareHelper;
import job.utils.AnalyticsUtils;
import job.utils.BitmapFileLoader;
import job.utils.DisplayUtils;

/**
 * Every exit (close button, back key, feedback, after sharing) goes through closeWithoutAnimation,
 * so the screen never plays an exit transition.
 */
public class ShareScreenShotImageActivity extends Activity {

    @BindView(R.id.tv_share_weixin)
    TextView tvShareWeixin;
    @BindView(R.id.tv_share_weixin_circle)
    TextView tvShareWeixinCircle;
    @BindView(R.id.tv_to_feedback)
    TextView tvToFeedback;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.linear_group_view)
    LinearLayout linearGroupView;
    @BindView(R.id.image_screen_shot)
    ImageView imageScreenShot;
    @BindView(R.id.relative_image_bottom_view)
    RelativeLayout relativeImageBottomView;
    @BindView(R.id.webview_bottom_ewm)
    ImageView webviewBottomEwm;

    //微信相关
    private ShareHelper shareHelper;

    private Context context;
    /**
     * Empty when the intent has no "imagePath" extra; both loaders then fail and fall into their
     * catch blocks.
     */
    private String imagePath;
    /**
     * Any value other than 0 takes the company branch in the analytics names and the QR URL.
     */
    private int fromType = 0;//0为职位详情页 1为公司详情页

    //公司id
    private String companyId = "";

    /**
     * Used only in the job-detail QR URL, where it follows companyId after a hyphen.
     */
    private String jobId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_screen_shot_image);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        context = this;

        companyId = getIntent().hasExtra("mCompanyId") ? getIntent().getStringExtra("mCompanyId") : "";
        jobId = getIntent().hasExtra("mJobId") ? getIntent().getStringExtra("mJobId") : "";
        imagePath = getIntent().hasExtra("imagePath") ? getIntent().getStringExtra("imagePath") : "";
        // The current field value (0) serves as the default, so a missing extra keeps the
        // job-detail mode.
        fromType = getIntent().hasExtra("fromType") ? getIntent().getIntExtra("fromType", fromType) : fromType;

        AnalyticsUtils.trackEvent(fromType == 0 ? "职位详情页截图" : "公司详情页截图", (JSONObject) null); //统计

        // The Runnable runs on the main thread after onCreate has returned, so the bound views
        // exist when loadScreenShot sizes them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadScreenShot();
            }
        }, 312);

        // Runs straight away, while the screenshot waits for the posted Runnable; the two loads
        // are independent.
        loadQrCode(webviewBottomEwm, companyId, jobId);
    }


    @OnClick({R.id.tv_share_weixin, R.id.tv_share_weixin_circle, R.id.tv_to_feedback, R.id.tv_to_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_weixin:  //分享到微信
                AnalyticsUtils.trackEvent(fromType == 0 ? "职位详情页截图分享" : "公司详情页截图分享", AnalyticsUtils.buildJson("类型", "微信"));
                shareScreenShot(true);
                break;
            case R.id.tv_share_weixin_circle:   //分享到朋友圈
                AnalyticsUtils.trackEvent(fromType == 0 ? "职位详情页截图分享" : "公司详情页截图分享", AnalyticsUtils.buildJson("类型", "朋友圈"));
                shareScreenShot(false);
                break;
            case R.id.tv_to_feedback: //意见反馈
                AnalyticsUtils.trackEvent(fromType == 0 ? "职位详情页截图分享" : "公司详情页截图分享", AnalyticsUtils.buildJson("类型", "意见反馈"));
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("imagePath", imagePath);
                startActivity(intent);
                // The feedback screen receives only the path, so the file at imagePath must stay
                // in place after this screen closes.
                closeWithoutAnimation();
                break;
            case R.id.tv_to_finish: //关闭
                closeWithoutAnimation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeWithoutAnimation();
    }

    private void closeWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 加载截图
     */
    private void loadScreenShot() {
        try {
            //矫正宽高
            Bitmap bitmap = BitmapFileLoader.decodeFromPath(imagePath);
            LinearLayout.LayoutParams _layoutParams = (LinearLayout.LayoutParams) imageScreenShot.getLayoutParams();
            // Scales the trimmed bitmap to a 184dp wide view. Example at density 3 with a
            // 1080x2340 bitmap: 552*2340/1080 = 1196, minus 150*552/1080 = 76, gives 1120 px.
            int ivHeight = DisplayUtils.dip2px(context, 184) * bitmap.getHeight() / bitmap.getWidth() - (DisplayUtils.dip2px(context, 50) * DisplayUtils.dip2px(context, 184) / bitmap.getWidth());
            // With a navigation bar, its height is scaled the same way and also subtracted,
            // matching the extra rows cut in the crop below.
            int fixIvHeight = DisplayUtils.hasNavigationBar(context) ? ivHeight - (DisplayUtils.dip2px(context, 184) * DisplayUtils.getNavigationBarHeight(context) / bitmap.getWidth()) : ivHeight;
            _layoutParams.height = fixIvHeight;
            imageScreenShot.setLayoutParams(_layoutParams);

            // Drops the bottom 50dp of rows, and the navigation bar height when one exists. In the
            // example 2340-150 = 2190 rows are kept, and 552*2190/1080 is about 1119, which
            // matches the view height set above.
            int bitmapHeight = bitmap.getHeight() - DisplayUtils.dip2px(context, 50);
            int fixHeight = DisplayUtils.hasNavigationBar(context) ? bitmapHeight - DisplayUtils.getNavigationBarHeight(context) : bitmapHeight;
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), fixHeight);
            imageScreenShot.setImageBitmap(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
            File bitmapFile = new File(imagePath);
            Glide.with(context).load(bitmapFile).into(imageScreenShot);
        }
    }

    private void ensureShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
    }

    /**
     * 拼接二维码
     */
    private void loadQrCode(ImageView imageView, String companyId, String jobId) {
        String url;
        if (fromType == 0) {
            url = "https://xcx.jobsite.example/jobsite/index/qrcode?content=pages/postDetail/index?" + companyId + "-" + jobId + "&rfrom=app";
        } else {
            url = "https://xcx.jobsite.example/jobsite/index/qrcode?content=pages/companyDetail/index?" + companyId + "&rfrom=app";
        }
        // asBitmap with dontAnimate puts the decoded bitmap straight into the view with no
        // transition.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().dontAnimate())
                .into(imageView);
    }

    /**
     * 拼接截图与二维码并分享
     *
     * @param isWeChat true 分享到微信，false 分享到朋友圈
     */
    private void shareScreenShot(boolean isWeChat) {
        try {
            ensureShareHelper();
            // The shared image is twice the on-screen size of the card view, so the card must
            // already be laid out; a zero width or height makes createBitmap throw, and the
            // exception is caught below.
            int withMargin = linearGroupView.getWidth() * 2;
            int heightMargin = linearGroupView.getHeight() * 2;

            //二维码 && 文案
            Bitmap dstBmp0 = Bitmap.createBitmap(relativeImageBottomView.getWidth(), relativeImageBottomView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(dstBmp0);
            // Captures the bottom strip (QR code and text) exactly as it is currently drawn on
            // screen, at 1x size.
            relativeImageBottomView.draw(canvas0);

            Bitmap dstBmp = Bitmap.createBitmap(withMargin, heightMargin, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dstBmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            RectF rectF = new RectF(0, 0, withMargin, heightMargin);
            canvas.drawRoundRect(rectF, DisplayUtils.dip2px(context, 6), DisplayUtils.dip2px(context, 6), paint);
            canvas.save();

            //截图
            Bitmap dstBmp1 = BitmapFileLoader.decodeFromPath(imagePath);
            // Destination for the screenshot: 12dp margins on the left, top and right, ending
            // above the doubled strip plus 32dp. Example with a 360x640 px card, a 120 px strip
            // and 12dp = 36 px: the output is 720x1280 and the rect is (36,36,684,944).
            Rect _rect = new Rect(DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 12), withMargin - DisplayUtils.dip2px(context, 12), heightMargin - (dstBmp0.getHeight() * 2) - DisplayUtils.dip2px(context, 32));
            int bitmapHeight = dstBmp1.getHeight() - DisplayUtils.dip2px(context, 50);
            int fixHeight = DisplayUtils.hasNavigationBar(context) ? bitmapHeight - DisplayUtils.getNavigationBarHeight(context) : bitmapHeight;
            // The source rect keeps the same bottom trim as loadScreenShot, so the shared picture
            // matches the preview.
            Rect _rect1 = new Rect(0, 0, dstBmp1.getWidth(), fixHeight);
            canvas.drawBitmap(dstBmp1, _rect1, _rect, paint);
            canvas.save();

            //二维码 && 文案
            Rect _rect0 = new Rect(DisplayUtils.dip2px(context, 12), heightMargin - (dstBmp0.getHeight() * 2) - DisplayUtils.dip2px(context, 12), dstBmp0.getWidth() * 2 + DisplayUtils.dip2px(context, 12), heightMargin - DisplayUtils.dip2px(context, 12));
            Rect _rect2 = new Rect(0, 0, dstBmp0.getWidth(), dstBmp0.getHeight());
            canvas.drawBitmap(dstBmp0, _rect2, _rect0, paint);
            canvas.save();

            //分享到微信或者朋友圈
            shareHelper.shareImageToWx(isWeChat, dstBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //延迟关闭
        linearGroupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWithoutAnimation();
            }
        }, 135);
    }

}
