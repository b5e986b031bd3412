/*
 * Declares a paged company search by keyword and city.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface CompanySearchListener extends ActionListener {

    void searchCompanies(String keyword, String city, int page);
}
