/*
 * Drives two lists reached from the mine tab, against the in-process backend. Each test logs in
 * and opens the tab through MineTests.openMineTab, opens a list screen with tapOpen, and waits
 * until the backend's rows show. It then long-presses a row, taps the dialog's OK button, and
 * waits for the toast and the changed list. Rows and toasts arrive asynchronously, so every check
 * after an action goes through MineTests.waitFor. The private hold sends raw touch events to check
 * that a press held past the long-press time opens no screen when released.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.MineAttentionCompanyListActivity;
import zjdf.galrevo.activity.mycenter.MineFavoritePositionListActivity;

/** M3, M4: followed companies and their positions, unfollow; saved positions, remove one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineListsTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void followedCompaniesShowWithTheirPositionsAndOneIsUnfollowed() {
        MainActivity main = MineTests.openMineTab();
        // tapOpen fails unless the screen started by the tap is exactly the class given, so a
        // wrong group row is caught here.
        MineAttentionCompanyListActivity page = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_2),
                MineAttentionCompanyListActivity.class);
        RecyclerView companies = page.findViewById(R.id.rv_company_list);
        MineTests.waitForText(companies, "西湖大酒店");
        MineTests.shot("mine-followed-companies", page);
        // rl_job switches the page to its positions tab, and the wait proves that the second list
        // loaded before the test switches back.
        MineTests.click(page.findViewById(R.id.rl_job));
        MineTests.waitForText(page.findViewById(R.id.rv_job_list), "前厅经理");

        // Back on the companies tab before a row is touched; the rows are taken from the same
        // RecyclerView found above.
        MineTests.click(page.findViewById(R.id.rl_company));
        MineTests.texts(companies);
        // a finger held on a row asks to unfollow and, on release, opens no company page
        hold(companies.getChildAt(0).findViewById(R.id.rl_item));
        // A held press followed by a release must not count as a tap, so no activity is recorded
        // as started.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Unlike the raw hold above, this long click goes through TestSupport and opens the
        // confirmation dialog whose tv_ok is tapped next.
        MineTests.longClick(companies.getChildAt(0).findViewById(R.id.rl_item));
        MineTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        MineTests.waitFor("the unfollow", () -> ShadowToast.showedToast("取消关注成功"));
        // With the one followed company removed, the empty view must show and the RecyclerView
        // must be hidden.
        MineTests.waitFor("the empty list", () -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, companies.getVisibility());
    }

    @Test
    public void savedPositionsShowAndOneIsRemoved() {
        MainActivity main = MineTests.openMineTab();
        MineFavoritePositionListActivity page = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_3),
                MineFavoritePositionListActivity.class);
        ListView list = page.findViewById(R.id.msg_seenlist);
        MineTests.waitForText(list, "客房服务员");
        assertTrue(MineTests.texts(list).contains("前厅经理"));
        MineTests.shot("mine-saved-positions", page);
        // Picks the row holding 前厅经理: index 0 when the first child shows it, otherwise index 1.
        // This relies on the two saved positions being the first two children.
        int at = list.getChildCount() > 0 && MineTests.texts(list.getChildAt(0)).contains("前厅经理") ? 0 : 1;
        MineTests.longClick(list.getChildAt(at));
        MineTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        MineTests.waitFor("the removal", () -> ShadowToast.showedToast("取消收藏成功"));
        // Removal is awaited by the text vanishing, and the other saved position must still show,
        // so exactly one row went.
        MineTests.waitFor("the list without it", () -> !MineTests.texts(list).contains("前厅经理"));
        assertTrue(MineTests.texts(list).contains("客房服务员"));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void hold(View view) {
        // The touch point is the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, so they form one gesture. Idling one second of looper
        // time between them passes the long-press timeout while the finger is still down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the release posted, such as a click, before the caller checks for a
        // started screen.
        ShadowLooper.idleMainLooper();
    }
}
