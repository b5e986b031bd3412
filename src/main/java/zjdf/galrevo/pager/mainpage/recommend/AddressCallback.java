/*
 * Receives one AddressEntity to show, or an error with an integer resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import zjdf.galrevo.entity.AddressEntity;

public interface AddressCallback {
    void showAddress(AddressEntity addressEntity);
    void onAddressError(int resId, String errorMsg);

}
