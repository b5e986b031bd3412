package zjdf.galrevo.mvp.delivery;

/**
 * Loads the tracking timeline of one delivery.
 */
public interface DeliveryDetailContract {
    void loadDetail(String jobId, String companyId);

    void detach();
}
