/*
 * Signals that the login bind finished, or gives an error with an integer code and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

public interface LoginBindCallback {
    void onLoginBindError(int code, String message);
    void onLoginBound();
}
