package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeEditinfo;

/**
 * Delivers ResumeEditinfo, or an error code with its message on failure.
 */
public interface ResumeEditCallback {

    void showResumeEditInfo(ResumeEditinfo data);

    void onResumeEditError(int errorCode, String errorMessage);
}
