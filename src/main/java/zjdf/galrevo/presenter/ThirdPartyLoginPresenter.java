/*
 * Runs three kinds of login and reports each outcome to an AccountLoginCallback view: account or
 * phone login, one-key phone login, and QQ, Weibo or WeChat login. accountLogin builds one form
 * map and sends it either to quickLogin or to the typed login endpoint, and both of those paths
 * store the user through onLoginSuccess. WeChat login is a chain of three requests:
 * fetchWechatToken, then requestWeChatUserInfo, then wechatLogin, each started from the callback
 * of the one before it. A successful login saves the user's ticket, id and name, identifies the
 * user to analytics, and releases the shared app manager if it holds a chat. release nulls the
 * view and cancels pending calls, so it should be called when the view goes away.
 */
package zjdf.galrevo.presenter;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.AnalyticsConfig;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import common.log.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.NimSessionManager;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.HadedAccessEntity;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.WXResult;
import zjdf.galrevo.entity.ZtjOneKeyLoginResult;
import zjdf.galrevo.view.common.AccountLoginListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.AccountLoginCallback;
import job.utils.DisplayUtils;
import job.utils.HttpClient;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;

/**
 * Function: 第三方（微博、微信、qq）登录UID授权
 */
public class ThirdPartyLoginPresenter extends BasePresenter implements AccountLoginListener {


    /**
     * All results go to this view, and every callback checks it for null first. release sets it to
     * null, so replies that arrive after release are dropped.
     */
    private AccountLoginCallback view;
    /**
     * Used for the channel and version lookups, for building the Retrofit client and for saving
     * user info, so it must stay valid for as long as a request can still be in flight.
     */
    private Context context;

    /**
     * Each request keeps its Call in a field so release can cancel it. A new request replaces the
     * field, so only the latest call of each kind can be cancelled.
     */
    private Call<ResponseBody> quickLoginCall;
    private Call<BaseModel<LoginUserInfo>> loginCall;
    private Call<ResponseBody> wechatTokenCall;
    private Call<ResponseBody> wechatUserInfoCall;
    private Call<ResponseBody> wechatLoginCall;
    private Call<ResponseBody> thirdPartyLoginCall;

    /**
     * Only stores the view and context. Nothing is sent until one of the login methods is called.
     */
    public ThirdPartyLoginPresenter(AccountLoginCallback view , Context context){
        this.view = view;
        this.context = context;
    }

