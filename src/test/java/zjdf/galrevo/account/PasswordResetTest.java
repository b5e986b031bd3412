/*
 * Drives the forgotten-password flows of the login screen under Robolectric, using the Accounts
 * helpers to tap, type and follow the screens each step starts, against the backend that
 * startBackend brings up. forgotPassword builds a login screen, switches it to the password tab
 * and follows the forgot-password link, and each test starts from the screen it returns. The SMS
 * case reads the issued code back from the backend, sets a new password on the second screen and
 * proves the change by logging in. The unregistered case expects a registration offer and no code.
 * The email case expects a refusal for an unbound address and a mail code for the bound one.
 */
package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.account.Accounts.*;

import android.app.Activity;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.personal.FindPasswordWithEmailAct;
import zjdf.galrevo.activity.personal.FindPasswordWithEmailSuccessAct;
import zjdf.galrevo.activity.personal.ForgetPasswordActivity;
import zjdf.galrevo.activity.personal.ForgetPasswordSecondActivity;
import zjdf.galrevo.activity.personal.ResetPasswordSuccessAct;

/** A9, A10: reset a forgotten password by SMS or by email, from the login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordResetTest {

    /**
     * Taps the password-login tab before the forgot-password link, in that order, and returns the
     * ForgetPasswordActivity that the login screen opened.
     */
    private static ForgetPasswordActivity forgotPassword() {
        startBackend();
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        tap(login, R.id.text_tab_login_password);
        tap(login, R.id.text_bottom_forgot_pass);
        return open(login, ForgetPasswordActivity.class);
    }

    @Test
    public void a9ResetThePasswordBySmsThenItLogsIn() {
        // newUser returns the phone number; the account's login name is "u" plus that phone, which
        // is how loginAs uses it below.
        String phone = newUser("", "old-pw");
        ForgetPasswordActivity forgot = forgotPassword();
        type(forgot, R.id.sms_cell_edit_phone, phone);
        tap(forgot, R.id.sms_cell_btn_img_sms);
        // The code comes from the backend under the key "sms:" plus the phone, so the test types
        // exactly the code that was issued.
        type(forgot, R.id.sms_cell_edit_sms_verification, awaitCode("sms:" + phone));
        tap(forgot, R.id.text_btn_next);
        // The second step is started for a result, so its Intent is built into a real activity
        // here and its result is fed back to forgot later.
        ShadowActivity.IntentForResult next = startedForResult(forgot, ForgetPasswordSecondActivity.class);
        ForgetPasswordSecondActivity second = Robolectric.buildActivity(ForgetPasswordSecondActivity.class, next.intent).setup().get();
        type(second, R.id.login_userid_etxt, "new-pw-9");
        type(second, R.id.login_password_etxt, "new-pw-8");
        tap(second, R.id.btn_ok);
        // Entries that differ, new-pw-9 against new-pw-8, must be refused with this toast; the
        // second field is then corrected.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.login_password_etxt, "new-pw-9");
        tap(second, R.id.btn_ok);
        // The backend answers on another thread, so the test waits until the second screen
        // finishes itself, which marks the reset as accepted.
        waitFor("the reset", second::isFinishing);
        assertEquals(ResetPasswordSuccessAct.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Hands the second screen's result code back to the first screen, which must then close as
        // well.
        shadowOf(forgot).receiveResult(next.intent, shadowOf(second).getResultCode(), null);
        assertTrue(forgot.isFinishing());

        // A login with the new password that yields a non-empty ticket shows that the backend
        // stored the new password.
        loginAs("u" + phone, "new-pw-9");
        assertFalse(TextUtils.isEmpty(ticket()));
    }

    @Test
    public void a9AnUnregisteredPhoneIsOfferedTheRegistration() {
        ForgetPasswordActivity forgot = forgotPassword();
        String phone = newPhone();
        type(forgot, R.id.sms_cell_edit_phone, phone);
        tap(forgot, R.id.sms_cell_btn_img_sms);
        // For a phone with no account, the SMS button opens a dialog offering registration instead
        // of sending a code.
        waitFor("the register offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The code lookup must give the string "null" for this phone, so nothing was issued.
        assertEquals("null", code("sms:" + phone));
    }

    @Test
    public void a10ResetThePasswordByEmail() {
        // A fresh phone number makes a new address for this account.
        String email = newPhone() + "@mail.test";
        newUser(email, "pw");
        ForgetPasswordActivity forgot = forgotPassword();
        tap(forgot, R.id.tv_email_find_pwd);
        // The email route is started for a result; its Intent is built into an activity so that
        // the result can be fed back below.
        ShadowActivity.IntentForResult toEmail = startedForResult(forgot, FindPasswordWithEmailAct.class);
        FindPasswordWithEmailAct byEmail = Robolectric.buildActivity(FindPasswordWithEmailAct.class, toEmail.intent).setup().get();
        // Prefixing "nobody-" gives an address that no account is bound to, and it must be refused
        // before the right address is tried.
        type(byEmail, R.id.et_email, "nobody-" + email);
        tap(byEmail, R.id.btn_ok);
        waitFor("the refusal", () -> ShadowToast.showedToast("该邮箱未绑定，请重新输入"));

        type(byEmail, R.id.et_email, email);
        tap(byEmail, R.id.btn_ok);
        waitFor("the reset mail", byEmail::isFinishing);
        // A mail code must now exist at the backend under "email:" plus the address.
        assertFalse("null".equals(code("email:" + email)));
        FindPasswordWithEmailSuccessAct sent = open(byEmail, FindPasswordWithEmailSuccessAct.class);
        assertEquals(email, sent.getIntent().getStringExtra("email"));
        shot("reset-mail-sent", sent);
        // RESULT_OK from the email route must also close the forgot-password screen.
        shadowOf(forgot).receiveResult(toEmail.intent, Activity.RESULT_OK, null);
        assertTrue(forgot.isFinishing());
    }
}
