package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface CompanyContactListener extends ActionListener {

    /**
     * Asks whether the company allows contact; only companyId is sent, jobId and toUserId are not
     * used. All three parameters are Strings, so a swapped call still compiles.
     */
    void loadContactStatus(String companyId, String jobId, String toUserId);

    void loadHrAccount(String companyId, String jobId);

    void loadJobStatus(String jobId);
}
