/*
 * Sends view statistics. reportEvent builds a JSON event string and fires it as a GET to a job or
 * company tracking URL, and for job views also sends a form PATCH with the job id through the
 * authenticated client. Apart from logging the GET status code, every response is ignored.
 */
package zjdf.galrevo.login;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import common.log.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import job.utils.HttpClient;
import job.utils.LogUtils;
import job.utils.StringUtils;

public class StatReporter {
    private Context context ;

    /**
     * Each call replaces these fields, so they only ever hold the latest request.
     */
    private Call<ResponseBody> eventRequest ;
    private Call<BaseModel<Object>> jobRequest ;

    public StatReporter(Context context) {
        this.context = context;
    }

    private void sendGet(String urlStr) {
        // An empty URL sends nothing; responses are only logged by status code and failures are
        // ignored.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        eventRequest = HttpClient.getRetrofit(context)
                .create(JobApi2.class)
                .getRawFromUrl(urlStr) ;
        eventRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d(LogUtils.TAG,"response.code():" +response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    // Type 2 reports a company view, otherwise a job view
    public void reportEvent(int reportType, String mBid, String basicId) {
        String url ="https://api-stat.jobsite.example" + "/job/1.gif";
        String event_bid = "job_id" ;
        if(reportType==2){
            url ="https://api-stat.jobsite.example" + "/company/1.gif";
            event_bid = "c_userid" ;
        }
        String vName = StringUtils.getVersionName(context) ;
        // Example: type 2, null mBid and basicId "55" give
        // {"cid":"1","v":"<version>","_bid":"","data":{"c_userid":"55"}}. The string is appended
        // to the query as is.
        String event =
                "{\"cid\":\"1\",\"v\":\""+vName+"\",\"_bid\":\"" +(TextUtils.isEmpty(mBid)?"":mBid)+ "\",\"data\":{\""+event_bid+"\":\"" + basicId + "\"}}";
        Logger.d(LogUtils.TAG,"mBid:" +mBid);
        Logger.d(LogUtils.TAG,"basicId:" +basicId);
        Logger.d(LogUtils.TAG,"event:" +event);
        sendGet(url+"?event="+event);
        // Only type 1 adds the PATCH; any other value sends just the GET, to the job URL unless
        // the type is 2.
        if(reportType==1){
            reportJobView(basicId);
        }
    }

    public void reportJobView(String basicId) {
        // An empty id sends nothing, and the PATCH result is discarded either way.
        if(TextUtils.isEmpty(basicId)){
            return ;
        }
        String url = "https://interface-mobile.jobsite.example/v1/job/statistics" ;
        Map<String,String> params = new HashMap<>() ;
        params.put("job_id", basicId);
        jobRequest = HttpClient.getAuthRetrofit(context, true)
                .create(JobApi2.class)
                .patchFormData(url, params) ;
        jobRequest.enqueue(new ResponseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> response) {

            }

            @Override
            protected void onError(int errCode, String errMsg) {

            }
        });
    }
}
