/*
 * Deprecated; reports either completion or an error with an integer type and message.
 */
package zjdf.galrevo.pager.mainpage;

@Deprecated
public interface LegacyMainCallback {
    void onError(int type, String message);
    void onComplete();
}
