package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.ResumeEditinfo;

/**
 * Answers a resume file upload: the ResumeEditinfo read from the file, or an error code with its
 * message on failure.
 */
public interface ResumeFileUploadCallback {

    void onResumeFileUploaded(ResumeEditinfo data);

    void onResumeFileUploadError(int errorCode, String errorMessage);
}
