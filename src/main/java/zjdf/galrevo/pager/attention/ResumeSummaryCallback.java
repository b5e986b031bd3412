/*
 * Delivers a ResumeCount summary, or an error code with its message.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeCount;

public interface ResumeSummaryCallback {

    void showResumeSummary(ResumeCount resumeSummary);

    void onResumeSummaryError(int code, String msg);
}
