package zjdf.galrevo.pager.mainpage.message;

import java.util.Map;

/**
 * Unread counts come as a string-to-string map; removals and updates report by type.
 */
public interface UnreadCallback {
    void showUnreadMap(Map<String, String> maps);
    void onUnreadError(String type);
    void onUnreadRemoved(String type);

    void onUnreadUpdate(String resultState, String type);
}
