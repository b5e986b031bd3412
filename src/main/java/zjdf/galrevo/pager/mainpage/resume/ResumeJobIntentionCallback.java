/*
 * Handles one ResumeJobIntention: it shows it, signals empty, or reports a general error and a
 * save error, each with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeJobIntention;

public interface ResumeJobIntentionCallback {
    void showJobIntention(ResumeJobIntention resumeJobIntention);
    void onJobIntentionError(int type, String errorState);
    void onJobIntentionSaveError(int type, String errorMsg);
    void onJobIntentionEmpty();

}
