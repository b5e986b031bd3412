/*
 * Declares one bind callback that takes the country, mobile number, SMS type and code as strings.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface MobileBindListener extends ActionListener {

    void bindMobile(String country, String mobile, String smsType, String code);
}
