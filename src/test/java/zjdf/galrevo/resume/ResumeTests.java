package zjdf.galrevo.resume;

import zjdf.galrevo.TestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galrevo.R;
import job.utils.HttpClient;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** What the resume tests share: login as zhangsan, the resume tab. */
final class ResumeTests {
    private ResumeTests() {
    }

    static void login() {
        TestSupport.loginAs("zhangsan", "123456");
    }

    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    static void shot(String name, Activity activity) {
        TestSupport.screenshot(name, activity.getWindow().getDecorView());
    }


    /**
     * Taps a view of the resume tab that opens an editor for result, runs the editor, lets the
     * test fill it in and save, and hands its result back to the main screen as the OS would.
     */
    static <T extends Activity> T openEditor(MainActivity main, int viewId, Class<T> editor) {
        return openEditor(main, main.findViewById(viewId), editor);
    }

    static <T extends Activity> T openEditor(MainActivity main, View button, Class<T> editor) {
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        if (started == null || !editor.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("not opened: " + editor.getSimpleName() + " but " + (started == null ? null : started.intent));
        }
        lastRequest = started;
        return Robolectric.buildActivity(editor, started.intent).setup().get();
    }

    private static ShadowActivity.IntentForResult lastRequest;

    /** Waits until the editor finishes and hands its result to the main screen. */
    static void returnTo(MainActivity main, Activity editor) {
        try {
            waitFor("the editor to finish", editor::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity e = shadowOf(editor);
        shadowOf(main).receiveResult(lastRequest.intent, e.getResultCode(), e.getResultIntent());
    }

    static void saveWithTitleBar(Activity editor) {
        editor.findViewById(R.id.submit).performClick();
    }

    /** The backend's answer to one of the resume's calls, as JSON text. */
    static String backend(String path) {
        try {
            String ticket = UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
            return new String(new java.net.URL(HttpClient.baseUrl + path + "?user_ticket=" + ticket).openStream().readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in, opens the main screen and taps the resume tab; waits until the resume shows. */
    static MainActivity openResumeTab() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_btn_resume).performClick();
        ShadowLooper.idleMainLooper();
        if (main.getSupportFragmentManager().findFragmentByTag("page3") == null) {
            throw new AssertionError("the resume tab did not open");
        }
        TextView name = main.findViewById(R.id.ylb_ztj_text_name);
        waitFor("the resume", () -> name.getText().toString().endsWith("的简历")
                || name.getText().toString().endsWith(" resume"));
        return main;
    }
}
