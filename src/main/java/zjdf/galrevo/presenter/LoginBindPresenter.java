/*
 * Signs a user in through the sign-on service in two ways and reports the outcome to a
 * LoginBindCallback view. loginWithQuery turns a URL's query string into form fields, posts them
 * for a raw body and parses it with Gson. loginWithParams posts a caller-given map to a path under
 * HttpClient.baseUrl and receives a typed model. On success both paths save the user fields with
 * UserInfoNewKeeper, identify the user to the analytics SDK, release ApplicationConfig's app
 * manager when it holds a chat, and call onLoginBound. release clears the view and cancels both
 * calls.
 */
package zjdf.galrevo.presenter;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import common.log.util.Logger;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.NimSessionManager;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.view.common.LoginBindListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.LoginBindCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.StringUtils;

/**
 * Desc　: 绑定登录
 */
public class LoginBindPresenter extends BasePresenter implements LoginBindListener {
    /**
     * Both calls are cancelled in release; view is cleared first so cancellation reports nothing.
     */
    private retrofit2.Call<BaseModel<LoginUserInfo>> bindCall;
    private retrofit2.Call<ResponseBody> loginCall;
    private LoginBindCallback view;
    private Context context;
    public LoginBindPresenter(LoginBindCallback view, Context context) {
        this.view=view;
        this.context=context;
    }

