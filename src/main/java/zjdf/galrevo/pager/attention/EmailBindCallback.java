package zjdf.galrevo.pager.attention;

/**
 * Binding the email and sending its code report failures through separate hooks;
 * onEmailCodeSent passes no result.
 */
public interface EmailBindCallback{

    void onEmailBindError(int code, String msg);

    void onEmailCodeError(int code, String msg);

    void onEmailCodeSent();

    void onEmailBound(String email, String hiddenEmail);
}
