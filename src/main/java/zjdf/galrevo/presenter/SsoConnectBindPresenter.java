/*
 * Binds a third-party account to a site account, either by signing in with username and password
 * (bindLogin) or by registering a new account with a code (bindRegister), and reports to a
 * ConnectBindCallback. Each method builds a fixed form map, posts it to the sign-on service for a
 * raw body and parses it with Gson. When the user ticket is non-empty both paths store the user
 * fields, identify the user to the analytics SDK, release the app manager when it holds a chat and
 * call onBindSuccess; otherwise they call onBindError. release clears the view and cancels
 * whichever call is pending.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import common.log.util.Logger;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.NimSessionManager;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.SSORegisterResultEntity;
import zjdf.galrevo.view.common.ConnectBindListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.recommend.ConnectBindCallback;
import job.utils.HttpClient;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;

/**
 * Desc　: 三方账号绑定登录与绑定注册
 */
public class SsoConnectBindPresenter extends BasePresenter implements ConnectBindListener {
    /**
     * Cleared by release, so a response arriving after teardown finds no view. The callbacks check
     * it before reporting.
     */
    private ConnectBindCallback view;
    private Context context;
    /**
     * Both calls are held only so release can cancel whichever request is still pending.
     */
    private retrofit2.Call<ResponseBody> loginCall;
    private retrofit2.Call<ResponseBody> registerCall;
    public SsoConnectBindPresenter(ConnectBindCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 使用三方账号参数，接入账号"绑定登录"接口
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bindLogin(String username, String password, String connectCooperate, String connectCode) {

        //绑定登录
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("connect_cooperate", connectCooperate);
        params.put("connect_code", connectCode);
        // login_type, return_type, unset_cookie and appid_for_qq are fixed values sent on every
        // bind login; return_type is json, and the body is parsed as JSON below.
        params.put("login_type", "connect_bind");
        params.put("return_type", "json");
        params.put("unset_cookie", "1");
        params.put("appid_for_qq", "2");

        // The same login address as the raw login path is used; only the fixed fields differ.
        loginCall=HttpClient.getRetrofit(context).create(JobApi2.class).postFormForRaw("https://sso.jobsite.example/user/login", params);
        loginCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A null body, which Retrofit gives for a non-success HTTP reply, falls to the
                // generic failure at the end.
                if(response!=null&&response.body()!=null){
                    BaseModel<LoginUserInfo> model=null;
                    try {
                        String str=response.body().string();
                        model = new Gson().fromJson( str,
                                new TypeToken<BaseModel<LoginUserInfo>>() {
                                }.getType() );

                    }catch (NullPointerException | JsonSyntaxException e){
                        // NullPointerException and JsonSyntaxException cover a null or malformed
                        // body, IOException a failed read; all three report code 0 with the same
                        // text and stop.
                        e.printStackTrace();
                        if(view!=null){
                            view.onBindError(0,"绑定登录失败");
                        }
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(view!=null){
                            view.onBindError(0,"绑定登录失败");
                        }
                        return;
                    }
                    // Gson returns null for an empty body, which ends up here with the dotted
                    // message.
                    if(model==null){
                        if(view!=null){
                            view.onBindError(0,"绑定登录失败...");
                        }
                        return;
                    }
                    // Success depends only on a non-empty user ticket; the flag is consulted just
                    // when the ticket is missing.
                    if(!StringUtils.isEmpty(model.getData().getUser_ticket())){
                        Map<UserInfoNewKeeper.USER_TYPE,String> userInfos=new HashMap<>();
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET,model.getData().getUser_ticket());
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID,model.getData().getUser_id());
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME,model.getData().getUser_name());
                        // Email and phone are saved as empty strings on this path.
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL,"");
                        userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE,"");
                        UserInfoNewKeeper.saveUserInfo(context,userInfos);
                        //统计用户标识
                        ZhugeSDK.getInstance().identify(context,model.getData().getUser_id(),new JSONObject());
                        NimSessionManager nimSessionManager = ApplicationConfig.appManager;
                        if (nimSessionManager != null && nimSessionManager.getNimChat() != null) {
                            ApplicationConfig.releaseAppManager();
                        }
                        if(view!=null){
                            // "1" is passed as the success value here, whereas bindRegister passes
                            // the action type from the response.
                            view.onBindSuccess("1");
                        }
                    }else{
                        // Unlike the other failure branches, this one returns early once the view
                        // is gone.
                        if(view==null){
                            return;
                        }
                        // Only flag 1044 gets a message; any other flag is passed with an empty
                        // message, leaving the text to the view.
                        if( 1044 == model.getData().getFlag()){
                            view.onBindError(model.getData().getFlag(),"你的帐号不允许登录，如有疑义，请联系客服");
                        }else {
                            view.onBindError(model.getData().getFlag(),"");
                        }
                    }
                }else{
                    if(view!=null){
                        view.onBindError(0,"绑定登录失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Cancellation from release also ends here. By then view is null, so nothing is
                // reported.
                t.printStackTrace();
                if(view!=null){
                    view.onBindError(0,"绑定登录失败!");
                }
            }
        });
    }

    @Override
    public void release() {
        view=null;
        if(loginCall!=null){
            loginCall.cancel();
        }
        if(registerCall!=null){
            registerCall.cancel();
        }
    }

    /**
     * 使用三方账号参数，接入"绑定注册接口"
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bindRegister(String NTcountry, String username,String code, String connectCooperate, String connectCode,String nickname,String openid) {

        Map<String, String> map = new HashMap<>();
        // The map carries fixed flow values next to the caller's country code, username, code and
        // third-party identifiers.
        map.put("appchannel", getAppChannel());
        map.put("NTcountry", NTcountry);
        map.put("username", username);
        map.put("code", code);
        map.put("connect_cooperate", connectCooperate);
        map.put("connect_code", connectCode);
        map.put("register_type", "connect_bind");
        map.put("platform", "1");
        map.put("return_type", "json");
        map.put("sms_type", "3");
        map.put("unset_cookie","1");
        map.put("user_type","2");
        map.put("appid_for_qq","2");

        // openid and nickname are put into the map as given; a HashMap accepts null for either.
        map.put("openid",openid);
        map.put("nickname",nickname);

        // Only the key set is logged, so the values, including the code, do not reach the log.
        Logger.d(LogUtils.TAG,"map:"+map.keySet().toString());

        Logger.d(LogUtils.TAG,"map:"+map.keySet());

        registerCall= HttpClient.getRetrofit(context).create(JobApi2.class)
                .postFormForRaw("https://sso.jobsite.example/user/register",map);
        registerCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Once the view is cleared the response is dropped without reading its body.
                if(view==null){
                    return;
                }
                if(response!=null&&response.body()!=null){
                    SSORegisterResultEntity model=null;
                    try {
                        String str=response.body().string();
                        Logger.d(LogUtils.TAG,"str length:"+str.length());
                        model = new Gson().fromJson( str,
                                new TypeToken<SSORegisterResultEntity>() {
                                }.getType() );

                    }catch (NullPointerException | JsonSyntaxException e){
                        e.printStackTrace();
                        if(view!=null){
                            view.onBindError(0,"绑定注册失败");
                        }
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(view!=null){
                            view.onBindError(0,"绑定注册失败");
                        }
                        return;
                    }
                    if(model==null){
                        if(view!=null){
                            view.onBindError(0,"绑定注册失败...");
                        }
                        return;
                    }
                    // When the top-level flag is -404, errMsg is cast to a List and sent back as
                    // JSON text with code -404.
                    if(model.getFlag()==-404){
                        List errList=(List)model.getErrMsg();
                        view.onBindError(-404, JsonUtils.toJson(errList));

                    }else{
                        // Otherwise success is again decided by a non-empty user ticket in the
                        // data object.
                        if(!StringUtils.isEmpty(model.getData().getUser_ticket())){
                            Map<UserInfoNewKeeper.USER_TYPE,String> userInfos=new HashMap<>();
                            userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET,model.getData().getUser_ticket());
                            userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID,model.getData().getUser_id());
                            userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME,model.getData().getUser_name());
                            userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL,"");
                            userInfos.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE,"");
                            UserInfoNewKeeper.saveUserInfo(context,userInfos);
                            //统计用户标识
                            ZhugeSDK.getInstance().identify(context,model.getData().getUser_id(),new JSONObject());
                            NimSessionManager nimSessionManager = ApplicationConfig.appManager;
                            if (nimSessionManager != null && nimSessionManager.getNimChat() != null) {
                                ApplicationConfig.releaseAppManager();
                            }
                            if(view!=null){
                                // The action type is turned into text by concatenating it with an
                                // empty string, so a value of 2 becomes "2".
                                view.onBindSuccess(model.getData().getAction_type()+"");
                            }
                        }else{
                            // On failure errMsg is cast to String, while the -404 branch treats it
                            // as a List; the code comes from the data object's flag, not the
                            // top-level flag.
                            view.onBindError(model.getData().getFlag(), (String)model.getErrMsg());
                        }
                    }
                }else{
                    if(view!=null){
                        view.onBindError(0,"绑定注册失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Network failure or cancellation lands here; after release the view is null and
                // nothing is reported.
                t.printStackTrace();
                if(view!=null){
                    view.onBindError(0,"绑定注册失败!");
                }
            }
        });
    }
}
