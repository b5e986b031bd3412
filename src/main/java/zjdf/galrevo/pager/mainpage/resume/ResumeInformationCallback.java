/*
 * Handles one ResumeInformation: it shows it, signals empty, or reports load and save errors, each
 * with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeInformation;

public interface ResumeInformationCallback {
    void showInformation(ResumeInformation resumeInformation);
    void onInformationLoadError(int type, String errorState);
    void onInformationSaveError(int type, String errorMsg);
    void onInformationEmpty();

}
