package zjdf.galrevo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import job.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.pager.mainpage.common.LoginResultCallback;
import zjdf.galrevo.presenter.network.LoginPresenter;

/** What the tests share: the backend stand-in, waiting for its answers, and screenshots. */
public final class TestSupport {
    private static int shot;

    private TestSupport() {
    }

    public static void startBackend() {
        try {
            backend.BackendServer.start();
            settlePreviousTest();
            // ButterKnife's click debouncer turns clicks back on from a main-looper message, which
            // Robolectric drops when a test ends: a test that ended right after a click would leave
            // the next test's clicks ignored.
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Under Robolectric the app's static HTTP clients outlive a test, with the previous test's
     * requests still under way: their answers are let in and run out here, before the new test.
     */
    private static void settlePreviousTest() throws InterruptedException {
        for (retrofit2.Retrofit old : new retrofit2.Retrofit[]{job.utils.HttpClient.retrofit, job.utils.HttpClient.authRetrofit}) {
            if (old == null) {
                continue;
            }
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) old.callFactory()).dispatcher();
            for (long end = System.currentTimeMillis() + 5000;
                 calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        }
        try {
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException previousTestsScreensAreGone) {
            // an answer for a screen of the previous test
        }
    }

    /**
     * Logs in with user name and password through the app's own password login (LoginPresenter,
     * platform 2), which stores the ticket as after a login on the login screen.
     */
    public static void loginAs(String userName, String password) {
        startBackend();
        Context context = RuntimeEnvironment.getApplication();
        // A user who logs in has accepted the privacy consent: the state its "agree" leaves.
        ApplicationConfig.refreshAppManager();
        ApplicationConfig.initThirdPartySdks();
        SharedPrefsHelper.setUserAgreementDialogShown(context);
        Map<String, String> form = new HashMap<>();
        form.put("username", StringUtils.encrypt(userName));
        form.put("password", StringUtils.encrypt(password));
        new LoginPresenter(new LoginResultCallback() {
            @Override
            public void onLoginError(int count, int page, String total, String... extra) {
                throw new AssertionError("login refused: " + page + " " + total);
            }

            @Override
            public void onLoggedIn(int code, String msg) {
            }
        }, context).loginWithForm(2, form);
        waitFor("the login", () -> !TextUtils.isEmpty(
                UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)));
    }

    /** Runs the main looper until the condition holds; answers arrive on OkHttp's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps a view as a finger does: it is shown and has a size on the screen. Then lets the main
     * looper run what the tap posted.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        assertShown(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses a view that is shown and has a size on the screen. */
    public static void longClick(View view) {
        ShadowLooper.idleMainLooper();
        assertShown(view);
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row at position of a list on the screen: the row is shown and has a size. */
    public static void clickItem(android.widget.AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " of " + list + " is not on the screen");
        }
        assertShown(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The shown TextView under root whose text is the one given, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView) return text.contentEquals(((TextView) root).getText()) ? (TextView) root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the list to show the text and taps where a finger on it lands: the nearest view around it that listens. */
    public static void tapText(View list, String text) {
        waitFor("\"" + text + "\" in the list", () -> withText(list, text) != null);
        View target = withText(list, text);
        while (!target.hasOnClickListeners() && target != list) {
            target = (View) target.getParent();
        }
        click(target);
    }

    private static void assertShown(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a finger can't tap " + view + ": shown " + view.isShown()
                    + ", " + view.getWidth() + "x" + view.getHeight() + " px");
        }
    }

    /** Draws the view tree and saves it as target/screens/NN-name.png. */
    public static void screenshot(String name, View root) {
        ShadowLooper.idleMainLooper();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's media store, answering each query with the rows given then, in the columns asked for. */
    public static void mediaStore(String type, Supplier<List<Object[]>> rows) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                rows.get().forEach(cursor::addRow);
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return type;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /**
     * Robolectric's getaddrinfo resolves names even when asked for numeric hosts only, so the OSS SDK
     * took its endpoint's name for an IP address and refused it: only an address is numeric.
     */
    @Implements(android.net.InetAddresses.class)
    public static class NumericHosts {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[\\d.]+|.*:.*");
        }
    }
}
