/*
 * Declares one request taking the old password, then the new one.
 */
package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface PasswordChangeListener extends ActionListener {

    void changePassword(String oldPassword, String newPassword);
}
