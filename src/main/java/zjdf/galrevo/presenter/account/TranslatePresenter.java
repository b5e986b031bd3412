package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.TranslateData;
import zjdf.galrevo.attention.contract.SessionPauseListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.TranslateCallback;
import job.utils.HttpClient;

/**
 * Issues two translate requests to the same URL. Each has its own view callbacks, and onDone
 * cancels both.
 */
public class TranslatePresenter extends BasePresenter implements SessionPauseListener {
    private Context context;
    private TranslateCallback view;
    private Call<BaseModel<TranslateData>> translateCall;
    private Call<BaseModel<TranslateData>> translateStatusCall;

    public TranslatePresenter(TranslateCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void pauseSession() {
        // The getTranslateStatus result is held in translateCall, and only the ticket is sent.
        translateCall =HttpClient.getRetrofit(context).create(ClientServiceApi.class).getTranslateStatus("https://mobile-interface.example/client-service/my-service/translate",getUserTicket(context));
        translateCall.enqueue(new ResponseCallback<BaseModel<TranslateData>>() {
            @Override
            protected void onSuccess(BaseModel<TranslateData> data) {
                if (view != null) {
                    view.showTranslationResult(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onTranslateFailure(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void resumeSession() {
        // getTranslateData is held in translateStatusCall and also sends the app channel.
        translateStatusCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getTranslateData("https://mobile-interface.example/client-service/my-service/translate",getUserTicket(context),getAppChannel());
        translateStatusCall.enqueue(new ResponseCallback<BaseModel<TranslateData>>() {
            @Override
            protected void onSuccess(BaseModel<TranslateData> data) {
                if (view != null) {
                    view.showTranslation(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onTranslateError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void onDone() {
        // Cleared before cancelling so a late callback finds no view.
        if(view!=null){
            view=null;
        }
        if(translateCall!=null){
            translateCall.cancel();
        }
        if(translateStatusCall!=null){
            translateStatusCall.cancel();
        }
    }
}
