/*
 * Runs sign-in through three social SDKs and reports each outcome to one LoginListener, with
 * loginType 1 for Weibo, 2 for QQ and 3 for WeChat. The class is itself the callback object for
 * all three SDKs, so the two onComplete overloads split by SDK, while onCancel is shared by the
 * Weibo and QQ listener interfaces. The host activity has to forward onActivityResult for the
 * Weibo and QQ flows to finish. WeChat works in two stages: sendWxAuthRequest sends the
 * authorization request, and fetchWxAccessToken takes the resulting code, exchanges it and then
 * fetches the user profile over HTTP.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import common.log.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.entity.WXResult;
import job.utils.AnalyticsUtils;
import job.utils.HttpClient;
import job.utils.LogUtils;
import zjdf.galrevo.widget.T;

public class ThirdPartyLogin implements WeiboAuthListener, IUiListener, IWXAPIEventHandler {
    private Activity activity;
    private Context context;

    //微信的
    private IWXAPI wxApi;
    /**
     * Built once in handleWxIntent and reused for every WeChat authorization request.
     */
    private SendAuth.Req wxAuthReq;

    //QQ的
    private Tencent tencent;

    //新浪相关
    private AuthInfo weiboAuthInfo;
    private Oauth2AccessToken weiboToken;
    private SsoHandler ssoHandler;
    private LoginListener loginListener;

    /**
     * Holds whichever WeChat HTTP call was started last; the profile request replaces the token
     * request.
     */
    private Call<ResponseBody> call;

    /**
     * args depend on the flow. Weibo sends uid and token, and QQ sends openid and access token.
     * WeChat sends openid, unionid and nickname on success, and a single empty string on any
     * failure.
     */
    public interface LoginListener {
        void onLoginResult(int loginType, boolean success, String... args);
    }

    public ThirdPartyLogin(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The SSO handler is created on first use and reused, so this instance must stay alive until
     * onActivityResult delivers the result.
     */
    public void loginWeibo() {
        if (ssoHandler == null) {
            weiboAuthInfo = new AuthInfo(context, "", "http://sns.whalecloud.com/sina2/callback", "all");
            ssoHandler = new SsoHandler(activity, weiboAuthInfo);
        }
        ssoHandler.authorize(this);
    }

    @Override
    public void onCancel() {
        T.showCustomToast(context, 0, "", Toast.LENGTH_SHORT);
    }

    /**
     * QQ result handler; it does nothing if loginQq was never called. Missing keys raise
     * JSONException and, like an invalid session, fall through to the failure toast. Only a valid
     * session reaches the listener.
     */
    @Override
    public void onComplete(Object o) {
        if (tencent == null) {
            return;
        }

        try {
            JSONObject response = (JSONObject) o;
            String openId = response.getString("openid");
            String accessToken = response.getString("access_token");
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken, response.getString("expires_in"));
            if (tencent.isSessionValid()) {
                Logger.d(LogUtils.TAG, "openid:" + tencent.getOpenId());
                if (loginListener != null) {
                    loginListener.onLoginResult(2, true, tencent.getOpenId(), tencent.getAccessToken());
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        T.showCustomToast(context, 0, "", Toast.LENGTH_SHORT);

    }

    @Override
    public void onError(UiError uiError) {
        T.showCustomToast(context, 0, TextUtils.isEmpty(uiError.errorMessage) ? "" : uiError.errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.d(LogUtils.TAG, "baseReq:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d(LogUtils.TAG, "baseResp:" + baseResp);
    }


    /**
     * The QQ SDK instance is created once and reused; the result arrives through onActivityResult
     * and then onComplete(Object).
     */
    public void loginQq() {
        if (tencent == null) {
            tencent = Tencent.createInstance("", context);
        }
        tencent.login(activity, "all", this);
        AnalyticsUtils.trackEvent("", (JSONObject) null);
    }

    /**
     * 发送授权
     *
     * @param intent
     */
    public void sendWxAuthRequest(Intent intent) {
        // handleWxIntent runs first because it creates wxApi and wxAuthReq on first use; without
        // it sendReq would be called on a null api. Any exception is only logged.
        try {
            handleWxIntent(intent);
            wxApi.sendReq(wxAuthReq);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(LogUtils.TAG, "Exception");
        }
    }

    /**
     * 处理微信intent返回
     *
     * @param intent
     */
    public void handleWxIntent(Intent intent) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "", false);
            wxApi.registerApp("");
            wxAuthReq = new SendAuth.Req();
            wxAuthReq.scope = "snsapi_userinfo";
            wxAuthReq.state = "login_state";
        }
        // Responses routed by the intent reach onReq and onResp, which only log them.
        wxApi.handleIntent(intent, this);
    }

    // 在qq授权完成后执行相关的操作
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11101 is handed to the QQ SDK, and only when a QQ login was started; every
        // other code goes to the Weibo SSO handler if one exists.
        if (requestCode == 11101) {
            if (activity == null || tencent == null) {
                return;
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else {
            if (ssoHandler != null)
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Weibo result handler. An invalid token shows the bundle's code value as a toast, which reads
     * "null" when the key is absent.
     */
    @Override
    public void onComplete(Bundle bundle) {
        weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (weiboToken.isSessionValid()) {
            Logger.d(LogUtils.TAG, "mAccessToken.getUid():" + weiboToken.getUid());
            if (loginListener != null) {
                loginListener.onLoginResult(1, true, weiboToken.getUid(), weiboToken.getToken());
            }
        } else {
            String code = bundle.getString("code");
            T.showCustomToast(context, 0, code + "", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        T.showCustomToast(context, 0, e.getMessage(), Toast.LENGTH_SHORT);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * First WeChat stage: exchanges the authorization code for an openid and access token, and on
     * success chains straight into fetchWxUserInfo. A missing listener means the reply is ignored.
     * A missing body, an empty openid or token, a read or parse error, or a network failure each
     * report loginType 3 as failed.
     */
    public void fetchWxAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        call = HttpClient.getRetrofit(context).create(JobApi2.class).getRawPage(url);
        call.enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (loginListener == null) {
                    return;
                }
                if (response == null || response.body() == null) {
                    loginListener.onLoginResult(3, false, "");
                    return;
                }
                try {
                    String s = response.body().string();
                    Gson gson = new Gson();
                    WXResult result = gson.fromJson(s, new TypeToken<WXResult>() {
                    }.getType());
                    if (TextUtils.isEmpty(result.getOpenid()) || TextUtils.isEmpty(result.getAccess_token())) {
                        loginListener.onLoginResult(3, false, "");
                        return;
                    }
                    fetchWxUserInfo(result.getOpenid(), result.getAccess_token());
                } catch (Exception e) {
                    e.printStackTrace();
                    loginListener.onLoginResult(3, false, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (loginListener != null) {
                    loginListener.onLoginResult(3, false, "");
                }
            }
        });
    }

    /**
     * Second WeChat stage: reports openid, unionid and nickname from the profile response without
     * checking them for emptiness; failures are reported the same way as in the token stage.
     */
    private void fetchWxUserInfo(String openId, String accessToken) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        call = HttpClient.getRetrofit(context).create(JobApi2.class).getRawPage(url);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (loginListener == null) {
                    return;
                }
                if (response == null || response.body() == null) {
                    loginListener.onLoginResult(3, false, "");
                    return;
                }
                try {
                    String s = response.body().string();
                    Logger.d(LogUtils.TAG, "response.body().string():" + s);
                    Gson gson = new Gson();
                    WXResult result = gson.fromJson(s, new TypeToken<WXResult>() {
                    }.getType());
                    loginListener.onLoginResult(3, true, result.getOpenid(), result.getUnionid(), result.getNickname());
                } catch (Exception e) {
                    e.printStackTrace();
                    loginListener.onLoginResult(3, false, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (loginListener != null) {
                    loginListener.onLoginResult(3, false, "");
                }
            }
        });
    }


}
