/*
 * Loads the competitive status of one job and passes it to a CompetitiveCallback view.
 * loadCompetitive sends the user ticket, app channel and job id through
 * ClientServiceApi.getCompetitiveStatus and enqueues the call. showCompetitive receives the data
 * on success, and onCompetitiveError receives the code and message on failure. release clears the
 * view first and then cancels the pending call.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.attention.contract.CompetitiveListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.CompetitiveCallback;
import job.utils.HttpClient;

public class CompetitivePresenter extends BasePresenter implements CompetitiveListener {

    private CompetitiveCallback view;
    private Context context;
    /**
     * Holds just the latest request; an earlier one still running is not cancelled by release.
     */
    private Call<BaseModel<Competitive>> competitiveCall;

    public CompetitivePresenter(CompetitiveCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCompetitive(String jobId) {
        competitiveCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getCompetitiveStatus("https://mobile-interface.jobboard.example/client-service/match-competitive",getUserTicket(context),getAppChannel(),jobId);
        competitiveCall.enqueue(new ResponseCallback<BaseModel<Competitive>>(){

            @Override
            protected void onSuccess(BaseModel<Competitive> model) {
                // A null view means release already ran, so the result is ignored.
                if (view != null)
                    view.showCompetitive(model.getData());
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null)
                    view.onCompetitiveError(code, msg);
            }
        });
    }

    @Override
    public void release() {
        view = null;
        if (competitiveCall != null)
            competitiveCall.cancel();
    }
}
