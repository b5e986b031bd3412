/*
 * Drives the delivered-jobs screen: it loads the list for one tab type, deletes an entry, reminds
 * a company's HR and clears a tab's unread dot, reporting results to DeliverCallback. Each request
 * is kept in a field so detach can cancel it, but cleanResume and remindHr share remindCall, so
 * the later one replaces the other's reference. deleteDelivery stores its tab in deliverType,
 * which the delete and remind callbacks read when they report; loadDeliveries captures its own
 * type instead.
 */
package presenters.delivery;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import zjdf.galrevo.api.JobApi;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;
import zjdf.galrevo.mvp.delivery.DeliveryContract;
import presenters.BasePresenter;
import zjdf.galrevo.pager.viewInterface.deliverModule.DeliverCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

public class DeliveryPresenter extends BasePresenter implements DeliveryContract {
    private DeliverCallback view;
    private Context context;
    private Call<BaseModel<List<DeliveryInfo>>> listCall;
    private Call<BaseModel> deleteCall;
    private Call<BaseModel> remindCall;
    private Call<BaseModel> otherCall;
    /**
     * Tab type of the most recent deleteDelivery; remindHr's error report passes this value, so it
     * is null until a delete has run.
     */
    private DeliveryRecyclerPage.DELIVER_TYPE deliverType;

    public DeliveryPresenter(DeliverCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /***
     * 将未读取的红点部分清除
     */
    @Override
    public void cleanResume(String type) {
        // Both outcomes of this request only log; the view is never told.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_ticket", this.getUserTicket(context));
        JobApi2 service = HttpClient.getRetrofit(context).create(JobApi2.class);
        String apiKey = HttpClient.baseUrl + "user/ReadResume";
        // Shares the remindCall field with remindHr, so detach cancels only the most recent of the
        // two.
        remindCall = service.submitForm(apiKey, params);
        remindCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel response) {
                LogUtils.debug("cleanResume true");
            }

            @Override
            protected void onError(int errorCode, String message) {
                LogUtils.debug("cleanResume false");
            }
        });
    }

    /***
     * 提醒Hr
     */
    @Override
    public void remindHr(String companyId) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", companyId);
        params.put("user_ticket", this.getUserTicket(context));
        JobApi2 service = HttpClient.getRetrofit(context).create(JobApi2.class);
        String apiKey = HttpClient.baseUrl + "resume/remindhr";
        // Same field as cleanResume; a remind started after a list load with clearRedDot replaces
        // that clear request's reference.
        remindCall = service.submitForm(apiKey, params);
        remindCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    view.onHrReminded();
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onDeliverError(errorCode, message, deliverType);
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
        if (listCall != null) {
            listCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (remindCall != null) {
            remindCall.cancel();
        }
        if (otherCall != null) {
            otherCall.cancel();
        }
    }

    /***
     * 加载已经投递的职位列表
     *
     * @param type 已投递、面试邀请、已查看、不合适
     */
    @Override
    public void loadDeliveries(DeliveryRecyclerPage.DELIVER_TYPE type, boolean clearRedDot) {
        // Any type not matched below keeps list tag "0" and clear type "1", the only case where
        // the two differ; for example DELIVER_INVITE gives tag "3" and clear type "3".
        String clearType = "1"; // 清除红点时的type
        String apiTag = "0"; // 列表请求的tag
        switch (type) {
            case DELIVER_SAW: // 已查看
                apiTag = "2";
                clearType = "2";
                break;
            case DELIVER_INVITE:// 面试邀请
                apiTag = "3";
                clearType = "3";
                break;
            case DELIVER_IMPROPER:// 不合适
                apiTag = "4";
                clearType = "4";
                break;
            default:
                break;
        }
        JobApi service = HttpClient.getRetrofit(context).create(JobApi.class);
        listCall = service.getDeliveryInfo(this.getAppChannel(), this.getUserTicket(context), apiTag);
        listCall.enqueue(new ResponseCallback<BaseModel<List<DeliveryInfo>>>() {
            @Override
            protected void onSuccess(BaseModel<List<DeliveryInfo>> response) {
                if (view != null) {
                    // type is this method's parameter captured by the callback, so each load
                    // reports the tab it was started for.
                    view.showDeliveries(response.getData(), type);
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onDeliveriesLoadError(errorCode, message, type);// 刷新错误的类型
                }
            }
        });
        // 清除红点
        if (clearRedDot) {
            // The clear request is sent right after the list request is enqueued, without waiting
            // for the list to load.
            cleanResume(clearType);
        }
    }

    /***
     * 根据职位的type来删除指定的职位
     *
     * @param type  职位类型
     * @param jobId 职位id
     */
    @Override
    public void deleteDelivery(DeliveryRecyclerPage.DELIVER_TYPE type, String jobId) {
        // The callbacks read this field when they run, not the value it had when this call
        // started.
        this.deliverType = type;
        Map<String, String> params = new HashMap<>();
        params.put("job_id", jobId);
        params.put("user_ticket", this.getUserTicket(context));
        JobApi2 service = HttpClient.getRetrofit(context).create(JobApi2.class);
        String apiKey = HttpClient.baseUrl + "user/DeliveryDel";
        deleteCall = service.submitForm(apiKey, params);
        deleteCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel response) {
                if (view != null) {
                    view.onDeliveryDeleted(deliverType);
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    view.onDeliverError(errorCode, message, deliverType);
                }
            }
        });
    }
}
