/*
 * Reads and writes the job-intention section of a resume for a ResumeJobIntentionCallback view.
 * Both requests send the ticket, channel and an app version name; a save adds five intention
 * fields as a map, and a load takes no id. The two calls live in separate fields so that
 * detachView can cancel both, and the callbacks check for a null view before forwarding anything.
 */
package zjdf.galrevo.resume.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ResumeApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeJobIntention;
import zjdf.galrevo.mvp.contract.IntentionPresenter;
import presenters.BasePresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeJobIntentionCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class ResumeJobIntentionPresenter extends BasePresenter implements IntentionPresenter {

    private Context context;
    private ResumeJobIntentionCallback view;
    /**
     * Latest load call, kept apart from the save call so that each can be cancelled on detach.
     */
    private Call<BaseModel<ResumeJobIntention>> intentionRequest;
    private Call<BaseModel> saveRequest;

    public ResumeJobIntentionPresenter(ResumeJobIntentionCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (intentionRequest != null) {
            intentionRequest.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }

    @Override
    public void saveJobIntention(String companyType, String job, String location, String position, String jobStatus) {
        // The keys mix PersonDesired-style names with job_status; the server matches them exactly,
        // so their spelling must not change.
        Map<String, String> map = new HashMap<>();
        map.put("user_ticket", getUserTicket(context));
        map.put("appchannel", getAppChannel());
        // The version name is looked up for the fixed package name "zjdf.galrevo", not for the
        // package of the context passed in.
        map.put("version", StringUtils.getVersionName(context, "zjdf.galrevo"));

        // All five values are put as given, with none of the empty checks that the education and
        // work saves use.
        map.put("PersonDesiredCompanyType", companyType);
        map.put("PersonDesiredJob", job);
        map.put("PersonDesiredLocation", location);
        map.put("PersonDesiredPosition", position);
        map.put("job_status", jobStatus);

        saveRequest = HttpClient.getRetrofit(context).create(ResumeApi.class).setJobIntention(map);

        saveRequest.enqueue(new ResponseCallback<BaseModel>() {

            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    // The reply body is not read; any successful save leads to
                    // onJobIntentionEmpty.
                    view.onJobIntentionEmpty();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    view.onJobIntentionSaveError(code, msg);
                }
            }
        });
    }

    @Override
    public void loadJobIntention() {
        // Uses the same version lookup as saveJobIntention and sends it as the third argument of
        // getJobIntention.
        String versionName = StringUtils.getVersionName(context, "zjdf.galrevo");

        intentionRequest = HttpClient.getRetrofit(context)
                .create(ResumeApi.class)
                .getJobIntention(getUserTicket(context), getAppChannel(), versionName);

        intentionRequest.enqueue(new ResponseCallback<BaseModel<ResumeJobIntention>>() {

            @Override
            protected void onSuccess(BaseModel<ResumeJobIntention> response) {
                if (view != null) {
                    // The data is forwarded unchecked, so the view may receive null.
                    view.showJobIntention(response.getData());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if (view != null) {
                    // Load failures go to onJobIntentionError, while save failures go to
                    // onJobIntentionSaveError.
                    view.onJobIntentionError(code, msg);
                }
            }
        });
    }

}
