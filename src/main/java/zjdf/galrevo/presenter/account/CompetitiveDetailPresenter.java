/*
 * Loads competitive details for one job and passes them to a CompetitiveDetailCallback view.
 * loadCompetitiveDetail sends the user ticket, app channel and job id through
 * ClientServiceApi.getCompetitive and enqueues the call. The outcome goes to showCompetitiveDetail
 * or onCompetitiveDetailError. release nulls the view before cancelling, so every callback's null
 * check turns into a no-op.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.Competitive;
import zjdf.galrevo.attention.contract.CompetitiveDetailListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.CompetitiveDetailCallback;
import job.utils.HttpClient;

public class CompetitiveDetailPresenter extends BasePresenter implements CompetitiveDetailListener{

    private CompetitiveDetailCallback view;
    /**
     * Overwritten by each loadCompetitiveDetail call, so only the newest request can be cancelled
     * by release.
     */
    private Call<BaseModel<Competitive>> competitiveCall;
    private Context context;

    public CompetitiveDetailPresenter(CompetitiveDetailCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCompetitiveDetail(String jobId) {
        competitiveCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getCompetitive("https://mobile-interface.jobboard.example/client-service/competitive",getUserTicket(context),getAppChannel(),jobId);
        competitiveCall.enqueue(new ResponseCallback<BaseModel<Competitive>>() {
            @Override
            protected void onSuccess(BaseModel<Competitive> model) {
                // Both callbacks test view because release may have run while the request was
                // still in flight.
                if (view != null)
                    view.showCompetitiveDetail(model.getData());
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null)
                    view.onCompetitiveDetailError(code, msg);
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
