package zjdf.galrevo.activity.editresume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.activity.more.SharePositionInfoImageActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeScanEntity;
import zjdf.galrevo.login.VideoPresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeScanCallback;
import zjdf.galrevo.mvp.contract.ResumeScanContract;
import zjdf.galrevo.resume.presenter.ResumeScanPresenter;
import job.utils.FileUtils;
import job.utils.ImageUtils;
import job.utils.LogUtils;
import zjdf.galrevo.view.picker.ShareDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeScanActivity extends BaseActivity implements ResumeScanCallback {
    private WebView webView;
    private ResumeScanContract presenter;
    private TitleBar titleBar;
    private Context mContext;

    private VideoPresenter videoPlayer;
    Bitmap shareBitmap = null;
    private ShareDialog shareDialog;
    /**
     * Null until a scan result arrives, so tapping share before then does nothing.
     */
    private ResumeScanEntity.shareInfo shareInfo;
    private WebSettings webSettings;


    private void shareResumePage() {
        if (shareInfo == null) {
            return;
        }
        // The dialog is built once, set to mode 1 with its step listener, and reused. Each call
        // only pushes the current share info into it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.setMode(1);
            shareDialog.setStepListener(new ShareDialog.StepListener() {
                @Override
                public void onStep(int stepType) {
                    // Only step 2 captures the page. Each capture overwrites the same file in the
                    // share directory, so the newest image replaces the last.
                    if (stepType == 2) {
                        shareBitmap = ImageUtils.captureView(webView);// 获取要分享的view的bitmap

                        try {
                        /*保存要分享的图片*/
                            String path = FileUtils.getShareDir() + "/share_resume_detail_web.jpg";
                            FileOutputStream fos = new FileOutputStream(path);// 创建文件流
                            try {
                                // JPEG quality is 85. The stream is closed in its own finally, so
                                // it is released even if compress throws.
                                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                            } finally {
                                fos.close();
                            }

                            SharePositionInfoImageActivity.start(ResumeScanActivity.this, path, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showCustomToast(context, 0, "图片生成失败",
                                    Toast.LENGTH_SHORT);
                        } finally {
                            // The bitmap is recycled whether the save worked or not, since the
                            // file already holds the image. The field then points at a recycled
                            // bitmap until the next capture.
                            if (shareBitmap != null) {
                                shareBitmap.recycle();
                            }
                        }
                    }

                }
            });
        }

        shareDialog.setShareInfo(shareInfo);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and finishes only when there is none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is called before setContentView inflates the WebView, so that drawing it into a
            // bitmap can include content outside the visible area.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.layout_resume_scan);
        super.onCreate(savedInstanceState);
        mContext = this;
        /*处理webView*/
        webView = findViewById(R.id.wv);
        /*处理titleBar*/
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("简历预览");
        titleBar.initImageExecuteButton(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResumePage();
            }
        });
        titleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors onBackPressed, but adds a slide-out animation when the activity
                // finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ResumeScanActivity.this.finish();
                    ResumeScanActivity.this.overridePendingTransition(0, R.anim.slide_out_right);
                }
            }
        });
        webSettings = webView.getSettings();
        //允许加载文件
        webSettings.setAllowFileAccess(true);
        //设置缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置默认布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Both overloads send the URL to handleUrl. Returning true stops the WebView from
            // navigating, which also happens if the field is already null.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (webView == null) {
                    return true;
                }
                String url = request.getUrl().toString();
                if (handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView == null) {
                    return true;
                }
                if (handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        /*处理presenter*/
        presenter = new ResumeScanPresenter(this, this);
        // Loading is shown after the request starts; whichever presenter callback arrives hides
        // it.
        presenter.loadScan();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if onCreate got far enough to create it.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end analytics event pairs with the page-start event sent in onResume, so time
        // on this screen is counted per visit.
        MobclickAgent.onPageEnd("ResumeScanActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeScanActivity");
        MobclickAgent.onResume(this);
    }

    // Intercepts the page's jstooc:// scheme; plays the requested video if one is given
    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("jstooc://playVideoUrl")) {
            // The prefix is removed by text replacement and the rest is taken as the video id. The
            // check above uses contains, so the prefix may appear anywhere in the URL.
            String ylbZtjVideoID = url.replace("jstooc://playVideoUrl?", "");
            Logger.d(LogUtils.TAG, "ylbZtjVideoID:" + ylbZtjVideoID);
            if (TextUtils.isEmpty(ylbZtjVideoID)) {
                return true;
            }

            // One VideoPresenter is created on first use and reused for later videos.
            if (videoPlayer == null) {
                videoPlayer = new VideoPresenter(mContext);
            }
            videoPlayer.playVideo(ylbZtjVideoID);
            return true;
        }
        if (url.contains("jstooc://")) {
            return true;
        }
        return false;
    }

    @Override
    public void showScanResult(ResumeScanEntity entity) {
        hideLoading();
        // A null result leaves the current page and share info as they were.
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getOutput())) {
            // The HTML is passed as-is with an explicit UTF-8 encoding, not as a URL-encoded data URL.
            webView.loadDataWithBaseURL(null, entity.getOutput(), "text/html", "UTF-8", null);
        }
        // Share info is stored even when the HTML is empty, and may itself be null, which keeps
        // sharing disabled.
        shareInfo = entity.getShare_info();
    }

    @Override
    public void onScanError(int code, String msg) {
        hideLoading();
        // The presenter's message is shown as given; the error code is not used here.
        T.showCustomToast(mContext, 0, msg,
                Toast.LENGTH_SHORT);
    }
}
