package zjdf.galrevo.mvp.contract;

import zjdf.galrevo.entity.ResumeOthers;

/**
 * Loads and saves the self-description of the resume.
 */
public interface ResumeOthersContract {
    void loadOthers();

    void saveOthers(ResumeOthers others);

    void detachView();
}
