/*
 * Loads one education entry by id and deletes one by id for a ResumeEducationCallback view. Each
 * call has its own field so that detachView can cancel it. Every callback checks the view for
 * null, so results that arrive after detach are dropped.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.mvp.contract.ResumeEducationDetailContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeEducationCallback;
import job.utils.HttpClient;

public class ResumeEducationDetailPresenter extends BasePresenter implements ResumeEducationDetailContract {

    private Context context;
    private ResumeEducationCallback view;
    /**
     * Each field keeps only the latest call of its kind; a repeated load or delete replaces the
     * reference, so only the newer call is cancelled on detach.
     */
    private Call<BaseModel<ResumeEducation>> educationRequest;
    private Call<BaseModel> deleteRequest;

    public ResumeEducationDetailPresenter(ResumeEducationCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (educationRequest != null) {
            educationRequest.cancel();
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
    }

    @Override
    public void loadEducation(String id) {
        // The ticket and channel come from BasePresenter helpers; getEducation takes them before
        // the id, while deleteEducation takes the id first, following each ResumeApi signature.
        educationRequest = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getEducation(getUserTicket(context), getAppChannel(), id);

        educationRequest.enqueue(new ResponseCallback<BaseModel<ResumeEducation>>() {

            @Override
            protected void onSuccess(BaseModel<ResumeEducation> response) {
                if (view != null) {
                    // getData is passed on as it is, so the view gets null when the response
                    // carries no entry.
                    view.showEducation(response.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    // Failures of the load call are reported through onEducationSaveError.
                    view.onEducationSaveError(code, msg);
                }
            }
        });
    }

    @Override
    public void deleteEducation(String id) {
        deleteRequest = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .deleteEducation(id, getUserTicket(context), getAppChannel());

        deleteRequest.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    // The delete reply body is not read; any successful response leads to
                    // onEducationEmpty.
                    view.onEducationEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onEducationDeleteError(code, msg);
                }
            }
        });
    }
}
