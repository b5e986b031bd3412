package zjdf.galrevo.presenter.account;

import android.content.Context;

import java.util.Map;

import retrofit2.Call;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ResponseCallback;
import zjdf.galrevo.domain.BaseModel;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.attention.contract.PayOrderListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.PayOrderCallback;
import job.utils.HttpClient;

/**
 * Presenter for the two pay-order requests; callbacks reach the view only until release clears it.
 */
public class PayPresenter extends BasePresenter implements PayOrderListener {
    private Context context;
    private PayOrderCallback view;
    private Call<BaseModel<ResumeCount>> alipayCall;
    private Call<BaseModel<Map<String,String>>> weixinCall;

    public PayPresenter(PayOrderCallback view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestAlipayOrder(String orderId) {
        // Sends the order id with the "client_alipay" string. A repeat call replaces
        // alipayCall, so release cancels only the newest request.
        alipayCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).payOrder("https://mobile-interface.example/pay/request", getUserTicket(context), getAppChannel(),orderId,"client_alipay");
        alipayCall.enqueue(new ResponseCallback<BaseModel<ResumeCount>>() {
            @Override
            protected void onSuccess(BaseModel<ResumeCount> data) {
                if (view != null) {
                    view.showAlipayOrder(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                if (view != null) {
                    view.onPayOrderError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void requestWeixinOrder(String orderId) {
        // Same URL as requestAlipayOrder, but sends the "client_weixin" string and expects a map
        // result.
        weixinCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).getPayOrderInfo("https://mobile-interface.example/pay/request", getUserTicket(context), getAppChannel(),orderId,"client_weixin");
        weixinCall.enqueue(new ResponseCallback<BaseModel<Map<String,String>>>() {
            @Override
            protected void onSuccess(BaseModel<Map<String,String>> data) {
                if (view != null) {
                    view.showWeixinOrder(data.getData());
                }
            }

            @Override
            protected void onError(int code, String errorMsg) {
                // Shares onPayOrderError with requestAlipayOrder, so this callback alone does not
                // tell the view which request failed.
                if (view != null) {
                    view.onPayOrderError(code, errorMsg);
                }

            }
        });
    }

    @Override
    public void release() {
        // Cleared before cancelling so a callback that still fires finds no view.
        if(view!=null){
            view=null;
        }
        if(alipayCall!=null){
            alipayCall.cancel();
        }
        if(weixinCall!=null){
            weixinCall.cancel();
        }
    }
}
