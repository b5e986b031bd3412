/*
 * Delivers a fetched DeliveryDetailEntity, or an error code with its message.
 */
package zjdf.galrevo.pager.viewInterface.deliverModule;

import zjdf.galrevo.entity.DeliveryDetailEntity;

/**
 * 功能描述：投递详情回调接口
 */
public interface DeliverDetailCallback {
    void showDeliveryDetail(DeliveryDetailEntity detail);
    void onDetailError(int code, String message);
}
