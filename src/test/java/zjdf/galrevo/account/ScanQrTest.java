/*
 * Checks what the capture screen does with a scanned QR code's text. The text is fed in as the
 * SCAN_RESULT extra of the Intent that the main screen's scan button starts. scan keeps one
 * MainActivity per test in the main field and returns a set-up MyCaptureActivity for each text.
 * The tests then follow the screen the capture opens: the PC login confirmation and what the
 * backend records for it; the position, company, chat and H5 screens with the extras taken from
 * the backend for each code; the empty result for another site's code; and a refusal that leaves
 * the scanner open.
 */
package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjdf.galrevo.account.Accounts.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.MyCaptureActivity;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.LoginPCActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.widget.SerMap;

/** A16: scan a QR code (the scanner hands its text to the capture screen): PC login, a position, a company, a chat, an H5 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanQrTest {

    /**
     * Built on the first scan of a test and reused after that, so a test with several scans taps
     * the same main screen; JUnit makes a new instance for each test, so it starts null every
     * time.
     */
    private MainActivity main;

    /** Taps 扫一扫 on the home tab; the scanner hands the code's text to the capture screen it opens. */
    private MyCaptureActivity scan(String text) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        }
        tap(main, R.id.search_image_scan_qr);
        // The capture screen is built from the very Intent the main screen started, with only the
        // scanned text added, so any extras the main screen set still reach it.
        return Robolectric.buildActivity(MyCaptureActivity.class, started(main, MyCaptureActivity.class).putExtra("SCAN_RESULT", text)).setup().get();
    }

    @Test
    public void a16ScanThePcSitesCodeAndConfirmTheLogin() {
        String phone = newUser("", "pw16");
        loginAs("u" + phone, "pw16");
        // The token is built from the phone, and the backend records the confirmation under "qr:"
        // plus that token.
        String token = "pc" + phone, url = "https://m.jobsite.example/qr/login/" + token;
        MyCaptureActivity capture = scan(url);
        LoginPCActivity confirm = open(capture, LoginPCActivity.class);
        // rl_content is the filled confirmation view; for an unknown code, rl_empty is shown
        // instead, as the end of the routing test checks.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_content).getVisibility());
        shot("pc-login", confirm);
        tap(confirm, R.id.tv_go_login);
        waitFor("the PC login", confirm::isFinishing);
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
        // The confirmation screen finishes with result code 1399, and the test pins that value as
        // it is.
        assertEquals(1399, shadowOf(confirm).getResultCode());
        // The backend must hold "login:" plus the logged-in user's id for this token, which shows
        // the confirmation reached it as that user.
        assertEquals("login:" + UserInfoNewKeeper.getUserInfo(confirm, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID), code("qr:" + token));
    }

    @Test
    public void a16ScanRoutesByWhatTheCodeOpens() {
        String phone = newUser("", "pw");
        loginAs("u" + phone, "pw");
        // The last path segment of each code becomes the id extra of the screen it opens: job 9001
        // gives JOBID 9001, and company 501 gives CID 501.
        assertEquals("9001", started(scan("https://m.jobsite.example/qr/job/9001"), SinglePositionDetailActivity.class)
                .getStringExtra("JOBID"));
        assertEquals("501", started(scan("https://m.jobsite.example/qr/company/501"), SingleCompanyDetailActivity.class)
                .getStringExtra("CID"));
        // a chat about a position (type 2) carries the position's card
        Intent chat = started(scan("https://m.jobsite.example/qr/chat/9003"), NewChattingActivity.class);
        // Chat code 9003 resolves to company 502 and to a card filled from the backend's position
        // 9003.
        assertEquals("502", chat.getStringExtra("companyId"));
        Map<String, Object> card = ((SerMap) chat.getSerializableExtra("jobInfo")).getMap();
        assertEquals("9003", card.get("job_id"));
        assertEquals("中餐厨师", card.get("job_name"));
        assertEquals("外滩餐饮集团", card.get("job_company_name"));
        // an H5 page (type 5)
        Intent page = started(scan("https://m.jobsite.example/qr/h5/503"), H5CallBackAppActivity.class);
        // H5 code 503 brings the page address, the title and the share text from the backend's
        // record for 503.
        assertEquals("https://m.jobsite.example/special/503", page.getStringExtra("url"));
        assertEquals("康养护理中心招聘专场", page.getStringExtra("title"));
        assertEquals("养老护理机构。", page.getStringExtra("share_description"));

        // a code of another site: the capture shows the empty result, which only closes
        MyCaptureActivity other = scan("https://example.org/anything");
        LoginPCActivity empty = open(other, LoginPCActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_empty).getVisibility());
        tap(empty, R.id.tv_close);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void a16AnExpiredCodeIsToldAndTheScannerStaysOpen() {
        String phone = newUser("", "pw");
        loginAs("u" + phone, "pw");
        // The backend answers chat/1 as expired, and the toast only appears after that answer,
        // hence the wait.
        MyCaptureActivity capture = scan("https://m.jobsite.example/qr/chat/1");
        waitFor("the refusal", () -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The capture screen must stay open after the refusal.
        assertFalse(capture.isFinishing());
    }
}
