/*
 * Robolectric tests of the paid services reached from the mine tab: the service lists, the plan
 * purchase, WeChat pay, resume refreshing, translation and the certificate check. Before each
 * test, a fresh phone number registers through the app's own Retrofit client, using the SMS code
 * read from the backend store, and then logs in. Orders are created through the screens or the
 * order call. They are marked paid by editing the backend's JSON rows in place: `orders` returns
 * the store's own row objects, so the next request sees the change. Screens are chained by taking
 * each started intent and building that activity.
 */
package zjdf.galrevo.services;

import zjdf.galrevo.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.galrevo.R;
import job.utils.HttpClient;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.myservice.BibiCompetitivenessIntroduceActivity;
import zjdf.galrevo.activity.myservice.EducationCertificateInfoAuthenticationActivity;
import zjdf.galrevo.activity.myservice.JobSeekerAuthenticationBaseActivity;
import zjdf.galrevo.activity.myservice.OrderConfirmActivity;
import zjdf.galrevo.activity.myservice.OrderSelectPayActivity;
import zjdf.galrevo.activity.myservice.ResumeInsteadRefreshActivity;
import zjdf.galrevo.activity.myservice.ResumeTranslationActivity;
import zjdf.galrevo.activity.myservice.ResumeTranslationIntroduceActivity;
import zjdf.galrevo.activity.myservice.ResumeTranslationOrderConfirmActivity;
import zjdf.galrevo.activity.myservice.ValueAddServiceActivity;
import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.base.ApplicationConfig;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.wxapi.WXPayEntryActivity;

