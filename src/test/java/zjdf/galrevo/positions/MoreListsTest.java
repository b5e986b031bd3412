package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.HealthCareListActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;

/** P5 swiping through a list's positions; P8 the health-care company list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreListsTest {

    @Test
    public void pagerShowsTheTappedPositionAndSwipesToTheNext() {
        Positions.backend();
        Intent intent = new Intent().putExtra("mFromPager", 1).putExtra("mSelectorPos", 1)
                .putExtra("mJobList", new ArrayList<>(List.of("9001", "9002", "9003")));
        NewPositionDetailActivity pager = Robolectric.buildActivity(NewPositionDetailActivity.class, intent).setup().get();
        ViewPager vp = pager.findViewById(R.id.view_pager);
        assertEquals(1, vp.getCurrentItem());
        TextView title = pager.findViewById(R.id.title_text);
        Positions.waitFor("the tapped position", () -> "客房服务员".contentEquals(title.getText()));
        vp.setCurrentItem(2);
        Positions.waitFor("the next position", () -> shows(vp, "中餐厨师"));
        assertEquals(2, vp.getCurrentItem());
    }

    @Test
    public void healthCareListOpensTheCompany() {
        Positions.backend();
        HealthCareListActivity list = Robolectric.buildActivity(HealthCareListActivity.class, new Intent()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Positions.waitFor("the companies", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        Positions.layout(list);
        clickable(rv.getChildAt(0)).performClick();
        Intent company = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleCompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("503", company.getStringExtra("CID"));
    }

    private static boolean shows(ViewPager vp, String name) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            TextView t = vp.getChildAt(i).findViewById(R.id.txt_jobinfo_jobname);
            if (t != null && name.contentEquals(t.getText())) return true;
        }
        return false;
    }

    private static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }
}
