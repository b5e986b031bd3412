/*
 * Loads the user's settings map and saves one push setting through the plain Retrofit client and
 * CommonApi, sending the user ticket and app channel with each request. Results go to a
 * MapDataCallback: a load ends in onFetchSuccess or onFetchError, and a save ends in onSaveSuccess
 * or onSaveError, with the error code and raw message passed on unchanged. Each kind of request
 * has its own call field, so release can cancel the latest of each and clear the view to drop late
 * results.
 */
package zjdf.galrevo.presenter.network;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.CommonApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.pager.mainpage.common.MapDataCallback;
import zjdf.galrevo.view.data.PushSettingListener;
import presenters.BasePresenter;
import job.utils.HttpClient;

public class CommonDataPresenter extends BasePresenter implements PushSettingListener {
    private MapDataCallback view;
    private Context context;
    private Call<BaseModel<Map<String, String>>> configCall;
    /**
     * This is kept apart from configCall so that starting a save does not replace the reference to
     * a pending load.
     */
    private Call<BaseModel<Map<String, String>>> postCall;

    public CommonDataPresenter(MapDataCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadSettings() {
        // Each call replaces configCall, so release can cancel only the latest settings request.
        configCall = HttpClient.getRetrofit(context).create(CommonApi.class)
                .getSettingMessage(getUserTicket(context), getAppChannel());
        configCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, String>> dataModel) {
                if (view != null) {
                    view.onFetchSuccess(dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onFetchError(code, msg);
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing the view first means the null checks ignore any callback that still arrives,
        // including one from a call cancelled just below.
        view = null;
        if (configCall != null) {
            configCall.cancel();
        }
        if (postCall != null) {
            postCall.cancel();
        }
    }

    @Override
    public void savePushSetting(String notType, String notStatus) {
        // notType and notStatus are sent in addition to the presenter's own getAppChannel() value.
        postCall = HttpClient.getRetrofit(context).create(CommonApi.class)
                .setPush(getUserTicket(context), getAppChannel(), notType, notStatus);
        postCall.enqueue(new ResponseCallback<BaseModel<Map<String, String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String, String>> dataModel) {
                if (view != null) {
                    view.onSaveSuccess(dataModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onSaveError(code, msg);
                }
            }
        });

    }

}
