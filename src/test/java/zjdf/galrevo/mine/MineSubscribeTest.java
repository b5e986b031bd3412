/*
 * Follows one position subscription from none to editing. The list screen starts empty. Its add
 * button opens the editor, where a submit with nothing chosen is refused. ResumeTests.pick then
 * fills position and area through their selector screens, and a second submit saves. Because the
 * editor was built separately, the test itself hands the editor's result code and intent back to
 * the list. After that the list shows the subscription's positions, and its edit button opens the
 * editor loaded with the saved choices.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeListActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeModifyActivity;
import zjdf.galrevo.resume.ResumeTests;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;

/** M5: position subscriptions: none yet, add one, its positions, edit it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineSubscribeTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void aSubscriptionIsAddedListsItsPositionsAndOpensForEditing() {
        MainActivity main = MineTests.openMineTab();
        PositionSubscribeListActivity list = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_4),
                PositionSubscribeListActivity.class);
        MineTests.waitFor("no subscription", () -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        PositionSubscribeModifyActivity modify = MineTests.tapOpen(list, list.findViewById(R.id.tv_add_subscribe),
                PositionSubscribeModifyActivity.class);
        // The shot is of the empty list, taken after the editor opened over it.
        MineTests.shot("mine-subscribe-empty", list);
        MineTests.click(modify.findViewById(R.id.submit));
        // The position category is checked first, so the toast names it while nothing is chosen.
        assertEquals("请选择职位类别", ShadowToast.getTextOfLatestToast());
        // Each pick opens the selector from the row, taps the given text at each level (酒店, then
        // 前厅, then 前厅经理), and saves with the given button.
        ResumeTests.pick(modify, R.id.relative_item_position_1, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "前厅", R.id.bottom_recycler_view_third, "前厅经理");
        ResumeTests.pick(modify, R.id.relative_item_area_2, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "浙江",
                R.id.second_recycler_view, "杭州");
        MineTests.click(modify.findViewById(R.id.submit));
        // The save goes to the backend asynchronously, and the editor finishing marks it done.
        MineTests.waitFor("the subscription saved", modify::isFinishing);
        assertEquals("成功订阅职位", ShadowToast.getTextOfLatestToast());

        // back on the list with the editor's answer
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // The list reloads once it receives the result, and its position list then shows the
        // subscribed position.
        MineTests.waitForText(list.findViewById(R.id.lv_position_list), "前厅经理");
        MineTests.shot("mine-subscribe-list", list);

        PositionSubscribeModifyActivity edit = MineTests.tapOpen(list, list.findViewById(R.id.tv_edit_subscribe),
                PositionSubscribeModifyActivity.class);
        TextView area = edit.findViewById(R.id.text_item_area_2);
        // The editor loads the saved subscription asynchronously, so the area is waited for before
        // the position text is read.
        MineTests.waitFor("the saved subscription", () -> area.getText().toString().contains("杭州"));
        assertEquals("前厅经理", ((TextView) edit.findViewById(R.id.text_item_position_1)).getText().toString());
        MineTests.shot("mine-subscribe-edit", edit);
    }
}
