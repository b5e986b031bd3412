/*
 * Loads the user's work example from the server using the user ticket and app channel, and passes
 * its data, or the error code and message, to the view. release clears the view and cancels the
 * stored call. Because both callbacks check the view first, a response after release is ignored.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeWorkExample;
import zjdf.galrevo.mvp.contract.ResumePresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeWorkExampleCallback;
import job.utils.HttpClient;

public class ResumeWorkExamplePresenter extends BasePresenter implements ResumePresenter {
    private Context context;
    private ResumeWorkExampleCallback view;
    private Call<BaseModel<ResumeWorkExample>> exampleCall;
    public ResumeWorkExamplePresenter(ResumeWorkExampleCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadWorkExample() {
        // Each load replaces exampleCall, so release cancels only the most recent request.
        exampleCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
        .getWorkExample(getUserTicket(context),getAppChannel());
        exampleCall.enqueue(new ResponseCallback<BaseModel<ResumeWorkExample>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeWorkExample> model) {
                if(view!=null){
                    view.showWorkExample(model.getData());
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onWorkExampleError(errCode,message);
                }
            }
        });
    }

    /**
     * When no load has run, the call field is still null and only the view is cleared.
     */
    @Override
    public void release() {
        view = null;
        if(exampleCall!=null){
            exampleCall.cancel();
        }
    }
}
