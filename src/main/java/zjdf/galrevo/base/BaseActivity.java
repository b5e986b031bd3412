/*
 * Base for activities: it binds ButterKnife views after each setContentView, shows one reusable
 * loading dialog, tints the status bar and passes a login-flow success back down the stack. The
 * dialog is built on the first showLoading and reused after that, and onDestroy dismisses it. When
 * a subclass routes its onActivityResult to handleActivityResult, each login-flow page closes
 * itself with RESULT_OK once the page it started returns RESULT_OK. One success therefore unwinds
 * the whole chain.
 */
package zjdf.galrevo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Activity 基类：setContentView 后绑定 ButterKnife 视图，提供加载框、状态栏颜色和登录流程的结果传递。
 */
public abstract class BaseActivity extends FragmentActivity {

    /** 登录流程中各页面互相启动时使用的请求码 */
    public static final int REQUEST_LOGIN_FLOW = 2249;

    protected Context context;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        context = this;
        super.setContentView(layoutResID);
        // Binding after the layout is in place lets ButterKnife find the views by id.
        ButterKnife.bind(this);
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only taps outside the dialog are blocked; the back key can still cancel it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 将状态栏设为给定颜色，浅色背景时使用深色图标 */
    protected void onResultCode(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Dark icons need API 23. White (luminance 1.0) gets dark icons, while black (0.0) keeps
        // light ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(color) > 0.5) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 登录流程中后续页面成功关闭时，当前页面也带着成功结果关闭 */
    protected void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancel, or any other request code, leaves this page open.
        if (requestCode == REQUEST_LOGIN_FLOW && resultCode == RESULT_OK) {
            finishWithResult(activity);
        }
    }

    protected void finishWithResult(Activity activity) {
        // Setting RESULT_OK lets the page below repeat the same step and close in turn.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
