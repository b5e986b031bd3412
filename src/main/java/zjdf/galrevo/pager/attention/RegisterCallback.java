package zjdf.galrevo.pager.attention;

/**
 * Delivers the registered phone number, or an error code with its message.
 */
public interface RegisterCallback {

    void onRegistered(String phone);

    void onRegisterError(int code, String message);

}
