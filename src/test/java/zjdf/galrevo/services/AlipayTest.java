/*
 * Drives one plan order through Alipay's real SDK and checks that it fails and leaves the order
 * unpaid. The user is created directly in the backend's in-memory store by reflection, under the
 * store's lock, and then logged in through the app. The test moves from the order confirmation to
 * the pay screen, picks Alipay, and waits for the failure toast. It then reads the user's order
 * row from the store's tables by reflection.
 */
package zjdf.galrevo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.myservice.OrderConfirmActivity;
import zjdf.galrevo.activity.myservice.OrderSelectPayActivity;
import zjdf.galrevo.base.ApplicationConfig;

/** V3 by Alipay: the real Alipay SDK, with no Alipay app and no Alipay server here, answers that nothing was paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlipayTest {

    @Test
    public void alipayWithoutTheAlipayAppFailsAndTheOrderStaysUnpaid() throws Exception {
        TestSupport.startBackend();
        String phone = "13500000041";
        Object store = store();
        // newUser is reached by reflection with setAccessible; its arguments are the phone, two
        // empty strings and the password.
        Method newUser = Class.forName("backend.Account").getDeclaredMethod("newUser", String.class, String.class, String.class, String.class);
        newUser.setAccessible(true);
        JsonObject user;
        // Holding the store's monitor keeps this insert from interleaving with any other code that
        // locks on the same object.
        synchronized (store) {
            user = (JsonObject) newUser.invoke(null, phone, "", "", "pw");
        }
        ApplicationConfig.refreshAppManager();
        ApplicationConfig.initThirdPartySdks();
        TestSupport.loginAs(phone, "pw");

        // the competitiveness plan's intro hands on the service and the months
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("id", "2").putExtra("number", "3");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, plan).setup().get();
        TextView price = confirm.findViewById(R.id.tv_price);
        TestSupport.waitFor("the price", () -> price.getText().toString().equals("￥48"));
        TestSupport.click(confirm.findViewById(R.id.btn_confirm));
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the pay screen", () -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        OrderSelectPayActivity pay = Robolectric.buildActivity(OrderSelectPayActivity.class, next[0]).setup().get();

        // the SDK refuses a payment within 3 s of the last one, counted from the phone's start (0.1 s on Robolectric's clock)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.click(pay.findViewById(R.id.radio_zfb));
        TestSupport.click(pay.findViewById(R.id.btn_confirm));
        TestSupport.waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // Takes this user's first order; get() throws if the app created none.
        JsonObject order = ((Map<String, List<JsonObject>>) field(store, "tables")).get("orders").stream()
                .filter(o -> o.get("user_id").equals(user.get("user_id"))).findFirst().get();
        // The order exists and names the Alipay channel, yet its status stays 0, meaning unpaid.
        assertEquals("client_alipay", order.get("pay_bank").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    private static Object store() throws Exception {
        // STORE is a static field of backend.BackendServer, hence the null target.
        return field(null, "STORE");
    }

    private static Object field(Object o, String name) throws Exception {
        // With a null target, the class is BackendServer and a static field is read. Otherwise it
        // is the object's runtime class, and getDeclaredField finds only fields declared on that
        // class, not inherited ones.
        Field f = (o == null ? Class.forName("backend.BackendServer") : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
