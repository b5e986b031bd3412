/*
 * Logs the user out on the server. Only after the server confirms does it wipe the local session
 * and the chat login and tell the LogoutCallback view. On failure, local data is left as it is and
 * the view gets the error code and message. release clears the view and cancels the pending call.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.attention.contract.LogoutListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.LogoutCallback;
import job.utils.HttpClient;

public class LogoutPresenter extends BasePresenter implements LogoutListener {
    private Context context;
    private LogoutCallback view;
    private Call<BaseModel> logoutCall;

    public LogoutPresenter(LogoutCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void logout() {
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        // platform is fixed at "1", and the same push registration id is sent under both
        // device_token and jiguang_id.
        map.put("platform", "1");
        map.put("device_token", ApplicationConfig.registrationId);
        map.put("jiguang_id", ApplicationConfig.registrationId);
        logoutCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm(HttpClient.baseUrl + "user/logout", map);
        logoutCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                // Cleanup does not depend on view, so it runs whether or not a view is still
                // attached.
                UserInfoNewKeeper.clearUserInfo(context);
                UserInfoNewKeeper.setResumeIntegrity(context, false);
                // The manager and its chat object may each be null, and the chat logout is skipped
                // in either case.
                if (ApplicationConfig.appManager != null && ApplicationConfig.appManager.getNimChat() != null) {
                    ApplicationConfig.appManager.getNimChat().logout2();
                }
                if (view != null) {
                    view.onLoggedOut();
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onLogoutError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        if(view!=null){
            view=null;
        }
        if(logoutCall!=null){
            logoutCall.cancel();
        }
    }
}
