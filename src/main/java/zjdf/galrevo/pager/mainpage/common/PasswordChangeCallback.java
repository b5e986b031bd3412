/*
 * Reports a password change: success carries nothing, failure an error code and message.
 */
package zjdf.galrevo.pager.mainpage.common;

public interface PasswordChangeCallback {
    void onPasswordChanged();
    void onPasswordChangeError(int errorCode, String error);
}
