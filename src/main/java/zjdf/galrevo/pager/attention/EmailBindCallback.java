package zjdf.galrevo.pager.attention;

/**
 * Two error hooks share the code-and-message shape; onDone passes no result.
 */
public interface EmailBindCallback{

    void onCodeError(int sCode, String msg);

    void onMessageError(int sCode, String msg);

    void onDone();

    void onPairResult(String extraTitle, String extraValue);
}
