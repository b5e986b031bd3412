package zjdf.galrevo.pager.mainpage.common;

/**
 * Cancellation has a success hook and a separate coded failure hook.
 */
public interface ConfirmCallback {
    void onCancelled();
    void onCancelError(int errorCode, String error);
}
