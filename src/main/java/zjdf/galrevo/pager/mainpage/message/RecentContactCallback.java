/*
 * Receives the SDK's RecentContact list, or an error given only as a message, with no code.
 */
package zjdf.galrevo.pager.mainpage.message;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface RecentContactCallback {
    void showRecentContacts(List<RecentContact> recentContacts);
    void onRecentContactsError(String errorMsg);
}
