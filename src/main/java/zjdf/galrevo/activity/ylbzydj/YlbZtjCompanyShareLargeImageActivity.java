/*
 * Renders one company's details (logo, first tag, name, industry, size and nature line, up to four
 * labels, description, address and a QR code) into a layout, then turns that layout into a
 * picture. The company arrives as a serialized Intent extra written by start and read in onCreate
 * once the views are bound. Each of the three action buttons first passes a storage-permission
 * check, then snapshots the content view through captureContentBitmap and either sends it to
 * ShareHelper for one of two share targets or saves it to the gallery. The close button and back
 * both finish with the same slide-down exit animation.
 */
package zjdf.galrevo.activity.ylbzydj;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import common.log.util.Logger;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Company;
import zjdf.galrevo.login.ShareHelper;
import job.utils.DisplayUtils;
import job.utils.FileUtils;
import job.utils.LogUtils;
import job.utils.PermissionHelper;
import job.utils.TagViewUtils;
import zjdf.galrevo.widget.SWImageView;
import zjdf.galrevo.widget.T;

// 分享公司详情 图片
public class YlbZtjCompanyShareLargeImageActivity extends BaseActivity {
    private Context mContext;// 上下文
    PermissionHelper permissionHelper;
    private ShareHelper imageSaver; // 分享

    private Company              company;// 通过Intent获取
    /**
     * Replaced in onCreate by a timestamped .jpg path under FileUtils.getImageDir(); saveBitmap
     * writes here.
     */
    private String               imagePath = "";                  // 要保存的图片地址

    @BindView(R.id.top_image_company_logo)
    SWImageView topImageCompanyLogo;// 公司logo
    @BindView(R.id.top_text_company_label)
    TextView topTextCompanyLabel;
    @BindView(R.id.top_text_company_name)
    TextView topTextCompanyName;// 公司名称
    @BindView(R.id.top_text_company_remark)
    TextView topTextCompanyRemark;// 行业 规模 性质

    @BindView(R.id.top_flow_company_label)
    LinearLayout topFlowCompanyLabel;// 公司标签

    @BindView(R.id.content_text_company_introduce)
    TextView contentTextCompanyIntroduce;// 公司简介

    @BindView(R.id.content_text_address_city)
    TextView contentTextAddressCity;// 公司所在城市
    @BindView(R.id.content_text_address_details)
    TextView contentTextAddressDetails;// 公司所在地址

    @BindView(R.id.content_image_we_chat_logo)
    ImageView contentImageWeChatLogo;// 二维码

    @BindView(R.id.ylb_ztj_text_btn_first)
    TextView ylbZtjTextBtnFirst;// 微信好友

    @BindView(R.id.ylb_ztj_text_btn_second)
    TextView ylbZtjTextBtnSecond;// 朋友圈

    @BindView(R.id.ylb_ztj_text_btn_third)
    TextView ylbZtjTextBtnThird;// 保存相册

    @BindView(R.id.ylb_ztj_linear_content)
    LinearLayout ylbZtjLinearContent;// 要截图的内容

    @BindView(R.id.ylb_ztj_image_close)
    View ylbZtjImageClose;// 关闭

