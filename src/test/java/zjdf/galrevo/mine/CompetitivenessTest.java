package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.mycenter.NewBibiCompetitivenessActivity;
import zjdf.galrevo.activity.mycenter.ResumeMatchingActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;

/** M10, M11: lisi, without a resume yet, against the applicant of a position (zhangsan, at work since 2019). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompetitivenessTest {

    @Test
    public void theChartsShowTheApplicantsSharesAndMarkMyBarAndTheMatchWeighsAgeAndLanguage() throws Exception {
        MineTests.openMineTab();
        for (String service : new String[]{"2", "3"}) paid(service);
        SinglePositionDetailActivity job = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SinglePositionDetailActivity.class).putExtra("JOBID", "9005")).setup().get();
        MineTests.waitForText(job.getWindow().getDecorView(), "护理员");

        NewBibiCompetitivenessActivity bibi = open(job, R.id.ibtn_bibi, NewBibiCompetitivenessActivity.class);
        MineTests.waitForText(bibi.getWindow().getDecorView(), "在2人中排名第2");
        // work years: lisi none (below 1 year), zhangsan 5-10 years; each half of the applicants
        BarChart work = bibi.findViewById(R.id.work_chart);
        assertEquals(List.of("50%", "0%", "0%", "50%", "0%"), labels(MineTests.field(work, "data")));
        assertEquals(0, ((Highlight) MineTests.field(work, "highlight")).getDataSetIndex());

        ResumeMatchingActivity match = open(job, R.id.ibtn_pipei, ResumeMatchingActivity.class);
        ViewGroup rows = match.findViewById(R.id.matchs_list1);
        MineTests.waitFor("the conditions", () -> rows.getChildCount() == 7);
        // the position asks for 20-50 years, which a resume without a birthday doesn't show; any language
        assertEquals("20-50岁", ((TextView) rows.getChildAt(5).findViewById(R.id.item_text2)).getText().toString());
        assertEquals(R.drawable.icon_no, shadowOf(((ImageView) rows.getChildAt(5).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        assertEquals("不限", ((TextView) rows.getChildAt(6).findViewById(R.id.item_text2)).getText().toString());
        assertEquals(R.drawable.icon_yes, shadowOf(((ImageView) rows.getChildAt(6).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
    }

    private static List<String> labels(BarData data) {
        List<String> out = new ArrayList<>();
        for (BarDataSet set : data.dataSets) out.add(set.valueFormatter.getFormattedValue(set.entries.get(0).getY(), set.entries.get(0), 0, null));
        return out;
    }

    /** Taps an entry of the position and opens the screen it starts once the backend has checked the service. */
    private static <T extends Activity> T open(Activity job, int entry, Class<T> screen) {
        TestSupport.click(job.findViewById(entry));
        Intent[] next = new Intent[1];
        MineTests.waitFor("the service check", () -> (next[0] = shadowOf(job).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The one allowed exception: test code marks an order of lisi's paid at the backend. */
    private static void paid(String serviceId) throws Exception {
        java.lang.reflect.Field f = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        f.setAccessible(true);
        JsonObject order = new JsonObject();
        for (String[] kv : new String[][]{{"order_num", "C" + serviceId}, {"user_id", "1002"}, {"service_id", serviceId}, {"status", "1"},
                {"end_time", "2099-01-01 00:00:00"}}) order.addProperty(kv[0], kv[1]);
        java.lang.reflect.Method add = f.get(null).getClass().getDeclaredMethod("add", String.class, String.class, JsonObject.class);
        add.setAccessible(true);
        add.invoke(f.get(null), "orders", null, order);
    }
}
