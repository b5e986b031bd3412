/*
 * Emails the user's resume to a given address. shareResume sends the user ticket, app channel,
 * installed version name and email in one request, then reports success, or the error code and
 * message, to the view. release clears the view and cancels the request so a late answer is
 * dropped.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.mvp.contract.EmailSharePresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeShareCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class ResumeSharePresenter extends BasePresenter implements EmailSharePresenter {
    private Call<BaseModel> shareCall;
    /**
     * The view and context fields are package-private and are set only by the constructor and
     * release.
     */
    ResumeShareCallback view;
    Context context;

    public ResumeSharePresenter(ResumeShareCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void release() {
        view = null;
        if(shareCall!=null){
            shareCall.cancel();
        }
    }

    @Override
    public void shareResume(String email) {
        // The request also carries the installed version name looked up for package
        // "zjdf.galrevo".
        shareCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .shareResumeByEmail(getUserTicket(context),getAppChannel(),
                        StringUtils.getVersionName(context,"zjdf.galrevo"),email);
        shareCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                // The view is read from the presenter field when the callback runs, not captured
                // earlier, so a release that happened after the request was sent is seen here.
                ResumeShareCallback view = ResumeSharePresenter.this.view;
                if(view!=null){
                    view.shareSuccess();
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                ResumeShareCallback view = ResumeSharePresenter.this.view;
                if(view!=null){
                    view.shareFailed(errCode,message);
                }
            }
        });
    }
}
