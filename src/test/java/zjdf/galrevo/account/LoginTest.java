/*
 * Robolectric tests for the login and register screens. They cover the SMS login fallback from the
 * mine tab and from a push into the resume tab, SMS and password login, the captcha after a wrong
 * password, registration, and the area code picker. Tests read the codes the backend generates
 * from its store, keyed "sms:" plus phone or "captcha:" plus session. They then type a right or a
 * deliberately wrong code. A missing code reads as the string "null", so comparing against "null"
 * checks that nothing was sent. Success is checked by the login screen finishing, a non-empty
 * stored ticket, the stored phone, or the fragment shown in the main screen.
 */
package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.account.Accounts.*;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.personal.RegisteredPhoneActivity;
import zjdf.galrevo.activity.personal.SelectPhoneCountryAct;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.fragment_ylbztj.YlbZtjMineModuleFragment;
import zjdf.galrevo.fragment_ylbztj.YlbZtjResumeModuleFragment;

/** A1-A4, A8: one-key login's fallback, SMS login, password login with captcha, register, country code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /** Asks for an SMS code on a login/register screen and types it in, as read off the phone. */
    private static void smsCode(Activity a, String phone, boolean right) {
        // Typing the phone first matters, because the code button sends to whatever number the
        // field holds.
        type(a, R.id.sms_cell_edit_phone, phone);
        tap(a, R.id.sms_cell_btn_img_sms);
        String code = awaitCode("sms:" + phone);
        // The wrong code is "000000", or "111111" when the real code happens to be "000000", so it
        // never matches.
        type(a, R.id.sms_cell_edit_sms_verification, right ? code : "000000".equals(code) ? "111111" : "000000");
    }

    /** The one-key login ignores a start within 1.3 s of the last one; other tests ran it on the fake clock. */
    private static void resetOneKeyClock() throws Exception {
        java.lang.reflect.Field last = zjdf.galrevo.login.OneKeyLogin.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so it carries over between tests in the same run.
        last.set(null, 0L);
        // Zeroing the field is not enough on its own. Idling 1.5 s moves the clock past the 1.3 s
        // window measured from zero.
        idle(1500);
    }

    @Test
    public void a1OneKeyLoginIsUnavailableSoTheMineTabFallsBackToSmsLogin() throws Exception {
        startBackend();
        resetOneKeyClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        tap(main, R.id.tab_btn_mine);
        // Gives the mine tab time to try the one-key login and fall back to the SMS login screen.
        idle(600);
        YlbZtjLoginNormalActivity login = open(main, YlbZtjLoginNormalActivity.class);
        // The login screen must be opened with this request code in its "mRequestCode" extra.
        assertEquals(1983, login.getIntent().getIntExtra("mRequestCode", 0));
        shot("login-sms", login);

        smsCode(login, newPhone(), true);
        agree(login);
        tap(login, R.id.text_btn_login);
        waitFor("the SMS login", () -> login.isFinishing());
        assertTrue(!TextUtils.isEmpty(ticket()));
        // After the login, the main screen must switch to the fragment tagged "page4".
        assertTrue("the mine tab shows after the login",
                main.getSupportFragmentManager().findFragmentByTag("page4") instanceof YlbZtjMineModuleFragment);
    }

    @Test
    public void a1APushToTheResumeTabShowsItAfterTheLogin() throws Exception {
        startBackend();
        resetOneKeyClock();
        // the push receiver's intent for the resume tab (notice type 30), opened while logged out
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showTab", 3)).setup().get();
        idle(600);
        YlbZtjLoginNormalActivity login = open(main, YlbZtjLoginNormalActivity.class);
        smsCode(login, newPhone(), true);
        agree(login);
        tap(login, R.id.text_btn_login);
        waitFor("the SMS login", () -> login.isFinishing());
        assertTrue("the resume tab shows after the login",
                main.getSupportFragmentManager().findFragmentByTag("page3") instanceof YlbZtjResumeModuleFragment);
    }

    @Test
    public void a2SmsLoginRefusesAWrongCodeAndTakesTheRightOne() {
        String phone = newUser("", "pw-a2");
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        agree(login);
        smsCode(login, phone, false);
        tap(login, R.id.text_btn_login);
        waitFor("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // No ticket may be stored after a refused code.
        assertTrue(TextUtils.isEmpty(ticket()));
        // The login button must stay usable after the refusal so the user can retry.
        assertTrue(login.findViewById(R.id.text_btn_login).isClickable());

        // The code was already sent by smsCode, so it is read directly instead of being awaited
        // again.
        type(login, R.id.sms_cell_edit_sms_verification, code("sms:" + phone));
        tap(login, R.id.text_btn_login);
        waitFor("the SMS login", () -> login.isFinishing());
        assertEquals(phone, zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.getUserInfo(login,
                zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
    }

    @Test
    public void a3PasswordLoginAsksForTheImageCaptchaAfterAWrongPassword() {
        String phone = newUser("", "right-pw");
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        agree(login);
        tap(login, R.id.text_tab_login_password);
        View captcha = login.findViewById(R.id.ylb_ztj_sms_cell_group_img_verification);
        // The image captcha stays hidden until a password login fails.
        assertEquals(View.GONE, captcha.getVisibility());
        // Password login takes the "u" plus phone user name, not the phone itself.
        type(login, R.id.login_password_edit_user_name, "u" + phone);
        type(login, R.id.login_password_edit_pass_word, "wrong-pw");
        tap(login, R.id.text_btn_login);
        waitFor("the refusal", () -> captcha.getVisibility() == View.VISIBLE);
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        shot("login-captcha", login);

        // now the captcha is asked for: without it nothing is sent, with the wrong one it is refused
        type(login, R.id.login_password_edit_pass_word, "right-pw");
        tap(login, R.id.text_btn_login);
        // Without a captcha the screen refuses at once, before any request. That is why the toast
        // is checked without waiting.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        String key = captchaKey(login);
        // Putting "9" in front of the real captcha code gives a string that cannot match it.
        type(login, R.id.ylb_ztj_sms_cell_edit_img_verification, "9" + code("captcha:" + key));
        tap(login, R.id.text_btn_login);
        waitFor("the captcha refusal", () -> ShadowToast.showedToast("图形验证码错误"));
        assertTrue(TextUtils.isEmpty(ticket()));

        // The key is read again, because after the refused attempt the screen may hold a new
        // captcha image with a new session.
        type(login, R.id.ylb_ztj_sms_cell_edit_img_verification, code("captcha:" + captchaKey(login)));
        tap(login, R.id.text_btn_login);
        waitFor("the password login", () -> login.isFinishing());
        assertTrue(!TextUtils.isEmpty(ticket()));
    }

    /** Waits for a fresh captcha image and returns its key, the session the login screen sends. */
    private static String captchaKey(YlbZtjLoginNormalActivity login) {
        // Waits until the screen has a session and the backend has stored a captcha code under it.
        // Both must exist before a code can be typed.
        waitFor("the captcha image", () -> {
            String s = ((zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView) login
                    .findViewById(R.id.layout_content_login_sms)).getYlbZtjImgVerificationSession();
            return !TextUtils.isEmpty(s) && !"null".equals(code("captcha:" + s));
        });
        return ((zjdf.galrevo.view.ylbztjcustomview.YlbZtjCustomSmsCellView) login
                .findViewById(R.id.layout_content_login_sms)).getYlbZtjImgVerificationSession();
    }

    @Test
    public void a4RegisterANewPhoneThenTheResumeStepsOpen() {
        startBackend();
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        tap(login, R.id.text_bottom_register);
        RegisteredPhoneActivity reg = open(login, RegisteredPhoneActivity.class);
        agree(reg);
        String phone = newPhone();
        smsCode(reg, phone, true);
        tap(reg, R.id.text_btn_reg);
        waitFor("the registration", () -> reg.isFinishing());
        assertEquals(phone, zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.getUserInfo(reg,
                zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
        // After registering, the next screen started is the first resume supplement step.
        assertEquals(SupplementResumeStepOneAct.class.getName(),
                shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a4RegisteringAKnownPhoneIsRefused() {
        String phone = newUser("", "pw");
        RegisteredPhoneActivity reg = Robolectric.buildActivity(RegisteredPhoneActivity.class).setup().get();
        type(reg, R.id.sms_cell_edit_phone, phone);
        tap(reg, R.id.sms_cell_btn_img_sms);
        // For a phone already registered, the code button shows a dialog instead of sending a
        // code.
        waitFor("the refusal", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // "null" means no SMS code was stored for the phone.
        assertEquals("null", code("sms:" + phone));
        assertTrue(TextUtils.isEmpty(ticket()));
    }

    /** Taps the area code on a screen's SMS cell and picks Hong Kong (00852, 8 digits) in the picker. */
    private static void pickHongKong(Activity screen) {
        tap(screen, R.id.sms_cell_text_country);
        ShadowActivity.IntentForResult pick = startedForResult(screen, SelectPhoneCountryAct.class);
        // The picker must be started for a result with this request code.
        assertEquals(7377, pick.requestCode);
        SelectPhoneCountryAct countries = Robolectric.buildActivity(SelectPhoneCountryAct.class, pick.intent).setup().get();
        RecyclerView list = countries.findViewById(R.id.rv_phone_country);
        // Waits for both the adapter's two area codes and two laid-out rows, because the second
        // row's view is clicked next.
        waitFor("the area codes", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        shot("country-codes", countries);
        TestSupport.click(list.getChildAt(1).findViewById(R.id.rl_item));
        assertTrue(countries.isFinishing());
        // Robolectric does not deliver results between hand-built activities. The picker's result
        // code and intent are handed back to the calling screen here.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("00852", ((android.widget.TextView) screen.findViewById(R.id.sms_cell_text_country)).getText().toString());
    }

    @Test
    public void a8PickTheCountryCodeThenThePhoneLengthFollowsIt() {
        startBackend();
        YlbZtjLoginNormalActivity login = Robolectric.buildActivity(YlbZtjLoginNormalActivity.class).setup().get();
        pickHongKong(login);
        // an 11-digit number does not fit Hong Kong's 8 digits: no code is sent
        String phone = newPhone();
        // newPhone gives "136" plus eight digits, 11 in all, which is too long for the 8-digit
        // Hong Kong format.
        type(login, R.id.sms_cell_edit_phone, phone);
        tap(login, R.id.sms_cell_btn_img_sms);
        assertEquals("该手机号与归属地不匹配", ShadowToast.getTextOfLatestToast());
        // The length check refuses locally, so no code may be stored for the number.
        assertEquals("null", code("sms:" + phone));

        // the register screen's picker: an 8-digit Hong Kong number gets its code
        tap(login, R.id.text_bottom_register);
        RegisteredPhoneActivity reg = open(login, RegisteredPhoneActivity.class);
        pickHongKong(reg);
        // Dropping the "136" prefix leaves the eight-digit counter part, for example "13600000007"
        // becomes "00000007". That fits Hong Kong's length.
        String hk = newPhone().substring(3);
        type(reg, R.id.sms_cell_edit_phone, hk);
        tap(reg, R.id.sms_cell_btn_img_sms);
        // Under the picked area code, the code is stored under "sms:" plus the eight digits alone.
        awaitCode("sms:" + hk);
    }
}
