/*
 * Sends one device log entry per report call to the server and discards the outcome; cancel stops
 * only the most recently started request.
 */
package zjdf.galrevo.login;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import presenters.BasePresenter;
import job.utils.HttpClient;
import job.utils.StringUtils;

public class DataReporter extends BasePresenter {
    private Context context;
    private Call<BaseModel<Object>> call;
    public DataReporter(Context context) {
        this.context = context;
    }

    public void report(String dataType, Object data) {
        if(context == null) return;
        // Device id is model, OS release and device name joined by double underscores, e.g. X, 13
        // and y give "X__13__y".
        String deveice = android.os.Build.MODEL + "__" + android.os.Build.VERSION.RELEASE + "__" + android.os.Build.DEVICE;
        Map<String, String> map = new HashMap<>();
        map.put("device_id",deveice);
        map.put("user_ticket",getUserTicket(context));
        map.put("version", StringUtils.getVersionName(context));
        map.put("platform","1");//1：安卓
        map.put("data_type",dataType);
        // String concatenation turns any object into text, and a null data becomes "null".
        map.put("data_msg", data + "");
        call = HttpClient.getRetrofit(context).create(UserApi.class).saveDeviceLog(map);
        call.enqueue(new ResponseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> result) {

            }

            @Override
            protected void onError(int type, String msg) {

            }
        });
    }

    /**
     * Each report overwrites call, so earlier requests are no longer reachable from here.
     */
    public void cancel() {
        if(call != null) {
            call.cancel();
        }
    }
}
