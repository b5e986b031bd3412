package zjdf.galrevo.mvp.contract;

/**
 * Sends the resume to an e-mail address.
 */
public interface EmailSharePresenter {
    void shareResume(String email);

    void release();
}
