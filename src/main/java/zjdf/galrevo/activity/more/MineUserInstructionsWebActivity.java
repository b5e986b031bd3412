/*
 * Shows a title bar over a WebView that loads either the user agreement or the privacy policy
 * page, chosen by the "type" extra that start puts on the intent.
 */
package zjdf.galrevo.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.TitleBar;

/**
 * 用户协议（type 1）与隐私政策（type 2）网页
 */
public class MineUserInstructionsWebActivity extends BaseActivity {

    private static final String[] TITLES = {"用户协议", "隐私政策"};
    private static final String[] URLS = {"https://mobile-interface.example/user/mobagree",
            "https://mobile-interface.example/user/privacyprotocol"};

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MineUserInstructionsWebActivity.class);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an Activity requires NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only type 2 selects the second title and URL; type 1, a missing extra or any other value
        // uses the first.
        int index = getIntent().getIntExtra("type", 1) == 2 ? 1 : 0;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(TITLES[index]);
        root.addView(titleBar);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        webView.loadUrl(URLS[index]);
    }
}
