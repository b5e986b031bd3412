/*
 * Drives the launcher start end to end under Robolectric. A first run shows the privacy consent,
 * the permission request and the guide, then the main screen and its login prompt. A second run
 * with the same launch intent goes from the splash straight to the main screen. Each step checks
 * which activity was started next and saves a screenshot.
 */
package zjdf.galrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.SplashActivity;
import zjdf.galrevo.activity.more.YlbZtjGuideActivity;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.pager.HomeFragment;

/** S1: the launcher start. Also the README's start command: it saves a PNG of each screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstRunGoesThroughConsentAndGuideAndLaterRunsThroughTheSplash() {
        // Starts the backend and settles what a previous test left behind before any screen opens.
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // The same launch intent serves both runs, so the second run differs only by the state the
        // first one left.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent shows on the first run", consent);
        TestSupport.screenshot("splash-consent", consent.getWindow().getDecorView());
        TestSupport.click(consent.findViewById(R.id.text_btn_submit));

        // The system's permission dialog: the user allows what the splash asks for.
        ShadowActivity shadowSplash = shadowOf(splash);
        ShadowActivity.PermissionsRequest asked = shadowSplash.getLastRequestedPermission();
        // The test expects the splash to ask with request code 49.
        assertEquals(49, asked.requestCode);
        // Grants in the shadow app as well, so later permission checks agree with the result
        // handed to the splash.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric shows no system dialog, so the test delivers the answer to the splash
        // itself.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // Advances the main looper clock by 800 ms so the splash's delayed steps run.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult toGuide = shadowSplash.getNextStartedActivityForResult();
        assertEquals(YlbZtjGuideActivity.class.getName(), toGuide.intent.getComponent().getClassName());
        YlbZtjGuideActivity guide = Robolectric.buildActivity(YlbZtjGuideActivity.class, toGuide.intent).setup().get();
        TestSupport.screenshot("guide", guide.getWindow().getDecorView());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        // Hands the guide's result code back to the splash, as the framework would once the guide
        // finishes.
        shadowSplash.receiveResult(toGuide.intent, shadowOf(guide).getResultCode(), null);

        MainActivity main = openMain(shadowSplash.getNextStartedActivity());
        TestSupport.screenshot("main-home", main.getWindow().getDecorView());
        // Nobody is logged in yet: the main screen asks for a login over the home tab.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(YlbZtjLoginNormalActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.screenshot("login", Robolectric.buildActivity(YlbZtjLoginNormalActivity.class, login)
                .setup().get().getWindow().getDecorView());

        // A later run: no consent, no guide; the splash moves on by itself.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Fails only if a dialog other than the consent has become the latest one.
        assertNull(ShadowDialog.getLatestDialog() != consent ? ShadowDialog.getLatestDialog() : null);
        // 1000 ms lets the splash move on without any tap.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        TestSupport.screenshot("splash", again.getWindow().getDecorView());
        openMain(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Checks that the intent opens MainActivity, builds it through resume and idles so its
     * fragment transactions run. It then requires the fragment tagged page1 to be a HomeFragment.
     */
    private static MainActivity openMain(Intent intent) {
        assertNotNull("the splash opens the main screen", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("the home tab shows",
                main.getSupportFragmentManager().findFragmentByTag("page1") instanceof HomeFragment);
        return main;
    }
}
