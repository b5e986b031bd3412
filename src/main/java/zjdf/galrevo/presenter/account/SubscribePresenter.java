/*
 * Loads and saves the user's subscription settings through two independent asynchronous requests.
 * Each reports a success flag, plus error details on failure, to the SubscribeCallback view. Both
 * requests carry the user ticket, app channel and this package's version name. release nulls the
 * view so late callbacks are dropped, then cancels whichever calls have been made.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.SubscribeEntity;
import zjdf.galrevo.attention.contract.SubscribeListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.SubscribeCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class SubscribePresenter extends BasePresenter implements SubscribeListener {
    private Context context;
    private SubscribeCallback view;
    /**
     * Null until loadSubscribe first runs.
     */
    private Call<BaseModel<SubscribeEntity>> loadCall;
    private Call<BaseModel> submitCall;

    public SubscribePresenter(Context context, SubscribeCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadSubscribe() {
        String version = StringUtils.getVersionName(context, "zjdf.galrevo");
        // The version name is looked up by this package name on each load.
        loadCall = HttpClient.getRetrofit(context).create(UserApi.class).getSubscribe(getUserTicket(context),getAppChannel(),version);
        loadCall.enqueue(new ResponseCallback<BaseModel<SubscribeEntity>>() {
            @Override
            protected void onSuccess(BaseModel<SubscribeEntity> data) {
                if (view != null) {
                    // Success sends true with code 0 and an empty message. Failure sends null data
                    // with the server's code and message, so the view tells the two apart by the
                    // flag.
                    view.onSubscribeLoaded(true,data.getData(), 0, "");
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onSubscribeLoaded(false,null, code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        if(view!=null){
            view=null;
        }
        if(submitCall!=null){
            submitCall.cancel();
        }
        if(loadCall!=null){
            loadCall.cancel();
        }
    }

    @Override
    public void saveSubscribe(HashMap<String, String> map) {
        // Writes into the caller's map, so ticket, channel and version replace any such keys the
        // caller set and stay in the map afterwards.
        map.put("user_ticket",getUserTicket(context));
        map.put("appchannel",getAppChannel());
        String version = StringUtils.getVersionName(context,"zjdf.galrevo");
        map.put("version", version);
        // A second save before the first finishes replaces submitCall, so release cancels only the
        // newest one.
        submitCall = HttpClient.getRetrofit(context).create(UserApi.class).setSubscribe(map);
        submitCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                if (view != null) {
                    view.onSubscribeSaved(true, 0, "");
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    // Failure uses the same view method as success, with false and the server's
                    // code and message.
                    view.onSubscribeSaved(false, code, errorMsg);
                }

            }
        });
    }
}
