/*
 * Runs a QQ account sign-in inside a WebView and turns its final redirect into a login, a binding
 * step or a failure. Request interception spots the login redirect, pulls its data with UrlParser,
 * and parses it as JSON in handleLoginResult. Outcomes are sent as message codes to a main-thread
 * Handler, which shows toasts, logs analytics and finishes the activity or opens the binding
 * screen. The interception callback writes loginData, connectCooperate and connectCode, and the
 * handler later reads the last two when it builds the binding intent.
 */
package zjdf.galrevo.activity.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import job.utils.StringUtils;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.utils.UrlParser;
import job.utils.LogUtils;

public class AccountbindingQQActivity extends BaseActivity {
    private Context context;

    private WebSettings webSettings;
    private WebView webView;

    /**
     * Starts empty and is overwritten on each intercepted login redirect; an empty parse result
     * makes handleLoginResult send no message at all.
     */
    private String loginData = "";
    private String connectCooperate, connectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_qq);
        context = this;
        webView = (WebView) findViewById(R.id.webview);
        webSettings = webView.getSettings();

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing it to an external
                // app; returning true marks the load as handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A prefix match, so any query string on this login path triggers parsing, and it
                // fires again if the redirect repeats.
                if (url != null && url.startsWith("https://sso.jobsite.example/user/login?")) {
                    loginData = UrlParser.getData(url);
                    LogUtils.debug("  data:  " + loginData);
                    handleLoginResult();
                    // shouldInterceptRequest runs on a WebView worker thread, so the swap to the
                    // local loading page has to be posted to the UI thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("file:///android_asset/loading.html");
                        }
                    });
                    handler.sendEmptyMessage(4);
                }
                // Returning null lets the WebView fetch every request, the login redirect
                // included, as normal.
                return null;
            }
        });
        // The return_type and unset_cookie parameters go to the server with the initial link
        // request.
        webView.loadUrl("https://sso.jobsite.example/connect/link/qq?return_type=json" + "&unset_cookie=1");
    }

    /**
     * Built while the activity is constructed on the main thread, so its messages run there. Code
     * 1 is success, 2 is failure and 3 opens binding.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MobclickAgent.onEvent(context, "qq_login_ok_event");
                    // The second property joins id, phone and email with commas. After this
                    // activity's own login they hold the id and two empty strings, so with id 42
                    // the text is "42,,".
                    AnalyticsUtils.track("QQ", AnalyticsUtils.createProperties("成功", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID) + ","
                            + UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE) + ","
                            + UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
                    Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show();
                    AccountbindingQQActivity.this.setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                    break;
                case 2:
                    Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
                    AnalyticsUtils.track("QQ", AnalyticsUtils.createProperties("失败", "登录失败"));
                    break;
                case 3:
                    //跳转到绑定界面
                    Intent intent = new Intent(context, NewAccountBindingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("connect_cooperate", connectCooperate);
                    bundle.putString("connect_code", connectCode);
                    intent.putExtras(bundle);
                    // Request code 7001 is the one onActivityResult checks.
                    startActivityForResult(intent, 7001);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleLoginResult() {
        // No data means no outcome, so the WebView stays on the loading page.
        if (StringUtils.isEmpty(loginData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(loginData);
            if (StringUtils.isEmpty(jsonObject)) {
                return;
            }
            if (jsonObject.has("connect_cooperate")) {
                connectCooperate = jsonObject.getString("connect_cooperate");
                connectCode = jsonObject.getString("connect_code");
                // A connect_cooperate key sends the user to the binding screen instead of logging
                // in. A missing connect_code throws, and then the failure message is sent.
                handler.sendEmptyMessage(3);
            } else {
                // All three values are read before saveUserInfo runs, so a missing "data" object
                // or key throws first and nothing is stored; the catch then reports failure.
                Map<UserInfoNewKeeper.USER_TYPE, String> map = new HashMap<UserInfoNewKeeper.USER_TYPE, String>();
                map.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, jsonObject.getJSONObject("data").getString("ticket"));
                map.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, jsonObject.getJSONObject("data").getString("userid"));
                map.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, jsonObject.getJSONObject("data").getString("username"));
                map.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL, "");
                map.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, "");
                UserInfoNewKeeper.saveUserInfo(context, map);
                // The user id from the response identifies the user to the Zhuge analytics SDK,
                // with no extra properties.
                ZhugeSDK.getInstance().identify(context, jsonObject.getJSONObject("data").getString("userid"), new JSONObject());
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or lookup exception lands here, so malformed JSON gives the same failure
            // toast as a missing field.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the binding screen returns, this activity closes. A child result of 7001
        // becomes RESULT_OK for the caller, and any other result, including a cancel, is passed on
        // as 7001.
        if (requestCode == 7001) {
            if (resultCode == 7001) {
                this.setResult(RESULT_OK);
            } else {
                this.setResult(7001);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking opened here is closed by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart("AccountbindingQQActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountbindingQQActivity");
        MobclickAgent.onPause(this);
    }
}
