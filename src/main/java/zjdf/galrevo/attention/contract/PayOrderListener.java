/*
 * Two actions request payment for an order id, one through Alipay and one through Weixin.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PayOrderListener extends ActionListener {

    void requestAlipayOrder(String orderId);

    void requestWeixinOrder(String orderId);
}
