/*
 * Loads the user's resume languages from the server for a view, and sends a language request by id
 * through saveLanguage. Only the load reports back: saveLanguage's success and error handlers are
 * empty, so its outcome never reaches the view. Both latest calls are stored so that release can
 * cancel them after clearing the view.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.mvp.contract.ResumeLanguagesContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeLanguagesCallback;
import job.utils.HttpClient;

public class ResumeLanguagesPresenter extends BasePresenter implements ResumeLanguagesContract {
    private Context context;
    private ResumeLanguagesCallback view;
    private Call<BaseModel<List<ResumeLanguages>>> languagesCall;
    private Call<BaseModel> saveCall;

    public ResumeLanguagesPresenter(ResumeLanguagesCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    /**
     * Issues the deleteLanguage request with the id, user ticket and channel, and discards the
     * response either way.
     */
    @Override
    public void saveLanguage(String id) {
        saveCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .deleteLanguage(id,getUserTicket(context),getAppChannel());
        saveCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel baseModel) {

            }

            @Override
            protected void onError(int errCode, String message) {

            }
        });
    }

    /**
     * Each call replaces languagesCall, so release cancels only the newest load; the model's data
     * is passed on as returned.
     */
    @Override
    public void loadLanguages() {
        languagesCall = HttpClient.getRetrofit(context).create(ResumeApi.class)
                .getLanguages(getUserTicket(context),getAppChannel());
        languagesCall.enqueue(new ResponseCallback<BaseModel<List<ResumeLanguages>>>() {
            @Override
            protected void onSuccess(BaseModel<List<ResumeLanguages>> model) {
                if(view!=null){
                    view.showLanguages(model.getData());
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                if(view!=null){
                    view.onLanguagesError(errCode,message);
                }
            }
        });
    }

    /**
     * Nulling the view first means responses that still arrive after cancelling are dropped.
     */
    @Override
    public void release() {
        view = null;
        if(languagesCall!=null){
            languagesCall.cancel();
        }
        if(saveCall!=null){
            saveCall.cancel();
        }
    }
}
