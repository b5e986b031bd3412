/*
 * Signals that a share succeeded, or that it failed with resId and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

public interface ResumeShareCallback {
    void shareSuccess();
    void shareFailed(int resId, String msg);

}
