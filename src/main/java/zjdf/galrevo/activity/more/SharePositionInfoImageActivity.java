/*
 * Shows a captured image full-screen and lets the user share it through WeChat, save it to the
 * gallery or close. start passes the file path and a source type as Intent extras. onCreate
 * decodes that file into bitmap and displays it, closing at once when decoding yields nothing. The
 * source type only picks the analytics event name: 0 gives the resume label and anything else the
 * position-detail label. Both share buttons pass the path and bitmap to a lazily created
 * ShareHelper, then release the view's image and close.
 */
package zjdf.galrevo.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.login.ShareHelper;
import job.utils.AnalyticsUtils;
import job.utils.FileUtils;
import job.utils.LogUtils;
import job.utils.PermissionRequester;
import zjdf.galrevo.widget.T;

/**
 * 职位信息分享图片 Activity
 */
public class SharePositionInfoImageActivity extends BaseActivity {

    @BindView(R.id.view_shot)
    SubsamplingScaleImageView viewShot;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_share_weixin)
    TextView tvShareWeixin;
    @BindView(R.id.tv_share_weixin_circle)
    TextView tvShareWeixinCircle;
    @BindView(R.id.tv_save_gallery)
    TextView tvSaveGallery;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    private Context mContext;
    private String filePath = "";
    /**
     * Defaults to 1 when the Intent has no mFromType, so events then use the position-detail
     * label.
     */
    private int fromType = 0x01;

    private Bitmap bitmap;
    private ShareHelper shareHelper;

    /**
     * Storage permissions are requested first, and the image is saved only in onGranted, under a
     * name stamped to the millisecond so each save gets a new file.
     */
    private void saveToGallery() {
        PermissionRequester.with(this)
                .setCallback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list) {
                        FileUtils.saveImage(false, 91, context, bitmap,
                                "xhzp_resume_" + System.currentTimeMillis() + ".jpg");
                        AnalyticsUtils.trackEvent(fromType == 0 ? "简历图片分享" : "职位详情图片分享", AnalyticsUtils.buildJson("类型", "保存到相册"));
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        T.showCustomToast(mContext, 0, "没有权限！", 0);
                    }
                })
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
    }

    /**
     * 初始化分享工具类
     */
    private void initShareHelper() {
        // Created on the first share and reused afterwards.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
    }

    @Override
    public void onBackPressed() {
        SharePositionInfoImageActivity.this.finish();
        // No entry animation is given for the screen underneath; the exit animation is the same
        // one start passes.
        overridePendingTransition(0, R.anim.dialog_out_to_bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_position_info_image);
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIntent().hasExtra("mFilePath")) {
            filePath = getIntent().getStringExtra("mFilePath");
        }
        if (getIntent().hasExtra("mFromType")) {
            fromType = getIntent().getIntExtra("mFromType", fromType);
        }
        // A null or empty path falls back to webview_capture.jpg in the storage directory.
        if (TextUtils.isEmpty(filePath)) {
            filePath = FileUtils.getStorageDir() + "/webview_capture.jpg";
        }
        common.log.util.Logger.d(LogUtils.TAG, "mFilePath:" + filePath);
        // Minimum and maximum scale are both 1.0, so the image stays at natural size and cannot be
        // zoomed; it starts at offset 0,0 with no rotation.
        viewShot.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        viewShot.setMinScale(1.0f);
        viewShot.setMaxScale(1.0f);
        try (FileInputStream in = new FileInputStream(filePath)) {
            // If the file is missing or decoding runs out of memory, the error is only logged and
            // no image is set; the screen then closes.
            bitmap = BitmapFactory.decodeStream(in);
            viewShot.setImage(ImageSource.bitmap(bitmap), new ImageViewState(1.0f, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (bitmap == null) {
            finish();
        }

    }

    /**
     * Close goes through onBackPressed to get the same exit animation; saving leaves the screen
     * open, while both share buttons close it.
     */
    @OnClick({R.id.iv_delete, R.id.tv_share_weixin, R.id.tv_share_weixin_circle, R.id.tv_save_gallery})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_delete) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_share_weixin) {
            AnalyticsUtils.trackEvent(fromType == 0 ? "简历图片分享" : "职位详情图片分享", AnalyticsUtils.buildJson("类型", "微信"));
            initShareHelper();
            // Sharing starts before recycle, which releases the image the view holds.
            shareHelper.shareImageFileToWx(true, filePath, bitmap);
            viewShot.recycle();
            onBackPressed();
        } else if (view.getId() == R.id.tv_share_weixin_circle) {
            AnalyticsUtils.trackEvent(fromType == 0 ? "简历图片分享" : "职位详情图片分享", AnalyticsUtils.buildJson("类型", "朋友圈"));
            initShareHelper();
            shareHelper.shareImageFileToWx(false, filePath, bitmap);
            viewShot.recycle();
            onBackPressed();
        } else if (view.getId() == R.id.tv_save_gallery) {
            saveToGallery();
        }

    }

    /**
     * A null or empty filePath still works, since onCreate then falls back to the default capture
     * file.
     */
    public static void start(Activity activity,String filePath,int fromType){
        Intent intent = new Intent(activity, SharePositionInfoImageActivity.class);
        intent.putExtra("mFilePath", filePath);
        intent.putExtra("mFromType", fromType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_in_from_bottom, R.anim.dialog_out_to_bottom);
    }
}
