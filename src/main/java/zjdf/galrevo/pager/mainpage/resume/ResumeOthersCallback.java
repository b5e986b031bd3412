/*
 * Handles the ResumeOthers list: it shows the list, signals empty, or reports save and delete
 * errors with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import java.util.List;

import zjdf.galrevo.entity.ResumeOthers;

public interface ResumeOthersCallback {
    void showOthers(List<ResumeOthers> resumeOthersList);
    void onSaveError(int type, String errorState);
    void onDeleteError(int type, String errorMsg);
    void onOthersEmpty();

}
