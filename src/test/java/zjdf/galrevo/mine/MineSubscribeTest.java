package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeListActivity;
import zjdf.galrevo.activity.mycenter.PositionSubscribeModifyActivity;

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
        MineTests.click(modify.findViewById(R.id.submit));
        assertEquals("请选择职位类别", ShadowToast.getTextOfLatestToast());
        pick(modify, R.id.relative_item_position_1, 197, "ylbztjCodes", "010100", "ylbztjValues", "酒店前厅");
        pick(modify, R.id.relative_item_area_2, 196, "ylbztjAreaCodes", "330100", "ylbztjAreaValues", "杭州");
        MineTests.click(modify.findViewById(R.id.submit));
        MineTests.waitFor("the subscription saved", modify::isFinishing);
        assertEquals("成功订阅职位", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadowList = shadowOf(list);
        shadowList.receiveResult(new Intent(list, PositionSubscribeModifyActivity.class), Activity.RESULT_OK, null);
        MineTests.waitForText(list.findViewById(R.id.lv_position_list), "前厅经理");

        PositionSubscribeModifyActivity edit = MineTests.tapOpen(list, list.findViewById(R.id.tv_edit_subscribe),
                PositionSubscribeModifyActivity.class);
        TextView area = edit.findViewById(R.id.text_item_area_2);
        MineTests.waitFor("the saved subscription", () -> area.getText().toString().contains("杭州"));
        assertTrue(((TextView) edit.findViewById(R.id.text_item_position_1)).getText().length() > 0);
    }

    /** Taps a row that opens a picker and returns what the user picks there, as the picker does. */
    private static void pick(Activity screen, int row, int code, String... extras) {
        MineTests.click(screen.findViewById(row));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(code, picker.requestCode);
        Intent data = new Intent();
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        shadowOf(screen).receiveResult(picker.intent, code, data);
    }
}
