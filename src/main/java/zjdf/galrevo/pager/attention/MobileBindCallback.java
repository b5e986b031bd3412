package zjdf.galrevo.pager.attention;

/**
 * Text arrives as a key-value pair; failures arrive as a code and message.
 */
public interface MobileBindCallback {

    void showText(String key, String value);

    void onTextError(int SCode, String MSG);
}
