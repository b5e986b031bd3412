package zjdf.galrevo.mvp.contract;

/**
 * Loads the languages and skills of the resume; deleteLanguageSkill sends the edited set.
 */
public interface LanguageSkillsPresenter {
    void getData();

    void deleteLanguageSkill(String id);

    void detachView();
}
