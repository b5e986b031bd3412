/*
 * Robolectric tests of what the main screen does at start: the update dialog shown when the
 * backend reports a newer version, and the APK download or unknown-sources setting it leads to.
 * They also cover the home city taken from a stubbed device location and a one-time resume notice
 * whose dismissal is sent to the backend. The tests reach the in-process backend's STORE by
 * reflection to edit the seeded version record and to read SMS codes, and they restore edited
 * version fields in finally blocks so later tests see the seed. openMain starts the backend, marks
 * consent, reruns app.onCreate and builds MainActivity; waitFor polls while asynchronous work
 * completes.
 */
package zjdf.galrevo.start;

import zjdf.galrevo.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.galrevo.R;
import job.utils.HttpClient;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.databases.sharedpreferences.SharedPrefsHelper;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** S4 version check and APK download, S5 the device's location and the home tab's city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewerVersionForcesTheUpdateDialogWhoseButtonDownloadsTheApk() throws Exception {
        // The seeded version record is edited in place so the app's version request returns the
        // new values; the deep copy keeps the seed values for restoring.
        JsonObject version = ((JsonObject) backend("seed")).getAsJsonObject("version");
        JsonObject seeded = version.deepCopy();
        // With version_name 9.0 the test expects the check to report a newer version and force the
        // update dialog.
        version.addProperty("version_name", "9.0");
        version.addProperty("app_url", "https://download.example/app.apk");
        try {
            // With installs allowed, the update button goes straight to the download.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            MainActivity main = openMain();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            screenshot("update-dialog", update.getWindow().getDecorView());
            // The click is expected to show the download toast and queue exactly one
            // DownloadManager request whose URI is the edited app_url.
            TestSupport.click(update.findViewById(R.id.tv_update));
            DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals("正在下载，您可以在任务栏查看下载进度", ShadowToast.getTextOfLatestToast());
            assertEquals(1, shadowOf(downloads).getRequestCount());
            DownloadManager.Request request = shadowOf(downloads).getRequest(0);
            assertEquals("https://download.example/app.apk", shadowOf(request).getUri().toString());
        } finally {
            // add replaces the existing property, putting back the seed values so other tests see
            // the original record.
            version.add("version_name", seeded.get("version_name"));
            version.add("app_url", seeded.get("app_url"));
        }
    }

    @Test
    public void withoutLeaveToInstallUnknownAppsTheUpdateOpensThatSettingAndDownloadsOnceAllowed() throws Exception {
        JsonObject version = ((JsonObject) backend("seed")).getAsJsonObject("version");
        JsonObject seeded = version.deepCopy();
        version.addProperty("version_name", "9.0");
        version.addProperty("app_url", "https://download.example/app.apk");
        try {
            // The phone grants the manifest's install permission (an app-op); the user has not allowed unknown apps.
            shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
            // Refusing installs makes the update button lead to the unknown-sources setting
            // instead of downloading.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
            MainActivity main = openMain();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update));
            assertEquals("安装需要未知应用来源的权限,请设置!", ShadowToast.getTextOfLatestToast());
            java.util.List<ShadowActivity.IntentForResult> started = new java.util.ArrayList<>();
            // getNextStartedActivityForResult removes what it returns, so each poll drains the
            // queue into started; the setting need not be the first screen started for a result.
            waitFor("the setting for installing unknown apps", () -> {
                for (ShadowActivity.IntentForResult i; (i = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                    started.add(i);
                }
                return started.stream().anyMatch(i -> Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.intent.getAction()));
            });
            ShadowActivity.IntentForResult setting = started.stream()
                    .filter(i -> Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.intent.getAction())).findFirst().get();
            // The data names this app's package, so the setting opens for this app.
            assertEquals("package:" + app.getPackageName(), setting.intent.getDataString());

            // The user allows it there and comes back: the download starts.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // The result comes back as RESULT_CANCELED, yet one download is expected, so the
            // result handling goes by the now-allowed install check rather than the result code.
            shadowOf(main).receiveResult(setting.intent, Activity.RESULT_CANCELED, null);
            DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
        } finally {
            version.add("version_name", seeded.get("version_name"));
            version.add("app_url", seeded.get("app_url"));
        }
    }

    @Test
    public void theDeviceLocationIsReportedAndItsCityShowsOnTheHomeTab() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A test system property that feeds the device location; it is cleared in finally so later
        // tests get no fix.
        System.setProperty("stub.location", "30.26,120.16,杭州市西湖区北山路");
        try {
            MainActivity main = openMain();
            TextView city = main.findViewById(R.id.screen_text_selector_city);
            waitFor("the located city", () -> city.getText().toString().equals("杭州"));
            // The located city's code is stored as the search parameter at index 2, the slot the
            // third argument of saveSearchParams fills below.
            assertEquals("330100", AreaPrefsKeeper.getSearchParam(app, 2));

            // Later fixes keep the city the user picked in the meantime.
            AreaPrefsKeeper.saveSearchParams(app, "", "", "310100", "上海", "", "");
            main = openMain();
            TextView city2 = main.findViewById(R.id.screen_text_selector_city);
            waitFor("the home city", () -> city2.getText().toString().equals("上海"));
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void theHomeTabShowsTheResumeNoticeOnceAndDecliningItIsKept() throws Exception {
        // a user of this test's own, registered on the backend
        String phone = "13600000093";
        TestSupport.startBackend();
        // Requesting a code makes the backend record it in its codes map under "sms:" plus the
        // number, which is read back for registration.
        post("user/mobile_verify_code", "mobile", phone, "sms_type", "2", "country", "86");
        @SuppressWarnings("unchecked")
        String code = ((java.util.Map<String, String>) backend("codes")).get("sms:" + phone);
        post("user/register", "mobile", phone, "code", code, "password", "pw5678", "country", "86");
        SharedPrefsHelper.setUserAgreementDialogShown(app);
        app.onCreate();
        TestSupport.loginAs(phone, "pw5678");

        openMain();
        waitFor("the resume notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        screenshot("home-notice", notice.getWindow().getDecorView());
        TestSupport.click(notice.findViewById(R.id.btn_cancel));
        // Each poll posts notice_status again; it passes once the backend reports notice_status
        // "1" for this user's ticket, which the cancel button is expected to cause.
        waitFor("the notice confirmed", () -> post("user/notice_status", "user_ticket",
                UserInfoNewKeeper.getUserInfo(app, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET)).contains("\"notice_status\":\"1\""));
    }

    /**
     * kv alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException at kv[i +
     * 1], and an IOException fails the test as an AssertionError.
     */
    private String post(String path, String... kv) {
        java.util.Map<String, String> form = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        try {
            return HttpClient.getRetrofit(app).create(ClientServiceApi.class)
                    .postForm("https://mobile-interface.example/" + path, form).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A returning user's app starts (consent given, guide seen) and shows the main screen. */
    private MainActivity openMain() {
        // The backend starts before app.onCreate, so the requests made at startup have a server to
        // reach.
        TestSupport.startBackend();
        SharedPrefsHelper.setUserAgreementDialogShown(app);
        app.onCreate();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /**
     * Loads backend.BackendServer by name, reads its static STORE (hence get(null)), then reads
     * the named field from the store's declared type.
     */
    private static Object backend(String storeField) throws ReflectiveOperationException {
        Field store = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        store.setAccessible(true);
        Field f = store.getType().getDeclaredField(storeField);
        f.setAccessible(true);
        return f.get(store.get(null));
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

    private static void screenshot(String name, android.view.View root) {
        TestSupport.screenshot(name, root);
    }

}
