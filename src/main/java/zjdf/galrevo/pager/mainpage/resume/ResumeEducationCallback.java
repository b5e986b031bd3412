/*
 * Handles one ResumeEducation: it shows it, signals empty, or reports delete and save errors with
 * type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeEducation;

public interface ResumeEducationCallback {
    void showEducation(ResumeEducation resumeEducation);
    void onEducationDeleteError(int type, String errorState);
    void onEducationSaveError(int type, String errorMsg);
    void onEducationEmpty();

}
