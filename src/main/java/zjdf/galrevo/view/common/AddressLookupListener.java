/*
 * Declares an address lookup from address text plus longitude and latitude strings.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface AddressLookupListener extends ActionListener {

    void lookUpAddress(String address, String longitude, String latitude);
}
