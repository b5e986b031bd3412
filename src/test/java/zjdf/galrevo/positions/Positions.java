package zjdf.galrevo.positions;

import zjdf.galrevo.TestSupport;

import android.app.Activity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.function.BooleanSupplier;

import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** What the position tests share: TestSupport's calls (it is package-private in zjdf.galrevo), layout. */
final class Positions {
    private static int users;
    private Positions() {
    }

    /** The backend, and the SDKs that the splash starts once the user has agreed to the privacy terms. */
    static void backend() {
        TestSupport.startBackend();
        ApplicationConfig.initThirdPartySdks();
    }

    static void loginAs(String user, String password) {
        TestSupport.loginAs(user, password);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    static void screenshot(String name, Activity a) {
        TestSupport.screenshot(name, a.getWindow().getDecorView());
    }

    /**
     * Registers a new phone user at the backend as the register screen does (the SMS code is read
     * off the backend's log, as the user reads it off the phone) and logs in as that user.
     */
    static String newUser() {
        backend();
        String phone = "137" + String.format("%08d", ++users);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            post("user/mobile_verify_code", "mobile=" + phone + "&sms_type=2&country=86");
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("code=(\\d+)").matcher(log.toString());
        if (!code.find()) throw new AssertionError("no SMS code: " + log);
        post("user/register", "mobile=" + phone + "&code=" + code.group(1) + "&password=pw" + phone + "&country=86");
        loginAs(phone, "pw" + phone);
        return phone;
    }

    /** A form POST to the backend as the logged-in user (when there is one); the answer's text. */
    static String post(String path, String form) {
        String ticket = UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://mobile-interface.example/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write((form + "&user_ticket=" + (ticket == null ? "" : ticket)).getBytes(StandardCharsets.UTF_8));
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Measures and lays out the activity's window as the screen would. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper();
    }

    /** A table of the backend stand-in's store, to publish data as the other side of the backend would. */
    @SuppressWarnings("unchecked")
    static java.util.List<com.google.gson.JsonObject> table(String name) throws Exception {
        java.lang.reflect.Field f = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        f.setAccessible(true);
        Object store = f.get(null);
        java.lang.reflect.Field tables = store.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        return ((java.util.Map<String, java.util.List<com.google.gson.JsonObject>>) tables.get(store)).get(name);
    }
}