    /**
     * Draws the content view at its current laid-out size into an RGB_565 bitmap, then returns a
     * filtered copy scaled to 70%. For example, a 1000x1500 px view becomes 700x1050 px. Returns
     * null after unbinding. The width and height must be positive, which holds only once the view
     * has been laid out. Here that is true because it is only called from button clicks.
     */
    private Bitmap captureContentBitmap() {
        if (ylbZtjLinearContent == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(ylbZtjLinearContent.getWidth(), ylbZtjLinearContent.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        ylbZtjLinearContent.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.setScale(0.7F, 0.7F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Creates the ShareHelper lazily on the first share tap and reuses it for later taps.
     */
    private void ensureImageSaver() {
        if (imageSaver == null) {
            imageSaver = new ShareHelper(this);
        }
    }

    private void loadCompanyFromIntent() {
        // The key must match the one start writes. When the extra is absent, company stays null
        // and bindCompanyView leaves the views empty.
        company = getIntent().hasExtra("mCompany") ?
                (Company) getIntent().getSerializableExtra("mCompany") : null;
        bindCompanyView();
    }


    private void saveImageToGallery() {
        // The file name is made unique per tap with the current time in milliseconds. The bitmap
        // is captured fresh at the moment of saving.
        FileUtils.saveBitmapToGallery(true, 91, mContext, captureContentBitmap(), "app_company_" + System.currentTimeMillis() + ".png");
    }

    private void bindCompanyView() {
        // Exits when views are not bound, which happens before ButterKnife.bind or after
        // unbinding. Also exits when no company was passed.
        if (topImageCompanyLogo == null) {
            return;
        }
        if (company == null) {
            return;
        }
        if (company.getCompany_tag() != null &&
                company.getCompany_tag().size() > 0) {
            String key = company.getCompany_tag().get(0).getmKey();
            String value = company.getCompany_tag().get(0).getmValue();
            TagViewUtils.showTag(context, topTextCompanyLabel, key, value);
        }

        // 公司LOGO
        Glide.with(context).asBitmap()
                .load(company.getCompany_logo_rectangle())
                .apply(new RequestOptions().error(R.drawable.icon_company_logo_rectangle_default))
                .into(topImageCompanyLogo);
        // 公司名称
        topTextCompanyName.setText(company.getCompany_name());

        // 获取公司信息
        String industry_star;
        // The literal "不限" is replaced with "行业不限" so the summary line reads as an industry rather
        // than a bare "unlimited".
        if ("不限".equals(company.getIndustry_star())) {
            industry_star = "行业不限";
        } else {
            industry_star = company.getIndustry_star();
        }

        // 只取非空字符串的信息
        List<String> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(industry_star)) {
            infos.add(industry_star);
        }
        if (!TextUtils.isEmpty(company.getCompany_size())) {
            infos.add(company.getCompany_size());
        }
        if (!TextUtils.isEmpty(company.getCompany_nature())) {
            infos.add(company.getCompany_nature());
        }
        // Joins the non-empty parts with "  |  ". For example, industry "不限", size "100-499人" and
        // an empty nature give "行业不限  |  100-499人". If all three parts are empty, the line is
        // cleared to "".
        String remark = "";
        for (int i = 0; i < infos.size(); i++) {
            if (i == 0) {
                remark = (infos.get(i));
            } else {
                remark = (remark + "  |  " + infos.get(i));
            }
        }

        topTextCompanyRemark.setText(remark);

        // 标签 福利
        addLabels(company.getLabel());

        // 二维码
        String content = "https://qrcode.example/app/index/qrcode?content=pages/companyDetail/index?"
                + company.getCompany_id() + "&rfrom=app";
        // The QR image is fetched as a bitmap from a fixed QR service URL that embeds the company
        // id. dontAnimate avoids a crossfade, so the picture is already final when it is captured.
        Glide.with(mContext).asBitmap()
                .load(content)
                .apply(new RequestOptions().dontAnimate())
                .into(contentImageWeChatLogo);

        // 公司简介
        String desc;
        // Whitespace is trimmed before the emptiness check, so a description of only spaces shows
        // nothing. HTML markup is stripped to plain text.
        if (!TextUtils.isEmpty(company.getDescription().trim())) {
            desc = Html.fromHtml(company.getDescription().trim()).toString();
        } else {
            desc = "";
        }
        contentTextCompanyIntroduce.setText(desc);

        // 公司所在地址
        contentTextAddressDetails.setText(company.getAddress());
    }

    /**
     * 打开公司分享大图页面
     *
     * @param activity 跳入的activity
     * @param company  要分享的公司
     */
    public static final void start(Activity activity, Company company) {
        // Stores the company under "mCompany", the key loadCompanyFromIntent reads back. The
        // bottom-in/bottom-out transition makes the page behave like a sheet.
        Intent intent = new Intent(activity, YlbZtjCompanyShareLargeImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCompany", company);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_in_from_bottom, R.anim.dialog_out_to_bottom);
    }

    // 添加标签，最多4个
    private void addLabels(List<String> goodJobReason) {
        // removeAllViews runs before the null/empty checks, so a rebind with no labels clears any
        // old tags.
        if (topFlowCompanyLabel == null) {
            return;
        }
        topFlowCompanyLabel.removeAllViews();
        if (goodJobReason == null) {
            return;
        }
        if (goodJobReason.size() == 0) {
            return;
        }
        // One shared params object gives every tag a 24dp height and an 8dp right gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(mContext, 24.0F)
        );
        params.setMargins(0, 0, DisplayUtils.dpToPx(mContext, 8.0F), 0);
        // 标签 福利
        for (int i = 0; i < ((goodJobReason.size() < 4) ? goodJobReason.size() : 4); i++) {

            TextView tagView = new TextView(mContext);
            tagView.setBackgroundResource(R.drawable.shape_rectangle_gray_bg_f7f7f9_2dp);
            tagView.setText(goodJobReason.get(i));
            tagView.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dpToPx(mContext, 8.0F);
            tagView.setPadding(padding, 0, padding, 0);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(mContext.getResources().getColor(R.color.color_black_585858));
            topFlowCompanyLabel.addView(tagView, params);
        }

        // Posted so it runs after the next layout pass, when the measured height and width of the
        // tag row are real values.
        topFlowCompanyLabel.post(new Runnable() {
            @Override
            public void run() {
                Logger.d(LogUtils.TAG, "topFlowCompanyLabel:" + topFlowCompanyLabel.getMeasuredHeight());
                Logger.d(LogUtils.TAG, "getWidth:" + topFlowCompanyLabel.getWidth());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero for the enter animation, so only this page slides down while the page below stays
        // in place.
        overridePendingTransition(0, R.anim.dialog_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before ButterKnife.bind, so every bound field can find its view.
        // loadCompanyFromIntent comes last because it needs both the bound views and mContext.
        setContentView(R.layout.ylb_ztj_company_share_larger_image);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        imagePath = FileUtils.getImageDir() + "/" + "share_company_" + System.currentTimeMillis() + ".jpg";
        loadCompanyFromIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This is only a warning toast on denial. The tapped action is not replayed after a grant,
        // so the user has to tap again.
        if (permissionHelper != null &&
                !permissionHelper.isGrantedResult(requestCode, permissions, grantResults)) {
            T.showCustomToast(mContext, 0, "保存图片需要存储权限", 0);
        }
    }

    @OnClick({R.id.ylb_ztj_text_btn_first, R.id.ylb_ztj_text_btn_second, R.id.ylb_ztj_text_btn_third, R.id.ylb_ztj_image_close})
    public void onViewClicked(View view) {
        // Close is handled before the permission check, so the page can always be dismissed.
        if (view.getId() == R.id.ylb_ztj_image_close) {
            finish();
            overridePendingTransition(0, R.anim.dialog_out_to_bottom);
            return;
        }
        // 这里进行权限判断
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        // When this returns false, the tap is dropped with no capture or share.
        if (!permissionHelper.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        if (view.getId() == R.id.ylb_ztj_text_btn_first) {
            ensureImageSaver();
            // true goes with the WeChat-friend button and false with the moments button. Each
            // share captures a new bitmap.
            imageSaver.shareImageToWx(true, captureContentBitmap());
        } else if (view.getId() == R.id.ylb_ztj_text_btn_second) {
            ensureImageSaver();
            imageSaver.shareImageToWx(false, captureContentBitmap());
        } else if (view.getId() == R.id.ylb_ztj_text_btn_third) {
            saveImageToGallery();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to imagePath. Any exception is printed and shown as
     * a "图片生成失败" toast.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            T.showCustomToast(mContext, 0, "图片生成失败", 0);
        }
    }
}
