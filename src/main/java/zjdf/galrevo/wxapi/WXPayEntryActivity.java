/*
 * Builds a WeChat PayReq from the order map in the launching intent and sends it. WeChat later
 * comes back to this activity with an intent that handleIntent passes to onResp. Failures before
 * sending, and pay answers, end through finishWithPayCode, with pay_code 1 only for a successful
 * payment.
 */
package zjdf.galrevo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Sends the WeChat payment order that OrderSelectPayActivity passes as the "wxmap" extra, and
 * takes WeChat's answer. The answer goes back as result code 3908 with "pay_code" 1 (paid) or 0.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int RESULT_PAY = 3908;
    private IWXAPI wxApi;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> order = getIntent().getExtras() != null
                ? (Map<String, String>) getIntent().getExtras().getSerializable("wxmap") : null;
        String appId = order != null ? order.get("appid") : "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.registerApp(appId);
        // True when the intent is one WeChat sent back; its answer goes to onResp, and returning
        // here keeps a second order from being sent.
        if (wxApi.handleIntent(getIntent(), this)) {
            return;
        }
        if (order == null) {
            finishWithPayCode(0);
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.get("partnerid");
        req.prepayId = order.get("prepayid");
        // Falls back to the fixed package value that WeChat's app payment uses when the order
        // leaves it out.
        req.packageValue = order.containsKey("package") ? order.get("package") : "Sign=WXPay";
        req.nonceStr = order.get("noncestr");
        req.timeStamp = order.get("timestamp");
        req.sign = order.get("sign");
        if (!wxApi.sendReq(req)) {
            // WeChat is not installed or refused the order: nothing was paid.
            finishWithPayCode(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see WeChat's answer rather than the first order.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no request to the payment screen; nothing to answer.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of other types leave the activity open and send no result.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finishWithPayCode(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
        }
    }

    private void finishWithPayCode(int payCode) {
        setResult(RESULT_PAY, new Intent().putExtra("pay_code", payCode));
        finish();
    }
}
