/*
 * Submits a job application through JobApi2.submitData to the user/apply address and reports back
 * to the view whether the server asks for recommendations, together with the server message.
 * applyForJob builds the parameters from its arguments, the user ticket and the channel taken from
 * BasePresenter, then enqueues the call. detach clears the view and cancels the pending call, so
 * any callback that still arrives finds a null view and reports nothing.
 */
package presenters;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.mvp.ApplyContract;
import zjdf.galrevo.pager.mainpage.LegacyResultCallback;
import job.utils.HttpClient;

/***
 * 职位申请相关的类 (已经废弃)
 */
@Deprecated
public class ApplyPresenter extends BasePresenter implements ApplyContract {
    /**
     * Set to null by detach, which is why every callback checks it before use.
     */
    private LegacyResultCallback view;
    private Context context;
    /**
     * Holds only the latest application call; a second applyForJob replaces it, so detach cancels
     * that one alone.
     */
    private Call<BaseModel<Object>> applyCall;

    public ApplyPresenter(LegacyResultCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void applyForJob(String jobId, String myBid, String jobOutFrom, String bidJob) {
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", this.getUserTicket(context));
        params.put("appchannel", this.getAppChannel());
        params.put("job_id", jobId);
        // client_id is always sent as "1", whatever the caller passes.
        params.put("client_id", "1");
        params.put("source", jobOutFrom);
        params.put("from_detail", bidJob);
        params.put("bid", myBid);
        // The full address is built here and handed to submitData, so the same API method can
        // serve different endpoints.
        String apiKey = HttpClient.baseUrl + "user/apply";
        JobApi2 service = HttpClient.getRetrofit(context).create(JobApi2.class);
        applyCall = service.submitData(apiKey, params);
        applyCall.enqueue(new ResponseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> response) {
                if (response != null) {
                    // The data payload's string form is parsed again with org.json so need_rec can
                    // be read without a typed model.
                    String data = response.getData().toString();
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        // The view hears need_rec when present; otherwise, or on bad JSON, it
                        // gets false.
                        if (dataJson.has("need_rec")) {
                            boolean need_rec = dataJson.getBoolean("need_rec");
                            if (view != null) {
                                view.onResult(need_rec, response.getMessage());
                            }
                        } else if (view != null) {
                            view.onResult(false, response.getMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onResult(false, response.getMessage());
                        }
                    }
                } else {
                    if (view != null) {
                        // A null response still reports false, with an empty message because there
                        // is none to pass on.
                        view.onResult(false, "");
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (view != null) {
                    // Request or server errors go to onFailure instead of onResult, so the view
                    // can tell a failed request from an answered application.
                    view.onFailure(errorCode, message);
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
        if (applyCall != null) {
            applyCall.cancel();
        }
    }
}
