/*
 * Signals that a report went through, or gives an error with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

public interface JobReportCallback {
    void onReportError(int resId, String errorMsg);
    void onReported();
}
