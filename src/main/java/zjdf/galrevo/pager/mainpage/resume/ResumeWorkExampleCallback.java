/*
 * Receives one ResumeWorkExample to show, or an error with an integer type and message; it has no
 * empty signal.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeWorkExample;

public interface ResumeWorkExampleCallback {
    void showWorkExample(ResumeWorkExample resumeWorkExample);
    void onWorkExampleError(int type, String errorState);
}
