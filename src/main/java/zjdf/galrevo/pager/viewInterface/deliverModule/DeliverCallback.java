package zjdf.galrevo.pager.viewInterface.deliverModule;

import java.util.List;

import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;

/**
 * 功能描述：投递列表回调接口
 */
public interface DeliverCallback {
    /**
     * Results and both error hooks carry the DELIVER_TYPE in effect; a delete reports the type whose
     * list lost a row, and a reminder to the HR reports only its success.
     */
    void showDeliveries(List<DeliveryInfo> deliveries, DeliveryRecyclerPage.DELIVER_TYPE currentType);
    void onHrReminded();

    void onDeliveryDeleted(DeliveryRecyclerPage.DELIVER_TYPE type);

    void onDeliverError(int errorCode, String errorMsg, DeliveryRecyclerPage.DELIVER_TYPE currentType);

    void onDeliveriesLoadError(int code, String msg, DeliveryRecyclerPage.DELIVER_TYPE currentType);
}
