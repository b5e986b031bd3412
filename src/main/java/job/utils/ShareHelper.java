/*
 * Shares one piece of content (url, title, summary, brief summary) by SMS, email, QQ, Qzone, Weibo
 * and WeChat from a single activity. The constructor creates and registers the WeChat, QQ and
 * Weibo SDK clients. setShareContent and setBriefMode set shared state that every later share call
 * reads, so they need to run first. Before sending, the QQ, Qzone and Weibo paths check the
 * package list and the WeChat paths ask the WeChat SDK; when the client is missing, they show a
 * toast and return.
 */
package job.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.galrevo.R;
import zjdf.galrevo.widget.T;

public class ShareHelper {


    /**
     * The content fields start empty, so a share made before setShareContent sends empty text
     * rather than null.
     */
    private String targetUrl = "";
    private String title = "";
    private String summary = "";
    private String briefSummary = "";
    private Activity activity;
    private IWXAPI wxApi;
    private Tencent tencent;
    private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi;
    /**
     * This is 32 * 1024 = 32768 bytes, the size cap passed to ImageUtils.compressBitmapToLimit for
     * WeChat thumbnails.
     */
    public static final int THUMB_SIZE_LIMIT = 32 * 1024;
    /**
     * Read by shareToQQ, shareToWeibo and shareWebpageToWeChat; SMS, email, Qzone and the mini
     * program share ignore it.
     */
    private boolean briefMode = false;
    public ShareHelper(Activity activity) {
        this.activity = activity;
        final String appId = "YOUR_WECHAT_APP_ID";

        // The same app id is used to create the WeChat client and to register it, with signature
        // checking turned on.
        wxApi = WXAPIFactory.createWXAPI(this.activity, appId, true);
        wxApi.registerApp(appId);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

        weiboApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }

    /**
     * The Weibo text part carries only the title; summary and url go in the web page object.
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = title;
        return textObject;
    }


    /**
     * 发送短信
     */
    public void sendSms() {
        String content = title + "\n" + summary + "\n" + targetUrl;

        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", content);
        intent.setType("vnd.android-dir/mms-sms");

        activity.startActivity(intent);
    }

