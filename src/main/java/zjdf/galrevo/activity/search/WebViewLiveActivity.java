/*
 * Shows a web page in a WebView with JavaScript, DOM storage, zoom controls, file access and app
 * cache turned on. It loads the url extra, or a fixed fallback address when that extra is missing.
 * The title bar's more button opens a popup that reloads the page or hands the same URL to another
 * app. The back key walks the WebView history before leaving the activity, and the page is
 * reloaded whenever the activity pauses.
 */
package zjdf.galrevo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.TitleBar;

@Deprecated
public class WebViewLiveActivity extends BaseActivity {

    private WebView webView;
    /**
     * url is read once in onCreate and used by both the initial load and the open-in-browser
     * action.
     */
    private String url, advId, action;
    private TitleBar titleBar;
    private Context mContext;
    private String defaultValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resume_scan);
        mContext = this;

        webView = findViewById(R.id.wv);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("预览YLBZYDJ");
        titleBar.initImageExecuteButton(R.drawable.ylbzydj_icon_title_right_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        // A missing extra becomes defaultValue, an empty string.
        action = getIntent().hasExtra("action") ? getIntent().getStringExtra("action") : defaultValue;
        url = getIntent().getStringExtra("url");
        advId = getIntent().hasExtra("adv_id") ? getIntent().getStringExtra("adv_id") : defaultValue;

        //WebView的一些细节设置
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        //设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient());
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // setMixedContentMode exists only from API 21. Below that, the mixed-content setting is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0+ http,https图文混合
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Only a missing url extra uses the fallback address. An empty string is still passed to
        // loadUrl.
        if (url == null) {
            url = "http://m.livesite.example/live/126";
        }
        //联网
        webView.loadUrl(url);
    }

    //重写destroy，清理资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it is not used again.
        if (null != webView) {
            webView.destroy();
        }
    }

    //监听返回键，WebView内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press moves one page back until there is no history left, and then the default
        // back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new popup is inflated on every tap. It is placed at the top-right, 10dp from the right
     * edge, and offset by the title bar height plus the status bar height so it appears below the
     * bar.
     */
    private void showPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popup_window_view, null);
        final PopupWindow pop = new PopupWindow(contentView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        TextView tvRefresh = contentView.findViewById(R.id.tv_refresh);
        TextView tvOpenBroswer = contentView.findViewById(R.id.tv_open_browser);

        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                pop.dismiss();
            }
        });

        tvOpenBroswer.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                //浏览器打开原页面
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the url field, which is the page first loaded, not the page the user has
                // since navigated to inside the WebView.
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                pop.dismiss();
            }
        });

        pop.setAnimationStyle(R.style.PopupAnimation);
        pop.setFocusable(true);
        pop.setTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup close it.
        pop.setOutsideTouchable(true);

        pop.showAtLocation(titleBar, Gravity.RIGHT | Gravity.TOP, DisplayUtils.dp2px(this, 10), (titleBar.getHeight() + DisplayUtils.getStatusBarHeight(this)));
    }

    @Override
    protected void onPause() {
        if (null != webView) {
            // Every pause reloads the current page, even when the user is only switching to the
            // browser from the popup.
            webView.reload();
        }
        super.onPause();
    }
}
