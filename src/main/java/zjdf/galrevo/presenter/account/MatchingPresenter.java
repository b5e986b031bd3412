/*
 * Loads matching data for one job and passes it to a MatchingCallback view. loadMatchingData sends
 * the user ticket, app channel and job id through ClientServiceApi.getMatchingData and enqueues
 * the call. The result goes to showMatchingData or onMatchingError. release nulls the view before
 * cancelling, so a response racing the cancel is dropped.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.MatchingData;
import zjdf.galrevo.attention.contract.MatchingListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.MatchingCallback;
import job.utils.HttpClient;

public class MatchingPresenter extends BasePresenter implements MatchingListener {

    private MatchingCallback view;
    private Context context;
    /**
     * Replaced by each loadMatchingData call, so release cancels only the newest request.
     */
    private Call<BaseModel<MatchingData>> matchingCall;

    public MatchingPresenter(MatchingCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadMatchingData(String jobId) {
        matchingCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getMatchingData("https://mobile-interface.jobboard.example/client-service/matching",getUserTicket(context),getAppChannel(),jobId);

        matchingCall.enqueue(new ResponseCallback<BaseModel<MatchingData>>() {

            @Override
            protected void onSuccess(BaseModel<MatchingData> model) {
                // The view check covers responses that arrive after release.
                if (view != null)
                    view.showMatchingData(model.getData());
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null)
                    view.onMatchingError(code, msg);
            }
        });
    }

    @Override
    public void release() {
        view = null;
        if (matchingCall != null)
            matchingCall.cancel();
    }
}
