package zjdf.galrevo.pager.attention;

import java.util.Map;

import zjdf.galrevo.entity.ResumeCount;

/**
 * The two pay-order requests answer through separate hooks: the Alipay order reuses the
 * ResumeCount type, and the WeChat order arrives as a string map.
 */
public interface PayOrderCallback {
    /**
     * 显示支付宝支付订单。
     *
     * @param bean 支付宝订单 Bean，其 params 为订单信息。
     */
    void showAlipayOrder(ResumeCount bean);

    /**
     * 显示微信支付订单。
     *
     * @param dataMap 微信支付参数的键值对映射。
     */
    void showWeixinOrder(Map<String, String> dataMap);

    /**
     * 报告错误。
     *
     * @param sCode 错误码。
     * @param msg 对应的错误消息。
     */
    void onPayOrderError(int sCode, String msg);
}
