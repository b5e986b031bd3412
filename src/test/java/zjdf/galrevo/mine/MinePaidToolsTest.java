package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.galrevo.R;
import zjdf.galrevo.activity.mycenter.CompetityAnalyzerActivity;
import zjdf.galrevo.activity.mycenter.NewBibiCompetitivenessActivity;
import zjdf.galrevo.activity.mycenter.ResumeMatchingActivity;
import zjdf.galrevo.activity.myservice.BibiCompetitivenessIntroduceActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;

/** M9, M10, M11: the paid tools from a position lisi applied to: unbought they offer the service, bought they show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinePaidToolsTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void unboughtToolsOfferTheServiceAndBoughtOnesShowTheAnalysis() throws Exception {
        MineTests.openMineTab();
        SinglePositionDetailActivity job = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SinglePositionDetailActivity.class).putExtra("JOBID", "9004")).setup().get();
        MineTests.waitForText(job.getWindow().getDecorView(), "餐厅服务员");
        int[] entries = {R.id.ll_match_ranking, R.id.ibtn_bibi, R.id.ibtn_pipei};
        String[] services = {"1", "3", "2"};
        for (int i = 0; i < 3; i++) {
            Intent offer = answer(job, entries[i]);
            assertEquals(BibiCompetitivenessIntroduceActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals(services[i], offer.getStringExtra("value_id"));
        }

        for (String s : services) pay(s);
        CompetityAnalyzerActivity analyzer = open(job, R.id.ll_match_ranking, CompetityAnalyzerActivity.class);
        MineTests.waitForText(analyzer.getWindow().getDecorView(), "人中排名第");
        MineTests.shot("mine-analyzer", analyzer);
        NewBibiCompetitivenessActivity competitiveness = open(job, R.id.ibtn_bibi, NewBibiCompetitivenessActivity.class);
        MineTests.waitForText(competitiveness.getWindow().getDecorView(), "人中排名第");
        MineTests.shot("mine-competitiveness", competitiveness);
        ResumeMatchingActivity match = open(job, R.id.ibtn_pipei, ResumeMatchingActivity.class);
        MineTests.waitForText(match.getWindow().getDecorView(), "%");
        MineTests.shot("mine-match-score", match);
        assertTrue(MineTests.texts(match.getWindow().getDecorView()).contains("前厅经理")
                || MineTests.texts(match.getWindow().getDecorView()).contains("中餐厨师"));
    }

    /** Taps an entry and waits for the screen it opens once the backend has answered. */
    private static Intent answer(Activity job, int entry) {
        MineTests.click(job.findViewById(entry));
        Intent[] next = new Intent[1];
        MineTests.waitFor("the service check", () -> (next[0] = shadowOf(job).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Activity job, int entry, Class<T> screen) {
        Intent next = answer(job, entry);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The one allowed exception: test code marks an order of lisi's paid at the backend. */
    private static void pay(String serviceId) throws Exception {
        Class<?> server = Class.forName("backend.BackendServer");
        Field f = server.getDeclaredField("STORE");
        f.setAccessible(true);
        Object store = f.get(null);
        JsonObject order = new JsonObject();
        order.addProperty("order_num", "T" + serviceId);
        order.addProperty("user_id", "1002");
        order.addProperty("service_id", serviceId);
        order.addProperty("status", "1");
        order.addProperty("end_time", "2099-01-01 00:00:00");
        Method add = store.getClass().getDeclaredMethod("add", String.class, String.class, JsonObject.class);
        add.setAccessible(true);
        add.invoke(store, "orders", null, order);
    }
}
