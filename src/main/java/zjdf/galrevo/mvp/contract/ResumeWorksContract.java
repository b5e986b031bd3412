package zjdf.galrevo.mvp.contract;

import zjdf.galrevo.entity.ResumeWorks;

/**
 * Saves one work experience of the resume.
 */
public interface ResumeWorksContract {
    void saveWorks(ResumeWorks works);

    void detachView();
}
