/*
 * Binds a mobile number to the account by posting country, number, SMS type and verification code,
 * together with the user ticket and app channel. The reply's data is turned back into JSON text
 * and read for the bound number and its hidden form, which go to onMobileBound. Only one request
 * field exists, so release cancels just the latest bind request before nulling the view.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.util.Logger;
import retrofit2.Call;
import zjdf.galrevo.api.JobApi2;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.attention.contract.MobileBindListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.MobileBindCallback;
import job.utils.HttpClient;
import job.utils.LogUtils;

public class MobileInfoPresenter extends BasePresenter implements MobileBindListener {

    private Context context;
    private MobileBindCallback view;
    /**
     * Replaced on each bindMobile call. An earlier pending request is not cancelled and may still
     * call back.
     */
    private Call<BaseModel> requestCall;

    public MobileInfoPresenter(MobileBindCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void release() {
        this.view = null;
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @Override
    public void bindMobile(String country, String mobile, String smsType, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("user_ticket", getUserTicket(context));
        params.put("appchannel", getAppChannel());
        params.put("country", country);
        params.put("mobile", mobile);
        params.put("smsType", smsType);
        // The key is smsType in camel case, unlike the snake_case keys around it, and the server
        // field name must match it exactly.
        params.put("code", code);
        // 只记录参数名，不记录票据和验证码
        Logger.d(LogUtils.TAG, params.keySet());
        // The endpoint is a fixed full address, not HttpClient.baseUrl plus a path as in the other
        // presenters here.
        requestCall = HttpClient.getRetrofit(context).create(JobApi2.class).submitForm("https://mobile-interface.example/client-service/api/mobile", params);
        requestCall.enqueue(new ResponseCallback<BaseModel>() {
            @Override
            protected void onSuccess(BaseModel model) {
                // The data is re-parsed from its toString() form, so that string must be JSON. A
                // parse failure is printed and reported to the view as an error.
                String result = model.getData().toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing key leaves an empty string, so onMobileBound always receives two
                    // non-null values.
                    String mobile = "";
                    String hiddenMobile = "";
                    if (jsonObject.has("mobile")) {
                        mobile = jsonObject.getString("mobile");
                    }
                    if (jsonObject.has("hidden_mobile")) {
                        hiddenMobile = jsonObject.getString("hidden_mobile");
                    }
                    if (view != null) {
                        view.onMobileBound(mobile, hiddenMobile);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors reuse the error path with code -1 and the exception message, so
                    // the view sees them as bind errors.
                    onError(-1, e.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.onMobileBindError(errorCode, errorMessage);
                }
            }
        });
    }
}
