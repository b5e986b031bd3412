/*
 * Contract for setting a privacy status, unshielding a company by its id and reloading the shield
 * list.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ShieldListener extends ActionListener {

    void setPrivacyStatus(String status);

    void unshieldCompany(String companyId);

    void loadShieldList();
}
