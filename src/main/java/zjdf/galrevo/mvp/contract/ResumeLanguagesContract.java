package zjdf.galrevo.mvp.contract;

/**
 * Loads the languages of the resume and saves one.
 */
public interface ResumeLanguagesContract {
    void loadLanguages();

    void saveLanguage(String id);

    void release();
}