    /**
     * 解析返回拿的的list对象
     */
    private String parseEntityList(String oldlist) {
        // Turns a JSON object whose values are HadedAccessEntity into a JSON array of those
        // values. For example, {"a":{..},"b":{..}} becomes [{..},{..}], and the keys are dropped.
        // This is how quickLogin gets the account list into array form before handing it to the
        // view.
        Map<String, HadedAccessEntity> dataList = new HashMap<>();
        List<HadedAccessEntity> userDatas = new ArrayList<>();
        try {
            dataList = new Gson().fromJson(oldlist, new TypeToken<Map<String, HadedAccessEntity>>() {
            }.getType());
            Set<Map.Entry<String, HadedAccessEntity>> entries = dataList.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                userDatas.add( (HadedAccessEntity)entry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, any exception is swallowed, including the one
            // thrown when the parse result is null. The caller always gets a string, which is the
            // empty list, or the entries collected before the failure.
            return JsonUtils.toJson(userDatas);
        }

    }

    @Override
    public void accountLogin(String path, String country, String email, String ps, String token) {
        // token = user_phone if isQuickLog == false;
        //path user/quick_login is quick login
        final String channel = AnalyticsConfig.getChannel(context);
        Map<String, String> map = new HashMap<>();
        final boolean isQuickLog;
        if (path.equals("user/quick_login")) {
            isQuickLog = true;
            // In quick mode the token is the one-key login token and mobile is sent empty. In the
            // other branch the same token argument becomes the mobile field.
            map.put("login_token", token);
            map.put("mobile", "");
        } else {
            isQuickLog = false;
            map.put("mobile", token);
        }
        // These fields are common to both modes, so the quick-login request also carries country,
        // username and password.
        map.put("country", country);
        map.put("username", email);
        map.put("password", ps);
        map.put("platform", "1");
        map.put("device_token", "");
        map.put("push_type", "jiguang");
        map.put("jiguang_id", ApplicationConfig.registrationId);
        map.put("appchannel", channel);
        map.put("appversion", StringUtils.getVersionName(context));
        map.put("device_model", DisplayUtils.getDeviceModel());
        map.put("device_system", DisplayUtils.getSystemVersion());

        // The quick-login reply has a different shape (ZtjOneKeyLoginResult with a status and an
        // error map), so it is read as a raw body. The normal login uses the typed BaseModel
        // callback.
        if (isQuickLog) {
            quickLogin(map);
        } else {
            loginCall = HttpClient.getRetrofit(context).create(
                    JobApi2.class).loginUser(HttpClient.baseUrl + path, map);
            loginCall.enqueue(new ResponseCallback<BaseModel<LoginUserInfo>>() {
                @Override
                protected void onSuccess(BaseModel<LoginUserInfo> body) {
                    // A reply with no data is dropped without telling the view, so the view gets
                    // neither success nor error.
                    if (body.getData() == null) {
                        return;
                    }
                    // On this branch isQuickLog is always false, so the view is told this was not
                    // a quick login.
                    onLoginSuccess(isQuickLog, body.getData());
                }

                @Override
                protected void onError(int error_code, String message) {
                    if (view != null) {
                        view.onAccountLoginError(error_code, message);
                    }
                }
            });
        }
    }

    @Override
    public void socialLogin(String unionid, String openid, String type, String nickname) {
        // Any type other than "qq" takes this Weibo URL. In both URLs the openid argument is sent
        // as the unionid query parameter, and only the nickname is URI-encoded.
        String url = "https://mobile-interface.jobboard.example/weChat/weibo-login/app-login?unionid=" + openid + "&nickname=" + Uri.encode(nickname);
        final String actionName;
        if (type.equals("qq")) {
            // For QQ, the argument named unionid is sent as the access_token parameter. That is
            // why the log line below masks that value.
            url = "https://mobile-interface.jobboard.example/weChat/qq-login/app-login?unionid=" + openid + "&access_token=" + unionid + "&nickname=" + Uri.encode(nickname);
            // 日志中不输出access_token
            Logger.d(LogUtils.TAG, "path:" + url.replace("access_token=" + unionid, "access_token=***"));
            actionName = "QQ";
        } else {
            actionName = "微博";
        }
        thirdPartyLoginCall = HttpClient.getRetrofit(context).create(JobApi2.class).getRawResource(url);
        thirdPartyLoginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null response or body, such as an HTTP error with no body, is reported as a
                // login failure with the action name in the message.
                if (response != null && response.body() != null) {
                    String jsonStr = null;
                    BaseModel<LoginUserInfo> entity = null;
                    try {
                        // The body can be read only once, so the string is kept and then parsed
                        // into BaseModel<LoginUserInfo>.
                        jsonStr = response.body().string();
                        entity = new Gson().fromJson(jsonStr,
                                new TypeToken<BaseModel<LoginUserInfo>>() {
                                }.getType());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        showLoginError(actionName + "登录失败...", type);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showLoginError(actionName + "登录失败.", type);
                        return;
                    }


                    if (entity == null) {
                        showLoginError(actionName + "登录失败...", type);
                        return;
                    }
                    // The codes are checked with separate ifs. The code has a single value, so at
                    // most one branch runs, and a code other than 1, 2, 0 or 1044 gives the view
                    // no callback at all.
                    if (entity.getCode().equals("1")) {
                        if (entity.getData() == null) {
                            showLoginError(actionName + "登录失败...", type);
                            return;
                        }
                        // The social reply carries no email or phone, so both are stored as empty
                        // strings, which replaces any earlier stored values.
                        Map<UserInfoNewKeeper.USER_TYPE, String> userInfo = new HashMap<>();
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, entity.getData().getUser_ticket());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, entity.getData().getUser_id());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, entity.getData().getUser_name());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL, "");
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, "");
                        UserInfoNewKeeper.saveUserInfo(context, userInfo);
                        ZhugeSDK.getInstance().identify(context, entity.getData().getUser_id(), new JSONObject());
                        // The shared app manager is released only when it exists and currently
                        // holds a chat object. Otherwise it is left as it is.
                        NimSessionManager mgr = ApplicationConfig.appManager;
                        if (mgr != null && mgr.getNimChat() != null) {
                            ApplicationConfig.releaseAppManager();
                        }
                        if (view != null) {
                            // Code "1" means the account is logged in. The third argument is empty
                            // because no binding is needed.
                            view.onSocialLoginResult(type, "1", "", actionName + "授权登录成功!", nickname);
                        }

                    }

                    if (entity.getCode().equals("2")) {
                        if (view != null) {
                            // Code "2" means the authorization worked but no app account is linked
                            // yet. The openid is passed on so the view can carry out the binding
                            // step.
                            view.onSocialLoginResult(type, "2", openid, actionName + "授权成功，请绑定示例招聘帐号！", nickname);
                        }
                    }

                    if (entity.getCode().equals("0")) {
                        showLoginError("获取绑定数据失败", type);
                    }

                    if (entity.getCode().equals("1044")) {
                        // For code 1044 the server's own message is shown instead of a fixed text.
                        showLoginError(entity.getMessage(), type);
                    }


                } else {
                    showLoginError(actionName + "登录失败...", type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showLoginError(actionName + "登录失败！", type);

            }
        });

    }

    @Override
    public void fetchWechatToken(final String path) {
        wechatTokenCall = HttpClient.getRetrofit(context).create(JobApi2.class).getRawPage(path);
        wechatTokenCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    String jsonStr = null;
                    WXResult result = null;
                    try {
                        jsonStr = response.body().string();
                        result = new Gson().fromJson(jsonStr,
                                new TypeToken<WXResult>() {
                                }.getType());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        showLoginError("获取微信授权失败...", "weixin");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showLoginError("获取微信授权失败...", "weixin");
                        return;
                    }

                    if (result == null) {
                        showLoginError("微信授权数据解析失败...", "weixin");
                    } else {
                        // The result counts as a success only when both errcode and errmsg are
                        // empty. The access token and openid from it then feed the user-info
                        // request.
                        if (StringUtils.isEmpty(result.getErrcode()) && StringUtils.isEmpty(result.getErrmsg())) {
                            requestWeChatUserInfo(result.getAccess_token(), result.getOpenid());
                        } else {
                            // The view sees the error code and message joined with no separator.
                            // For example, errcode "1" and errmsg "x" show as "1x".
                            showLoginError(result.getErrcode() + result.getErrmsg(), "weixin");
                        }
                    }

                } else {
                    showLoginError("获取微信授权失败...", "weixin");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showLoginError("获取微信授权失败！", "weixin");
            }
        });
    }

    /**
     * The parameter named unionid holds the openid from fetchWechatToken. It is sent as the openid query
     * parameter.
     */
    private void requestWeChatUserInfo(String access_token, String unionid) {
        // The token and openid are joined into the URL without encoding, so they are sent exactly
        // as the token step returned them.
        final String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + unionid;
        wechatUserInfoCall = HttpClient.getRetrofit(context).create(JobApi2.class).getRawPage(url);
        wechatUserInfoCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    String jsonStr = null;
                    WXResult result = null;
                    try {
                        jsonStr = response.body().string();
                        result = new Gson().fromJson(jsonStr,
                                new TypeToken<WXResult>() {
                                }.getType());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        showLoginError("获取微信UID授权失败...", "weixin");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showLoginError("获取微信UID授权失败...", "weixin");
                        return;
                    }

                    if (result == null) {
                        showLoginError("微信UID授权数据解析失败...", "weixin");
                    } else {
                        // The same empty errcode and errmsg test as the token step decides whether
                        // the chain goes on to the backend login.
                        if (StringUtils.isEmpty(result.getErrcode()) && StringUtils.isEmpty(result.getErrmsg())) {
                            // Argument order matters: unionid, then nickname, then the openid,
                            // which wechatLogin receives as openid.
                            wechatLogin(result.getUnionid(), result.getNickname(), result.getOpenid());
                        } else {
                            showLoginError(result.getErrcode() + result.getErrmsg(), "weixin");
                        }

                    }

                } else {
                    showLoginError("获取微信UID授权失败...", "weixin");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showLoginError("获取微信UID授权失败！", "weixin");
            }
        });
    }

    /**
     * Every third-party failure path ends here. After release it does nothing, because view is
     * null.
     */
    private void showLoginError(String msg, String type) {
        if (view != null) {
            view.onSocialLoginError(msg, type);
        }

    }

    @Override
    public void release() {
        view = null;
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (wechatTokenCall != null) {
            wechatTokenCall.cancel();
        }
        if (wechatUserInfoCall != null) {
            wechatUserInfoCall.cancel();
        }
        if (wechatLoginCall != null) {
            wechatLoginCall.cancel();
        }
        if (quickLoginCall != null) {
            quickLoginCall.cancel();
        }
        if (thirdPartyLoginCall != null) {
            thirdPartyLoginCall.cancel();
        }
    }

    /**
     * unionid goes into the login URL. openid is only handed to the view when the account still
     * needs binding.
     */
    private void wechatLogin(final String unionid, final String nickname, final String openid) {
        // Only the nickname is encoded. The unionid is inserted into the URL as it stands.
        String path = "https://mobile-interface.jobboard.example/weChat/wechat-login/app-login?unionid=" + unionid + "&nickname=" + Uri.encode(nickname);
        wechatLoginCall = HttpClient.getRetrofit(context).create(JobApi2.class).getRawPage(path);
        wechatLoginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    String jsonStr = null;
                    BaseModel<LoginUserInfo> entity = null;
                    try {
                        jsonStr = response.body().string();
                        entity = new Gson().fromJson(jsonStr,
                                new TypeToken<BaseModel<LoginUserInfo>>() {
                                }.getType());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        showLoginError("微信登录失败...", "weixin");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showLoginError("微信登录失败.", "weixin");
                        return;
                    }


                    if (entity == null) {
                        showLoginError("微信登录失败...", "weixin");
                        return;
                    }
                    // Success handling matches socialLogin: ticket, id and name are saved, and
                    // email and phone are saved as empty strings.
                    if (entity.getCode().equals("1")) {
                        if (entity.getData() == null) {
                            showLoginError("微信登录失败...", "weixin");
                            return;
                        }
                        Map<UserInfoNewKeeper.USER_TYPE, String> userInfo = new HashMap<>();
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, entity.getData().getUser_ticket());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, entity.getData().getUser_id());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, entity.getData().getUser_name());
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL, "");
                        userInfo.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, "");
                        UserInfoNewKeeper.saveUserInfo(context, userInfo);
                        ZhugeSDK.getInstance().identify(context, entity.getData().getUser_id(), new JSONObject());
                        NimSessionManager mgr = ApplicationConfig.appManager;
                        if (mgr != null && mgr.getNimChat() != null) {
                            ApplicationConfig.releaseAppManager();
                        }
                        if (view != null) {
                            // Unlike socialLogin, the success message here is empty, and the view
                            // supplies its own text.
                            view.onSocialLoginResult("weixin", "1", "", "", nickname);
                        }

                    }

                    if (entity.getCode().equals("2")) {
                        if (view != null) {
                            // On code "2" the view receives both the unionid and the openid
                            // (openid) for the binding step.
                            view.onSocialLoginResult("weixin", "2", unionid, openid, nickname);
                        }
                    }

                    // Code "0" means the binding data could not be fetched, and this is reported
                    // with a fixed message.
                    if (entity.getCode().equals("0")) {
                        showLoginError("获取绑定数据失败", "weixin");
                    }

                    if (entity.getCode().equals("1044")) {
                        showLoginError(entity.getMessage(), "weixin");
                    }


                } else {
                    showLoginError("微信登录失败...", "weixin");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showLoginError("微信登录失败！", "weixin");

            }
        });
    }

    /**
     * Called by both account-login paths once the server returns user data. Unlike the social
     * paths, it also stores email and phone.
     */
    private void onLoginSuccess(boolean isQuickLog, LoginUserInfo data) {
        Map<UserInfoNewKeeper.USER_TYPE, String> param = new HashMap<>();
        param.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, data.getUser_ticket());
        param.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, data.getUser_id());
        param.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, data.getUser_name());
        param.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL, data.getEmail());
        param.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, data.getPhone());

        UserInfoNewKeeper.saveUserInfo(context, param);
        ZhugeSDK.getInstance().identify(context, data.getUser_id(), new JSONObject());
        NimSessionManager mgr = ApplicationConfig.appManager;
        if (mgr != null && mgr.getNimChat() != null) {
            ApplicationConfig.releaseAppManager();
        }

        if (view != null) {
            // An action_type of 1 maps to "1", and any other value maps to "2". For example, 3
            // gives "2".
            view.onAccountLoggedIn(isQuickLog, (data.getAction_type() == 1 ? "1" : "2"));
        }

    }

    private void quickLogin(Map<String, String> map) {
        // 日志中不输出密码和登录令牌
        Map<String, String> loggedMap = new HashMap<>(map);
        loggedMap.remove("password");
        loggedMap.remove("login_token");
        Logger.d(LogUtils.TAG, loggedMap);
        // The endpoint is fixed here instead of taking the path, which is the same value because
        // accountLogin only calls this method when the path matches.
        quickLoginCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitRaw(HttpClient.baseUrl + "user/quick_login", map);
        quickLoginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    ZtjOneKeyLoginResult baseModel = null;
                    try {
                        String result = response.body().string();
                        Logger.d(LogUtils.TAG, result);
                        baseModel = new Gson().fromJson(result,
                                new TypeToken<ZtjOneKeyLoginResult>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onAccountLoginError(104, "手机号一键登录失败");
                        }
                        return;
                    }


                    if (baseModel == null) {
                        if (view != null) {
                            view.onAccountLoginError(104, "手机号一键登录失败");
                        }
                    } else {
                        // Status 1 with data logs the user in. Status 1 with null data falls
                        // through to the generic 104 error below.
                        if (baseModel.getStatus() == 1) {
                            LoginUserInfo data = baseModel.getData();
                            if (data != null) {
                                onLoginSuccess(true, data);
                                return;
                            }
                        } else if (baseModel.getStatus() == 0 && baseModel.getErrCode() == -404) {
                            try {
                                if (view != null) {
                                    // data 已是数组形式则直接使用，否则按 Map 解析后转为列表
                                    String positions = ((String) ((Map) baseModel.getErrMsg()).get("data")).contains("[") ?
                                            (String) ((Map) baseModel.getErrMsg()).get("data")
                                            : parseEntityList((String) ((Map) baseModel.getErrMsg()).get("data"));

                                    view.onQuickLoginAccounts(-404, positions, (String) ((Map) baseModel.getErrMsg()).get("phone"));
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.onAccountLoginError(104, "手机号一键登录失败");
                                }
                                return;
                            }
                        }
                        // Every status or errCode not handled above ends here with code 104. So
                        // does the -404 branch when the view has already been released.
                        if (view != null) {
                            view.onAccountLoginError(104, "手机号一键登录失败");
                        }
                    }

                } else {
                    // A missing response or body gets the same 104 code, so the view cannot tell a
                    // network failure from a server rejection.
                    if (view != null) {
                        view.onAccountLoginError(104, "手机号一键登录失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A network failure, or a cancel from release, reaches here. After release the
                // view is null and nothing is reported.
                if (view != null) {
                    view.onAccountLoginError(104, "手机号一键登录失败");
                }
            }
        });
    }

}