/** V1-V6: paid services from the mine tab, each test with a user of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesTest {
    /**
     * Every `post` call prefixes its path with this base URL.
     */
    private static final String HOST = "https://mobile-interface.example/";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Static, so it keeps counting across the tests in one JVM and each test gets a new number:
     * first 13700000001, as %08d pads the count to 8 digits after 137.
     */
    private static int users;
    private String phone;

    /** Registers a new phone number through the backend's register call and logs in with the app's password login. */
    @Before
    public void newUser() throws Exception {
        TestSupport.startBackend();
        phone = "137" + String.format("%08d", ++users);
        // Asks for a registration code; the backend keeps it in its codes map under "sms:" plus
        // the phone, which the register call reads back.
        post("user/mobile_verify_code", "mobile", phone, "sms_type", "2", "country", "86");
        post("user/register", "mobile", phone, "code", codes().get("sms:" + phone), "password", "pw5678", "country", "86");
        // what the splash does once the privacy terms are accepted
        ApplicationConfig.refreshAppManager();
        ApplicationConfig.initThirdPartySdks();
        TestSupport.loginAs(phone, "pw5678");
    }

    @Test
    public void browsesAllServicesAndTheOnesBought() throws Exception {
        // A paid service-5 order gives the mine page exactly one entry.
        pay(order("5", "1"));
        ValueAddServiceActivity services = openServices();
        // Page 0 lists every service (six); page 1 lists only those the user bought.
        assertEquals(6, page(services, 0).getAdapter().getCount());
        ListView mine = page(services, 1);
        TestSupport.screenshot("services", services.getWindow().getDecorView());
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("简历代刷新", texts(mine.getAdapter().getView(0, null, mine)));
    }

    @Test
    public void buysAOneMonthCompetitivenessPlan() throws Exception {
        BibiCompetitivenessIntroduceActivity intro = tapService(openServices(), 0, "3", BibiCompetitivenessIntroduceActivity.class);
        TextView threeMonths = intro.findViewById(R.id.btn_renewal1);
        // The prices come from the backend, so the test waits for the 3-month label before it
        // picks another option.
        waitFor("the prices", () -> threeMonths.getText().toString().equals("3个月¥58"));
        // The second renewal button picks one month, which the confirm screen then prices at ￥25.
        TestSupport.click(intro.findViewById(R.id.btn_renewal2));
        OrderConfirmActivity confirm = tapOpen(intro, R.id.tv_buy_now, OrderConfirmActivity.class);
        TextView price = confirm.findViewById(R.id.tv_price);
        waitFor("the price", () -> price.getText().toString().equals("￥25"));
        TestSupport.screenshot("order-confirm", confirm.getWindow().getDecorView());
        OrderSelectPayActivity pay = confirmOrder(confirm);
        TestSupport.screenshot("order-pay", pay.getWindow().getDecorView());
        assertEquals("￥25元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        JsonObject order = orders("3").get(0);
        assertEquals("1", order.get("number").getAsString());
        assertEquals("25", order.get("money").getAsString());
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaidAndAPaidOrderShowsAsMine() throws Exception {
        Intent plan = new Intent(app, OrderConfirmActivity.class).putExtra("id", "2").putExtra("number", "3");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, plan).setup().get();
        TextView price = confirm.findViewById(R.id.tv_price);
        waitFor("the price", () -> price.getText().toString().equals("￥48"));
        OrderSelectPayActivity pay = confirmOrder(confirm);
        TestSupport.click(pay.findViewById(R.id.radio_wx));
        TestSupport.click(pay.findViewById(R.id.btn_confirm));
        ShadowActivity shadowPay = shadowOf(pay);
        waitStarted(pay, WXPayEntryActivity.class);
        ShadowActivity.IntentForResult toWx = shadowPay.getNextStartedActivityForResult();
        // The pay screen starts the WeChat entry screen with request code 3908.
        assertEquals(3908, toWx.requestCode);
        // WeChat is not installed here: the order is not sent and nothing is paid.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, toWx.intent).setup().get();
        // Without WeChat installed, the entry screen finishes with pay_code 0, and the pay screen
        // stays open.
        assertEquals(0, shadowOf(wx).getResultIntent().getIntExtra("pay_code", -1));
        // The entry screen's result is handed back with 3908 as its result code.
        shadowPay.receiveResult(toWx.intent, 3908, shadowOf(wx).getResultIntent());
        assertFalse(pay.isFinishing());
        JsonObject order = orders("2").get(0);
        assertEquals("0", order.get("status").getAsString());
        assertEquals(0, page(openServices(), 1).getAdapter().getCount());

        // WeChat's answer that a payment went through: the app marks nothing paid; the payment server's notice is test code alone.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful PayResp, delivered through the WeChat SDK's channel, yields pay_code 1, but
        // the order's status is unchanged; only `pay` marks it paid.
        assertEquals(1, shadowOf(answerFromWeChat(resp)).getResultIntent().getIntExtra("pay_code", -1));
        assertEquals("0", order.get("status").getAsString());
        pay(order);
        ListView mine = page(openServices(), 1);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("简历匹配度", texts(mine.getAdapter().getView(0, null, mine)));
    }

    @Test
    public void refreshesMyResumeForMeAtTheChosenTimes() throws Exception {
        pay(order("5", "1"));
        ResumeInsteadRefreshActivity refresh = tapService(openServices(), 1, "5", ResumeInsteadRefreshActivity.class);
        TextView left = refresh.findViewById(R.id.tv_nums);
        // A bought refresh service starts with 30 refreshes left.
        waitFor("the refresh service", () -> left.getText().toString().equals("剩余次数: 30次"));
        TestSupport.screenshot("refresh-service", refresh.getWindow().getDecorView());
        // Two time boxes are ticked, which the screen reports as 2 refreshes a day.
        TestSupport.click(refresh.findViewById(R.id.cb_time0));
        TestSupport.click(refresh.findViewById(R.id.cb_time2));
        TestSupport.click(refresh.findViewById(R.id.btn_refresh));
        waitFor("the setting saved", () -> ShadowToast.showedToast("设置简历代刷新成功！"));
        JsonObject order = orders("5").get(0);
        // The saved refresh setting is stored on the order; its first entry's period reads 5.
        assertEquals("5", order.getAsJsonArray("refresh").get(0).getAsJsonObject().get("period").getAsString());
        String orderEnd = order.get("end_time").getAsString().substring(0, 10);
        // Checks both the screen just used and a freshly opened one, so the estimate is shown on
        // load as well as after saving.
        for (ResumeInsteadRefreshActivity shown : new ResumeInsteadRefreshActivity[]{refresh,
                tapService(openServices(), 1, "5", ResumeInsteadRefreshActivity.class)}) {
            TextView end = shown.findViewById(R.id.tv_end_time);
            // the refreshes run out on a day of their own, before the order ends
            waitFor("the day the refreshes are used up", () -> end.getText().toString().matches("预计使用完所有次数的时间为: \\d{4}-\\d{2}-\\d{2}"));
            // The estimated day is derived from the remaining refreshes, so it differs from the
            // order's end day, 30 days out.
            assertFalse(end.getText().toString().endsWith(orderEnd));
            assertEquals("您选择了每天刷新简历的次数为: 2次", ((TextView) shown.findViewById(R.id.tv_refresh_num)).getText().toString());
        }
    }

    @Test
    public void refreshServiceNeedsAPaidOrderAndATime() {
        // Opened with no order: the screen says the service is not active, and tapping refresh
        // with no time ticked gives the pick-a-time toast.
        ResumeInsteadRefreshActivity refresh = Robolectric.buildActivity(ResumeInsteadRefreshActivity.class).setup().get();
        waitFor("the refusal", () -> ShadowToast.showedToast("您还未开通该服务"));
        TestSupport.click(refresh.findViewById(R.id.btn_refresh));
        assertEquals("请至少选择一个刷新时间！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersATranslationAndAcceptsItWhenWritten() throws Exception {
        ResumeTranslationIntroduceActivity intro = tapService(openServices(), 0, "6", ResumeTranslationIntroduceActivity.class);
        TextView unit = intro.findViewById(R.id.tv_price);
        waitFor("the price", () -> unit.getText().toString().equals("500字30¥"));
        ResumeTranslationOrderConfirmActivity form = tapOpen(intro, R.id.btn_buy, ResumeTranslationOrderConfirmActivity.class);
        TextView total = form.findViewById(R.id.tv_price);
        // The order form starts at ￥30.00, one unit of the intro's price.
        waitFor("the word count", () -> total.getText().toString().equals("￥30.00"));
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_email, "wangwu@example.com");
        OrderConfirmActivity confirm = tapOpen(form, R.id.btn_confirm, OrderConfirmActivity.class);
        TextView price = confirm.findViewById(R.id.tv_price);
        waitFor("the order", () -> price.getText().toString().equals("¥30.00"));
        confirmOrder(confirm);
        JsonObject order = orders("6").get(0);
        assertEquals("wangwu@example.com", order.get("email").getAsString());

        pay(order);
        ResumeTranslationActivity track = tapService(openServices(), 1, "6", ResumeTranslationActivity.class);
        TextView orderNum = track.findViewById(R.id.tv_order_id);
        waitFor("the order's progress", () -> orderNum.getText().length() > 0);
        assertFalse(track.findViewById(R.id.btn_completed).isEnabled());
        // Setting process to 3 on the backend row, as the translator's staff would, is what
        // enables the accept button on the next load.
        order.addProperty("process", 3); // the translator has written it (the backend's staff)
        // A new screen is built because the first one only loads progress when created.
        track = Robolectric.buildActivity(ResumeTranslationActivity.class).setup().get();
        View accept = track.findViewById(R.id.btn_completed);
        waitFor("the written translation", accept::isEnabled);
        TestSupport.screenshot("translation", track.getWindow().getDecorView());
        TestSupport.click(accept);
        waitFor("the acceptance", () -> ShadowToast.showedToast("您已完成验收，请查看邮箱！"));
        // Accepting moves the order's process from 3 to 5.
        assertEquals(5, order.get("process").getAsInt());
    }

    @Test
    public void checksAnEducationCertificateAndOrdersTheCheck() throws Exception {
        JobSeekerAuthenticationBaseActivity auth = tapService(openServices(), 0, "4", JobSeekerAuthenticationBaseActivity.class);
        TextView phoneStatus = auth.findViewById(R.id.iv_phone);
        // The phone check shows as done because the user registered with that number, while email
        // still needs checking.
        waitFor("the check status", () -> phoneStatus.getText().toString().equals("已认证"));
        TestSupport.screenshot("certification", auth.getWindow().getDecorView());
        assertEquals("去认证", ((TextView) auth.findViewById(R.id.iv_email)).getText().toString());
        EducationCertificateInfoAuthenticationActivity edu =
                tapOpen(auth, R.id.btn_renewal3, EducationCertificateInfoAuthenticationActivity.class);
        View form = edu.findViewById(R.id.linear1);
        waitFor("the form", () -> form.getVisibility() == View.VISIBLE);
        type(edu, R.id.et_name, "王五");
        type(edu, R.id.et_school, "北京大学");
        TestSupport.click(edu.findViewById(R.id.btn_confirm));
        // Submitting without a certificate number is refused with a toast before any dialog.
        assertEquals("证书号不能为空！", ShadowToast.getTextOfLatestToast());
        type(edu, R.id.et_number, "100011201705000123");
        TestSupport.click(edu.findViewById(R.id.btn_confirm));
        // With every field filled, a confirmation dialog comes up; confirming it leads to a ¥20
        // order.
        Dialog check = ShadowDialog.getLatestDialog();
        TestSupport.click(check.findViewById(R.id.btn_confirm));
        waitStarted(edu, OrderConfirmActivity.class);
        OrderConfirmActivity confirm = open(edu, OrderConfirmActivity.class);
        TextView price = confirm.findViewById(R.id.tv_price);
        waitFor("the price", () -> price.getText().toString().equals("¥20"));
        OrderSelectPayActivity pay = confirmOrder(confirm);
        assertEquals("¥20元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(1, orders("4").size());
    }

    // ---- helpers ----

    private ValueAddServiceActivity openServices() {
        // A new MainActivity is built on each call, so the lists reflect the orders made since the
        // last call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TestSupport.click(main.findViewById(R.id.tab_btn_mine));
        ShadowLooper.idleMainLooper();
        // Clears intents started while the main screen loaded, so `tapOpen` takes the services
        // screen's intent and not an earlier one.
        shadowOf(main).clearNextStartedActivities();
        ValueAddServiceActivity services = tapOpen(main, R.id.list_item_group_1, ValueAddServiceActivity.class);
        waitFor("the services", () -> page(services, 0).getVisibility() == View.VISIBLE);
        return services;
    }

    private static ListView page(ValueAddServiceActivity services, int i) {
        // Each pager child holds one page's list; this relies on both pages being attached as
        // children.
        return ((ViewGroup) services.findViewById(R.id.view_pager)).getChildAt(i).findViewById(R.id.listview);
    }

    /** Taps the service of that id on the page (0 all, 1 mine) and opens the screen it starts. */
    private static <T extends Activity> T tapService(ValueAddServiceActivity services, int i, String id, Class<T> screen) {
        // The radio switches the pager to the page being searched.
        TestSupport.click(services.findViewById(i == 0 ? R.id.rdo_all : R.id.rdo_my));
        ListView list = page(services, i);
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            // The row is matched by service id, not position, so the lists' order does not matter;
            // an unlisted id ends in the AssertionError below.
            if (id.equals(((zjdf.galrevo.entity.ValueAddService) list.getAdapter().getItem(p)).getService_id())) {
                TestSupport.clickItem(list, p);
                return open(services, screen);
            }
        }
        throw new AssertionError("service " + id + " not listed");
    }

    private static OrderSelectPayActivity confirmOrder(OrderConfirmActivity confirm) {
        TestSupport.click(confirm.findViewById(R.id.btn_confirm));
        // Waits until the pay screen's intent is queued before it is taken.
        waitStarted(confirm, OrderSelectPayActivity.class);
        return open(confirm, OrderSelectPayActivity.class);
    }

    private static void waitStarted(Activity from, Class<?> screen) {
        // Peeks rather than takes, so the intent stays queued for `open` to consume.
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
    }

    private WXPayEntryActivity answerFromWeChat(PayResp resp) {
        // Builds the message the WeChat SDK's channel sends, aimed at the app's pay entry screen,
        // with the response written into its bundle.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp?appid=stand-in";
        // send must report success; the intent it started is then taken from the application and
        // built into the entry screen.
        assertTrue(MMessageActV2.send(app, args));
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
    }

    private static <T extends Activity> T tapOpen(Activity from, int view, Class<T> screen) {
        TestSupport.click(from.findViewById(view));
        // Lets the click's posted work run, so the next screen's intent is queued.
        ShadowLooper.idleMainLooper();
        return open(from, screen);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the next started screen is another class; if nothing was started, next is null
        // and this throws.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the field (it must be on the screen) and types the text into it. */
    private static void type(Activity screen, int field, String text) {
        // The tap first gives the field focus, as a user would, before the text is set.
        TestSupport.click(screen.findViewById(field));
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String texts(View row) {
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    private String ticket() {
        // The ticket the login stored, which the order call needs.
        return UserInfoNewKeeper.getUserInfo(app, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
    }

    private String post(String path, String... kv) throws Exception {
        Map<String, String> form = new HashMap<>();
        // Pairs keys with values; a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        // Runs synchronously on the app's Retrofit client and returns the raw body text.
        return HttpClient.getRetrofit(app).create(ClientServiceApi.class).postForm(HOST + path, form).execute().body().string();
    }

    /** An order of the service made through the backend's order call, as the order page makes it. */
    private JsonObject order(String serviceId, String months) throws Exception {
        // Creates the order through the backend call the order page uses, then returns the first
        // stored order for that service.
        post("client-service/pay/create-app-order", "user_ticket", ticket(), "id", serviceId, "number", months);
        return orders(serviceId).get(0);
    }

    /** Test code alone marks an order paid, as the payment server's notice would. */
    private static void pay(JsonObject order) {
        // Status 1 marks the order paid; end_time is 30 days from today at midnight, in yyyy-MM-dd
        // 00:00:00 form.
        order.addProperty("status", "1");
        order.addProperty("end_time", LocalDate.now().plusDays(30) + " 00:00:00");
    }

    private List<JsonObject> orders(String serviceId) throws Exception {
        // Looks up the user id by this test's phone, then keeps this user's orders for the given
        // service.
        String userId = backendRows("users").stream().filter(u -> u.get("phone").getAsString().equals(phone))
                .findFirst().get().get("user_id").getAsString();
        return backendRows("orders").stream().filter(o -> o.get("user_id").getAsString().equals(userId)
                && o.get("service_id").getAsString().equals(serviceId)).collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> backendRows(String table) throws Exception {
        return ((Map<String, List<JsonObject>>) storeField("tables")).get(table);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes() throws Exception {
        return (Map<String, String>) storeField("codes");
    }

    private static Object storeField(String name) throws Exception {
        // Reads the static STORE, then a field declared on STORE's declared type, from that
        // instance.
        Field store = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        store.setAccessible(true);
        Field f = store.getType().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(store.get(null));
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, condition);
    }

}
