/*
 * Deprecated; delivers a success flag with state text, or a failure with type and message.
 */
package zjdf.galrevo.pager.mainpage;

@Deprecated
public interface LegacyResultCallback {
    void onResult(boolean isSuccess, String state);
    void onFailure(int type, String errorMsg);
}
