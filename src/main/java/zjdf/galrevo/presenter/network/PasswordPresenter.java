/*
 * Changes the logged-in user's password with one PATCH form request and reports the result to a
 * PasswordChangeCallback. Both passwords pass through StringUtils.encryptPassword and are sent
 * with the user ticket and app channel. release nulls the view and cancels the pending request, so
 * a late response reaches no view.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import common.log.util.Logger;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.view.data.PasswordChangeListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.common.PasswordChangeCallback;

import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.StringUtils;

public class PasswordPresenter extends BasePresenter implements PasswordChangeListener{

    private PasswordChangeCallback view;
    private Context context;
    /**
     * Each changePassword call overwrites this field, so release cancels only the most recent
     * request.
     */
    private retrofit2.Call<BaseModel<Object>> resetCall;

    public PasswordPresenter(PasswordChangeCallback view, Context context){
        this.view = view;
        this.context = context;
    }

    /**
     * Sends the old and new passwords only after StringUtils.encryptPassword has transformed them.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword){
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        map.put("old_password", StringUtils.encryptPassword(oldPassword));
        map.put("new_password", StringUtils.encryptPassword(newPassword));
        // Only the key names are logged, so no password value appears in the log.
        Logger.d(LogUtils.TAG, ":" + map.keySet());
        resetCall = HttpClient
                    .getAuthRetrofit(context, true)
                    .create(JobApi2.class)
                    .patchFormData("https://interface-mobile.jobsite.example/v1/user/reset", map);
            resetCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
                @Override
                protected void onSuccess(BaseModel<Object> commonResultCompanyNewModel) {
                    if (view != null)
                        view.onPasswordChanged();
                }

                @Override
                protected void onError(int errorCode, String message) {
                    // The error code is passed on unchanged, while the message goes through
                    // parseMessage from BasePresenter.
                    if (view != null)
                        view.onPasswordChangeError(errorCode, parseMessage(message));
                }
            });
    }

    @Override
    public void release() {
        view = null;
        if (resetCall != null) {
            resetCall.cancel();
        }
    }
}
