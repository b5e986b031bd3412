package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.attention.contract.TokenValidateListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.LegacyMainCallback;
import job.utils.HttpClient;

@Deprecated
public class FeedbackPresenter extends BasePresenter implements TokenValidateListener {

    private Call<BaseModel> feedbackCall;
    private LegacyMainCallback view;
    private Context context;

    public FeedbackPresenter(LegacyMainCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDone() {
        view = null;
        if (feedbackCall != null)
            feedbackCall.cancel();
    }

    @Override
    public void validateToken(String token) {
        feedbackCall = HttpClient.getRetrofit(context).create(ResumeApi.class).refreshResume(token, getUserTicket(context), getAppChannel());
        feedbackCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                if (view != null)
                    view.onComplete();
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null)
                    view.onError(code, msg);
            }
        });
    }
}
