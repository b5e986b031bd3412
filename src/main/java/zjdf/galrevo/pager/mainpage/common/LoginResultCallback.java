/*
 * Reports a login's result for a platform code: an error with code and message, or success.
 */
package zjdf.galrevo.pager.mainpage.common;

public interface LoginResultCallback {
    void onLoginError(int platform, int code, String message, String... extra);
    void onLoggedIn(int platform, String actionType);
}
