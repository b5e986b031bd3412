/*
 * Robolectric tests of what position screens show from the backend's state. They cover the home
 * feed after a home city is picked, the applicant count and ranking on a position's detail, and a
 * stopped position's marks in the saved list and its detail. Two tests log in with
 * Positions.loginAs, and one resets with Positions.backend(). Screens reached by intents are built
 * by hand from the queued intent, and the picker's result is passed back with receiveResult.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.MineFavoritePositionListActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.adapterNew.HomePositionRecyclerViewAdapter;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.pager.HomeFragment;

/** What the position screens show from the backend's state: the home city's feed, the applicants, a stopped position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PositionStateTest {

    @Test
    public void p1TheHomeCityPickedOnTheHomeTabNarrowsTheFeed() {
        Positions.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("page1");
        HomePositionRecyclerViewAdapter adapter = (HomePositionRecyclerViewAdapter) ((RecyclerView) home.getView().findViewById(R.id.lv_list)).getAdapter();
        // Waiting for all 6 positions first makes the drop to the single 护理员 row a result of the
        // city pick.
        Positions.waitFor("the feed", () -> adapter.getPositions().size() == 6);
        Positions.layout(main);
        // The home tab's city selector opens YlbZtjSelectorDicAreaActivity for a result. The test
        // picks province 北京, then 北京 in the second list, and submits from the picker's title bar.
        TestSupport.click(home.getView().findViewById(R.id.screen_linear_selector_city));
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        YlbZtjSelectorDicAreaActivity picker = Robolectric.buildActivity(YlbZtjSelectorDicAreaActivity.class, toPicker.intent).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.first_recycler_view);
        Positions.waitFor("the areas", () -> provinces.getAdapter().getItemCount() > 0);
        SearchTest.clickRow(provinces, "北京");
        SearchTest.clickRow(picker.findViewById(R.id.second_recycler_view), "北京");
        TestSupport.click(picker.findViewById(R.id.title_bar).findViewById(R.id.submit));
        // The result goes to MainActivity, the activity that started the picker. The feed must
        // then list exactly one name, and the selector label must read 北京.
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Positions.waitFor("the feed of 北京", () -> names(adapter.getPositions()).equals(List.of("护理员")));
        assertEquals("北京", ((TextView) home.getView().findViewById(R.id.screen_text_selector_city)).getText().toString());
    }

    @Test
    public void p4TheDetailCountsThePositionsApplicantsAndRanksMyResumeAmongThem() {
        Positions.loginAs("zhangsan", "123456");
        // DetailTest.open shows position 9003 to the logged-in account.
        SinglePositionDetailActivity detail = DetailTest.open("9003");
        TextView ranking = detail.findViewById(R.id.tv_match_ranking);
        // lisi has applied; zhangsan's resume meets more of its conditions (place and position aside)
        Positions.waitFor("the ranking", () -> ranking.getText().toString().startsWith("目前共有1位"));
        // Waiting on the prefix lets the text arrive. The full sentence then pins the count of 1,
        // the match level and rank 1, and a mismatch prints the whole text.
        assertEquals("目前共有1位求职者投递了该职位，你的简历匹配度为匹配，你的综合竞争力排名为第1名。", ranking.getText().toString());
    }

    @Test
    public void aStoppedPositionIsMarkedInTheSavedListAndCanBeNeitherAppliedToNorChattedAbout() {
        Positions.loginAs("lisi", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Positions.layout(main);
        TestSupport.click(main.findViewById(R.id.tab_btn_mine));
        Positions.layout(main);
        // On the mine tab, the list_item_group_3 entry starts MineFavoritePositionListActivity,
        // built next from that intent.
        TestSupport.click(main.findViewById(R.id.list_item_group_3));
        MineFavoritePositionListActivity saved = Robolectric.buildActivity(MineFavoritePositionListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = saved.findViewById(R.id.msg_seenlist);
        Positions.waitFor("the saved positions", () -> list.getAdapter().getCount() == 3);
        // at stays -1 unless a row titled 大堂副理 is found. That row must show iv_status, and every
        // other row must hide it (GONE).
        int at = -1;
        for (int i = 0; i < 3; i++) {
            list.setSelection(i); // scrolled to, as a finger does
            Positions.layout(saved);
            // ListView has child views only for visible rows, so adapter position i becomes a
            // child index by subtracting the first visible position. setSelection plus layout
            // makes row i one of them.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            boolean isStopped = "大堂副理".contentEquals(((TextView) row.findViewById(R.id.txt_position_apply_title)).getText());
            assertEquals(isStopped ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_status).getVisibility());
            if (isStopped) {
                at = i;
            }
        }
        list.setSelection(at);
        Positions.layout(saved);
        // Clicking the stopped row starts SinglePositionDetailActivity, which is built from that
        // intent.
        TestSupport.clickItem(list, at);
        SinglePositionDetailActivity detail = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                shadowOf(saved).getNextStartedActivity()).setup().get();
        TextView apply = detail.findViewById(R.id.btn_apply_or_attention);
        // For a stopped position, the apply button must read 停止招聘, tv_stop_flag must show and the
        // chat group must be hidden. Tapping ibtn_bibi must give the toast instead.
        Positions.waitFor("the position", () -> "停止招聘".contentEquals(apply.getText()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_stop_flag).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.relative_group_chat).getVisibility());
        TestSupport.click(detail.findViewById(R.id.ibtn_bibi));
        assertEquals("该职位已停止招聘", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps the adapter's order, so comparing with List.of checks both the names and their order.
     */
    private static List<String> names(List<RecommPosition> positions) {
        List<String> out = new ArrayList<>();
        positions.forEach(p -> out.add(p.getJob_name()));
        return out;
    }
}