    @Override
    public void loginWithQuery(String url) {
        //解析url中的查询参数
        Map<String,String> params = new HashMap<>();
        // Without a '?' the map stays empty and the login is still posted, with no fields.
        if(url.contains("?")){
            String[] para=url.split("[?]");
            // Only the text between the first and any second '?' is parsed: for "p?x=1?y=2" only
            // x:"1" is sent.
            String txt=para[1];
            Logger.d(LogUtils.TAG,"para length:"+txt.length());
            String[] paras=txt.split("&");
            for(int i=0;i<paras.length;i++){
                // Values are URL-decoded, as the callers encode them. Text after a second '=' is
                // dropped: "k=a=b" gives k:"a". A repeated key keeps its last value.
                String[] p=paras[i].split("=");
                params.put(p[0],p.length>1?Uri.decode(p[1]):"");
            }
        }
        // The raw-body call is used so the JSON can be parsed here into BaseModel<LoginUserInfo>,
        // with its own failure messages.
        loginCall = HttpClient.getRetrofit(context).create(JobApi2.class).postFormForRaw("https://sso.jobsite.example/user/login", params);
        loginCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-success HTTP reply, so such replies fall to
                // the generic failure at the end.
                if(response!=null&&response.body()!=null){
                    BaseModel<LoginUserInfo> model=null;
                    try {
                        // string() reads the whole body at once; the body can be read only one
                        // time.
                        String str=response.body().string();
                        Logger.d(LogUtils.TAG,"str length:"+str.length());
                        model = new Gson().fromJson( str,
                                new TypeToken<BaseModel<LoginUserInfo>>() {
                                }.getType() );

                    }catch (Exception e){
                        // Any read or parse failure reports code 0 and stops here, so nothing is
                        // saved.
                        e.printStackTrace();
                        if(view!=null){
                            view.onLoginBindError(0,"绑定登录失败");
                        }
                        return;
                    }
                    // Differs from the parse-failure message only by its trailing dots.
                    if(model==null||model.getData()==null){
                        if(view!=null){
                            view.onLoginBindError(0,"绑定登录失败...");
                        }
                        return;
                    }
                    // A non-empty user ticket is the only test of success; the flag is read just
                    // when the ticket is missing.
                    if(!StringUtils.isEmpty(model.getData().getUser_ticket())){
                        // All five fields go to the keeper in one map; email and phone are empty
                        // strings on this path.
                        Map<UserInfoNewKeeper.USER_TYPE,String> userInfos=new HashMap<>();
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET,model.getData().getUser_ticket());
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID,model.getData().getUser_id());
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME,model.getData().getUser_name());
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL,"");
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE,"");
                        UserInfoNewKeeper.saveUserInfo(context,userInfos);
                        //统计用户标识
                        ZhugeSDK.getInstance().identify(context,model.getData().getUser_id(),new JSONObject());
                        // Both null checks keep releaseAppManager from running when there is no
                        // manager or it has no chat.
                        NimSessionManager nimSessionManager = ApplicationConfig.appManager;
                        if (nimSessionManager != null && nimSessionManager.getNimChat() != null) {
                            ApplicationConfig.releaseAppManager();
                        }
                        if(view!=null){
                            view.onLoginBound();
                        }
                    }else{
                        if(view!=null){
                            // The server flag becomes text through getErrorMessage2, while the
                            // code given to the view is always 0.
                            view.onLoginBindError(0, getErrorMessage2(model.getData().getFlag()));
                        }
                    }
                }else{
                    if(view!=null){
                        view.onLoginBindError(0,"绑定登录失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Network failures and cancellation both land here; after release the view is null
                // and nothing is shown.
                t.printStackTrace();
                if(view!=null){
                    view.onLoginBindError(0,"绑定登录失败!");
                }
            }
        });
    }

    /**
     * Unlike the raw-login path, this stores email and phone from the response. Only loginWithParams
     * calls it.
     */
    private void saveUserInfo(LoginUserInfo info) {
        Map<UserInfoNewKeeper.USER_TYPE, String> userInfos = new HashMap<>();
        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, info.getUser_ticket());
        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, info.getUser_id());
        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, info.getUser_name());
        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL, info.getEmail());
        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, info.getPhone());
        UserInfoNewKeeper.saveUserInfo(context, userInfos);
        //统计用户标识
        ZhugeSDK.getInstance().identify(context,info.getUser_id(),new JSONObject());
        NimSessionManager nimSessionManager = ApplicationConfig.appManager;
        if (nimSessionManager != null && nimSessionManager.getNimChat() != null) {
            ApplicationConfig.releaseAppManager();
        }
        if(view!=null){
            view.onLoginBound();
        }
    }
    @Override
    public void release() {
        view=null;
        // Either call is null if its method was never used, so each is checked on its own.
        if(bindCall!=null){
            bindCall.cancel();
        }
        if(loginCall!=null){
            loginCall.cancel();
        }
    }

    /**
     * 提交参数登录，成功后保存用户信息
     */
    @Override
    @SuppressWarnings("unchecked")
    public void loginWithParams(String url, Map<String, String> parms) {
        // url is appended to HttpClient.baseUrl, so it must be a path relative to it, unlike the
        // fixed address in loginWithQuery.
        bindCall=HttpClient.getRetrofit(context).create(JobApi2.class).loginUser(HttpClient.baseUrl+url, parms);
        bindCall.enqueue(new ResponseCallback<BaseModel<LoginUserInfo>>() {
            @Override
            protected void onSuccess(BaseModel<LoginUserInfo> model) {
                // A success with no data ends quietly: nothing is saved and the view gets neither
                // onLoginBound nor an error.
                if (model.getData() == null) {
                    return;
                }
                // saveUserInfo performs the storing, analytics, app-manager release and
                // onLoginBound steps for this path.
                saveUserInfo(model.getData());
            }

            @Override
            protected void onError(int errorCode, String message) {
                if(view!=null){
                    view.onLoginBindError(errorCode,message);
                }

            }
        });
    }

    /**
     * Maps a server flag to a message by exact match; 1033 gives the account and password mismatch
     * text, and any code not listed, such as 0 or 9999, returns the default failure text. 1021 and
     * 1029 share one message, as do 5001 and 5002.
     */
    private String getErrorMessage2(int errorCode) {
        String error = "绑定登录失败!";
        if (1001 == errorCode) {
            error = "用户(id)不存在";
        } else if (1002 == errorCode) {
            error = "用户(id)存在";
        } else if (1010 == errorCode) {
            error = "用户名为空";
        } else if (1011 == errorCode) {
            error = "用户名不存在";
        } else if (1012 == errorCode) {
            error = "用户名已存在";
        } else if (1019 == errorCode) {
            error = "用户名不符合规则(3-40位数限制等)";
        } else if (1020 == errorCode) {
            error = "邮箱为空";
        } else if (1021 == errorCode) {
            error = "邮箱格式不对";
        } else if (1022 == errorCode) {
            error = "邮箱已存在";
        } else if (1029 == errorCode) {
            error = "邮箱格式不对";
        } else if (1033 == errorCode) {
            error = "帐号与密码不匹配";
        } else if (7102 == errorCode) {
            error = "QQ互联Openid已绑定用户";
        } else if (7202 == errorCode) {
            error = "weibo同步登录已绑定用户";
        } else if (1722 == errorCode) {
            error = "该手机号已绑定其他微博";
        } else if (1721 == errorCode) {
            error = "未绑定weibo同步登录";
        } else if (1711 == errorCode) {
            error = "未绑定qq互联";
        } else if (1712 == errorCode) {
            error = "该手机号已绑定其他QQ";
        } else if (1751 == errorCode) {
            error = "未绑定微信";
        } else if (1752 == errorCode) {
            error = "该手机号已绑定其他微信";
        } else if (5001 == errorCode) { // 5001、5002手机号与验证码不匹配
            error = "手机号与验证码不匹配";
        } else if (5002 == errorCode) {
            error = "手机号与验证码不匹配";
        } else if (1044 == errorCode) {
            error = "你的帐号不允许登录，如有疑义，请联系客服";
        }
        // Only one branch can match, so the order of the checks does not change the result.
        return error;
    }

}
