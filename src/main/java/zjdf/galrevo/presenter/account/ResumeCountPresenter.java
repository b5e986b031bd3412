/*
 * Fetches the resume count with the user ticket and app channel and hands the result or the error
 * to the ResumeSummaryCallback view. The request is asynchronous, and its callbacks deliver only
 * while view is non-null. release nulls view and cancels the call.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.attention.contract.ResumeCountListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.ResumeSummaryCallback;
import job.utils.HttpClient;

public class ResumeCountPresenter extends BasePresenter implements ResumeCountListener {
    private Context context;
    private ResumeSummaryCallback view;
    /**
     * Stays null until loadResumeCount first runs, which is why release checks it.
     */
    private Call<BaseModel<ResumeCount>> resumeCountCall;

    public ResumeCountPresenter(ResumeSummaryCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadResumeCount() {
        // Each call replaces resumeCountCall, so release cancels only the latest request.
        resumeCountCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getResumeCount("https://mobile-interface.example/client-service/translate/count",getUserTicket(context),getAppChannel());
        resumeCountCall.enqueue(new ResponseCallback<BaseModel<ResumeCount>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeCount> data) {
                if (view != null) {
                    // The payload goes to the view as returned, with no null check.
                    view.showResumeSummary(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    // The error code and message pass through unchanged.
                    view.onResumeSummaryError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        // Cleared before cancelling so callbacks after release skip the view.
        if(view!=null){
            view=null;
        }
        if(resumeCountCall!=null){
            resumeCountCall.cancel();
        }
    }
}
