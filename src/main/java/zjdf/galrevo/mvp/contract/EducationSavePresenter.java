package zjdf.galrevo.mvp.contract;

import zjdf.galrevo.entity.ResumeEducation;

/**
 * Saves one education entry of the resume.
 */
public interface EducationSavePresenter {
    void saveEducation(ResumeEducation education);

    void detachView();
}
