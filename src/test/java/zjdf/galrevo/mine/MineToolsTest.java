/*
 * Exercises three tools of the mine area. The blocking test reaches the blocked-company list from
 * the resume tab's setting link. It searches on the add screen and taps a result, then pauses and
 * resumes the list so it shows the new entry, and finally toggles resume privacy. The calculator
 * test checks two input refusals, picks a city, clears the insurance and fund boxes, and checks
 * the after-tax figure. The ranking test picks a city and a position, is refused until work years
 * are chosen on a wheel, and then checks the percentage on the result screen.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.mycenter.AddShieldingEnterpriseActivity;
import zjdf.galrevo.activity.mycenter.ShieldingEnterpriseActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceSalaryRankingActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceSalaryRankingResultViewActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceSalaryToolActivity;
import zjdf.galrevo.activity.mycenter.WorksplaceToolsListActivity;
import zjdf.galrevo.resume.ResumeTests;
import zjdf.galrevo.selectposition.SalaryToolsSelectorCityActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;

/** M6 blocking companies and resume privacy; M7 the after-tax salary calculator; M8 the salary ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineToolsTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void aCompanyIsFoundAndBlockedAndThePrivacyIsSaved() {
        MainActivity main = MineTests.openMineTab();
        MineTests.click(main.findViewById(R.id.tab_btn_resume));
        // Both the setting link and the resume page's resumeEditInfo must be present before the
        // link is tapped; field reaches through the main screen's private resumePage to read it.
        MineTests.waitFor("the resume", () -> main.findViewById(R.id.resume_text_setting) != null
                && MineTests.field(MineTests.field(main, "resumePage"), "resumeEditInfo") != null);
        MineTests.click(main.findViewById(R.id.resume_text_setting));
        // The list is built from the intent the main screen started, and its controller is kept
        // for the pause and resume below.
        ActivityController<ShieldingEnterpriseActivity> screen = Robolectric.buildActivity(ShieldingEnterpriseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ShieldingEnterpriseActivity blocked = screen.get();
        // Waiting for shieldingList means the initial load has finished before a company is added.
        MineTests.waitFor("the blocked list", () -> MineTests.<Object>field(blocked, "shieldingList") != null);

        AddShieldingEnterpriseActivity add = MineTests.tapOpen(blocked, blocked.findViewById(R.id.resume_btn_enterprise_add),
                AddShieldingEnterpriseActivity.class);
        ((EditText) add.findViewById(R.id.search_text)).setText("外滩");
        MineTests.click(add.findViewById(R.id.search_btn));
        ListView results = add.findViewById(R.id.lv_search_result);
        MineTests.waitForText(results, "外滩餐饮集团");
        // tapRow both clicks the row and calls performItemClick, so the list's item listener runs
        // as it would on a real tap.
        MineTests.tapRow(results, results.getChildAt(0));
        MineTests.waitFor("the block", () -> ShadowToast.showedToast("屏蔽成功！"));

        // Going through pause and resume runs the screen's resume path again, after which the new
        // blocked company must show.
        screen.pause().resume(); // back on the list
        MineTests.waitForText(blocked.findViewById(R.id.resume_linear_enterprise_list), "外滩餐饮集团");
        MineTests.shot("mine-blocked-companies", blocked);
        // Tapping the privacy status saves at once, as the toast confirms.
        MineTests.click(blocked.findViewById(R.id.resume_image_privacy_status));
        MineTests.waitFor("the privacy saved", () -> ShadowToast.showedToast("保存成功"));
    }

    @Test
    public void theCalculatorGivesTheAfterTaxSalaryOfTheCity() {
        MainActivity main = MineTests.openMineTab();
        WorksplaceToolsListActivity tools = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_5), WorksplaceToolsListActivity.class);
        WorksplaceSalaryToolActivity calc = MineTests.tapOpen(tools, tools.findViewById(R.id.btn_item_1), WorksplaceSalaryToolActivity.class);
        MineTests.click(calc.findViewById(R.id.text_btn_submit));
        assertEquals("请输入税前工资", ShadowToast.getTextOfLatestToast());
        ((EditText) calc.findViewById(R.id.item_1_edit_salary)).setText(".");
        MineTests.click(calc.findViewById(R.id.text_btn_submit));
        assertEquals("请输入正确的税前工资", ShadowToast.getTextOfLatestToast());

        // This selector is given 0 where the other picks pass a save button id.
        ResumeTests.pick(calc, R.id.item_0_text_city, SalaryToolsSelectorCityActivity.class, 0, R.id.recy_tab_first, "浙江", R.id.recy_tab_second, "杭州");
        assertEquals("杭州", ((TextView) calc.findViewById(R.id.item_0_text_city)).getText().toString());
        ((EditText) calc.findViewById(R.id.item_1_edit_salary)).setText("10000");
        // A click toggles a box, so each box is clicked only when ticked; both must end up
        // unticked for the figure below.
        for (int box : new int[]{R.id.item_2_check_select_sb, R.id.item_5_check_select_gjj}) {
            if (((CheckBox) calc.findViewById(box)).isChecked()) MineTests.click(calc.findViewById(box));
        }
        // The net pay is 10000 minus the 290 of tax, that is 9710.00, shown with two decimals.
        MineTests.click(calc.findViewById(R.id.text_btn_submit));
        // no insurance or fund: tax (10000-8000)*10% + (8000-5000)*3% = 290
        assertEquals("9710.00", ((TextView) calc.findViewById(R.id.text_top_count_salary)).getText().toString());
        MineTests.shot("mine-salary-calculator", calc);
    }

    @Test
    public void theRankingToolRanksMySalaryAmongThePositions() {
        MainActivity main = MineTests.openMineTab();
        WorksplaceToolsListActivity tools = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_5), WorksplaceToolsListActivity.class);
        WorksplaceSalaryRankingActivity rank = MineTests.tapOpen(tools, tools.findViewById(R.id.btn_item_2), WorksplaceSalaryRankingActivity.class);
        ResumeTests.pick(rank, R.id.item_text_btn_city, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "浙江",
                R.id.second_recycler_view, "杭州");
        ResumeTests.pick(rank, R.id.item_text_btn_position, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "前厅", R.id.bottom_recycler_view_third, "前厅经理");
        MineTests.click(rank.findViewById(R.id.text_btn_submit));
        // Submitting without work years is refused. The years list comes from the backend, so it
        // is awaited before its picker is opened.
        assertEquals("请选择工作年限", ShadowToast.getTextOfLatestToast());
        MineTests.waitFor("the work years", () -> MineTests.<Object>field(rank, "workYearList") != null);
        MineTests.click(rank.findViewById(R.id.item_text_btn_work_year));
        // chooseOption sets the wheel of the latest dialog to index 1 and taps 确定.
        MineTests.chooseOption(1);
        ((EditText) rank.findViewById(R.id.item_edit_work_salary)).setText("9000");
        MineTests.click(rank.findViewById(R.id.text_btn_submit));

        WorksplaceSalaryRankingResultViewActivity[] result = new WorksplaceSalaryRankingResultViewActivity[1];
        // peekNextStartedActivity leaves the intent recorded, so open can still take it next.
        MineTests.waitFor("the ranking", () -> shadowOf(rank).peekNextStartedActivity() != null);
        result[0] = MineTests.open(rank, WorksplaceSalaryRankingResultViewActivity.class);
        // 杭州's 前厅经理 positions, ranked against 9000
        MineTests.shot("mine-salary-ranking", result[0]);
        String rate = ((TextView) result[0].findViewById(R.id.top_text_rate_1)).getText().toString();
        // The rate depends on the backend's positions, so only its form is checked: a whole number
        // from 1 to 100.
        assertTrue(rate, rate.matches("\\d+") && Integer.parseInt(rate) > 0 && Integer.parseInt(rate) <= 100);
    }
}
