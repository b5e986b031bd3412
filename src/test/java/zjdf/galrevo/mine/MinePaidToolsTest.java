/*
 * Checks the three paid tools on a position detail screen, for a user who has no resume yet. The
 * detail screen is built directly for job 9005, and each entry is tapped through answer, which
 * polls until the backend's service check starts a screen. Before payment, every entry starts the
 * service introduction carrying its service id. pay then writes a paid order for each service
 * straight into the backend's store by reflection. After that, open builds the tool screen the
 * same tap starts, and the test reads that screen's texts, chart data and condition marks.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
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

/**
 * M9, M10, M11: the paid tools from a position (护理员, applied to by zhangsan) for lisi, without a
 * resume yet: unbought they offer the service, bought they show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinePaidToolsTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void unboughtToolsOfferTheServiceAndBoughtOnesShowTheAnalysis() throws Exception {
        // openMineTab is called here for its login; the main screen it returns is not used.
        MineTests.openMineTab();
        SinglePositionDetailActivity job = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SinglePositionDetailActivity.class).putExtra("JOBID", "9005")).setup().get();
        MineTests.waitForText(job.getWindow().getDecorView(), "护理员");
        // entries and services are parallel arrays: the entry at index i must offer service
        // services[i], so ibtn_bibi offers "3".
        int[] entries = {R.id.ll_match_ranking, R.id.ibtn_bibi, R.id.ibtn_pipei};
        String[] services = {"1", "3", "2"};
        for (int i = 0; i < 3; i++) {
            Intent offer = answer(job, entries[i]);
            assertEquals(BibiCompetitivenessIntroduceActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals(services[i], offer.getStringExtra("value_id"));
        }

        // All three services are paid before any tool is reopened, so every later tap passes the
        // service check.
        for (String s : services) pay(s);
        CompetityAnalyzerActivity analyzer = open(job, R.id.ll_match_ranking, CompetityAnalyzerActivity.class);
        MineTests.waitForText(analyzer.getWindow().getDecorView(), "人中排名第");
        MineTests.shot("mine-analyzer", analyzer);
        NewBibiCompetitivenessActivity competitiveness = open(job, R.id.ibtn_bibi, NewBibiCompetitivenessActivity.class);
        MineTests.waitForText(competitiveness.getWindow().getDecorView(), "在2人中排名第2");
        MineTests.shot("mine-competitiveness", competitiveness);
        // work years: lisi has none (below 1 year), as half of the applicants; her bar is marked
        BarChart work = competitiveness.findViewById(R.id.work_chart);
        // field reads the chart's private data. Data set 0 is the lowest work-years bracket, and
        // its first entry's formatted value is that bracket's share of applicants.
        BarDataSet lowest = MineTests.<BarData>field(work, "data").dataSets.get(0);
        // One applicant of two in this bracket gives 50%.
        assertEquals("50%", lowest.valueFormatter.getFormattedValue(lowest.entries.get(0).getY(), lowest.entries.get(0), 0, null));
        // The chart's highlight points at data set 0, which marks the user's own bracket.
        assertEquals(0, MineTests.<Highlight>field(work, "highlight").getDataSetIndex());

        ResumeMatchingActivity match = open(job, R.id.ibtn_pipei, ResumeMatchingActivity.class);
        ViewGroup rows = match.findViewById(R.id.matchs_list1);
        // The conditions arrive as child rows, and the indexes 2, 5 and 6 below depend on there
        // being seven of them in this order.
        MineTests.waitFor("the conditions", () -> rows.getChildCount() == 7);
        MineTests.shot("mine-match-score", match);
        // a resume without a degree doesn't meet 中专, nor, without a birthday, 20-50 years; any language it meets
        assertCondition(rows.getChildAt(2), "中专", R.drawable.icon_no);
        assertCondition(rows.getChildAt(5), "20-50岁", R.drawable.icon_no);
        assertCondition(rows.getChildAt(6), "不限", R.drawable.icon_yes);
        // Either of these position names showing anywhere on the match screen passes.
        assertTrue(MineTests.texts(match.getWindow().getDecorView()).contains("前厅经理")
                || MineTests.texts(match.getWindow().getDecorView()).contains("中餐厨师"));
    }

    /**
     * Checks a condition row's asked text, then its mark, by the drawable resource the image was
     * created from: icon_yes when met, icon_no when not.
     */
    private static void assertCondition(View row, String asked, int mark) {
        assertEquals(asked, ((TextView) row.findViewById(R.id.item_text2)).getText().toString());
        assertEquals(asked + " met or not", mark, shadowOf(((ImageView) row.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
    }

    /** Taps an entry and waits for the screen it opens once the backend has answered. */
    private static Intent answer(Activity job, int entry) {
        MineTests.click(job.findViewById(entry));
        // A one-element array lets the lambda keep the Intent it finds, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // The assignment inside the condition both polls and keeps the result;
        // getNextStartedActivity consumes the recorded intent, so each poll sees only a new start.
        MineTests.waitFor("the service check", () -> (next[0] = shadowOf(job).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Activity job, int entry, Class<T> screen) {
        Intent next = answer(job, entry);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The tool screen is built from the very Intent the tap started, so it carries the app's
        // own extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Marks an order of lisi's paid at the backend, as the payment server's notice would: nothing
     * in the app sends that notice.
     */
    private static void pay(String serviceId) throws Exception {
        // The backend runs in the test JVM, and STORE is a static field, hence f.get(null) below.
        Class<?> server = Class.forName("backend.BackendServer");
        Field f = server.getDeclaredField("STORE");
        f.setAccessible(true);
        Object store = f.get(null);
        JsonObject order = new JsonObject();
        // order_num is derived from the service id (T1, T3, T2 for this loop), so the three orders
        // stay distinct.
        order.addProperty("order_num", "T" + serviceId);
        order.addProperty("user_id", "1002");
        order.addProperty("service_id", serviceId);
        // Status "1" is what marks the order as paid, as the method comment describes.
        order.addProperty("status", "1");
        order.addProperty("end_time", "2099-01-01 00:00:00");
        Method add = store.getClass().getDeclaredMethod("add", String.class, String.class, JsonObject.class);
        add.setAccessible(true);
        // The store's add takes a collection name, a second argument passed as null here, and the
        // record to add.
        add.invoke(store, "orders", null, order);
    }
}
