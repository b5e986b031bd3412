/*
 * First step of account cancellation: it loads the cancellation terms in a WebView, shows the
 * cancel and confirm buttons once loading is nearly done, and after confirmation in a dialog
 * starts the verification screen. The phone country, phone and email extras are only passed on to
 * that screen. When the verification screen returns requestCodeCheck as its result, this screen
 * finishes too, so the whole flow closes.
 */
package zjdf.galrevo.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.widget.CustomUIDialog;

/**
 * 使用 WebView 显示注销协议
 */
public class YlbZtjMineCancelAccountWebActivity extends BaseActivity {
    /**
     * Request code that start in this class uses when it opens this screen.
     */
    public static final int requestCodeWeb = 253;
    /**
     * Shared with the verification screen, which uses it both as its request code and as its
     * success result code.
     */
    public static final int requestCodeCheck = 2249;
    private String protocolUrl = "https://interface-mobile.jobportal.example/v1/protocol/forbid";

    /**
     * Built on first use in showCancelDialog and reused after that.
     */
    private CustomUIDialog cancelDialog;
    private String phoneCountry;
    private String bindingPhone;
    private String bindingEmail;


    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.linear_btn_group)
    LinearLayout linearBtnGroup;
    @BindView(R.id.text_btn_cancel)
    TextView textBtnCancel;
    @BindView(R.id.text_btn_submit)
    TextView textBtnSubmit;

    /**
     * Cancel just finishes this screen. Submit only asks for confirmation; nothing is sent from
     * here.
     */
    @OnClick({R.id.text_btn_cancel, R.id.text_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.text_btn_cancel) {
            // 取消
            this.finish();
        } else if (view.getId() == R.id.text_btn_submit) {
            // 注销
            showCancelDialog();
        }
    }


    /**
     * 进度条
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can arrive after the views are unbound, and they are ignored
            // then.
            if (linearBtnGroup == null || mWebView == null) {
                return;
            }
            // The buttons appear once progress reaches 93 and then stay visible, because this
            // callback never hides them again.
            if (newProgress >= 93) {
                // 加载进度达到 93 时显示按钮区域
                linearBtnGroup.setVisibility(View.VISIBLE);

            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_more_mine_cancel_account_web);
        super.onCreate(savedInstanceState);

        loadPage();

    }

    /**
     * 设置注销页面
     */
    private void loadPage() {
        // 页面加载完成前隐藏按钮区域
        linearBtnGroup.setVisibility(View.INVISIBLE);

        // Kept only to forward to the verification screen in goToCheck.
        phoneCountry = this.getIntent().getStringExtra("mPhoneCountry");
        bindingPhone = this.getIntent().getStringExtra("mBindingPhone");
        bindingEmail = this.getIntent().getStringExtra("mBindingEmail");

        // The settings and the chrome client are applied before loadUrl, so the progress callbacks
        // already reach ProgressChromeClient.
        setupWebView();

        // 加载网页
        mWebView.loadUrl(protocolUrl);
    }

    private void setupWebView() {

        //构造WebSettings
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置text的大小
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptEnabled(true);//支持js交互
        mWebView.setVerticalScrollBarEnabled(true);//垂直滚动开启
        mWebView.setHorizontalScrollBarEnabled(true);//平行滚动开启

        ProgressChromeClient progressChromeClient = new ProgressChromeClient();
        mWebView.setWebChromeClient(progressChromeClient);


    }


    private void showCancelDialog() {
        // No dialog is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (null == cancelDialog) {
            cancelDialog = new CustomUIDialog(context);
            cancelDialog.hideTitle(false);
            cancelDialog.setTitleContent("友情提示");
            cancelDialog.hideCloseButton(false);
            cancelDialog.setConfirmText("确定注销");
            cancelDialog.setCancelText("取消");
            String htmlContent = "帐号注销后，所有信息将全部抹去，您将无法登录该帐号。";
            cancelDialog.setContent(htmlContent);
            // One listener handles every dialog button. Each click dismisses the dialog, and only
            // a click on the view with id tv_ok goes on to verification.
            cancelDialog.setOnclickListenerAll(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != cancelDialog && !isFinishing()) {
                        cancelDialog.dismiss();
                        if (view.getId() == R.id.tv_ok) {
                            goToCheck();
                        }
                    }
                }
            });
        }
        cancelDialog.show();
    }

    private void goToCheck() {
        YlbZtjMineCancelAccountCheckActivity.start(this, phoneCountry, bindingPhone, bindingEmail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the verification screen reports success by returning its own request
        // code as the result code. A plain back from there leaves this screen open.
        if (requestCode == requestCodeCheck && requestCode == resultCode) {
            finish();
        }
    }


    /***************** 启动 Activity  start ******************/

    //封装自己的startActivity方法，方便使用！
    public static void start(Activity activity, String mPhoneCountry, String mBindingPhone, String mBindingEmail) {

        //通过new Intent()方式显式的指定要启动的Activity,第一个参数通过this指定当前Activity，
        // 第二个参数设置要启动的Activity
        Intent intent = new Intent(activity, YlbZtjMineCancelAccountWebActivity.class);

        //添加我们的参数
        intent.putExtra("mPhoneCountry", mPhoneCountry);
        intent.putExtra("mBindingPhone", mBindingPhone);
        intent.putExtra("mBindingEmail", mBindingEmail);

        // Opened for a result with requestCodeWeb, using the same extra keys that loadPage reads.
        activity.startActivityForResult(intent, requestCodeWeb);
        // 切换 activity 的动画
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }
    /***************** 启动 Activity  end******************/

}
