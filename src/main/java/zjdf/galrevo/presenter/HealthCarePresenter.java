/*
 * Fetches one page of health-care entries from the job health endpoint and passes the list to the
 * HealthCareCallback view, or passes it the error code and message. The constructor stores the
 * context and view, and loadHealthCare builds and enqueues the call with an authenticated Retrofit
 * client. release clears the view and cancels the call still held, so results arriving after
 * teardown are not shown.
 */
package zjdf.galrevo.presenter;

import android.content.Context;

import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.HealthCareEntity;
import zjdf.galrevo.view.common.HealthCareLoadListener;
import zjdf.galrevo.pager.mainpage.recommend.HealthCareCallback;
import presenters.BasePresenter;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import job.utils.HttpClient;

/**
 * Desc　: 请求v1/job/health接口的render
 */
public class HealthCarePresenter extends BasePresenter implements HealthCareLoadListener {

    private retrofit2.Call<BaseModel<BaseListItemModel<HealthCareEntity>>> healthCall;
    private Context context;
    private HealthCareCallback view;

    public HealthCarePresenter(Context context, HealthCareCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * page is passed to the health endpoint. Each call replaces healthCall, and only the latest
     * call can be cancelled.
     */
    @Override
    public void loadHealthCare(int page) {
        healthCall = HttpClient.getAuthRetrofit(context,true).create(JobApi2.class).getHealthCareByUrl("https://interface-mobile.jobsite.example/v1/job/health",page);
        healthCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<HealthCareEntity>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<HealthCareEntity>> model) {
                if(view != null){
                    // Only the list inside the data wrapper reaches the view; the rest of the
                    // response is not passed on.
                    view.showHealthCare(model.getData().getList());
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onHealthCareError(errorCode,message);
                }
            }
        });
    }

    @Override
    public void release() {
        // The view is cleared before cancelling, so a callback that still runs after release finds
        // null and reports nothing.
        view = null;
        if(healthCall != null){
            healthCall.cancel();
        }
    }
}
