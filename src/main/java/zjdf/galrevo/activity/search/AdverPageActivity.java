/*
 * Shows the page named by the Intent's "url" extra in an Android WebView, with a title-bar menu to
 * reload it or open that address in an outside browser. onCreate sets the layout, initView reads
 * the extras and wires the menu, and initWebViewSetting configures the WebView, loads the page and
 * installs the link, download and long-press handlers. Long-pressing an image stores its address
 * in imageUrl, which the popup's view and save buttons read later. Saving runs DownloadImageTask
 * off the main thread and shows the result in a toast. The back key walks the page history before
 * it leaves the activity.
 */
package zjdf.galrevo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import common.log.util.Logger;
import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.ui.ImageLongClickPopup;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class AdverPageActivity extends BaseActivity {
    private WebView webView;
    /**
     * Address from the Intent, loaded once at start; "open in browser" reuses it even after the
     * user has navigated to other pages.
     */
    private String url;
    private String action;
    private String advId;
    private TitleBar titleBar;
    /**
     * Address of the image last long-pressed. The long-press handler, the popup's view button and
     * DownloadImageTask all share it, and it stays empty until an image is pressed.
     */
    private String imageUrl = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this layout.
        setContentView(R.layout.layout_resume_scan);
        mContext = this;
        initView();
        initWebViewSetting();
    }

    /**
     * Must run before initWebViewSetting, since that method loads url, which is read here.
     */
    private void initView(){
        webView = findViewById(R.id.wv);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("预览");
        titleBar.initImageExecuteButton(R.drawable.ylbzydj_icon_title_right_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMorePopup();
            }
        });

        action = getIntent().hasExtra("action") ? getIntent().getStringExtra("action") : "";
        url = getIntent().getStringExtra("url");
        advId = getIntent().hasExtra("adv_id") ? getIntent().getStringExtra("adv_id") : "";
        Logger.d(LogUtils.TAG, "url:" + url);
    }

    // 初始化webview参数
    private void initWebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //开启运行JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setDomStorageEnabled(true); // 开启DOM存储
        webSettings.setAllowFileAccess(true); //允许WebView使用File协议
        webSettings.setAppCacheEnabled(true); //开启应用程序缓存

        // setMixedContentMode exists only from Lollipop on, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.addJavascriptInterface(new ZhugeSDK.ZhugeJS(), "zhugeTracker"); // 方便JS调起诸葛SDK
        // setWebChromeClient()方法，用于更新网页标题，控制网页加载进度，弹出JS对话框等
        webView.setWebChromeClient(new WebChromeClient());
        // The WebView does not save files itself. A link that starts a download is handed to
        // whichever app handles ACTION_VIEW for that URI, and a failure such as no handler is only
        // printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try{
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent); // 交给外部应用下载
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        webSettings.setBuiltInZoomControls(true); // 可缩放
        webSettings.setSupportZoom(true);// 支持双击缩放
        webSettings.setLoadWithOverviewMode(true);

        // Picks the default zoom from the screen density. 240 and 320 (XHIGH) and 213 (TV) get
        // FAR, 120 gets CLOSE, and 160 and every other value get MEDIUM; for example, a 480 dpi
        // screen matches no branch and gets MEDIUM.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // This replaces the SINGLE_COLUMN layout set earlier, because the later setting is the one
        // in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult = ((WebView)view).getHitTestResult();
                // The hit test describes what lies under the last touch; with no result, the long
                // press is left to default handling.
                if (hitTestResult == null) return false;
                int type = hitTestResult.getType();
                //未知类型时返回false，不处理长按
                if(type == WebView.HitTestResult.UNKNOWN_TYPE) return false;
                // The popup is built for every known type, but only IMAGE_TYPE shows it; the other
                // types still reach the return true below, so the long press is consumed with no
                // menu.
                final ImageLongClickPopup popup = new ImageLongClickPopup(
                        mContext, 5,
                        DisplayUtils.dp2px(mContext, 120.0F),
                        DisplayUtils.dp2px(mContext, 90.0F)
                );
                switch (type) {
                    case WebView.HitTestResult.EMAIL_TYPE: //电子邮件类型
                        break;
                    case WebView.HitTestResult.GEO_TYPE: //地图类型
                        break;
                    case WebView.HitTestResult.PHONE_TYPE: //电话类型
                        break;
                    case WebView.HitTestResult.IMAGE_ANCHOR_TYPE: //带有链接的图片类型
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: //带有链接的图片类型
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE: //超链接
                    case WebView.HitTestResult.EDIT_TEXT_TYPE: //编辑框类型
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE: // 长按点击图片
                        String imgUrl = hitTestResult.getExtra();
                        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        // Stored in the field because the button handlers and DownloadImageTask
                        // run later and read it from there.
                        imageUrl = imgUrl;
                        break;
                }

                popup.findViewById(R.id.item_longclicked_viewImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // Loads the image address into this same WebView in place of the page; the
                        // back key then returns to the page through history.
                        webView.loadUrl(imageUrl);
                    }
                });

                popup.findViewById(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // Network access cannot run on the main thread, so the save runs in the
                        // AsyncTask's background step.
                        new DownloadImageTask().execute();
                    }
                });

                return true;
            }
        });
    }

    /**
     * Builds a new popup from popup_window_view on every tap. Being focusable and
     * outside-touchable, it closes when the user taps outside it.
     */
    private void showMorePopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_window_view, null);

        final PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_refresh = (TextView) layout.findViewById(R.id.tv_refresh);
        TextView tv_open_browser = (TextView) layout.findViewById(R.id.tv_open_browser);

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                popupWindow.dismiss();
            }
        });
        tv_open_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uses the address from the Intent, not the page currently shown.
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击
        // Anchors at the top right, 10 dp in from the right edge. Its vertical offset is the title
        // bar height plus the status bar height, so it opens just under the title bar.
        popupWindow.showAtLocation(titleBar, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dp2px(this, 10f), titleBar.getHeight() + DisplayUtils.getStatusBarHeight(this));
    }

    /**
     * Reads its address from the imageUrl field rather than from execute() arguments, saves the
     * image in the Download folder of external storage, and returns a message that onPostExecute
     * toasts.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            StringBuilder s;
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                // 1.下载目录
                String path = Environment.getExternalStorageDirectory().toString();
                // Creates the Download folder, parents included, when it does not exist yet.
                File fileDownLoadDirectory = new File(path + "/Download");
                if (!fileDownLoadDirectory.exists()) {
                    fileDownLoadDirectory.mkdirs();
                }
                // 以时间戳作为文件名称
                String imgPath = Uri.parse(imageUrl).getLastPathSegment();
                int pos = imgPath == null ? -1 : imgPath.lastIndexOf(".");
                String hz = pos >= 0 ? imgPath.substring(pos) : "";
                s = new StringBuilder();
                // The name is the current time in milliseconds plus the extension, for example
                // ".../Download/1700000000000.jpg".
                s.append(path).append("/Download/").append(new Date().getTime()).append(hz);
                File saveFile = new File(s.toString());

                URL url = new URL(imageUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(20 * 1000);
                // Only a 200 reply yields a stream. Otherwise in stays null, the read below
                // throws, and the catch turns that into the failure message.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = urlConnection.getInputStream();
                } else {
                    in = null;
                }

                // 4.开始读取
                byte[] buffer = new byte[1024 * 4];
                int len;
                out = new FileOutputStream(saveFile);
                // Copies in chunks of up to 4 KB until read returns -1 at end of stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // 5.读取完关闭
                out.close();
                s = new StringBuilder();
                s.append("图片已保存至：").append(saveFile.getAbsolutePath());
                return s.toString();
            } catch (Exception e) {
                s = new StringBuilder();
                s.append("保存失败！").append(e.getLocalizedMessage());
                return s.toString();
            } finally {
                // Runs after both the success and failure paths. Closing out again after the close
                // in the try has no effect, and close errors are ignored so they cannot replace
                // the returned message.
                try { if (out != null) out.close(); } catch (IOException ignored) { }
                try { if (in != null) in.close(); } catch (IOException ignored) { }
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String string) {
            // onPostExecute runs on the main thread, so showing the toast here is allowed.
            T.showCustomToast(getApplicationContext(), 0,string, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; only with no history left
        // does the key reach the activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
