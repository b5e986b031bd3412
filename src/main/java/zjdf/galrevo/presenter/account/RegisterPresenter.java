/*
 * Registers a user by mobile number and SMS code. On success it stores the returned session, ties
 * analytics to the new user id, shows a toast and reports the phone number to the RegisterCallback
 * view. Both outcomes record analytics events tagged with the caller's source. The storing and
 * tracking steps in onSuccess run whether or not a view is attached; release clears the view and
 * cancels the single call.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.LoginUserInfo;
import zjdf.galrevo.attention.contract.RegisterListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.RegisterCallback;
import job.utils.AnalyticsUtils;
import job.utils.HttpClient;
import zjdf.galrevo.widget.T;

public class RegisterPresenter extends BasePresenter implements RegisterListener {
    private Context context;
    private RegisterCallback view;
    private Call<BaseModel<LoginUserInfo>> registerCall;

    public RegisterPresenter(RegisterCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void register(String countryCode, String mobile, String password, String smsCode,
                         String smsType, String verifyFlag, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("country", countryCode);
        map.put("mobile", mobile);
        // The mobile number doubles as the username.
        map.put("username", mobile);
        map.put("password", password);
        map.put("code", smsCode);
        map.put("platform", "1");
        map.put("sms_type", smsType);
        // smsType, verifyFlag and the country code are passed through unchanged.
        map.put("is_verify", verifyFlag);
        map.put("push_type", "jiguang");
        map.put("jiguang_id", ApplicationConfig.registrationId);
        map.put("appchannel",getAppChannel());
        registerCall = HttpClient.getRetrofit(context).create(UserApi.class).register(map);
        registerCall.enqueue(new ResponseCallback<BaseModel<LoginUserInfo>>() {
            @Override
            protected void onSuccess(BaseModel<LoginUserInfo> data) {
                // With no user data the callback returns here: nothing is stored, no event is
                // tracked and the view receives neither a success nor an error call.
                if (data.getData() == null) return;
                Map<UserInfoNewKeeper.USER_TYPE, String> value = new HashMap<>();
                value.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET, data.getData().getUser_ticket());
                value.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID, data.getData().getUser_id());
                value.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_NAME, data.getData().getUser_name());
                value.put(UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE, data.getData().getPhone());
                // Saved before the analytics steps, because the third success event reads the
                // stored id and phone back.
                UserInfoNewKeeper.saveUserInfo(context, value);
                ZhugeSDK.getInstance().identify(context, data.getData().getUser_id(),new JSONObject());
                ApplicationConfig.releaseAppManager();
                T.showCustomToast(context, 0, "注册成功！", 0);
                // Three separate events share one name, and each carries a single key: source,
                // registration type, or the joined id string.
                AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("来源", source));
                AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("类型","手机号注册"));
                // Joins the stored user id, phone and email with commas into one value.
                AnalyticsUtils.trackEvent("注册成功_new", AnalyticsUtils.buildJson("ID", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID)+","+UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE)+","+UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL)));
                if (view != null) {
                    view.onRegistered(data.getData().getPhone());
                }
            }



            @Override
            protected void onError(int code, String errorMsg) {
                // The failure events mirror the success ones, and the third carries the server's
                // error message.
                AnalyticsUtils.trackEvent("注册失败_new", AnalyticsUtils.buildJson("来源", source));
                AnalyticsUtils.trackEvent("注册失败_new", AnalyticsUtils.buildJson("类型", "手机号注册"));
                AnalyticsUtils.trackEvent("注册失败_new",AnalyticsUtils.buildJson("失败原因",errorMsg));
                if (view != null) {
                    view.onRegisterError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        if (view != null) {
            view=null;
        }
        if (registerCall != null) {
            registerCall.cancel();
        }
    }
}
