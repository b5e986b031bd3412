/*
 * Lists the user's work experiences filtered by a search key and deletes one by id, reporting
 * results to the view. A successful delete is reported as the empty state rather than by reloading
 * the list, so the view decides whether to load again. Both latest calls are stored, and release
 * clears the view and cancels them.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.mvp.contract.ResumeWorksContract2;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeWorksCallback;
import job.utils.HttpClient;

public class ResumeWorksPresenter2 extends BasePresenter implements ResumeWorksContract2 {
    private Context context;
    private ResumeWorksCallback view;
    private Call<BaseModel<ResumeWorks>> worksCall;
    private Call<BaseModel> deleteCall;
    public ResumeWorksPresenter2(ResumeWorksCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    /**
     * The server's reply to a delete carries nothing the view uses; any success just sends
     * onWorksEmpty.
     */
    @Override
    public void deleteWorks(String id) {
        deleteCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .deleteWorkExperience(id,getUserTicket(context),getAppChannel());
        deleteCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                if(view!=null){
                    view.onWorksEmpty();
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onWorksDeleteError(errCode,message);
                }
            }
        });
    }

    /**
     * The search key is passed unchanged as the third request argument, and the whole ResumeWorks
     * payload goes to showWorks.
     */
    @Override
    public void loadWorks(String searchKey) {
        worksCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getWorkExperiences(getUserTicket(context),getAppChannel(),searchKey);
        worksCall.enqueue(new ResponseCallback<BaseModel<ResumeWorks>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeWorks> model) {
                if(view!=null){
                    view.showWorks(model.getData());
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onWorksSaveError(errCode,message);
                }
            }
        });
    }

    /**
     * The view is cleared first, so callbacks that still arrive after cancelling find no view to
     * notify.
     */
    @Override
    public void release() {
        view = null;
        if(worksCall!=null){
            worksCall.cancel();
        }
        if(deleteCall!=null){
            deleteCall.cancel();
        }
    }
}
