package zjdf.galrevo.pager.viewInterface.deliverModule;

import java.util.List;

import zjdf.galrevo.domain.DeliveryInfo;
import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;

/**
 * 功能描述：投递列表回调接口
 */
public interface DeliverCallback {
    /**
     * Results and both error hooks carry the DELIVER_TYPE in effect; type changes arrive through a
     * separate hook.
     */
    void showDeliveries(List<DeliveryInfo> deliveries, DeliveryRecyclerPage.DELIVER_TYPE currentType);
    void onRefresh();

    void onDeliverTypeChanged(DeliveryRecyclerPage.DELIVER_TYPE newType);

    void onDeliverError(int errorCode, String errorMsg, DeliveryRecyclerPage.DELIVER_TYPE currentType);

    void onRemindError(int code, String msg, DeliveryRecyclerPage.DELIVER_TYPE currentType);
}
