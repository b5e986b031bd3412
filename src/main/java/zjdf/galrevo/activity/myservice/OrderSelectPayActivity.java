/*
 * Pays for one prepared order through Alipay or WeChat and returns result code 1381 to the caller
 * on success. onCreate reads the price and order id from the intent and sets up two radio buttons
 * that their listeners keep mutually exclusive. The confirm button picks the channel from
 * whichever is checked, checks the network and asks the presenter for that channel's order data,
 * staying unclickable until a callback sets it clickable again. For Alipay the returned params go
 * to PayTask on a background thread whose result string is posted to the handler; for WeChat the
 * returned map is passed to WXPayEntryActivity, whose answer comes back through onActivityResult.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.io.Serializable;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.pager.attention.PayOrderCallback;
import zjdf.galrevo.attention.contract.PayOrderListener;
import zjdf.galrevo.presenter.account.PayPresenter;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.wxapi.WXPayEntryActivity;

/**
 * Pays for one order through one of two channels chosen by radio buttons. showAlipayOrder starts
 * the Alipay flow and showWeixinOrder starts the WeChat flow.
 */
public class OrderSelectPayActivity extends BaseActivity implements PayOrderCallback {
    private RadioButton alipayRadio;
    private RadioButton wxRadio;

    private PayOrderListener presenter;

    private String id;
    private String price;
    private String orderId;

    private Context context;

    private TextView priceView;
    private TextView confirmButton;

    /**
     * Message codes the handler switches on; only MSG_ALIPAY_RESULT is sent anywhere in this code.
     */
    private static final int MSG_ALIPAY_RESULT = 7;
    private static final int MSG_CHECK_RESULT  = 8;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts and finish the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {
                    //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String) msg.obj);

                    //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.resultStatus;

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status "9000" finishes the screen; pending or failed results leave
                        // it open with the confirm button already clickable again.
                        T.showCustomToast(context, 0, "支付成功", 0);
                        finishWithSuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            T.showCustomToast(context, 0, "支付结果确认中", 0);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            T.showCustomToast(context, 0, "支付失败", 0);
                        }
                    }
                    break;
                }
                case MSG_CHECK_RESULT: {
                    // msg.obj is turned into text by string concatenation, so a null object shows
                    // as "null".
                    T.showCustomToast(context, 0, "检查结果为：" + msg.obj, 0);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payWithWeixin() {
        // Without a network no request is made and the confirm button stays clickable.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        if (presenter != null) {
            // Made unclickable so repeat taps send no second request; showWeixinOrder and
            // onPayOrderError make it clickable again.
            confirmButton.setClickable(false);
            presenter.requestWeixinOrder(orderId);
        }
    }

    private void payWithAlipay() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        if (presenter != null) {
            confirmButton.setClickable(false);
            // Same guard as the WeChat path; showAlipayOrder or onPayOrderError makes the button
            // clickable again.
            presenter.requestAlipayOrder(orderId);
        }
    }

    private void initViews() {
        alipayRadio = (RadioButton) findViewById(R.id.radio_zfb);
        alipayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking one button unchecks the other; the unchecked one fires its listener
                // with b false, which does nothing, so the two listeners never loop.
                if (b) {
                    alipayRadio.setChecked(true);
                    wxRadio.setChecked(false);
                }
            }
        });

        wxRadio = (RadioButton) findViewById(R.id.radio_wx);
        wxRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    alipayRadio.setChecked(false);
                    wxRadio.setChecked(true);
                }
            }
        });

        priceView = (TextView) findViewById(R.id.tv_price);
        // price is "" when the extra is missing, so the label then reads just "元".
        priceView.setText(price + "元");

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither button checked a tap does nothing.
                if (alipayRadio.isChecked()) {
                    payWithAlipay();
                } else if (wxRadio.isChecked()) {
                    payWithWeixin();
                }
            }
        });
    }

    private void finishWithSuccess() {
        Intent intent = new Intent();
        // The result intent carries no extras, so the caller only learns the result code.
        setResult(1381, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    protected void startAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // pay blocks until Alipay returns, which is why it runs on its own thread rather
                // than the main thread.
                PayTask alipay = new PayTask(OrderSelectPayActivity.this);
                String result = alipay.pay(payInfo, true);

                // The result string goes through the handler so the status is parsed and shown on
                // the main thread.
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayOrderError(int code, String msg) {
        // Makes the button clickable again so the user can retry after the error toast.
        confirmButton.setClickable(true);
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3908 is both the request code used in showWeixinOrder and the result code expected
        // back.
        if (requestCode == 3908 && resultCode == 3908) {
            // A pay_code of 1 is the only success; any other value or a missing extra leaves the
            // screen open with no message.
            if (data.hasExtra("pay_code") && data.getIntExtra("pay_code", 0) == 1) {
                finishWithSuccess();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_pay);
        context = this;
        // The presenter is made before initViews so the confirm handler always has one to call.
        presenter = new PayPresenter(this, this.context);

        // id keeps its current value, null on a fresh create, when the extra is missing, while
        // price and orderId fall back to "".
        id = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : id;
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "";
        orderId = getIntent().hasExtra("order_id") ? getIntent().getStringExtra("order_id") : "";
        this.initViews();
    }

    @Override
    public void showAlipayOrder(ResumeCount alipayOrder) {
        confirmButton.setClickable(true);
        // A null order or empty params shows an error toast and Alipay is never started.
        if (alipayOrder == null || StringUtils.isEmpty((CharSequence) alipayOrder.getParams())) {
            T.showCustomToast(context, 0, "获取支付订单失败！", 0);
        } else {
            startAlipay(alipayOrder.getParams());
        }
    }

    @Override
    public void showWeixinOrder(Map<String, String> weixinOrder) {
        confirmButton.setClickable(true);
        if (weixinOrder == null) return;
        // Only a map holding both "appid" and "sign" is forwarded; a null map returns silently
        // with the button already clickable.
        if (weixinOrder.containsKey("appid") && weixinOrder.containsKey("sign")) {
            Intent intent = new Intent(context, WXPayEntryActivity.class);
            Bundle bundle = new Bundle();
            // The cast succeeds only if the map's runtime class implements Serializable; otherwise
            // it throws here.
            bundle.putSerializable("wxmap", (Serializable) weixinOrder);
            intent.putExtras(bundle);
            // 3908 must match the request code checked in onActivityResult, which also expects
            // 3908 as the result code.
            startActivityForResult(intent, 3908);
        } else {
            T.showCustomToast(context, 0, "获取订单数据有误", 1);
        }
    }
}
