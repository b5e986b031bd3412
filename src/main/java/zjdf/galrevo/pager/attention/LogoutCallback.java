/*
 * Reports a finished logout with no data, or a failure code and message.
 */
package zjdf.galrevo.pager.attention;

public interface LogoutCallback {

    void onLoggedOut();

    void onLogoutError(int errorCode, String errorMsg);

}
