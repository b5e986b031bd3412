/*
 * Fetches the application-tracking detail for one job at one company through
 * JobApi.getResumeTracks and passes it to DeliverDetailCallback. loadDetail enqueues the call with
 * the channel and user ticket from BasePresenter. detach clears the view, cancels the call and
 * drops the reference.
 */
package presenters.delivery;

import android.content.Context;

import zjdf.galrevo.api.JobApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.DeliveryDetailEntity;
import zjdf.galrevo.mvp.delivery.DeliveryDetailContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverDetailCallback;
import job.utils.HttpClient;
import retrofit2.Call;

/***
 * 投递详情相关的类
 */
public class DeliveryDetailPresenter extends BasePresenter implements DeliveryDetailContract {
    private DeliverDetailCallback view;
    private Context context;
    private Call<BaseModel<DeliveryDetailEntity>> detailCall;

    public DeliveryDetailPresenter(Context context, DeliverDetailCallback view) {
        this.context = context;
        this.view = view;
    }

    /***
     * 加载投递详情
     */
    @Override
    public void loadDetail(String jobId, String companyId) {
        JobApi service = HttpClient.getRetrofit(context).create(JobApi.class);
        detailCall = service.getResumeTracks(this.getAppChannel(), this.getUserTicket(context), jobId, companyId);
        detailCall.enqueue(new ResponseCallback<BaseModel<DeliveryDetailEntity>>() {
            @Override
            protected void onSuccess(BaseModel<DeliveryDetailEntity> response) {
                if (view != null) {
                    // The data goes to the view as received, so the view must handle a null
                    // detail.
                    view.showDeliveryDetail(response.getData());
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onDetailError(errorCode, message);
                }
            }
        });
    }

    /***
     * 释放资源
     */
    @Override
    public void detach() {
        view = null;
        if (detailCall != null) {
            detailCall.cancel();
            // Dropping the reference makes a repeated detach skip the cancel.
            detailCall = null;
        }
    }
}
