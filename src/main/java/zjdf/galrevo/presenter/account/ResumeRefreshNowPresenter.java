/*
 * Sends one resume refresh request and reports its outcome to a LegacyMainCallback. refreshResume
 * builds a Retrofit call from the ResumeApi, passing the status with the user ticket and app
 * channel, then enqueues it; success goes to onComplete and failure to onError. release should be
 * called when the screen goes away, so that a late answer is not delivered to a dead view.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;

import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.attention.contract.ResumeRefreshListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.LegacyMainCallback;
import job.utils.HttpClient;

@Deprecated
public class ResumeRefreshNowPresenter extends BasePresenter implements ResumeRefreshListener {

    /**
     * Holds the call most recently enqueued, so that release can cancel it.
     */
    private Call<BaseModel> refreshCall;
    private LegacyMainCallback view;
    private Context context;

    public ResumeRefreshNowPresenter(LegacyMainCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void release() {
        // The view is cleared before the cancel, so a response that is already on its way finds it
        // null and is dropped by the checks in the callbacks.
        view = null;
        if (refreshCall != null)
            refreshCall.cancel();
    }

    @Override
    public void refreshResume(String resumeStatus) {
        // Builds a new call on every refresh; the ticket and channel come from BasePresenter.
        refreshCall = HttpClient.getRetrofit(context).create(ResumeApi.class).refreshResume(resumeStatus, getUserTicket(context), getAppChannel());
        refreshCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                // The view may have been released while the request was in flight.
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
