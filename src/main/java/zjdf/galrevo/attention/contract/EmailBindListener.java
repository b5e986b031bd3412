/*
 * Two actions: send a code to an email, and bind an email with a code.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface EmailBindListener extends ActionListener {

    void sendEmailCode(String email);

    void bindEmail(String email, String code);
}
