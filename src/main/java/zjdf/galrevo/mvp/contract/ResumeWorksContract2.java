package zjdf.galrevo.mvp.contract;

/**
 * Loads and deletes the work experiences of the resume.
 */
public interface ResumeWorksContract2 {
    void loadWorks(String searchKey);

    void deleteWorks(String id);

    void release();
}
