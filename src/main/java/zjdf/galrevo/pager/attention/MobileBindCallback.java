package zjdf.galrevo.pager.attention;

/**
 * The bound mobile arrives in full and hidden form; failures arrive as a code and message.
 */
public interface MobileBindCallback {

    void onMobileBound(String mobile, String hiddenMobile);

    void onMobileBindError(int code, String msg);
}
