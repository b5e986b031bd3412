/*
 * Robolectric tests that follow a position list into further screens. One covers the swipeable
 * detail pager started with a list of job ids and an index. Two follow home-tab nav-grid entries:
 * one leads to a health-care company list, the other to leisure categories that start a position
 * search. Each test resets the backend with Positions.backend(). Robolectric only records started
 * activities, so each next screen is built by hand from the intent its predecessor queued.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.search.RecreationListActivity;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.activity.search.HealthCareListActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;

/** P5 swiping through a list's positions; P8 the health-care company list and the leisure categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreListsTest {

    @Test
    public void pagerShowsTheTappedPositionAndSwipesToTheNext() {
        Positions.backend();
        // With index 1 over three ids, the pager opens on the middle page, whose title must become
        // 客房服务员.
        Intent intent = new Intent().putExtra("mFromPager", 1).putExtra("mSelectorPos", 1)
                .putExtra("mJobList", new ArrayList<>(List.of("9001", "9002", "9003")));
        NewPositionDetailActivity pager = Robolectric.buildActivity(NewPositionDetailActivity.class, intent).setup().get();
        ViewPager vp = pager.findViewById(R.id.view_pager);
        assertEquals(1, vp.getCurrentItem());
        TextView title = pager.findViewById(R.id.title_text);
        Positions.waitFor("the tapped position", () -> "客房服务员".contentEquals(title.getText()));
        Positions.layout(pager);
        Positions.screenshot("pager", pager);
        // a finger swipes right to left across the page
        long t = SystemClock.uptimeMillis();
        // Ten moves of 50 px take the finger from x=600 to x=100 within 110 ms. This fast 500 px
        // leftward fling pages forward to index 2.
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 600, 0));
        for (int i = 1; i <= 10; i++) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 600 - 50 * i, 600, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 600, 0));
        Positions.waitFor("the next position", () -> shows(vp, "中餐厨师"));
        assertEquals(2, vp.getCurrentItem());
    }

    @Test
    public void healthCareListFromTheNavGridOpensTheCompany() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.click(HomeFeedTest.navItem(main, "康养"));
        // The intent the 康养 item queued is used unchanged to build HealthCareListActivity.
        HealthCareListActivity list = Robolectric.buildActivity(HealthCareListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The null check lets the wait begin before any adapter is attached. The list must hold
        // exactly one company.
        Positions.waitFor("the companies", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        Positions.layout(list);
        Positions.screenshot("health-care", list);
        // Tapping that company's imageView starts SingleCompanyDetailActivity with the company id
        // 503 under the CID extra.
        TestSupport.click(rv.getChildAt(0).findViewById(R.id.imageView));
        Intent company = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleCompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("503", company.getStringExtra("CID"));
    }

    @Test
    public void aLeisureCategoryFromTheNavGridSearchesItsPositions() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.click(HomeFeedTest.navItem(main, "休闲娱乐"));
        RecreationListActivity categories = Robolectric.buildActivity(RecreationListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = categories.findViewById(R.id.recyclerView);
        Positions.layout(categories);
        // Child 7 is cast to ImageView, so the category rows are bare image views. Waiting for its
        // drawable means at least eight categories are laid out and that one's image is loaded
        // before the screenshot.
        Positions.waitFor("the category images", () -> ((android.widget.ImageView) rv.getChildAt(7)).getDrawable() != null);
        Positions.screenshot("leisure", categories);
        // The third category starts SearchPositionListActivity with the search key 酒吧.
        TestSupport.click(rv.getChildAt(2));
        Intent search = shadowOf(categories).getNextStartedActivity();
        assertEquals(SearchPositionListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("酒吧", search.getStringExtra("key"));
    }

    /**
     * ViewPager keeps neighbouring pages as children, so every child is scanned. A child without
     * txt_jobinfo_jobname is skipped instead of failing.
     */
    private static boolean shows(ViewPager vp, String name) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            TextView t = vp.getChildAt(i).findViewById(R.id.txt_jobinfo_jobname);
            if (t != null && name.contentEquals(t.getText())) return true;
        }
        return false;
    }
}
