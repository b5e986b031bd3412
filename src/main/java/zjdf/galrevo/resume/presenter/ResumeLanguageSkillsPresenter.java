/*
 * Loads the language-skills section and removes one entry by id for a ResumeLanguageSkillsCallback
 * view. Removal goes through the API's setLanguageSkills call with the ticket, channel and id.
 * Results reach the view only while it is still attached.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.mvp.contract.LanguageSkillsPresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeLanguageSkillsCallback;
import job.utils.HttpClient;

public class ResumeLanguageSkillsPresenter extends BasePresenter implements LanguageSkillsPresenter {

    private Context context;
    private ResumeLanguageSkillsCallback view;
    /**
     * Latest load call started by getData.
     */
    private Call<BaseModel<ResumeLanguageSkills>> request;
    /**
     * Latest removal call; each deleteLanguageSkill replaces it.
     */
    private Call<BaseModel> deleteRequest;

    public ResumeLanguageSkillsPresenter(ResumeLanguageSkillsCallback view, Context context) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void deleteLanguageSkill(String id) {
        // The arguments are ticket, channel and id, in that order.
        deleteRequest = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .setLanguageSkills(getUserTicket(context), getAppChannel(), id);

        deleteRequest.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel baseModel) {
                if (view != null) {
                    // The reply body is not read; a successful removal leads to
                    // onLanguageSkillsEmpty, and failures go to onLanguageSkillsSaveError.
                    view.onLanguageSkillsEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onLanguageSkillsSaveError(code, msg);
                }
            }
        });
    }

    @Override
    public void getData() {
        // No id is sent for the load; only the ticket and channel go with it.
        request = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getLanguageSkills(getUserTicket(context), getAppChannel());

        request.enqueue(new ResponseCallback<BaseModel<ResumeLanguageSkills>>() {

            @Override
            protected void onSuccess(BaseModel<ResumeLanguageSkills> baseModel) {
                if (view != null) {
                    // The data is forwarded as it is and may be null.
                    view.showLanguageSkills(baseModel.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onLanguageSkillsLoadError(code, msg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Clearing the view turns every callback above into a no-op, even for a call that is still
        // in flight.
        view = null;
        if (request != null) {
            request.cancel();
        }
    }
}
