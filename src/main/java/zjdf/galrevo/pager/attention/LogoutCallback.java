package zjdf.galrevo.pager.attention;

/**
 * Success carries no data; failure carries an error code and message.
 */
public interface LogoutCallback {

    void onLoadComplete();

    void onLoadError(int errorCode, String errorMsg);

}
