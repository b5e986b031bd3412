package zjdf.galrevo.pager.attention;

/**
 * Delivers one hint string, or an error code with its message.
 */
public interface RegisterCallback {

    void showHint(String hint);

    void onPhoneCodeError(int code, String message);

}
