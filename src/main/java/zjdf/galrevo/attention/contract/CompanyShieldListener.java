package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface CompanyShieldListener extends ActionListener {

    void shieldCompany(String companyId);

    /**
     * Shielding, unshielding and the keyword search each send a separate request, and nothing here
     * ties the three calls to an order.
     */
    void unshieldCompany(String companyId);

    void searchCompanies(String keyword);
}
