/*
 * Robolectric tests that drive the settings screen through binding a phone or an email, changing
 * the password, cancelling the account, the permission list and logging out. Each test makes its
 * own user with a fresh phone number, so no test depends on another's account. Screens are never
 * launched by the framework. A test taps a button, waits for the started intent, then builds the
 * next activity from that intent by hand. Verification codes are read from the backend's code
 * store under keys such as "sms:" plus the phone. Results are checked through toasts, finishing
 * screens, result codes and the stored login ticket.
 */
package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.account.Accounts.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.mycenter.BindingEmailActivity;
import zjdf.galrevo.activity.mycenter.BindingPhoneActivity;
import zjdf.galrevo.activity.mycenter.SettingActivity;
import zjdf.galrevo.activity.more.ModifyPasswordActivity;
import zjdf.galrevo.activity.more.YlbZtjMineAccountBindingActivity;
import zjdf.galrevo.activity.more.YlbZtjMineCancelAccountCheckActivity;
import zjdf.galrevo.activity.more.YlbZtjMineCancelAccountResultActivity;
import zjdf.galrevo.activity.more.YlbZtjMineCancelAccountWebActivity;
import zjdf.galrevo.activity.more.YlbZtjMinePermissionSetListActivity;

/** A11-A15: the settings' account bindings (phone, email), password change, account cancel, permissions, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSettingsTest {

    /** A new user logged in, on the settings screen. */
    private static SettingActivity settings(String phone, String password) {
        // The user name used to log in is "u" followed by the phone, the same form the password
        // test later logs in with.
        loginAs("u" + phone, password);
        // setup() runs create, start and resume, so the screen reflects the login made just
        // before.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Goes from a logged-in settings screen through its first list item to the account binding
     * screen, the starting point for tests A11 to A13.
     */
    private static YlbZtjMineAccountBindingActivity accountBindings(String phone, String password) {
        SettingActivity settings = settings(phone, password);
        tap(settings, R.id.btn_list_item_01);
        return open(settings, YlbZtjMineAccountBindingActivity.class);
    }

    private static void confirm(int button) {
        // Only the most recently shown dialog is used, so this must run right after the tap that
        // opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        zjdf.galrevo.TestSupport.click(d.findViewById(button));
        // Runs the main looper for 100 ms so the work the click posts is done before the test goes
        // on.
        idle(100);
    }

    @Test
    public void a11BindAnotherPhoneThenItLogsIn() {
        String phone = newUser("", "pw-a11"), other = newPhone();
        YlbZtjMineAccountBindingActivity bindings = accountBindings(phone, "pw-a11");
        tap(bindings, R.id.btn_list_item_02);
        ShadowActivity.IntentForResult toPhone = startedForResult(bindings, BindingPhoneActivity.class);
        // The binding screen must start the phone screen for a result with this exact request
        // code.
        assertEquals(195, toPhone.requestCode);
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, toPhone.intent).setup().get();
        type(bind, R.id.sms_cell_edit_phone, other);
        tap(bind, R.id.sms_cell_btn_img_sms);
        String code = awaitCode("sms:" + other);
        // A wrong code made by changing only the sixth character. For example, "482915" becomes
        // "482910", and a code ending in '0' gets '1' instead. This needs a code of at least six
        // characters.
        type(bind, R.id.sms_cell_edit_sms_verification, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        tap(bind, R.id.text_btn_submit);
        waitFor("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // After the refusal, the screen must still accept a second try with the right code.
        type(bind, R.id.sms_cell_edit_sms_verification, code);
        tap(bind, R.id.text_btn_submit);
        waitFor("the binding", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Logging in with the new phone as the user name and the old password shows that the
        // binding took effect on the account. loginAs drops the current login first.
        loginAs(other, "pw-a11");
    }

    @Test
    public void a11BindAnEmail() {
        // The email is made from the phone, so it is unique per test run just as the phone is.
        String phone = newUser("", "pw"), email = phone + "@bind.test";
        YlbZtjMineAccountBindingActivity bindings = accountBindings(phone, "pw");
        tap(bindings, R.id.btn_list_item_12);
        BindingEmailActivity bind = Robolectric.buildActivity(BindingEmailActivity.class,
                startedForResult(bindings, BindingEmailActivity.class).intent).setup().get();
        type(bind, R.id.txt_confirm_email, email);
        tap(bind, R.id.get_check_pin);
        // awaitCode polls until the backend holds a code under "email:" plus the address.
        type(bind, R.id.txt_confirm_code_email, awaitCode("email:" + email));
        tap(bind, R.id.btn_ok);
        waitFor("the binding", bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        loginAs(email, "pw");
    }

    @Test
    public void a12ChangeThePasswordAfterAWrongOldOneIsRefused() {
        String phone = newUser("", "old-pw12");
        YlbZtjMineAccountBindingActivity bindings = accountBindings(phone, "old-pw12");
        tap(bindings, R.id.btn_list_item_19);
        // Password change starts with a plain start, not a start for result, so open() is used
        // here.
        ModifyPasswordActivity modify = open(bindings, ModifyPasswordActivity.class);
        type(modify, R.id.user_pass_1, "not-old-pw");
        type(modify, R.id.user_pass_2, "new-pw12");
        type(modify, R.id.user_pass_3, "new-pw12");
        tap(modify, R.id.modify_pass_submit);
        waitFor("the refusal", () -> ShadowToast.showedToast("原密码错误"));
        type(modify, R.id.user_pass_1, "old-pw12");
        tap(modify, R.id.modify_pass_submit);
        waitFor("the change", modify::isFinishing);
        assertEquals("修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // The new password must work under the "u" plus phone name. This proves the change was
        // stored and the refused attempt did not alter it.
        loginAs("u" + phone, "new-pw12");
    }

    @Test
    public void a13CancelTheAccountWithTheCodeSentToItsPhone() throws Exception {
        String phone = newUser("", "pw13");
        YlbZtjMineAccountBindingActivity bindings = accountBindings(phone, "pw13");
        // bindMobile is private, so it is read by reflection. Tapping cancel only after it holds
        // the account's phone makes the cancel flow start with the account info already loaded.
        java.lang.reflect.Field mobile = YlbZtjMineAccountBindingActivity.class.getDeclaredField("bindMobile");
        mobile.setAccessible(true);
        waitFor("the account info", () -> {
            try {
                return phone.equals(mobile.get(bindings));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(bindings, R.id.btn_list_item_33);
        YlbZtjMineCancelAccountWebActivity web = Robolectric.buildActivity(YlbZtjMineCancelAccountWebActivity.class,
                startedForResult(bindings, YlbZtjMineCancelAccountWebActivity.class).intent).setup().get();
        // the buttons show once the web view has loaded the terms (Robolectric's web view loads nothing)
        android.webkit.WebView page = web.findViewById(R.id.web_view);
        // Reporting full progress by hand is what makes the submit button available.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        tap(web, R.id.text_btn_submit);
        // The submit tap opens a confirmation dialog, and its OK button leads on to the code check
        // screen.
        confirm(R.id.tv_ok);
        YlbZtjMineCancelAccountCheckActivity check = Robolectric.buildActivity(YlbZtjMineCancelAccountCheckActivity.class,
                startedForResult(web, YlbZtjMineCancelAccountCheckActivity.class).intent).setup().get();
        // the screen sends the code to the account's phone as it opens
        type(check, R.id.sms_cell_edit_sms_verification, awaitCode("sms:" + phone));
        tap(check, R.id.text_btn_submit);
        YlbZtjMineCancelAccountResultActivity done = open(check, YlbZtjMineCancelAccountResultActivity.class);
        shot("account-cancelled", done);
    }

    @Test
    public void a14ThePermissionListShowsWhatIsGrantedAndOpensTheSystemSettings() {
        // The grant must come before the list screen is built, since the screen reads permission
        // states when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = settings(newUser("", "pw"), "pw");
        tap(settings, R.id.btn_list_item_03);
        YlbZtjMinePermissionSetListActivity list = open(settings, YlbZtjMinePermissionSetListActivity.class);
        shot("permissions", list);
        // With only the camera granted, item 02 must read as on and item 04 as off.
        assertEquals("已开启", ((TextView) list.findViewById(R.id.btn_list_item_02)).getText().toString());
        assertEquals("未开启", ((TextView) list.findViewById(R.id.btn_list_item_04)).getText().toString());
        tap(list, R.id.btn_list_item_02);
        // The tap leaves the app for the system's app details page, so the intent is checked by
        // its action rather than by a class.
        Intent system = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
    }

    @Test
    public void a15LogOutEndsTheSession() {
        SettingActivity settings = settings(newUser("", "pw"), "pw");
        tap(settings, R.id.btn_list_item_logout);
        // The logout dialog is closed through its tv_cancel button. The test then expects the
        // screen to finish with the logout toast.
        confirm(R.id.tv_cancel);
        waitFor("the logout", settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // An empty stored ticket means no session is left on the device.
        assertTrue(TextUtils.isEmpty(ticket()));
    }

    @Test
    public void a15LoggedOutTheButtonOpensTheLogin() {
        startBackend();
        // Clearing user info without logging anyone in leaves the settings screen in its
        // logged-out state. In that state the logout row reads as a login button.
        zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("登录", ((TextView) settings.findViewById(R.id.btn_list_item_logout)).getText().toString());
        idle(1500); // the one-key login ignores a start within 1.3 s of the clock's start
        tap(settings, R.id.btn_list_item_logout);
        // The test passes once the settings screen starts the normal login screen.
        open(settings, zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity.class);
    }
}
