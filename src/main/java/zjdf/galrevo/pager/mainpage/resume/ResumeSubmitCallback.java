/*
 * Signals that a submit succeeded, or gives an error with an integer type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

public interface ResumeSubmitCallback {
    void onSubmitSuccess();
    void onSubmitError(int type, String errorMsg);

}
