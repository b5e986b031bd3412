/*
 * Hosts an HTML5 page in the X5 WebView (com.tencent.smtt), lets page scripts open native company
 * or job detail screens, and offers a share button. onCreate reads the url, appends a version
 * query parameter, seeds the share fields from Intent extras, builds the dialogs and calls
 * setupWebView, which loads the page. When a page finishes, injected script sends its HTML to
 * SourceJsBridge. parseShareMeta may then replace share fields with meta-tag values and start a
 * background load of the share image. The share button reads those fields when it is tapped, so
 * page values override the extras once loading has ended.
 */
package zjdf.galrevo.activity.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.AnalyticsUtils;
import job.utils.LogUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.NewShareDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class H5CallBackAppActivity  extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.wv)
    WebView mWebView;

    /**
     * Filled on a worker thread by loadShareBitmap. It stays null until that load finishes, or for
     * good if the load fails, and the share dialog is then shown without an image.
     */
    private Bitmap shareBitmap = null;
    /**
     * Each share field starts empty, takes its Intent extra in onCreate, and can then be replaced
     * by a page meta tag in parseShareMeta.
     */
    private String shareUrl = "";
    private String url = "";
    private String shareDescription = "";
    private String pageTitle = "";
    private String shareTitle = "";
    private String shareImageUrl = "";

    private ProgressDialog progressDialog;
    private NewShareDialog shareDialog;

    /**
     * Must run after progressDialog is created in onCreate, since a non-empty url shows that
     * dialog here.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();

        // 设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.addJavascriptInterface(new ZhugeSDK.ZhugeJS(), "zhugeTracker"); // 方便JS调起诸葛SDK
        // local_obj receives the page source sent by the script injected in onPageFinished; js2app
        // lets page scripts open native detail screens.
        mWebView.addJavascriptInterface(new SourceJsBridge(), "local_obj");
        mWebView.addJavascriptInterface(new AppJsBridge(this), "js2app");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                if (mTitlebar != null) {
                    mTitlebar.setTitle(mWebView.getTitle());
                }
                // 取出页面源码，用于解析分享信息
                webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                // Skips the dismiss once the activity is finishing; onDestroy dismisses a dialog
                // that is still showing.
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
            }

        });
        // The progress dialog appears only when a page is actually loaded, and onPageFinished
        // closes it.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            progressDialog.show();
        }

    }

    /**
     * Glide's get() blocks until the image is fetched and decoded, so it runs on a new thread.
     * Each call starts its own thread, and the last one to finish sets shareBitmap; failures are
     * only printed.
     */
    private void loadShareBitmap(){
        if (!TextUtils.isEmpty(shareImageUrl)){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        shareBitmap = Glide.with(context)
                                .asBitmap()
                                .load(shareImageUrl)
                                .apply(new RequestOptions().dontAnimate())
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE) // 原始尺寸
                                .get();
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    } catch (ExecutionException exception) {
                        exception.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Called from the page through SourceJsBridge. A tag that is missing keeps the field's current
     * value, so Intent extras survive unless the page supplies its own.
     */
    private void parseShareMeta(String html){
        Document doc = Jsoup.parse(html);
        shareUrl = metaContent(doc, "share_url", shareUrl);
        shareTitle = metaContent(doc, "share_title", shareTitle);
        shareDescription = metaContent(doc, "share_description", shareDescription);
        pageTitle = metaContent(doc, "title", pageTitle);

        shareImageUrl = metaContent(doc, "share_img", shareImageUrl);
        loadShareBitmap();
    }

    /**
     * For <meta name="share_title" content="Hi"> this returns "Hi". With several matching tags the
     * first wins, and with none the caller's current value comes back.
     */
    private String metaContent(Document doc, String name, String fallback) {
        Elements metas = doc.select("meta[name=" + name + "]");
        return metas.isEmpty() ? fallback : metas.get(0).attr("content");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate. mTitlebar and mWebView are used right after it
        // with no bind call here, and their binding searches the window's views, which need this
        // layout in place.
        setContentView(R.layout.layout_resume_scan_tencent_web);
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        Logger.d(LogUtils.TAG, "mUrl:" + url);
        Logger.d(LogUtils.TAG, "mWebView.getX5WebViewExtension():" + mWebView.getX5WebViewExtension());
        Logger.d(LogUtils.TAG, "mWebView.getX5WebViewExtension():" + mWebView.getWebViewClientExtension());
        mWebView.getX5WebViewExtension();

        Logger.d(LogUtils.TAG, "mUrl:" + url + "   " + QbSdk.getMiniQBVersion(context));

        // Pages whose url contains "video=1" warn the user when the connection is not Wi-Fi; the
        // page still loads either way.
        if (url.contains("video=1")) {
            Logger.d(LogUtils.TAG, "为视频专场" + NetworkUtils.isWifi(context));
            if (!NetworkUtils.isWifi(context)) {
                T.showCustomToast(context, 0, "当前网络状态不是Wifi，请注意流量消耗", Toast.LENGTH_LONG);
            }
        }

        if (! url.contains("?")) {
            url += ("?version=" + StringUtils.getVersion(context));
        } else {
            url += ("&version=" + StringUtils.getVersion(context));
        }

        Logger.d(LogUtils.TAG, "mUrl:" + url);

        // An extra overrides the current value only when it is present in the Intent.
        shareUrl = getIntent().hasExtra("share_url") ? getIntent().getStringExtra("share_url") : shareUrl;
        pageTitle = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : pageTitle;
        shareTitle = getIntent().hasExtra("share_title") ? getIntent().getStringExtra("share_title") : shareTitle;
        shareDescription = getIntent().hasExtra("share_description") ? getIntent().getStringExtra("share_description") : shareDescription;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("努力加载中...");

        shareDialog = new NewShareDialog(this);

        setupWebView();

        mTitlebar.setTitle(pageTitle);
        // On pages whose url contains "examples.html" no share button is added, so the code after
        // this line is skipped.
        if (url.contains("examples.html")) return; // 该页面不显示分享
        mTitlebar.initImageExecuteButton(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.setOnlyWeChat(true); // 只显示分享到微信
                // With no share url from the extras or the page, tapping the button does nothing.
                if (!TextUtils.isEmpty(shareUrl)) {
                    if (shareUrl.contains("open")){
                        int index = shareUrl.lastIndexOf("open");
                        shareUrl = shareUrl.substring(0,index-1);
                    }
                    shareDialog.setShareTextData(shareUrl, shareTitle, shareDescription, "");
                    if (shareBitmap != null) shareDialog.setBitmap(shareBitmap);
                    shareDialog.show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing before the window goes away. The WebView is then
        // destroyed and set to null, so the null checks in onPause and onResume skip it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(mWebView != null) {
            // pauseTimers here and resumeTimers in onResume form a pair, so timers stopped on
            // leaving are restarted on return.
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Target of the script injected in onPageFinished; it only passes the received HTML on to
     * parseShareMeta.
     */
    final class SourceJsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            parseShareMeta(html);
        }
    }

    /**
     * Exposed to page scripts as js2app. The Json variants open native screens, while the plain
     * ones only log.
     */
    final class AppJsBridge {
        private Context context;

        public AppJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ToCompanyDetial(String toCompanyDetial) {
            Logger.d(LogUtils.TAG, "ToCompanyDetial:" + toCompanyDetial);
        }

        @JavascriptInterface
        public void ToCompanyDetialJson(String toCompanyDetialJson) {
            Logger.d(LogUtils.TAG, "ToCompanyDetialJson:" + toCompanyDetialJson);
            AnalyticsUtils.trackEvent("公司详情页"
                    , AnalyticsUtils.buildJson("类型", "职位专场"));

            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The argument must be a JSON object of strings. For example,
            // {"companyId":"12","_bid":"7"} opens the company detail screen with "12" and "7".
            // Without companyId, only the tracking event has been sent.
            Map<String, String> aa = gson.fromJson(toCompanyDetialJson, new com.google.gson.reflect.TypeToken<Map<String, String>>(){}.getType());
            String companyId, _bid;
            if (aa.containsKey("companyId")) {
                companyId = aa.get("companyId");
                // _bid is null when the JSON has no such key.
                _bid = aa.get("_bid");
                SingleCompanyDetailActivity.start(
                        H5CallBackAppActivity.this,
                        companyId, _bid);
            }
        }

        @JavascriptInterface
        public void ToJobDetail(String toJobDetial) {
            Logger.d(LogUtils.TAG, "ToJobDetail:" + toJobDetial);
        }

        @JavascriptInterface
        public void ToJobDetailJson(String toJobDetialJson) {
            Logger.d(LogUtils.TAG, "ToJobDetailJson:" + toJobDetialJson);
            AnalyticsUtils.trackEvent("职位详情页"
                    , AnalyticsUtils.buildJson("类型", "职位专场"));

            com.google.gson.Gson gson = new com.google.gson.Gson();
            Map<String, String> aa = gson.fromJson(toJobDetialJson, new com.google.gson.reflect.TypeToken<Map<String, String>>(){}.getType());
            String jobId, _bid;

            // Same pattern as the company case: a map holding jobId opens the job detail screen,
            // and _bid may be null.
            if (aa.containsKey("jobId")) {
                jobId = aa.get("jobId");
                _bid = aa.get("_bid");
                SinglePositionDetailActivity.start(
                        H5CallBackAppActivity.this,
                        jobId, "", _bid, true);
            }
        }
    }

}
