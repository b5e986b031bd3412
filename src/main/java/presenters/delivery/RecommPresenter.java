/*
 * Loads jobs recommended next to one job and hands the list to DeliverRecommendCallback. The
 * request carries the job id and the current longitude and latitude from global config through
 * JobApi.getRecommendJobs. detach cancels and drops the call, then clears the view.
 */
package presenters.delivery;

import android.content.Context;

import zjdf.galrevo.api.JobApi;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseListItemModel;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.mvp.delivery.RecommContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverRecommendCallback;
import job.utils.HttpClient;
import retrofit2.Call;

/***
 * 推荐职位相关的类
 */
public class RecommPresenter extends BasePresenter implements RecommContract {
    private DeliverRecommendCallback view;
    private Context context;
    private Call<BaseModel<BaseListItemModel<RecommPosition>>> recommCall;

    public RecommPresenter(DeliverRecommendCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadRecommend(String jobId) {
        JobApi service = HttpClient.getRetrofit(context).create(JobApi.class);
        // Coordinates are read when the call is made, so the results follow the location last
        // stored in global config.
        recommCall = service.getRecommendJobs(this.getAppChannel(), this.getUserTicket(context),
                jobId, ApplicationConfig.longitude, ApplicationConfig.latitude);
        recommCall.enqueue(new ResponseCallback<BaseModel<BaseListItemModel<RecommPosition>>>() {
            @Override
            protected void onSuccess(BaseModel<BaseListItemModel<RecommPosition>> recommResponse) {
                if (view != null) {
                    // Only the inner list reaches the view; the wrapper's other fields are not
                    // passed on.
                    view.showRecommendPositions(recommResponse.getData().getList());
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onRecommendError(errorCode, message);
                }
            }
        });
    }

    @Override
    public void detach() {
        // The call is cancelled before the view is cleared; either way every callback checks the
        // view for null.
        if (recommCall != null) {
            recommCall.cancel();
            recommCall = null;
        }
        view = null;
    }
}
