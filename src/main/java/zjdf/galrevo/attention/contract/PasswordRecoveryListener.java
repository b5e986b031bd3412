/*
 * Declares two callbacks: a password reset taking country, mobile, code and password, and a
 * reset-email request taking a value and a field.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PasswordRecoveryListener extends ActionListener {

    void resetPassword(String country, String mobile, String code, String password);

    void sendResetEmail(String value, String field);
}
