/*
 * Requests translation status and a translation acceptance from the same endpoint, each through
 * its own Retrofit method and call field. Results and errors reach the TranslateCallback view
 * through distinct methods, so the view can tell the two flows apart. The calls are independent
 * and may be in flight together. release nulls the view and cancels both.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.TranslateData;
import zjdf.galrevo.attention.contract.TranslateListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.TranslateCallback;
import job.utils.HttpClient;

/**
 * Issues two translate requests to the same URL. Each has its own view callbacks, and release
 * cancels both.
 */
public class TranslatePresenter extends BasePresenter implements TranslateListener {
    private Context context;
    private TranslateCallback view;
    /**
     * Repeat calls replace these fields, so release cancels only the newest status and accept
     * requests.
     */
    private Call<BaseModel<TranslateData>> statusCall;
    private Call<BaseModel<TranslateData>> acceptCall;

    public TranslatePresenter(TranslateCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadTranslationStatus() {
        // Sends only the ticket.
        statusCall =HttpClient.getRetrofit(context).create(ClientServiceApi.class).getTranslateStatus("https://mobile-interface.example/client-service/my-service/translate",getUserTicket(context));
        statusCall.enqueue(new ResponseCallback<BaseModel<TranslateData>>() {
            @Override
            protected void onSuccess(BaseModel<TranslateData> data) {
                if (view != null) {
                    // The payload is passed on as getData returns it.
                    view.showTranslationStatus(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    // The error code and message pass through unchanged.
                    view.onTranslationStatusError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void acceptTranslation() {
        // Posts to the same URL and also sends the app channel.
        acceptCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getTranslateData("https://mobile-interface.example/client-service/my-service/translate",getUserTicket(context),getAppChannel());
        acceptCall.enqueue(new ResponseCallback<BaseModel<TranslateData>>() {
            @Override
            protected void onSuccess(BaseModel<TranslateData> data) {
                if (view != null) {
                    // Acceptance reports through showTranslationAccepted, separate from the status
                    // result, even though both carry TranslateData.
                    view.showTranslationAccepted(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    // The error code and message pass through unchanged.
                    view.onTranslationAcceptError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        if(view!=null){
            view=null;
        }
        // Either field is null if its request never ran.
        if(statusCall!=null){
            statusCall.cancel();
        }
        if(acceptCall!=null){
            acceptCall.cancel();
        }
    }
}
