/*
 * Fetch and save each deliver a string-to-string map, or an error code with message.
 */
package zjdf.galrevo.pager.mainpage.common;

import java.util.Map;

public interface MapDataCallback {
    void onFetchSuccess(Map<String, String> data);
    void onFetchError(int code, String msg);

    void onSaveSuccess(Map<String, String> data);
    void onSaveError(int code, String msg);
}
