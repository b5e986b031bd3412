/*
 * Deletes the user's job subscription and loads the jobs that match it, forwarding each result or
 * error to the SubscribeJobCallback view. The two requests are asynchronous and independent, and
 * nothing orders one after the other. Each callback delivers only while view is non-null. release
 * cancels whichever calls exist.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import retrofit2.Call;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.SubscribeJobEntity;
import zjdf.galrevo.attention.contract.JobSubscribeListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.SubscribeJobCallback;
import job.utils.HttpClient;
import job.utils.StringUtils;

/**
 * Presenter that deletes the job subscription and loads jobs for it. Results reach the view only
 * until release.
 */
public class JobSubscribePresenter extends BasePresenter implements JobSubscribeListener {
    private Context context;
    private SubscribeJobCallback view;
    /**
     * Repeat calls overwrite these fields, so release cancels only the latest request of each
     * kind.
     */
    private Call<BaseModel> deleteSubscribeCall;
    private Call<BaseModel<SubscribeJobEntity>> searchCall;

    public JobSubscribePresenter(Context context, SubscribeJobCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void deleteSubscribe() {
        // The version name looked up for this package name is sent with the ticket and channel.
        String version = StringUtils.getVersionName(context, "zjdf.galrevo");
        deleteSubscribeCall = HttpClient.getRetrofit(context).create(UserApi.class).deleteSubscribe(getUserTicket(context),getAppChannel(),version);
        deleteSubscribeCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel data) {
                // The delete succeeded, so the view is told through onSubscribeDeleted. The
                // response body is ignored.
                if (view != null) {
                    view.onSubscribeDeleted();
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onDeleteSubscribeError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void loadSubscribeJobs() {
        // Uses the authenticated client, page 1 and the coordinates in ApplicationConfig. They are
        // read at call time, so a later location change needs a new call.
        searchCall = HttpClient.getAuthRetrofit(context, true).create(UserApi.class).searchJobsByUrl("https://interface-mobile.example/v1/search/job",
                getUserTicket(context), 1, ApplicationConfig.longitude, ApplicationConfig.latitude);
        searchCall.enqueue(new ResponseCallback<BaseModel<SubscribeJobEntity>>() {
            @Override
            protected void onSuccess(BaseModel<SubscribeJobEntity> data) {
                if (view != null) {
                    // The payload goes to the view as getData returns it, with no null check.
                    view.showSubscribeJob(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onSubscribeJobError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        // Nulling first means callbacks arriving after release skip the view.
        if(view!=null){
            view=null;
        }
        if(deleteSubscribeCall!=null){
            deleteSubscribeCall.cancel();
        }
        if(searchCall!=null){
            searchCall.cancel();
        }
    }
}
