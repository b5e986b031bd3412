package zjdf.galrevo.mvp.delivery;

import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;

/**
 * Lists, deletes and clears the deliveries of one type, and reminds the HR.
 */
public interface DeliveryContract {
    void loadDeliveries(DeliveryRecyclerPage.DELIVER_TYPE type, boolean clearRedDot);

    void deleteDelivery(DeliveryRecyclerPage.DELIVER_TYPE type, String jobId);

    void cleanResume(String type);

    void remindHr(String companyId);

    void detach();
}
