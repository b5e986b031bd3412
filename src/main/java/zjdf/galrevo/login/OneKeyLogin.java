/*
 * Drives a one-key phone login. A constructor passes a shared 1.3-second throttle, starts the
 * login page through LoginPageHelper, and later sets the calling activity's result.
 * LoginPageHelper reports back through onResult: a token is sent to the quick_login endpoint, and
 * outcome 1 opens the normal login screen. The server reply branches to saving the user and
 * broadcasting success, to binding an existing account, to a toast, or to the failure path, which
 * itself falls back to normal login. Every result handler needs both the helper and the activity
 * set, so a throttled instance does nothing.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.AnalyticsConfig;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joer.boge.nim_chat.common.YlbZtjEventMessage;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import common.log.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.galrevo.R;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.personal.BindHadedAccessActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.HadedAccessEntity;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.entity.ZtjOneKeyLoginResult;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.HttpClient;
import job.utils.JsonUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

public class OneKeyLogin implements LoginPageHelper.LoginCallback{

    private Activity activity;

    /**
     * With the short constructor these keep -1 and the empty string, and are forwarded as such to
     * the normal login page and the success event.
     */
    private int requestCode = -1;
    private String loginSource = "";
    private int extraId = -1;

    private LoginPageHelper oneKeyHelper;

    private Call<ResponseBody> loginRequest;

    /**
     * Static, so the throttle spans all instances: a OneKeyLogin created within 1.3 s of the last
     * accepted one stays inert.
     */
    private static long lastClickTime =0;

    /**
     * Only stores the activity; unlike the other constructors it starts no login flow and sets no
     * result.
     */
    public OneKeyLogin(Activity activity){
        if(!canTriggerLogin()){
            return;
        }
        this.activity = activity;
    }

    public OneKeyLogin(Activity activity,String loginSource, int requestCode){
        // When throttled, every field stays at its default and neither the login flow nor the
        // delayed result starts.
        if(!canTriggerLogin()){
            return;
        }
        this.activity = activity;
        this.loginSource = loginSource;
        this.requestCode = requestCode;
        finishWithResult();
    }

    public OneKeyLogin(Activity activity,String loginSource, int requestCode, int extraId){
        if(!canTriggerLogin()){
           return;
        }
        this.activity = activity;
        this.loginSource = loginSource;
        this.requestCode = requestCode;
        this.extraId = extraId;
        finishWithResult();
    }

    // 2 delivers a login token, 1 falls back to the normal login page
    @Override
    public void onResult(int requestCode, String token) {
        Logger.d(LogUtils.TAG,requestCode+" oneKeyLoginBack");
        // The parameter is the helper's outcome code, not the requestCode field; the field is what
        // gets passed on to the normal login page. Other outcome values are ignored.
        if(requestCode==2){
            quickLogin(token);
        }else if(requestCode==1){
            YlbZtjLoginNormalActivity.launchLoginActivity(activity,loginSource,this.requestCode,this.extraId);
        }
    }

    // Ignores repeated triggers within 1.3 seconds
    private boolean canTriggerLogin() {
        // Example: an accepted call at 10 000 ms blocks calls until 11 300 ms; a rejected call
        // does not move lastClickTime, so repeated taps do not extend the wait.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1300L) {
            return false;
        }
        lastClickTime = curTime;
        return true;
    }


    private void startAuthFlow() {
        // A throttled instance has a null activity, so no helper is created and every later
        // handler stays guarded off.
        if(activity==null){
            return;
        }
        oneKeyHelper = new LoginPageHelper(activity, this);
        oneKeyHelper.startOneKeyLogin();
    }

    private void finishWithResult() {
        startAuthFlow();
        Logger.d(LogUtils.TAG,"mLoginSource:" + loginSource);
        Logger.d(LogUtils.TAG,"mRequestCode:" + requestCode);
        // After 520 ms the activity's result is set to the stored requestCode with an empty
        // Intent; the delay does not wait for the login outcome.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                activity.setResult(requestCode, intent);
            }
        }, 520);
    }

    // Turns a JSON object of accounts into a JSON array of its values
    private String convertAccessMap(String accessMapStr){
        // Example: {"a":{...},"b":{...}} becomes [{...},{...}]. If parsing throws or yields null,
        // the exception is caught and the return in finally yields the serialized empty list.
        Map<String,HadedAccessEntity> accessMap = null ;
        List<HadedAccessEntity> accesslist = new ArrayList<>() ;
        try {
            accessMap = new Gson().fromJson(accessMapStr,
                    new TypeToken<Map<String, HadedAccessEntity>>() {
                    }.getType());
            for (Map.Entry<String, HadedAccessEntity> entry : accessMap.entrySet()) {
                accesslist.add(entry.getValue()) ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return JsonUtils.toJson(accesslist);
        }
    }

    private void quickLogin(String loginToken) {

        String url = HttpClient.baseUrl+"user/quick_login";

        // Only the token and the push, channel, version and device details carry values; the
        // credential fields are sent empty and platform is fixed at "1".
        Map<String, String> params =new HashMap<>() ;
        params.put("login_token",loginToken);
        params.put("mobile","");
        params.put("country","");
        params.put("username","");
        params.put("password","");
        params.put("platform","1");
        params.put("device_token","");
        params.put("push_type","jiguang");
        params.put("jiguang_id",ApplicationConfig.registrationId);
        params.put("appchannel", AnalyticsConfig.getChannel(activity));
        params.put("appversion", StringUtils.getVersionName(activity));
        params.put("device_model", DisplayUtils.getDeviceModel());
        params.put("device_system", DisplayUtils.getSystemVersion());
        loginRequest = HttpClient.getRetrofit(activity)
                .create(JobApi2.class)
                .submitRaw(url, params)
        ;

        loginRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response==null || response.body()==null){
                    onLoginFailed();
                    return ;
                }
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    ZtjOneKeyLoginResult resultInfo = gson.fromJson(result, new TypeToken<ZtjOneKeyLoginResult>() {
                    }.getType());
                    // Status 1 means login or registration succeeded; status 0 is split by
                    // errCode, and anything else goes to the failure path.
                    if(resultInfo.getStatus()==1){
                        onLoginSuccess(resultInfo.getData());
                    }else if(resultInfo.getStatus()==0 && resultInfo.getErrCode()==-404){
                        // For -404, errMsg is read as a map whose "data" holds the existing
                        // accounts and "phone" the number to show. A "data" string containing '['
                        // is passed on as an array; otherwise it is an object and is flattened by
                        // convertAccessMap.
                        if(((String)((Map)resultInfo.getErrMsg()).get("data")).contains("[")){
                            onAccountExists(((String)((Map)resultInfo.getErrMsg()).get("data")), ((String)((Map)resultInfo.getErrMsg()).get("phone")));
                        }else {
                            onAccountExists(convertAccessMap((String)((Map)resultInfo.getErrMsg()).get("data")), ((String)((Map)resultInfo.getErrMsg()).get("phone")));
                        }
                    }else if(resultInfo.getStatus()==0 && resultInfo.getErrCode()==-3){
                        // For -3 the server's error message is shown and the page closed, with no
                        // fallback to normal login.
                        T.showCustomToast(activity, 0, "" + resultInfo.getErrMsg(), 1);
                        if(oneKeyHelper !=null &&activity!=null) {
                            oneKeyHelper.dismissLogin();
                        }
                    }else{
                        onLoginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                onLoginFailed();
            }
        });
    }

    private void onLoginFailed(){
        if(oneKeyHelper !=null &&activity!=null) {
            oneKeyHelper.dismissLogin();
            // Three events with the same name are sent, one per property: type, source and an
            // empty reason.
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("类型", "一键登录"));
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("来源", loginSource));
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("失败原因", ""));
            // Reuses helper outcome 1, so a failed one-key login opens the normal login page with
            // the original source and codes.
            onResult(1,"");
        }
    }

    private void onAccountExists(String accessMap, String maskedPhone){
        if(oneKeyHelper !=null &&activity!=null) {
            oneKeyHelper.dismissLogin();
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("类型", "一键登录"));
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("来源", loginSource));
            // Same events as a failure but with reason -404; the user goes to the account-binding
            // screen instead of the normal login page.
            AnalyticsUtils.trackEvent("登录失败_new", AnalyticsUtils.buildJson("失败原因", "-404"));
            BindHadedAccessActivity.start(activity,
                    maskedPhone,
                    loginSource,
                    accessMap,
                    false,
                    "");

        }
    }

    private void onLoginSuccess(LoginUserInfo userInfo){
        if(oneKeyHelper !=null &&activity!=null) {
            // Ticket, id, name, email and phone are stored first; the analytics below read id,
            // phone and email back from this store, so the save must come before them.
            Map<UserInfoNewKeeper.USER_TYPE,String> loginMap =new HashMap<>() ;
            loginMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET,userInfo.getUser_ticket());
            loginMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID,userInfo.getUser_id());
            loginMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME,userInfo.getUser_name());
            loginMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL,userInfo.getEmail());
            loginMap.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE,userInfo.getPhone());
            UserInfoNewKeeper.saveUserInfo(activity,loginMap) ;

            ZhugeSDK.getInstance().identify(activity, userInfo.getUser_id(), new JSONObject());

            ApplicationConfig.releaseAppManager();

            // action_type 1 marks a registration: it picks the event name here and decides below
            // whether the resume step opens.
            AnalyticsUtils.trackEvent((userInfo.getAction_type()==1?"注册成功_new":"登录成功_new"), AnalyticsUtils.buildJson("类型", "一键登录"));
            AnalyticsUtils.trackEvent((userInfo.getAction_type()==1?"注册成功_new":"登录成功_new"), AnalyticsUtils.buildJson("来源", loginSource));
            AnalyticsUtils.trackEvent((userInfo.getAction_type()==1?"注册成功_new":"登录成功_new"), AnalyticsUtils.buildJson("ID",
                    UserInfoNewKeeper.getUserInfo(activity, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID) + "," +
                            UserInfoNewKeeper.getUserInfo(activity,UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE)+","+
                            UserInfoNewKeeper.getUserInfo(activity,UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));

            oneKeyHelper.dismissLogin();
            // Subscribers receive the original requestCode and extraId as a two-element array.
            int[] requestCodeArr = {requestCode, extraId};
            EventBus.getDefault().post(new YlbZtjEventMessage(YlbZtjEventMessage.ENUM_YLBZTJ_EVENT_MES_TYPE.YLBZYDJ_LOGIN_SUCCESS, requestCodeArr));

            // A newly registered user is sent to the first resume step with a slide-out animation;
            // anyone else just sees a success toast.
            if(userInfo.getAction_type()==1){
                activity.startActivity(new Intent(activity, SupplementResumeStepOneAct.class));
                activity.overridePendingTransition(0, R.anim.slide_out_right);
            }else {
                T.showCustomToast(activity,
                        0,
                        "登录成功",
                        0);
            }
        }
    }
}
