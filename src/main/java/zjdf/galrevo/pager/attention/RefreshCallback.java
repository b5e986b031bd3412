package zjdf.galrevo.pager.attention;

/**
 * Completion carries no data; only a failure reports a code and message.
 */
public interface RefreshCallback {

    void onRefreshComplete();

    void onRefreshError(int SCode, String MSG);
}
