/*
 * Receives one SimpleCompanyEntity to show, or an error with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import zjdf.galrevo.entity.SimpleCompanyEntity;

public interface SimpleCompanyCallback {
    void showSimpleCompany(SimpleCompanyEntity data);
    void onSimpleCompanyError(int resId, String errorMsg);

}
