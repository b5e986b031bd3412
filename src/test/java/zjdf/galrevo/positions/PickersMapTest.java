/*
 * Robolectric tests of the workplace map and two pickers, each starting with Positions.backend().
 * The map test presses the title bar's navigate button until the started web-map intent carries
 * the expected coordinates. The picker tests open a job-category picker or a city picker for a
 * result and choose rows. They then pass the picker's result code and intent to the caller with
 * receiveResult, because Robolectric routes no result between activities built separately. One
 * picker test checks only the result the picker sets.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.mycenter.WorksplaceSalaryToolActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.selectposition.SalaryToolsSelectorCityActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;

/** P7 the workplace map with navigation; P9 the job-category picker and the salary tool's city picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickersMapTest {

    @Test
    public void mapNavigatesToTheWorkplaceTheBackendPlaced() {
        Positions.backend();
        LocsMapActivity map = Robolectric.buildActivity(LocsMapActivity.class, new Intent()
                .putExtra("address", "杭州市西湖区北山路1号").putExtra("name", "西湖大酒店")
                .putExtra("latitude", 30.259).putExtra("longitude", 120.150)).setup().get();
        // The navigate action is the title bar's submit view, whose text must be 导航.
        TextView navigate = map.findViewById(R.id.titlebar).findViewById(R.id.submit);
        assertEquals("导航", navigate.getText().toString());
        // no map app installed: the web map opens at the place the backend answered (lat,lng)
        String[] web = new String[1];
        Positions.layout(map);
        Positions.waitFor("the placed workplace", () -> {
            // Each evaluation clicks again and reads the newest started intent, so URLs from
            // clicks made before the coordinates are known are discarded. The prefix expects
            // 120.15 with no trailing zero.
            TestSupport.click(navigate);
            web[0] = shadowOf(map).getNextStartedActivity().getDataString();
            return web[0].startsWith("http://api.map.baidu.com/marker?location=30.259,120.15&");
        });
        assertTrue(web[0], web[0].contains("title=西湖大酒店&content=杭州市西湖区北山路1号"));
        Positions.screenshot("map", map);
    }

    @Test
    public void jobCategoryFoundInThePickerNarrowsTheResults() {
        Positions.backend();
        // The results for 服务员 open the category picker for a result from its position button. The
        // picker is built from the recorded request intent.
        SearchPositionListActivity list = SearchTest.openResults(new Intent().putExtra("key", "服务员"));
        TestSupport.click(list.findViewById(R.id.ylbztj_relative_btn_position));
        ShadowActivity.IntentForResult toPicker = shadowOf(list).getNextStartedActivityForResult();
        YlbZtjSelectorDicJobActivity picker = Robolectric.buildActivity(YlbZtjSelectorDicJobActivity.class, toPicker.intent).setup().get();
        RecyclerView first = picker.findViewById(R.id.first_recycler_view);
        // The first level must hold exactly three categories. The next two lists are read only
        // after the pick above them, so the three picks must happen in this order.
        Positions.waitFor("the categories", () -> first.getAdapter() != null && first.getAdapter().getItemCount() == 3);
        SearchTest.clickRow(first, "酒店");
        SearchTest.clickRow(picker.findViewById(R.id.bottom_recycler_view_second), "客房");
        SearchTest.clickRow(picker.findViewById(R.id.bottom_recycler_view_third), "客房服务员");
        // One third-level pick makes the counter read 已选（1/5）.
        assertEquals("已选（1/5）", ((TextView) picker.findViewById(R.id.chose_tv_select_count)).getText().toString());
        Positions.screenshot("job-picker", picker);
        TestSupport.click(picker.findViewById(R.id.title_btn_save));
        // Saving sets result code 197 and the codes string 010201. The same code and intent are
        // handed to the list, which must then show only 客房服务员.
        assertEquals(197, shadowOf(picker).getResultCode());
        assertEquals("010201", shadowOf(picker).getResultIntent().getStringExtra("ylbztjCodes"));
        shadowOf(list).receiveResult(toPicker.intent, 197, shadowOf(picker).getResultIntent());
        Positions.waitFor("the narrowed list", () -> SearchTest.names(list).equals(List.of("客房服务员")));
    }

    @Test
    public void jobCategorySearchListsTheThirdLevelRowsWithTheirPath() {
        Positions.backend();
        // A plain Activity serves only as the caller of the static start(); its queued intent then
        // builds the picker.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YlbZtjSelectorDicJobActivity.start(host, "", 5, false, false);
        YlbZtjSelectorDicJobActivity picker = Robolectric.buildActivity(YlbZtjSelectorDicJobActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView first = picker.findViewById(R.id.first_recycler_view);
        Positions.waitFor("the categories", () -> first.getAdapter() != null && first.getAdapter().getItemCount() == 3);
        // "服务员" names a second-level row too (020200); only the third-level rows are found
        ((EditText) picker.findViewById(R.id.title_edit_search)).setText("服务员");
        RecyclerView found = picker.findViewById(R.id.search_recycler_view);
        assertEquals(2, found.getAdapter().getItemCount());
        SearchTest.clickRow(found, "酒店-客房-客房服务员");
        assertEquals("已选（1/5）", ((TextView) picker.findViewById(R.id.chose_tv_select_count)).getText().toString());
        TestSupport.click(picker.findViewById(R.id.title_btn_save));
        assertEquals("010201", shadowOf(picker).getResultIntent().getStringExtra("ylbztjCodes"));
    }

    @Test
    public void salaryToolTakesTheCityPickedInItsPicker() {
        Positions.backend();
        WorksplaceSalaryToolActivity tool = Robolectric.buildActivity(WorksplaceSalaryToolActivity.class, new Intent()).setup().get();
        Positions.layout(tool);
        TestSupport.click(tool.findViewById(R.id.item_0_text_city));
        ShadowActivity.IntentForResult toPicker = shadowOf(tool).getNextStartedActivityForResult();
        SalaryToolsSelectorCityActivity picker = Robolectric.buildActivity(SalaryToolsSelectorCityActivity.class, toPicker.intent).setup().get();
        // Picking 广东 fills recy_tab_second. Picking 深圳 there finishes the picker with no save
        // step, which isFinishing() confirms.
        SearchTest.clickRow(picker.findViewById(R.id.recy_tab_first), "广东");
        Positions.screenshot("salary-city-picker", picker);
        SearchTest.clickRow(picker.findViewById(R.id.recy_tab_second), "深圳");
        assertTrue(picker.isFinishing());
        // Once the result arrives, the tool must show 深圳 and set item 8's payment proportion to
        // 12%.
        shadowOf(tool).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("深圳", ((TextView) tool.findViewById(R.id.item_0_text_city)).getText().toString());
        assertEquals("12%", ((TextView) tool.findViewById(R.id.item_8_text_pay_proportion)).getText().toString());
    }
}