    public void shareToQQ() {
        if (!isAppInstalled("com.tencent.mobileqq")) {
            T.showCustomToast(activity, 0, "请先安装QQ客户端", 0);
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // The title stays the same in both modes; only the summary switches to briefSummary.
        if (briefMode) {
            params.putString("title", title);
            params.putString("summary", briefSummary);
        } else {
            params.putString("title", title);
            params.putString("summary", summary);
        }
        params.putString("imageUrl", "http://img.example/common/images/logo.png");
        params.putString("targetUrl", targetUrl);
        params.putString("appName", activity.getString(R.string.app_name));
        // The share is posted to the main handler so this method can be called from any thread.
        // The listener callbacks are empty, so the outcome of the share is not reported back.
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, new IUiListener() {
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

    public void shareToQzone() {
        // Qzone sharing goes through the same Tencent client, so it checks for the QQ package.
        if (!isAppInstalled("com.tencent.mobileqq")) {
            T.showCustomToast(activity, 0, "请先安装QQ客户端", 0);
            return;
        }
        final Bundle params = new Bundle();
        // Unlike shareToQQ, brief mode is ignored here, and the image url is sent as a one-item
        // list.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);

        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add("http://img.example/common/images/logo.png");
        params.putStringArrayList("imageUrl", imgUrlList);
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(activity, params, new IUiListener() {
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

    public void shareToWeibo() {
        if (!isAppInstalled("com.sina.weibo")) {
            T.showCustomToast(activity, 0, "请先安装微博客户端", 0);
            return;
        }

        com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
        TextObject textObject = createTextObject();
        weiboMessage.textObject = textObject;


        WebpageObject webpageObject = new WebpageObject();
        // Each share gets a fresh GUID as its identifier.
        webpageObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();

        // In brief mode the card title is the full summary; otherwise it is briefSummary. The
        // description is empty in both cases.
        if (briefMode) {
            webpageObject.title = summary;
            webpageObject.description = "";
        } else {
            webpageObject.title = briefSummary;
            webpageObject.description = "";
        }

        webpageObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        webpageObject.actionUrl = targetUrl;
        webpageObject.defaultText = "Webpage 默认文案";
        weiboMessage.mediaObject = webpageObject;

        com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
        // The transaction is "WBwebpage" followed by the current millisecond time.
        request.transaction = buildTransaction("WBwebpage");
        request.multiMessage = weiboMessage;

        weiboApi.sendRequest(activity, request);
    }

    /**
     * 设置分享内容
     */

    public void setShareContent(String url, String title, String summary, String briefSummary) {
        // Values are stored as given, without null checks, and are used by every share call that
        // follows.
        this.targetUrl = url;
        this.title = title;
        this.summary = summary;
        this.briefSummary = briefSummary;
    }

    /**
     * 分享给邮箱好友
     */
    public void shareByEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");

        // Same three-line text as sendSms; the title also becomes the mail subject.
        String content = title + "\n" + summary + "\n" + targetUrl;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        activity.startActivity(Intent.createChooser(intent, "请选择邮件发送内容"));
    }

    /**
     * 设置分享时是否选择简短模式
     */

    public void setBriefMode(boolean isBriefMode) {
        // Only affects share calls made after this one.
        briefMode = isBriefMode;
    }


    /**
     * 选择分享小程序给朋友中的某个好友
     */
    public void shareMiniProgram(Bitmap thumb, String userName, String jobId) {
        //判断是否安装到微信
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", 0);
            return;
        }
        //小程序消息对象
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = targetUrl;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The scene joins userName and jobId with a dash, so "abc" and "42" give
        // "/pages/postDetail/index?scene=abc-42".
        miniProgramObj.path = "/pages/postDetail/index?scene=" + userName + "-" + jobId;            //小程序页面路径：
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        // The description is always briefSummary, whatever the brief mode.
        msg.description = briefSummary;               // 小程序消息desc

        //判断Bitmap是否为空，加载默认图片
        if (thumb == null) {
            // A null thumb is replaced by a bundled placeholder drawable before compression.
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_program_base_image_empty);
        }
        //压缩bitmap大小

        byte[] mThumb = ImageUtils.compressBitmapToLimit(thumb, THUMB_SIZE_LIMIT, true);//weixin thumb限制最大为32k


        msg.thumbData = mThumb;                      // 小程序消息封面图片

        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        // A "webpage" prefix is used here, while shareWebpageToWeChat uses "WXwebpage".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Mini program cards are always sent to a chat, never to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        //调用api接口，发送数据到微信
        wxApi.sendReq(req);

    }

    //生成唯一的标示
    private String buildTransaction(final String type) {
        // For example, type "WXwebpage" at time 12345 ms gives "WXwebpage12345"; a null type gives
        // just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //分享到微信
    public void shareWebpageToWeChat(boolean isSession, Bitmap thumb) {
        if (!wxApi.isWXAppInstalled()) {
            T.showCustomToast(activity, 0, "请先安装微信客户端", 0);
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // Brief chat: title and briefSummary. Brief timeline: summary and an empty description.
        // Full chat: title and summary. Full timeline: title and "title--summary".
        if (briefMode) {
            msg.title = isSession ? title : summary;
            msg.description = isSession ? briefSummary : "";
        } else {
            msg.title = title;
            msg.description = isSession ? summary : (title + "--" + summary);
        }
        //判断Bitmap是否为空，加载默认图片
        if (thumb == null) {
            // A null thumb falls back to the launcher icon.
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        byte[] mThumb = ImageUtils.compressBitmapToLimit(thumb, THUMB_SIZE_LIMIT, true);//weixin thumb限制最大为32k
        msg.thumbData = mThumb;
        // The log line reads thumbData.length, so it relies on compressBitmapToLimit returning a
        // non-null array.
        LogUtils.debug("thumb---", "" + msg.thumbData.length);

        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        req.transaction = buildTransaction("WXwebpage");
        req.message = msg;
        // isSession true sends to a chat, false sends to the timeline.
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    /**
     * 分享图片到微信
     */
    public void shareImageToWeChat(Bitmap bmp, boolean isSession) {
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // A fixed 150x150 thumbnail is made first, because bmp is recycled right after. The caller
        // must not use bmp once this method returns.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();

        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        // The transaction here is the bare millisecond time, without going through
        // buildTransaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 判断app是否安装
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            return false;
        }

        // Every installed package is scanned. Installed names are lowercased but the argument is
        // not, so only a lowercase packageName can match.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (PackageInfo info : packageInfoList) {
            if (packageName.equals(info.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }

        }

        return false;
    }

    /**
     * Returns the Weibo client that the constructor created and registered.
     */
    public com.sina.weibo.sdk.api.share.IWeiboShareAPI getWeiboApi() {
        return weiboApi;
    }


}
