/*
 * Sends share requests to WeChat, Weibo and QQ from one Activity. The WeChat API is created and
 * registered in the constructor, while the Weibo and QQ APIs are created lazily on first use and
 * cached in fields. Each share method checks first that the target client is installed and shows a
 * toast instead of sharing when it isn't. WeChat messages take a scene flag that chooses between a
 * chat and the timeline. Thumbnails are compressed to at most THUMB_MAX_BYTES, and transaction ids
 * are a type prefix followed by the current milliseconds.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import app.galrevo.R;
import job.utils.FileUtils;
import job.utils.ImageUtils;
import job.utils.MainThreadUtils;
import zjdf.galrevo.widget.T;

/**
 * 封装分享调用
 */
public class ShareHelper {

    /**
     * Supplies the context for every SDK call, resource decode and toast. Several methods return
     * early when it is null.
     */
    private Activity activity;
    /**
     * Created in the constructor and shared by all WeChat share methods.
     */
    private IWXAPI wxApi;
    /**
     * Null until the first shareToQq call, then reused.
     */
    private Tencent tencentApi;
    /**
     * Null until the first shareWebpageToWeibo call, then reused.
     */
    private IWeiboShareAPI weiboApi;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // The last argument, true, asks the SDK to check the app signature. registerApp must run
        // before any sendReq so that WeChat accepts requests under this app id.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The thumbnail comes only from the given bitmap, compressed to at most 32768 bytes; a null
     * bitmap gets no fallback here. session=true targets WXSceneSession (a chat), and false
     * targets WXSceneTimeline.
     */
    public void shareWebpageToWx(boolean session, Bitmap bitmap, String url, String mTitle, String mDesc) {
        if (wxApi == null || activity == null) return;
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;
        WXMediaMessage wxmsg = new WXMediaMessage(webpageObj);
        wxmsg.title = mTitle;
        wxmsg.description = mDesc;
        //图片不能超过32K
        wxmsg.thumbData = ImageUtils.compressBitmapToLimit(bitmap, THUMB_MAX_BYTES, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With a current time of 12345 ms this gives "WXwebpage12345", so two calls in different
        // milliseconds get distinct ids.
        req.transaction = buildTransaction("WXwebpage");
        req.message = wxmsg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * Same request as shareWebpageToWx, except that a null bitmap is replaced by the launcher icon
     * before compression, so a thumbnail is always sent. It has no null guard on wxApi or
     * activity.
     */
    public void shareWebpageToWxWithDefaultThumb(boolean session, Bitmap bitmap, String url, String mTitle, String mDesc) {
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;
        WXMediaMessage wxmsg = new WXMediaMessage(webpageObj);
        wxmsg.title = mTitle;
        wxmsg.description = mDesc;

        //图片不能超过32K
        Bitmap localBitmap;
        if (bitmap == null) {
            localBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        } else {
            localBitmap = bitmap;
        }

        wxmsg.thumbData = ImageUtils.compressBitmapToLimit(localBitmap, THUMB_MAX_BYTES, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("WXwebpage");
        req.message = wxmsg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * Writes the bitmap to a temporary JPEG and shares it by path, with a 150x150 scaled copy as
     * the thumbnail. The caller's bitmap is recycled once the request is built, so it must not be
     * used after a successful call.
     */
    public void shareImageToWx(boolean session, Bitmap bitmap) {
        if (wxApi == null || activity == null) return;
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        String path = saveTempImage(bitmap);
        // If the temporary file could not be written, the method returns without sharing and the
        // bitmap is not recycled.
        if (path == null) return;
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail must be scaled before the recycle call that follows, because a recycled
        // bitmap can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses plain milliseconds with no type prefix, unlike the webpage methods.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 32768 = 32 × 1024, the 32K thumbnail limit named in the comments above the compress calls.
     */
    public static final int THUMB_MAX_BYTES = 32768;

    //私有的辅助方法
    private String saveTempImage(Bitmap bitmap) {
        // The timestamp in the file name keeps each share in its own cache file; for example,
        // 12345 ms gives share_temp_img_12345.jpg.
        String path = FileUtils.getCacheDir() + "/share_temp_img_" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(path);
            boolean written;
            try {
                // JPEG at quality 90. The finally block closes the stream even if compress throws,
                // and that exception is then caught below, so the method returns null.
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
            // compress returning false also yields null, which callers treat as "don't share".
            if (!written) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * A null prefix yields only the milliseconds, so "WBwebpage" becomes "WBwebpage12345" and null
     * becomes "12345".
     */
    private String buildTransaction(String s) {
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }


    /**
     * Installation is checked by package name through isAppInstalled rather than through the Weibo
     * API. registerApp runs on every call, including when the cached API is reused.
     */
    public void shareWebpageToWeibo(String url, String mTitle, String mDesc) {
        if (isAppInstalled("com.sina.weibo")) {
            if (weiboApi == null) {
                weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            }
            weiboApi.registerApp();
            WeiboMultiMessage weiboMsg = new WeiboMultiMessage();

            TextObject textObj = new TextObject();
            // The title goes into the text part of the message, while the description becomes the
            // webpage card's title with an empty card description.
            textObj.text = mTitle;
            weiboMsg.textObject = textObj;

            // 初始化 WebpageObject, 填写url
            WebpageObject mediaObject = new WebpageObject();
            // A fresh GUID per call gives each webpage object its own identifier. The thumbnail is
            // always the launcher icon, whatever page is shared.
            mediaObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
            mediaObject.title = mDesc;
            mediaObject.description = "";
            mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            mediaObject.actionUrl = url;
            mediaObject.defaultText = "Webpage 默认文案";
            weiboMsg.mediaObject = mediaObject;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = buildTransaction("WBwebpage");
            request.multiMessage = weiboMsg;
            weiboApi.sendRequest(activity, request);
        } else {
            T.showCustomToast(activity, 0, "请先安装微博客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Like shareImageToWx but shares a file path the caller has already written, so no temporary
     * file is created. The bitmap is used only for the 150x150 thumbnail and is then recycled.
     */
    public void shareImageFileToWx(boolean session, String path, Bitmap bitmap) {
        if (wxApi == null || activity == null) return;
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Sends a release-type mini program card whose webpageUrl is what the SDK uses when the mini
     * program can't be opened. A null icon falls back to a bundled placeholder image before
     * compression to 32768 bytes.
     */
    public void shareMiniProgram(Bitmap webpageIcon, String miniProgramUrl, String miniProgramPath, String miniProgramTitle) {
        //需要手机里面的分享,需要判断是否安装微信
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = miniProgramUrl;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = miniProgramPath;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = miniProgramTitle;
        msg.description = "";
        Bitmap bmp;
        if (webpageIcon == null) {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_program_base_image_empty);
        } else {
            bmp = webpageIcon;
        }
        // 小程序消息封面图片
        msg.thumbData = ImageUtils.compressBitmapToLimit(bmp, THUMB_MAX_BYTES, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Mini program cards go only to a chat; there is no scene parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * QQ is detected by package name. The Tencent instance is created once, and the share runs on
     * the main thread. The listener methods are empty, so completion, error and cancel are not
     * reported to the caller.
     */
    public void shareToQq(final String targerUrl, final String title, final String description) {
        if (!isAppInstalled("com.tencent.mobileqq")) {
            T.showCustomToast(activity, 0, "请先安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        }
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        // The card image is a fixed remote image URL, not a local bitmap, so it is the same for
        // every share.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://images.example/mic_recruit/common/images/logo.png");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targerUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));

        // Posting to the main handler puts shareToQQ on the UI thread even when shareToQq is
        // called from a background thread.
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencentApi.shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * Scans every installed package and compares each lowercased package name with pkgName, so
     * pkgName must be given in lowercase to match. A null activity or PackageManager yields false
     * instead of an error.
     */
    public boolean isAppInstalled(String pkgName) {

        if (activity == null) {
            return false;
        }

        final PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (PackageInfo pi : pinfo) {
            if (pkgName.equals(pi.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

}
