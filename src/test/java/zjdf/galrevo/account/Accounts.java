package zjdf.galrevo.account;

import zjdf.galrevo.TestSupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.galrevo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** What the account tests share: own users in the backend stand-in, the codes it sends, typing and tapping. */
final class Accounts {
    private static int next;

    private Accounts() {
    }

    /** A phone number no one has used yet. */
    static String newPhone() {
        return "136" + String.format("%08d", ++next);
    }

    /** A new user in the backend stand-in with a phone, an email and a password; returns the phone. */
    static String newUser(String email, String password) {
        String phone = newPhone();
        newUser(phone, email, password);
        return phone;
    }

    /** A new user row (a JsonObject) in the backend stand-in. */
    static Object newUser(String phone, String email, String password) {
        try {
            startBackend();
            Method m = Class.forName("backend.Account").getDeclaredMethod("newUser", String.class, String.class, String.class, String.class);
            m.setAccessible(true);
            synchronized (store()) {
                return m.invoke(null, phone, "", email, password);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code the backend stand-in sent ("sms:phone", "email:address"), as the user reads it. */
    static String code(String key) {
        try {
            Object store = store();
            Field c = store.getClass().getDeclaredField("codes");
            c.setAccessible(true);
            synchronized (store) {
                return ((Map<?, ?>) c.get(store)).get(key) + "";
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object store() throws ReflectiveOperationException {
        Field f = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        f.setAccessible(true);
        return f.get(null);
    }

    /** Waits for the code the stand-in sends under key. */
    static String awaitCode(String key) {
        waitFor("the code " + key, () -> !"null".equals(code(key)));
        return code(key);
    }

    /** Starts the backend stand-in; the user has agreed to the privacy terms, as on the splash. */
    static void startBackend() {
        TestSupport.startBackend();
        zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper.setUserAgreementDialogShown(RuntimeEnvironment.getApplication());
        zjdf.galrevo.base.ApplicationConfig.initThirdPartySdks();
    }

    /** Logs in anew (any earlier login on this device is dropped first). */
    static void loginAs(String userName, String password) {
        UserInfoNewKeeper.clearUserInfo(RuntimeEnvironment.getApplication());
        TestSupport.loginAs(userName, password);
    }

    static String ticket() {
        return UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    static void shot(String name, Activity activity) {
        TestSupport.screenshot(name, activity.getWindow().getDecorView());
    }


    /** Taps the field (it must be on the screen) and types the text into it. */
    static void type(Activity a, int id, String text) {
        TestSupport.click(a.findViewById(id));
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    /** Ticks the box that agrees to the user terms and privacy policy, unless it is ticked already. */
    static void agree(Activity a) {
        if (!((android.widget.CheckBox) a.findViewById(R.id.bottom_agree_check)).isChecked()) {
            tap(a, R.id.bottom_agree_check);
        }
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits until a screen of class screen is started for a result (the queue is app-wide: others are skipped). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && screen.getName().equals(next[0].intent.getComponent().getClassName()));
        return next[0];
    }

    /** Waits until from starts screen (the queue is app-wide: other starts are skipped); its intent. */
    static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Waits until from starts screen and opens it. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, started(from, screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
