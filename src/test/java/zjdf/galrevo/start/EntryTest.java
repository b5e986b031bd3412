/*
 * Robolectric tests that drive the app's entry points (VIEW links routed to the splash, clicks
 * reported by the splash's ad manager, and opened push notifications) and check which screens
 * start and with what extras. Each test first sets up a returning or logged-in user through
 * returningUser or login, triggers the entry and idles the main looper so posted work runs. It
 * then drains the application's started-activity queue through opened, which asserts the exact
 * sequence of screens. When a position page is reached, showsPosition9001 builds it, waits for its
 * title text and saves a screenshot.
 */
package zjdf.galrevo.start;

import zjdf.galrevo.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.splash.view.AdManager;
import cn.jpush.android.StandInPush;
import joer.boge.advert.controller.IAdItemClickToNextListener.EAdItemClickType;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.SplashActivity;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.mycenter.MineDeliveryActivity;
import zjdf.galrevo.activity.mycenter.NewDeliveryDetailActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.pager.MessageFragment;
import job.utils.StringUtils;

/** S2 web links, S3 the splash ad, S6 push notifications: the entries that open a page over the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EntryTest {
    /**
     * The Robolectric application shared by every helper; all started-activity checks read its
     * shadow's queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWebLinkOpensItsPositionOverTheMainScreen() {
        // The link has no component, so startSplash resolves it through the manifest before
        // building the splash.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galrevo://open?type=6&job_id=9001"));
        SplashActivity splash = startSplash(link);
        // One second of main-looper time lets the splash's delayed step run, so it finishes and
        // starts the next screens.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // Nobody is logged in: the login screen lies over the main screen.
        Intent main = opened(MainActivity.class, YlbZtjLoginNormalActivity.class).get(0);
        // Building the main screen from the intent the splash produced is what starts the detail
        // page; the previous opened call drained the queue, so only that start is seen next.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        showsPosition9001(opened(SinglePositionDetailActivity.class).get(0));
    }

    @Test
    public void linksToChatAndDeliveriesOpenForALoggedInUser() {
        login();
        // type=8 carries a company user id; after login the main screen forwards to the chat page,
        // with companyId set to the c_userid value 501.
        startSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("galrevo://open?type=8&job_id=9001&c_userid=501&job_name=x")));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class).get(0)).setup();
        assertEquals("501", opened(NewChattingActivity.class).get(0).getStringExtra("companyId"));

        // The counts go in as strings under one set of keys and the test expects them back as ints
        // under other keys, e.g. enterpriseNum "2" read as enterprise_view_num 2.
        Intent deliveries = new Intent(app, MainActivity.class).putExtra("type", "7")
                .putExtra("enterpriseNum", "2").putExtra("interviewNum", "1").putExtra("notAppropriateNum", "0");
        Robolectric.buildActivity(MainActivity.class, deliveries).setup();
        Intent page = opened(MineDeliveryActivity.class).get(0);
        assertEquals(2, page.getIntExtra("enterprise_view_num", -1));
        assertEquals(1, page.getIntExtra("interview_num", -1));
    }

    @Test
    public void tappingTheSplashAdOpensThePositionOverTheMainScreen() {
        SplashActivity splash = startSplash(new Intent(app, SplashActivity.class));
        // adClick calls the listener directly, as the ad SDK would, and asserts the splash
        // finishes.
        adClick(splash, EAdItemClickType.E_AD_ITEM_TYPE_POSI_DETAIL, "9001");
        // Index 1 is the detail page, started after the main screen.
        Intent detail = opened(MainActivity.class, SinglePositionDetailActivity.class).get(1);
        assertTrue("a logged-out user is offered a login", detail.getBooleanExtra("mFromAdvToLogin", false));
        showsPosition9001(detail);
    }

    @Test
    public void adTargetsOfTheResumeOpenOnlyForALoggedInUser() {
        // Logged out, a resume-edit target opens only the main screen, while an H5 target opens
        // the ad page with the link as its url extra.
        adClick(startSplash(new Intent(app, SplashActivity.class)), EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT, "");
        opened(MainActivity.class);
        adClick(startSplash(new Intent(app, SplashActivity.class)), EAdItemClickType.E_AD_ITEM_TYPE_H5_DETAIL, "https://h5.example/a.html");
        assertEquals("https://h5.example/a.html", opened(MainActivity.class, AdverPageActivity.class).get(1).getStringExtra("url"));

        // After login the same resume-edit target also starts the resume editor after the main
        // screen.
        login();
        adClick(startSplash(new Intent(app, SplashActivity.class)), EAdItemClickType.E_AD_ITEM_TYPE_RESUME_EDIT, "");
        opened(MainActivity.class, YlbZtjResumeEditActivity.class);
    }

    @Test
    public void backOnTheSplashLeavesItAndNoScreenOpensAfterwards() {
        returningUser();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        // No ad: the splash moves on in 760 ms; the user presses back before that.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Destroying the splash and then idling five seconds, well past the 760 ms step, checks
        // that the pending move-on was dropped; opened() with no arguments asserts that nothing
        // started.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        opened();
    }

    @Test
    public void openingAPushOfAPositionShowsItOverTheMainScreen() {
        returningUser();
        // The outer JSON's playload field holds an escaped JSON string; notice_type 4 with a
        // job_id leads to a position page over the main screen.
        StandInPush.openNotification(app, "新职位", "前厅经理", "{\"playload\":\"{\\\"notice_type\\\":4,\\\"job_id\\\":\\\"9001\\\"}\"}");
        ShadowLooper.idleMainLooper();
        showsPosition9001(opened(MainActivity.class, SinglePositionDetailActivity.class).get(1));
    }

    @Test
    public void pushesRouteByTheirTypeAndABadPayloadOpensNothing() {
        login();
        // notice_type 31 opens only the main screen, which is expected to show the fragment tagged
        // page2 as a MessageFragment.
        push("{\\\"notice_type\\\":31}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class).get(0)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("the message tab shows", main.getSupportFragmentManager().findFragmentByTag("page2") instanceof MessageFragment);
        opened();

        // notice_type 21 opens the main screen with showTab 4 and then the delivery detail,
        // carrying job_id and c_userid as job_id and company_id.
        push("{\\\"notice_type\\\":21,\\\"job_id\\\":\\\"9001\\\",\\\"c_userid\\\":\\\"501\\\"}");
        List<Intent> stack = opened(MainActivity.class, NewDeliveryDetailActivity.class);
        assertEquals(4, stack.get(0).getIntExtra("showTab", 0));
        assertEquals("9001", stack.get(1).getStringExtra("job_id"));
        assertEquals("501", stack.get(1).getStringExtra("company_id"));

        // Here notice_type sits at the top level rather than inside playload, and the test expects
        // no screen to start.
        StandInPush.openNotification(app, "t", "c", "{\"notice_type\":4}");
        ShadowLooper.idleMainLooper();
        opened();
    }

    /**
     * The caller passes inner JSON with quotes already escaped as backslash-quote, so it stays
     * valid once embedded as the string value of playload.
     */
    private void push(String payload) {
        StandInPush.openNotification(app, "t", "c", "{\"playload\":\"" + payload + "\"}");
        ShadowLooper.idleMainLooper();
    }

    /**
     * The JOBID extra is checked before the page is built; the wait lasts until the page's text
     * tree contains the position title.
     */
    private void showsPosition9001(Intent detail) {
        assertEquals("9001", detail.getStringExtra("JOBID"));
        Activity page = Robolectric.buildActivity(SinglePositionDetailActivity.class, detail).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor("the position", () -> texts(root).contains("前厅经理"));
        screenshot("position-from-entry", root);
    }

    /** A returning user's app starts: consent given, permissions asked and guide seen on an earlier run. */
    private void returningUser() {
        // All three preferences are written before app.onCreate runs again, so the application's
        // startup reads a returning user's state.
        SharedPrefsHelper.setUserAgreementDialogShown(app);
        PreferenceKeeper.setSplashPermissionAlready(app, true);
        // Storing the current version code under setIsFirst marks this version's guide as seen.
        SharedPrefsHelper.setIsFirst(app, StringUtils.getAppVersionCode(app, "zjdf.galrevo"));
        app.onCreate();
    }

    /** The splash as the OS starts it for a returning user. */
    private SplashActivity startSplash(Intent intent) {
        // Consent is used as the marker for an already prepared user, so after login(), which
        // already calls returningUser, the setup is not repeated.
        if (!SharedPrefsHelper.isUserAgreementDialogShown(app)) {
            returningUser();
        }
        // An intent without a component is a link: the assertion checks that the manifest routes
        // it to the splash, and the class is then set so buildActivity starts that screen.
        if (intent.getComponent() == null) {
            // the manifest's VIEW filter takes the link to the splash
            assertEquals(SplashActivity.class.getName(),
                    app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            intent.setClass(app, SplashActivity.class);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The ad SDK reports a click to the listener the splash handed it. */
    private static void adClick(SplashActivity splash, EAdItemClickType type, String value) {
        try {
            // The listener is reached through the private adView field; any reflection failure is
            // rethrown unchecked and fails the test.
            Field f = SplashActivity.class.getDeclaredField("adView");
            f.setAccessible(true);
            ((AdManager) f.get(splash)).getItemClickListener().onAdItemClick(type, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(splash.isFinishing());
    }

    /** The screens started since the last call, in the order they were started, checked against the expected ones. */
    private List<Intent> opened(Class<?>... screens) {
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes and returns the most recent start first, so inserting
        // each at index 0 restores start order; draining the queue means each call sees only
        // starts since the previous one.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(0, i);
        }
        List<String> names = new ArrayList<>();
        started.forEach(i -> names.add(i.getComponent().getClassName()));
        List<String> expected = new ArrayList<>();
        for (Class<?> c : screens) {
            expected.add(c.getName());
        }
        // The comparison is exact, so a missing, extra or reordered screen fails; with no
        // arguments it asserts that none started.
        assertEquals(expected, names);
        return started;
    }

    /**
     * Collects text depth first, one line per TextView; views that are neither a TextView nor a
     * ViewGroup add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    private void login() {
        returningUser();
        // Prepares a returning user first, so the app has started before TestSupport logs in with
        // the fixed account.
        TestSupport.loginAs("lisi", "abc123");
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    private static void screenshot(String name, View root) {
        TestSupport.screenshot(name, root);
    }

}
