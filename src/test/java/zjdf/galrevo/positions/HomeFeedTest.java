/*
 * Robolectric tests of the home tab's position feed on a 360x640dp xhdpi screen. Each test first
 * calls Positions.backend() and builds MainActivity, and most then find HomeFragment under the tag
 * "page1" and wait for its RecyclerView to fill. The tests cover the feed rows and footer, the tap
 * that starts NewPositionDetailActivity with the list and index, the nav grid opening search
 * results, pull-to-refresh with paging, and the filter panel. navItem is shared with
 * MoreListsTest. assertSeenBelow and pull turn screen coordinates and synthetic touch events into
 * assertions and gestures.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.pager.HomeFragment;

/** P1: the home feed, its navigation grid and filters; P5 starts from one of its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {

    @Test
    public void homeShowsRecommendedPositionsAndNavGridAndOpensTheTappedOneInThePager() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1");
        RecyclerView list = home.getView().findViewById(R.id.lv_list);
        // The footer is counted as an item (6 positions give 7 items), so a count above 1 means at
        // least one position has arrived.
        Positions.waitFor("the feed", () -> list.getAdapter().getItemCount() > 1);
        HomePositionRecyclerViewAdapter adapter = (HomePositionRecyclerViewAdapter) list.getAdapter();
        assertEquals(6, adapter.getPositions().size());
        GridView nav = home.getView().findViewById(R.id.grid_nav_list);
        assertEquals(4, nav.getAdapter().getCount());
        // Layout gives the RecyclerView attached child views; without it findViewByPosition(1)
        // below would find nothing to read or tap.
        Positions.layout(main);
        Positions.screenshot("home-feed", main);
        // fewer than a page: the footer says there is no more
        assertTrue(adapter.getItemCount() == 7 && !adapter.isHasMore());

        // Adapter position 1 is also getPositions() index 1 because the footer comes after the
        // rows. Tapping the row's rela_content area is what starts the pager.
        View row = list.getLayoutManager().findViewByPosition(1);
        String name = ((TextView) row.findViewById(R.id.txt_position_name)).getText().toString();
        assertEquals(adapter.getPositions().get(1).getJob_name(), name);
        TestSupport.click(row.findViewById(R.id.rela_content));
        // Robolectric only records started activities. The test reads the queued Intent and checks
        // that it carries the tapped index 1 and all 6 positions, so the pager can page through
        // the whole feed.
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPositionDetailActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("mSelectorPos", -1));
        assertEquals(6, ((List<?>) pager.getSerializableExtra("mJobList")).size());
    }

    @Test
    public void anIndustryOfTheNavGridListsOnlyThatIndustrysPositions() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The 酒店 nav item opens SearchPositionListActivity. SearchTest.openResults builds it from
        // that intent, and the names must come back in exactly this order and count.
        TestSupport.click(navItem(main, "酒店"));
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPositionListActivity.class.getName(), results.getComponent().getClassName());
        SearchPositionListActivity list = SearchTest.openResults(results);
        assertEquals(List.of("前厅经理", "客房服务员", "酒店前台"), SearchTest.names(list));
        Positions.layout(list);
        Positions.screenshot("nav-results", list);
    }

    @Test
    public void pullingDownShowsNewPositionsAndScrollingToTheEndLoadsTheNextPages() throws Exception {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1");
        RecyclerView list = home.getView().findViewById(R.id.lv_list);
        Positions.waitFor("the feed", () -> list.getAdapter().getItemCount() > 1);
        HomePositionRecyclerViewAdapter adapter = (HomePositionRecyclerViewAdapter) list.getAdapter();
        // 15 positions are published meanwhile: 21 in all, more than a page of 20
        List<JsonObject> positions = Positions.table("positions");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // deepCopy keeps row 0 itself unchanged while each new row takes its other fields.
            // Only job_id (9800 to 9814) and job_name (新职位0 to 新职位14) differ.
            JsonObject p = positions.get(0).deepCopy();
            p.addProperty("job_id", String.valueOf(9800 + i));
            p.addProperty("job_name", "新职位" + i);
            added.add(p);
        }
        positions.addAll(added);
        // The finally block removes the 15 added rows even when an assertion fails, so the table
        // is back to its six rows for any later test.
        try {
            Positions.layout(main);
            // The drag goes to layout_refresh, the refresh container. The refreshed first page
            // holds 20 of the 21 positions, so isHasMore() must be true.
            pull(home.getView().findViewById(R.id.layout_refresh));
            Positions.waitFor("the first page", () -> adapter.getPositions().size() == 20);
            assertTrue(adapter.isHasMore());
            // scrolling to the end loads page 2 (the last position), then the empty page 3 ends the list
            Positions.waitFor("the next pages", () -> {
                // Each time waitFor evaluates the lambda, it scrolls to the last item (the footer)
                // and idles the main looper for a second. That gives the list a chance to start
                // and finish the next page load, and the check succeeds only once a load has ended
                // the list.
                list.smoothScrollToPosition(adapter.getItemCount() - 1);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return !adapter.isHasMore();
            });
            assertEquals(21, adapter.getPositions().size());
            // scrollToPosition followed by a layout attaches the footer view; findViewByPosition
            // returns null for an item that is not laid out.
            list.scrollToPosition(adapter.getItemCount() - 1);
            Positions.layout(main);
            View footer = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
            assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_no_more).getVisibility());
        } finally {
            positions.removeAll(added);
        }
    }

    @Test
    public void aFilterPickedInTheHomePanelNarrowsTheFeed() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View view = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1")).getView();
        HomePositionRecyclerViewAdapter adapter = (HomePositionRecyclerViewAdapter) ((RecyclerView) view.findViewById(R.id.lv_list)).getAdapter();
        // Waiting for exactly 6 positions first makes the later drop to 1 a result of the filter,
        // not of the first load.
        Positions.waitFor("the feed", () -> adapter.getPositions().size() == 6);
        Positions.layout(main);
        // The selector in the top screen group opens the filter panel. The accommodation board
        // adds its option views later, hence the wait on its child count.
        TestSupport.click(view.findViewById(R.id.ylb_ztj_top_screen_group).findViewById(R.id.screen_linear_selector_screen));
        android.view.ViewGroup board = view.findViewById(R.id.ylb_ztj_flow_accommodation);
        Positions.waitFor("the options", () -> board.getChildCount() > 0);
        SearchTest.clickRow(board, "包住");
        Positions.screenshot("home-filter", main);
        // Submitting with 包住 leaves the one position 客房服务员, and the bar's label then reads 筛选 1.
        TestSupport.click(view.findViewById(R.id.ylb_ztj_btn_submit));
        Positions.waitFor("the narrowed feed", () -> adapter.getPositions().size() == 1);
        assertEquals("客房服务员", adapter.getPositions().get(0).getJob_name());
        assertEquals("筛选 1", ((TextView) view.findViewById(R.id.screen_text_selector_screen)).getText().toString());
        Positions.layout(main);
        View bar = view.findViewById(R.id.ylb_ztj_top_screen_group).findViewById(R.id.screen_linear_selector_screen);
        // Row 0 of the narrowed feed must begin below the filter bar, not under it.
        assertSeenBelow(bar, ((RecyclerView) view.findViewById(R.id.lv_list)).getLayoutManager().findViewByPosition(0));

        // 包住 and 中专 together match nothing: the list shows the no-positions picture
        TestSupport.click(view.findViewById(R.id.ylb_ztj_top_screen_group).findViewById(R.id.screen_linear_selector_screen));
        SearchTest.clickRow(view.findViewById(R.id.ylb_ztj_flow_education), "中专");
        TestSupport.click(view.findViewById(R.id.ylb_ztj_btn_submit));
        // Row 0 carrying type "33" ends the wait. That row's iv_adv_item image must then have a
        // drawable and a non-zero size and sit below the bar.
        Positions.waitFor("the empty feed", () -> "33".equals(adapter.getPositions().get(0).getType()));
        Positions.layout(main);
        Positions.screenshot("home-filter-empty", main);
        android.widget.ImageView empty = ((RecyclerView) view.findViewById(R.id.lv_list)).getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_adv_item);
        assertTrue(empty.getDrawable() != null && empty.getWidth() > 0 && empty.getHeight() > 0);
        assertSeenBelow(bar, empty);
    }

    /** The filter bar is on the screen and the view starts on the screen below it, where the user sees it. */
    private static void assertSeenBelow(View bar, View view) {
        // getLocationOnScreen fills [x, y], so index 1 is y. Example: a bar at y=200 that is 88 px
        // high needs the view's top at 288 or lower and above the root view's height. A view under
        // the bar or past the bottom fails with both y values in the message.
        int[] barAt = new int[2], viewAt = new int[2];
        bar.getLocationOnScreen(barAt);
        view.getLocationOnScreen(viewAt);
        assertTrue("filter bar at y=" + barAt[1] + ", " + view + " at y=" + viewAt[1], bar.isShown() && barAt[1] >= 0
                && viewAt[1] >= barAt[1] + bar.getHeight() && viewAt[1] < bar.getRootView().getHeight());
    }

    /** The home tab's navigation grid item that shows the name. */
    static View navItem(MainActivity main, String name) {
        // Only laid-out GridView children are searched, which is why layout comes first and a name
        // not among them raises the AssertionError. The match is on nav_item_text, but the
        // returned view is nav_item_view, the one the tests click.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1");
        GridView nav = home.getView().findViewById(R.id.grid_nav_list);
        Positions.waitFor("the nav grid", () -> nav.getAdapter().getCount() > 0);
        Positions.layout(main);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View item = nav.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.nav_item_text)).getText())) {
                return item.findViewById(R.id.nav_item_view);
            }
        }
        throw new AssertionError("no nav item " + name);
    }

    /** A finger's pull down the list's top. */
    private static void pull(View v) {
        // Goes down at x=360 (mid-width of the 720 px xhdpi screen) and y=300. Then 30 moves of 20
        // px run from y=320 to 900, each timed t+y ms, and the finger lifts at y=900 at t+1000: a
        // 600 px drag in about a second.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 300, 0));
        for (int y = 320; y <= 900; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 360, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 360, 900, 0));
    }
}
