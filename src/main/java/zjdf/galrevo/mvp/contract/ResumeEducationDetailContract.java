package zjdf.galrevo.mvp.contract;

/**
 * Loads and deletes one education entry of the resume.
 */
public interface ResumeEducationDetailContract {
    void loadEducation(String id);

    void deleteEducation(String id);

    void detachView();
}
