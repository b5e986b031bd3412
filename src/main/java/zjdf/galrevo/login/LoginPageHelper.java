/*
 * Drives a one-key phone-number login page through the OneKeyLoginManager SDK singleton and turns
 * its events into integer action codes for a LoginCallback. startOneKeyLogin installs a UI config
 * built by createLoginView and then opens the page with two listeners, one for the page-open
 * result and one for the login result. It also registers an action listener that saves the privacy
 * checkbox state. createLoginView reads that saved state back to preset the checkbox, so the
 * user's choice carries over to the next launch. Two custom views close the page themselves and
 * report through notifyLoginResult, and dismissLogin lets a caller close the page from outside.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

/**
 * 一键登录页面帮助类
 */

public class LoginPageHelper {

    /**
     * Used for resource dimensions in createLoginView and as the context for the privacy
     * preference write; the custom views themselves are built on the application context.
     */
    private Activity activity;
    /**
     * May be null; every report checks it first, so a null callback just makes the SDK events go
     * unreported.
     */
    private LoginCallback callback;

    public LoginPageHelper(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Sets the theme config first and then calls openLoginAuth, so the page opens with the layout
     * from createLoginView. Results arrive asynchronously: code 1000 on open reports 7, a token on
     * login reports 2, and the other paths report 0 or 1.
     */
    public void startOneKeyLogin() {

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(createLoginView(activity, ApplicationConfig.getAppContext()));

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(false, new com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, final String result) {
                // A successful open reports action 7 with an empty token. Any other open code is
                // treated like choosing another login method and reports 1 through
                // notifyLoginResult(false).
                if (code == 1000) {
                    AnalyticsUtils.trackEvent("登录页打开_new", AnalyticsUtils.buildJson("类型", "一键登录"));
                    if (callback != null) {
                        callback.onResult(7, "");
                    }
                } else {
                    AnalyticsUtils.trackEvent("登录页打开_new", AnalyticsUtils.buildJson("类型", "其他方式登录"));
                    notifyLoginResult(false);
                }
            }
        }, new com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, final String result) {
                if (code == 1000) {       //登录授权成功
                    AnalyticsUtils.trackEvent("登录成功_new", AnalyticsUtils.buildJson("类型", "一键登录"));
                    try {
                        // The SDK's result string is parsed as JSON, and only a "token" field is
                        // forwarded as action 2. A parse failure reports action 1 with an empty
                        // token.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("token") && callback != null) {
                            callback.onResult(2, jsonObject.getString("token"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(1, "");
                        }

                    }
                } else if (code == 1011) {
                    com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                    notifyLoginResult(true);
                } else {
                    // Every other login code is tracked as a failure and reports action 1.
                    AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("类型", "一键登录"));
                    notifyLoginResult(false);
                }
            }
        });

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setActionListener(new com.chuanglan.shanyan_sdk.listener.ActionListener() {
            @Override
            public void ActionListner(int controlType, int controlResult, String buttonText) {

                common.log.util.Logger.d(LogUtils.TAG, controlType + "");
                common.log.util.Logger.d(LogUtils.TAG, controlResult + "");
                common.log.util.Logger.d(LogUtils.TAG, buttonText + "");

                // Only controlType 3 is acted on. Result 0 stores false and result 1 stores true
                // as the privacy-agreement preference, which the next createLoginView call reads
                // through setPrivacyState. Any other result leaves the stored value unchanged.
                if (controlType == 3) {
                    if (controlResult == 0) {
                        PreferenceKeeper.setLoginAgreePrivacyPolicy(activity, false);
                    } else if (controlResult == 1) {
                        PreferenceKeeper.setLoginAgreePrivacyPolicy(activity, true);
                    }
                }
            }
        });
    }

    /**
     * Builds the full-screen layout in dp units. The logo, number field and login button are
     * centred by subtracting their width from the screen width and halving the rest, and the
     * privacy line sits 24 up from the bottom. Two custom views are added: a back arrow and an
     * alternative-login text.
     */
    private com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig createLoginView(Activity context, Context applicationContext) {
        // Read on every build, so the checkbox shows whatever the action listener last saved.
        boolean privacyPolicyIsChecked = PreferenceKeeper.getLoginAgreePrivacyPolicy(applicationContext);

        ImageView backButton = new ImageView(applicationContext);
        backButton.setImageDrawable(applicationContext.getResources().getDrawable(R.drawable.icon_back_bold_black));
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        // Horizontal padding of common_margin on both sides widens the tap area around the centred
        // icon. The height matches titlebar_height, so the arrow lines up with a normal title bar.
        backButton.setPadding((int) context.getResources().getDimension(R.dimen.common_margin), 0, (int) context.getResources().getDimension(R.dimen.common_margin), 0);
        RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.titlebar_height));
        backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(backBtnLayoutParams);

        //其他登录方式文字按钮
        TextView otherLoginView = new TextView(applicationContext);
        otherLoginView.setText("其他方式登录");
        otherLoginView.setTextColor(Color.parseColor("#333333"));
        otherLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams otherLoginViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin of 377 dp, converted to pixels here, places the text below the login
        // button, which starts at 307 with a height of 50.
        otherLoginViewLayoutParams.setMargins(0, DisplayUtils.dpToPx(applicationContext, 377.0F), 0, 0);
        otherLoginViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginView.setLayoutParams(otherLoginViewLayoutParams);

        Drawable logoDrawable = applicationContext.getResources().getDrawable(R.drawable.ic_launcher);
        Drawable switchButtonBg = applicationContext.getResources().getDrawable(R.drawable.selector_modify_password_bg);
        Drawable privacyPolicyUnchecked = applicationContext.getResources().getDrawable(R.drawable.ylb_ztj_login_check_false);
        Drawable privacyPolicyChecked = applicationContext.getResources().getDrawable(R.drawable.ylb_ztj_login_check_true);

        // Both sizes are converted from pixels to dp because the builder's fixed sizes (74, 150,
        // 50) are dp-style numbers. For a 1080 px wide screen at density 3, screenWidth is 360, so
        // the logo's X offset is (360 - 74) / 2 = 143 and the number field's is (360 - 150) / 2 =
        // 105.
        int screenWidth = DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
        // The status bar height is taken off before converting, so the dialog height covers only
        // the area below the status bar.
        int screenHeight = DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context) - DisplayUtils.getStatusBarHeight(context));

        // The login button is screenWidth - 60 wide, which leaves 30 on each side and matches the
        // privacy text's X offset of 30. With the 360-wide example the button is 300 wide.
        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder().setDialogTheme(false, screenWidth, screenHeight, 0, 0, true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xFF080808) //色值为负值
                .setNavReturnImgHidden(false)
                .setAuthNavHidden(true)
                .setLogoImgPath(logoDrawable)
                .setLogoWidth(74)
                .setLogoHeight(74)
                .setLogoOffsetY(129)
                .setLogoOffsetX((screenWidth - 74) / 2)
                .setLogoHidden(false)
                .setNumberColor(0xFF333333)
                .setNumFieldOffsetY(217)
                .setNumberSize(18)
                .setNumFieldWidth(150)
                .setNumFieldOffsetX((screenWidth - 150) / 2)
                .setLogBtnText("手机号一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(switchButtonBg)
                .setLogBtnOffsetY(307)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(screenWidth - 60)
                .setLogBtnHeight(50)
                .setPrivacyState(privacyPolicyIsChecked)
                .setPrivacyCustomToast(T.ylbZtjToast(context, 0, "请先勾选 同意用户协议 和 隐私政策 \n后再进行下一步操作", 0))
                .setAppPrivacyOne("用户协议", "https://mobile-interface.example/user/mobagree")
                .setAppPrivacyTwo("隐私政策", "https://mobile-interface.example/user/privacyprotocol")
                .setAppPrivacyColor(0xFF8C8C8C, 0xFF0085D0)
                .setPrivacyOffsetBottomY(24)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetX(30)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacySmhHidden(true)
                .setUncheckedImgPath(privacyPolicyUnchecked)
                .setCheckedImgPath(privacyPolicyChecked)
                .setCheckBoxWH(14, 14)
                .setCheckBoxMargin(0, 0, 10, 0)
                .setPrivacyText("登录即同意", "和", "、", "", "")
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .addCustomView(backButton, false, false, new com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The back arrow closes the page itself and reports action 0, meaning
                        // canceled.
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                        notifyLoginResult(true);
                    }
                })
                .addCustomView(otherLoginView, false, false, new com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The event is tracked with no properties. The page is then closed and
                        // action 1 is reported, so the caller can show its own login screen.
                        AnalyticsUtils.trackEvent("点击其他方式登录_new", (JSONObject) null);
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                        notifyLoginResult(false);
                    }
                })
                .build();
    }

    /**
     * Maps canceled=true to action 0 and false to action 1, always with an empty token.
     */
    private void notifyLoginResult(boolean canceled) {
        if (callback != null) {
            callback.onResult(canceled ? 0 : 1, "");
        }
    }

    /**
     * Closes the auth page without reporting anything to the callback.
     */
    public void dismissLogin() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

/**
 * 登录方式回调
 */

public interface LoginCallback {
    /**
     * actionType is 0 when the page is closed by back or code 1011, 1 for other-method, failure or
     * JSON-error paths, 2 on login with the token, and 7 when the page opens. token is empty
     * except for 2.
     */
    void onResult(int actionType, String token);
}
}
