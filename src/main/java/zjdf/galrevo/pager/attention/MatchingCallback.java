/*
 * Delivers loaded MatchingData, or an error code with its message.
 */
package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.MatchingData;

public interface MatchingCallback {
    void showMatchingData(MatchingData data);
    void onMatchingError(int errorCode, String errorMessage);
}
