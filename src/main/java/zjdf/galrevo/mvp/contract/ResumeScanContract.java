package zjdf.galrevo.mvp.contract;

/**
 * Loads the resume preview.
 */
public interface ResumeScanContract {
    void loadScan();

    void release();
}
