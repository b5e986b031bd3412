package zjdf.galrevo.resume;

import zjdf.galrevo.TestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galrevo.R;
import job.utils.HttpClient;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.NewFavoriteIndustryActivity;
import zjdf.galrevo.activity.personal.SupplementResumeLenovoActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** What the resume tests share: login as zhangsan, the resume tab; the pickers, which the mine tests use too. */
public final class ResumeTests {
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
        return openForResult(main, button, editor);
    }

    /** The edit button of the resume's first work experience -> its editor. */
    static AddWorksActivity openFirstWork(MainActivity main) {
        View first = ((ViewGroup) main.findViewById(R.id.work_linear_content)).getChildAt(0);
        return openEditor(main, first.findViewById(R.id.iv_edit), AddWorksActivity.class);
    }

    /** Taps a view that opens a screen for result and runs that screen. */
    static <T extends Activity> T openForResult(Activity from, View button, Class<T> screen) {
        TestSupport.click(button);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null || !screen.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("not opened: " + screen.getSimpleName() + " but " + (started == null ? null : started.intent));
        }
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        requests.put(opened, started);
        return opened;
    }

    /** The request each screen was opened with. */
    private static final java.util.Map<Activity, ShadowActivity.IntentForResult> requests = new java.util.IdentityHashMap<>();

    /** Taps a row that opens the suggestion screen, types the words there and taps its 保存. */
    static void typeOnSuggestionScreen(Activity from, int rowId, String words) {
        SupplementResumeLenovoActivity screen = openForResult(from, from.findViewById(rowId), SupplementResumeLenovoActivity.class);
        ((EditText) screen.findViewById(R.id.edit_text)).setText(words);
        saveWithTitleBar(screen);
        returnTo(from, screen);
    }

    /** Taps a row that opens the industry list, taps the industry of that name there and saves the choice. */
    static void pickIndustry(Activity from, int rowId, String industry) {
        pick(from, rowId, NewFavoriteIndustryActivity.class, R.id.submit, R.id.rv_salary, industry);
    }

    /**
     * Taps a row that opens a picker screen for result and chooses there as a finger does: in each
     * of its lists (id, then text) the row showing the text, then, while it is still open, its
     * button done; its answer goes back to the row's screen as the OS hands it.
     */
    public static <T extends Activity> void pick(Activity from, int rowId, Class<T> picker, int done, Object... listAndText) {
        T open = openForResult(from, from.findViewById(rowId), picker);
        shadowOf(from).getNextStartedActivity(); // the same start, from the list of all starts: the next one read there is a later start
        for (int i = 0; i < listAndText.length; i += 2) {
            TestSupport.tapText(open.findViewById((Integer) listAndText[i]), (String) listAndText[i + 1]);
        }
        if (!open.isFinishing()) {
            TestSupport.click(open.findViewById(done));
        }
        returnTo(from, open);
    }

    /** Waits until the screen finishes and hands its result to the screen that opened it, as the OS would. */
    static void returnTo(Activity from, Activity screen) {
        try {
            waitFor(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity e = shadowOf(screen);
        shadowOf(from).receiveResult(requests.remove(screen).intent, e.getResultCode(), e.getResultIntent());
    }

    static void saveWithTitleBar(Activity editor) {
        TestSupport.click(editor.findViewById(R.id.submit));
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
        TestSupport.click(main.findViewById(R.id.tab_btn_resume));
        if (main.getSupportFragmentManager().findFragmentByTag("page3") == null) {
            throw new AssertionError("the resume tab did not open");
        }
        TextView name = main.findViewById(R.id.ylb_ztj_text_name);
        waitFor("the resume", () -> name.getText().toString().endsWith("的简历")
                || name.getText().toString().endsWith(" resume"));
        return main;
    }
}
