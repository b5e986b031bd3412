package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeCount;

/**
 * Success delivers a ResumeCount; failure delivers an error code with its message.
 */
public interface ResumeCountCallback {

    void showResumeCount(ResumeCount data);

    void onResumeCountError(int errorCode, String errorMessage);

}
