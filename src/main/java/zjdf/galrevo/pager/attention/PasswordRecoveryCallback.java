package zjdf.galrevo.pager.attention;

/**
 * Resetting by mobile and sending the reset email report failures through separate hooks.
 */
public interface PasswordRecoveryCallback {

    void onResetEmailSent(String email);

    void onPasswordResetError(int code, String msg);

    void onPasswordReset(String result);

    void onResetEmailError(int code, String msg);

}
