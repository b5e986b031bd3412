/*
 * Handles one ResumeLanguageSkills object: it shows it, signals empty, or reports load and save
 * errors, each with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeLanguageSkills;

public interface ResumeLanguageSkillsCallback {
    void showLanguageSkills(ResumeLanguageSkills resumeLanguageSkills);
    void onLanguageSkillsLoadError(int type, String errorState);
    void onLanguageSkillsSaveError(int type, String errorMsg);
    void onLanguageSkillsEmpty();

}
