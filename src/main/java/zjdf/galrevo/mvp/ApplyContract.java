package zjdf.galrevo.mvp;

/**
 * Applies for a position.
 */
public interface ApplyContract {
    void applyForJob(String jobId, String myBid, String jobOutFrom, String bidJob);

    void detach();
}
