package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeRefresh;
import zjdf.galrevo.attention.contract.ResumeAutoRefreshListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.ResumeRefreshCallback;
import job.utils.HttpClient;

/**
 * Loads the automatic resume refresh settings and saves new ones. Both use the same refresh URL
 * but report through different view methods.
 */
public class ResumeRefreshPresenter extends BasePresenter implements ResumeAutoRefreshListener {
    private Context context;
    private ResumeRefreshCallback view;
    private Call<BaseModel<ResumeRefresh>> refreshCall;
    private Call<BaseModel<ResumeRefresh>> periodRefreshCall;

    public ResumeRefreshPresenter(ResumeRefreshCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAutoRefresh() {
        // Sends only the ticket, unlike saveAutoRefresh, which adds the channel, period and weekend
        // settings.
        refreshCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getResumeRefresh("https://mobile-interface.example/client-service/my-service/refresh",getUserTicket(context));
        refreshCall.enqueue(new ResponseCallback<BaseModel<ResumeRefresh>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeRefresh> data) {
                if (view != null) {
                    view.showResumeRefreshStatus(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onResumeRefreshError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        if(view!=null){
            view=null;
        }
        if(refreshCall!=null){
            refreshCall.cancel();
        }
        if(periodRefreshCall!=null){
            periodRefreshCall.cancel();
        }
    }

    @Override
    public void saveAutoRefresh(int[] slotBits, String isWeekendUnuse, int refreshType) {
        // the period sent to the server is the sum of the selected values
        int count = 0;
        for (int i = 0; i < slotBits.length; i++) {
            // For example, slotBits {3, 4} gives period "7" and an empty array gives "0". A large
            // enough sum overflows int and wraps.
            count = count + slotBits[i];
        }
        Map<String,String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        map.put("period",count+"");
        // isWeekendUnuse is passed through as given. refreshType goes out as type in decimal.
        map.put("is_weekend_unuse",isWeekendUnuse);
        map.put("type",refreshType+"");
        periodRefreshCall=HttpClient.getRetrofit(context).create(ClientServiceApi.class).refreshResume("https://mobile-interface.example/client-service/my-service/refresh", map);
        periodRefreshCall.enqueue(new ResponseCallback<BaseModel<ResumeRefresh>>(){

            @Override
            protected void onSuccess(BaseModel<ResumeRefresh> data) {
                if (view != null) {
                    // Goes to showResumeRefreshSaved, which is separate from the
                    // showResumeRefreshStatus used by loadAutoRefresh.
                    view.showResumeRefreshSaved(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onResumeUpdateError(code, errorMsg);
                }

            }
        });

    }
}
