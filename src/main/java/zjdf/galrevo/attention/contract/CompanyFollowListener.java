/*
 * Four actions on followed companies: load the companies or their positions, and delete or
 * unfollow one by id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface CompanyFollowListener extends ActionListener {

    void loadFollowedCompanyPositions();

    void deleteFollowedCompany(String companyId);

    void unfollowCompany(String companyId);

    void loadFollowedCompanies();
}
