/*
 * Handles one ResumeWorks object: it shows it, signals empty, or reports delete and save errors
 * with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeWorks;

public interface ResumeWorksCallback {
    void showWorks(ResumeWorks resumeWorks);
    void onWorksDeleteError(int type, String errorState);
    void onWorksSaveError(int type, String errorMsg);
    void onWorksEmpty();

}
