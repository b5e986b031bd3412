/*
 * Logs a user in by form, by a WeChat authorization code, or by a third-party account id, and then
 * stores the resulting session. The WeChat path is a chain: loginWithWechatCode trades the code
 * for an openid and access token, fetchWeChatUserInfo reads the profile, and socialLogin with
 * platform 5 asks the job-site server for a matching account. Successful logins end in
 * onLoginSuccess, which saves the user fields, identifies the user to the Zhuge analytics SDK,
 * releases the shared app manager when a chat client exists, and notifies the view. Once release
 * has nulled the view, the callbacks return early or skip the view.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.AnalyticsConfig;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import common.log.util.Logger;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.WXResult;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.view.data.PlatformLoginListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.common.LoginResultCallback;
import job.utils.DisplayUtils;
import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

public class LoginPresenter extends BasePresenter implements PlatformLoginListener {

    private retrofit2.Call<BaseModel<LoginUserInfo>> passwordLoginCall;
    private retrofit2.Call<ResponseBody> wxLoginCall;
    private retrofit2.Call<ResponseBody> thirdPartyLoginCall;
    /**
     * Both WeChat steps assign this field, so it holds whichever step ran last.
     */
    private retrofit2.Call<ResponseBody> wxTokenCall;

    /**
     * Cleared by release; every callback checks it before reporting.
     */
    private LoginResultCallback view;
    private Context context;

    public LoginPresenter(LoginResultCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 请求微信用户登录数据
     *
     * @param openId
     * @param accessToken
     */
    private void fetchWeChatUserInfo(String openId, String accessToken) {
        //网络请求获取用户信息
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        // Second WeChat step. The token and openid are placed into the query without encoding, and
        // the raw body is read because this response is plain WeChat JSON rather than the server's
        // BaseModel.
        wxTokenCall = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .getRawByUrl(url);
        wxTokenCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // After release the method returns silently, so no error is shown to a closed
                // screen.
                if (view == null) return;
                if (response == null || response.body() == null) {
                    view.onLoginError(5, 0, "微信授权失败");
                    return;
                }
                try {
                    String result = response.body().string();
                    Logger.d(LogUtils.TAG, "response.body().string():" + result);
                    // If the body is unreadable, the JSON is bad, or Gson returns null, the
                    // exception is caught below and reported as a WeChat failure with platform 5
                    // and code 0.
                    WXResult wxUserInfo = new Gson().fromJson(result, new TypeToken<WXResult>() {
                    }.getType());
                    // Passes the WeChat identifiers on as platform 5. For that platform,
                    // socialLogin only uses unionId and nickname in its request.
                    socialLogin(5, wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), wxUserInfo.getNickname());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onLoginError(5, 0, "微信授权失败");
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.onLoginError(5, 0, "微信授权失败");
            }
        });
    }

    /**
     * 登录成功之后的处理方法
     *
     * @param platform
     * @param userInfo
     */
    private void onLoginSuccess(int platform, LoginUserInfo userInfo) {
        // Requires a non-null userInfo. Callers either check for that first or run inside a try
        // that catches the failure.
        Map<USER_TYPE, String> userInfoMap = new HashMap<>();
        userInfoMap.put(USER_TYPE.TYPE_USER_TICKET, userInfo.getUser_ticket());
        userInfoMap.put(USER_TYPE.TYPE_USER_ID, userInfo.getUser_id());
        userInfoMap.put(USER_TYPE.TYPE_USER_NAME, userInfo.getUser_name());
        userInfoMap.put(USER_TYPE.TYPE_USER_EMAIL, userInfo.getEmail());
        userInfoMap.put(USER_TYPE.TYPE_USER_PHONE, userInfo.getPhone());
        // The ticket saved here is the one getUserTicket supplies to later authenticated requests
        // in these presenters.
        UserInfoNewKeeper.saveUserInfo(context, userInfoMap);
        // The user is identified by user id, with an empty property object.
        ZhugeSDK.getInstance().identify(context, userInfo.getUser_id(), new JSONObject());
        // The shared app manager is released only when both it and its chat client exist.
        if (ApplicationConfig.appManager != null && ApplicationConfig.appManager.getNimChat() != null) {
            ApplicationConfig.releaseAppManager();
        }
        // An action_type of 1 is reported as "1"; any other value is reported as "2".
        if (view != null)
            view.onLoggedIn(platform, userInfo.getAction_type() == 1 ? "1" : "2");
    }

    @Override
    public void release() {
        // Only passwordLoginCall and wxLoginCall are cancelled. The other calls can still finish,
        // but they find a null view.
        view = null;
        if (passwordLoginCall != null) {
            passwordLoginCall.cancel();
        }
        if (wxLoginCall != null) {
            wxLoginCall.cancel();
        }
    }

    @Override
    public void loginWithForm(final int platform, Map<String, String> map) {
        // A null map ends the call with no request and no view callback. Otherwise the caller's
        // map is modified in place with the fixed client fields below.
        if (map == null) return;
        map.put("platform", "1");// 客户端
        map.put("device_token", "");// 设备唯一号
        map.put("push_type", "jiguang");// 推送类型
        map.put("jiguang_id", ApplicationConfig.registrationId);// 极光推送id
        map.put("appchannel", AnalyticsConfig.getChannel(context));// APP渠道标记
        map.put("appversion", StringUtils.getAppVersion(context));// APP版本标记
        map.put("device_model", DisplayUtils.getDeviceModel());// 设备型号
        map.put("device_system", DisplayUtils.getDeviceSystem());// 设备系统版本
        // The URL is chosen by platform: 1 gives the base URL plus user/code_login, and 2 gives
        // the v1 login endpoint. For example, platform 2 first yields "" on this line and is then
        // replaced on the next; any other platform keeps "".
        String passwordLoginUrl = platform == 1 ? HttpClient.baseUrl + "user/code_login" : "";
        passwordLoginUrl = platform == 2 ? "https://interface-mobile.jobsite.example/v1/user/login" : passwordLoginUrl;
        Logger.d(LogUtils.TAG, "密码登录");
        // Only the key names are logged, never the values such as credentials.
        Logger.d(LogUtils.TAG, ":" + map.keySet());
        passwordLoginCall = HttpClient
                .getRetrofit(context)
                .create(JobApi2.class)
                .loginUser(passwordLoginUrl, map);
        passwordLoginCall.enqueue(new ResponseCallback<BaseModel<LoginUserInfo>>() {
            @Override
            protected void onSuccess(BaseModel<LoginUserInfo> model) {
                Logger.d(LogUtils.TAG, "密码登录成功");
                if (view == null) return;
                // A success that has no data ends silently, with no toast and no view callback.
                if (model.getData() == null) return;
                T.showCustomToast(context, 0, "登录成功", 0);
                onLoginSuccess(platform, model.getData());
            }

            @Override
            protected void onError(int errorCode, String message) {
                Logger.d(LogUtils.TAG, "密码登录失败:" + message);
                // The raw error text goes through parseCode and parseMessage from BasePresenter,
                // giving the view a separate code and message.
                Logger.d(LogUtils.TAG, "密码登录失败:" + parseCode(message));
                if (view != null)
                    view.onLoginError(platform, parseCode(message), parseMessage(message));
            }
        });
    }

    /**
     * First WeChat step: trades the authorization code for an openid and access token. Every
     * failure is reported as platform 5 with code 0, whatever platform is passed in.
     */
    @Override
    public void loginWithWechatCode(final int platform, String code) {
//        微信登录
        String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        // The raw body is requested because the token response is WeChat JSON, not the server's
        // BaseModel wrapper.
        wxTokenCall = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .getRawByUrl(accessTokenUrl);
        wxTokenCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (view == null) return;
                if (response == null || response.body() == null) {
                    view.onLoginError(5, 0, "微信授权失败");
                    return;
                }
                try {
                    String result = response.body().string();
                    WXResult wxUserInfo = new Gson().fromJson(result, new TypeToken<WXResult>() {
                    }.getType());
                    // Both openid and access_token must be non-empty to go on to the profile
                    // lookup; otherwise the login fails.
                    if (!TextUtils.isEmpty(wxUserInfo.getOpenid()) && !TextUtils.isEmpty(wxUserInfo.getAccess_token())) {
                        fetchWeChatUserInfo(wxUserInfo.getOpenid(), wxUserInfo.getAccess_token());
                    } else {
                        view.onLoginError(5, 0, "微信授权失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onLoginError(5, 0, "微信授权失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.onLoginError(5, 0, "微信授权失败");
            }
        });
    }

    /**
     * Platforms 3, 4 and 5 each select their own login path, and every query value is URL-encoded
     * with Uri.encode. Platform 4 sends openId as access_token. For any other platform the title
     * stays "" and the request goes to the bare base URL.
     */
    @Override
    public void socialLogin(final int platform, String openId, String unionId, String nickname) {
        String ylbzydjUrl = "https://mobile-interface.jobsite.example/";
        String title = "";
        if (platform == 3) {
            title = "微博";
            ylbzydjUrl += "weChat/weibo-login/app-login?unionid=" + Uri.encode(unionId) + "&nickname=" + Uri.encode(nickname);
        } else if (platform == 4) {
            title = "QQ";
            ylbzydjUrl += "weChat/qq-login/app-login?unionid=" + Uri.encode(unionId) + "&access_token=" + Uri.encode(openId) + "&nickname=" + Uri.encode(nickname);
        } else if (platform == 5) {
            title = "微信";
            ylbzydjUrl += "weChat/wechat-login/app-login?unionid=" + Uri.encode(unionId) + "&nickname=" + Uri.encode(nickname);
            Logger.d(LogUtils.TAG, "ylbzydjUrl:" + ylbzydjUrl);
        }
        // A final copy is needed so the anonymous callback can read the title.
        final String finalTitle = title;
        thirdPartyLoginCall = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .getRawResource(ylbzydjUrl);
        thirdPartyLoginCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (view == null) return;
                if (response == null || response.body() == null) {
                    view.onLoginError(platform, 0, "登录失败");
                    return;
                }
                try {
                    String result = response.body().string();
                    BaseModel<LoginUserInfo> userBaseModel = new Gson().fromJson(result, new TypeToken<BaseModel<LoginUserInfo>>() {
                    }.getType());
                    // The result code is compared as a string. "1044" shows the server's message.
                    // "2" means the account is not yet bound, so the view gets -7 plus openId,
                    // nickname and unionId for binding. "1" completes the login, and any other
                    // code is a generic failure.
                    if ("1044".equals(userBaseModel.getCode())) {
                        view.onLoginError(platform, 0, userBaseModel.getMessage());
                    } else if ("2".equals(userBaseModel.getCode())) {
                        view.onLoginError(platform, -7, finalTitle + "授权成功，请绑定示例招聘帐号！", openId, nickname, unionId);
                    } else if ("1".equals(userBaseModel.getCode())) {
                        // A missing data object throws here and is reported as "登录失败" by the
                        // catch.
                        ZhugeSDK.getInstance().identify(context, userBaseModel.getData().getUser_id(), new JSONObject());
                        T.showCustomToast(context, 0, finalTitle + "授权登录成功！", 0);
                        onLoginSuccess(platform, userBaseModel.getData());
                    } else {
                        view.onLoginError(platform, 0, "登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onLoginError(platform, 0, "登录失败");
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.onLoginError(platform, 0, "登录失败");
            }
        });
    }

}
