/*
 * Declares a single logout callback, adding one no-argument method to ActionListener.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface LogoutListener extends ActionListener {

    void logout();
}
