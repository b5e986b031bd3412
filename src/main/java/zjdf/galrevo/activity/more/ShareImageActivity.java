/*
 * Shows a screenshot read from a fixed file in external storage full screen, and offers sending it
 * to a WeChat chat, posting it to WeChat Moments, or saving it to the gallery. onCreate registers
 * the WeChat API, decodes the file into bitmap and displays it at scale 1, closing at once if
 * nothing was decoded. The click handler dispatches on view id: each share logs an analytics
 * event, sends the bitmap, deletes the file and closes, while saving first asks for storage
 * permissions. The bitmap, imagePath and shouldDeleteFile fields carry state between these steps.
 */
package zjdf.galrevo.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import zjdf.galrevo.R;
import job.utils.AnalyticsUtils;
import job.utils.PermissionRequester;
import zjdf.galrevo.widget.T;

/**
 * description:点击分享微信，保存相册，转到此处分享
 */
public class ShareImageActivity extends Activity {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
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
    Bitmap bitmap;
    String imagePath;
    /**
     * Chooses between the résumé and job-detail analytics event names in every action below.
     */
    boolean isJobDetail = true;
    /**
     * Cleared once the image is saved to the gallery, so the close button then leaves the file on
     * disk.
     */
    boolean shouldDeleteFile = true;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_image);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏化，隐藏状态栏

        // The API object is created once here and reused by shareBitmap for each share.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        viewShot.setMinimumScaleType(3);
        // With minimum and maximum scale both set to 1 the image stays at its native pixel size:
        // it can be panned but not zoomed.
        viewShot.setMinScale(1);
        viewShot.setMaxScale(1);
        try {
            // The path is fixed and nothing is read from the intent, so the screen shows whatever
            // image was last written to this file.
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zjdfCache/screenShot/webview_capture.jpg";
            // try-with-resources closes the stream even when decoding throws.
            try (FileInputStream in = new FileInputStream(imagePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            viewShot.setImage(ImageSource.bitmap(bitmap), new ImageViewState(1, new PointF(0, 0), 0));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Covers a missing file (FileNotFoundException caught above) as well as data that
        // decodeStream cannot turn into a bitmap, since it then returns null.
        if (bitmap == null) {
            finish();
        }

    }

    @OnClick({R.id.iv_delete, R.id.tv_share_weixin, R.id.tv_share_weixin_circle, R.id.tv_save_gallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Skipped once the image has been saved, so the file at imagePath, which the
                // scanner broadcast in the save branch points to, stays on disk.
                if (shouldDeleteFile) {
                    deleteImageFile();
                }
                finish();
                break;
            case R.id.tv_share_weixin:
                if (!isJobDetail) {
                    AnalyticsUtils.onEvent("简历图片分享", AnalyticsUtils.buildParams("类型", "微信"));
                } else {
                    AnalyticsUtils.onEvent("职位详情图片分享", AnalyticsUtils.buildParams("类型", "微信"));
                }
                // Passing true targets a chat session; the share branches then delete the file
                // whatever shouldDeleteFile says, and close the screen.
                shareBitmap(bitmap, true);
                deleteImageFile();
                finish();
                break;
            case R.id.tv_share_weixin_circle:
                if (!isJobDetail) {
                    AnalyticsUtils.onEvent("简历图片分享", AnalyticsUtils.buildParams("类型", "朋友圈"));
                } else {
                    AnalyticsUtils.onEvent("职位详情图片分享", AnalyticsUtils.buildParams("类型", "朋友圈"));
                }
                shareBitmap(bitmap, false);
                deleteImageFile();
                finish();
                break;
            case R.id.tv_save_gallery:
                // Saving needs storage read and write permission; the insert itself runs only in
                // onGranted, after the user has answered the request.
                PermissionRequester.with(this).setCallback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // insertImage copies the bitmap into the media store and returns its
                        // content URI string, or null on failure; imagePath is passed as the image
                        // title.
                        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, imagePath, null);
                        if (savedUrl == null) {
                            T.showCustomToast(ShareImageActivity.this, 0, "保存失败", 0);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(imagePath));
                        intent.setData(uri);
                        sendBroadcast(intent);//这个广播的目的就是更新图库
                        // From here on the close button keeps the file instead of deleting it.
                        shouldDeleteFile = false;
                        T.showCustomToast(ShareImageActivity.this, 0, "已为您保存至相册", 0);
                        if (!isJobDetail) {
                            AnalyticsUtils.onEvent("简历图片分享", AnalyticsUtils.buildParams("类型", "保存到相册"));
                        } else {
                            AnalyticsUtils.onEvent("职位详情图片分享", AnalyticsUtils.buildParams("类型", "保存到相册"));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        //进入到这里代表没有权限.
                        T.showCustomToast(ShareImageActivity.this, 0, "没有权限！", 0);
                    }
                }).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    /**
     * bitmap分享
     */
    public void shareBitmap(Bitmap bitmap, boolean isFriend) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //这里是设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.setThumbImage(thumb);
        // The view's image and the bitmap are recycled after the message is built, so the bitmap
        // cannot be drawn again; both callers in onViewClicked finish the activity right after
        // this call.
        viewShot.recycle();
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // Using the current time in milliseconds gives each request its own transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true sends to a chat session (WXSceneSession); false posts to Moments (WXSceneTimeline).
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }

    private void deleteImageFile() {
        File file = new File(imagePath);
        // The existence check makes a second call harmless; the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

}
