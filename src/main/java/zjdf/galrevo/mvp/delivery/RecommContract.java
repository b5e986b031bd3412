package zjdf.galrevo.mvp.delivery;

/**
 * Loads the positions recommended after a delivery.
 */
public interface RecommContract {
    void loadRecommend(String jobId);

    void detach();
}
