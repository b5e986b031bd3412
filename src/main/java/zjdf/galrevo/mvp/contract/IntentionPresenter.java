package zjdf.galrevo.mvp.contract;

/**
 * Loads and saves the job intention of the resume.
 */
public interface IntentionPresenter {
    void loadJobIntention();

    void saveJobIntention(String companyType, String job, String location, String position, String jobStatus);

    void detachView();
}
