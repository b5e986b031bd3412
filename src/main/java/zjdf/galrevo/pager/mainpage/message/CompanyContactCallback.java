package zjdf.galrevo.pager.mainpage.message;

import java.util.Map;

/**
 * Results of CompanyContactListener: the job's status for the chat title as a string-to-string map,
 * the HR's IM account, and whether the company allows contact.
 */
public interface CompanyContactCallback {
    void showJobStatus(Map<String, String> jobStatus);
    void onHrAccountError(String errorMsg);
    void onContactStatus(String isAllowContact);

    void onHrAccountLoaded(String accid, String name);
}
