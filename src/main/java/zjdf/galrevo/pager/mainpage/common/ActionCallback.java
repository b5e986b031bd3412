/*
 * Reports each named action's outcome with a success flag, message and extra values.
 */
package zjdf.galrevo.pager.mainpage.common;

import java.util.Map;

public interface ActionCallback {
    void onResult(String action, boolean success, String message, Map<String, Object> extras);
}
