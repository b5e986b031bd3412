/*
 * Refresh and update failures have separate coded hooks; the saved result and the status both
 * arrive as ResumeRefresh.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeRefresh;

public interface ResumeRefreshCallback {

    void onResumeRefreshError(int errorCode, String errorMessage);

    void onResumeUpdateError(int errorCode, String errorMessage);

    void showResumeRefreshSaved(ResumeRefresh data);

    void showResumeRefreshStatus(ResumeRefresh data);
}
