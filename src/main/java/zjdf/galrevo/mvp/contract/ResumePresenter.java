package zjdf.galrevo.mvp.contract;

/**
 * Loads the example text for the duties of a work experience.
 */
public interface ResumePresenter {
    void loadWorkExample();

    void release();
}
