/*
 * Receives a ResumeLanguages list to show, or an error with an integer type and message; it has no
 * empty signal.
 */
package zjdf.galrevo.pager.mainpage.resume;

import java.util.List;

import zjdf.galrevo.entity.ResumeLanguages;

public interface ResumeLanguagesCallback {
    void showLanguages(List<ResumeLanguages> resumeLanguageList);
    void onLanguagesError(int type, String errorState);

}
