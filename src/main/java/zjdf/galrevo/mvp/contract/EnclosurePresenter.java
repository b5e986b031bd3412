package zjdf.galrevo.mvp.contract;

/**
 * Lists, downloads and deletes the attachment resumes.
 */
public interface EnclosurePresenter {
    void loadEnclosures(String url);

    void downloadFile(String url);

    void deleteEnclosure(String id);

    void release();
}
