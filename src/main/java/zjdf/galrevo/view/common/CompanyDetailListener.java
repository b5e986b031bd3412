/*
 * Declares company actions: follow and unfollow by id, load a company with an event and a tab,
 * load a page of positions from a parameter map, and load a selector.
 */
package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface CompanyDetailListener extends ActionListener {

    void followCompany(String companyId);

    void unfollowCompany(String companyId);

    void loadCompanyPositions(int page, Map<String, String> params);

    void loadCompany(String companyId, String eventId, String tab);

    void loadCompanySelector(String companyId);
}
