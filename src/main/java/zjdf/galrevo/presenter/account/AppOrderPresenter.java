/*
 * Creates an app order on the server and hands the returned ResumeCount data to the
 * AppOrderCallback view. createAppOrder builds a form from the user ticket, app channel, pay_type
 * and number, then enqueues it asynchronously. The result goes to showAppOrder on success or
 * onAppOrderError otherwise. release clears the view and cancels the stored call, so responses
 * that arrive afterwards reach nothing.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.attention.contract.AppOrderListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.AppOrderCallback;
import job.utils.HttpClient;

public class AppOrderPresenter extends BasePresenter implements AppOrderListener {

    private AppOrderCallback view;
    private Context context;
    /**
     * Only the most recent request is kept: calling createAppOrder again overwrites it, so release
     * can cancel only that latest one.
     */
    private Call<BaseModel<ResumeCount>> appOrderCall;

    public AppOrderPresenter(AppOrderCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void createAppOrder(String pay_type,String number,String name,String email,String phone) {
        Map<String,String> map = new HashMap<>();
        map.put("user_ticket",getUserTicket(context));
        map.put("appchannel",getAppChannel());
        map.put("id",pay_type);
        map.put("number",number);
        // Name, email and phone are sent only when pay_type is "6"; for any other id they are left
        // out. Calling equals on pay_type means it must not be null.
        if(pay_type.equals("6")){
            map.put("name",name);
            map.put("email",email);
            map.put("phone",phone);
        }
        appOrderCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).postResumeCount("https://mobile-interface.jobboard.example/client-service/pay/create-app-order",map);
        appOrderCall.enqueue(new ResponseCallback<BaseModel<ResumeCount>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeCount> model) {
                // view is null once release has run, so late responses are dropped here rather
                // than touching a finished screen.
                if(view!=null){
                    view.showAppOrder(model.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if(view!=null){
                    view.onAppOrderError(code,msg);
                }
            }
        });
    }

    @Override
    public void release() {
        view = null;
        if (appOrderCall != null)
            appOrderCall.cancel();
    }
}
