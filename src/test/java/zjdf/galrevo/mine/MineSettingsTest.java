/*
 * Walks the help and settings screens of the mine tab in one test. The help screen's question row
 * is found by its text, checked to be the rl_item row, and tapped to open the question detail. The
 * settings screen opens from the main screen. Its recommendation switch is checked through
 * PreferenceKeeper and through the main screen's header title. The remaining settings rows are
 * then tapped in turn from the same settings activity. The last one shows a share sheet, whose
 * first button's label is checked.
 */
package zjdf.galrevo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.more.FeedbackAndHelpAct;
import zjdf.galrevo.activity.more.HelpQuestionDetailAct;
import zjdf.galrevo.activity.more.MineAboutUsActivity;
import zjdf.galrevo.activity.more.MineUserInstructionsWebActivity;
import zjdf.galrevo.activity.more.NewPushSetAct;
import zjdf.galrevo.activity.mycenter.SettingActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;

/** M12: help and feedback; settings: the personalised recommendations switch, push settings, about, instructions, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineSettingsTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // the click debouncer's re-enabling, before the next test's looper
    }

    @Test
    public void helpListsTheQuestionsAndSettingsSwitchRecommendationsAndOpenTheirPages() {
        MainActivity main = MineTests.openMineTab();
        FeedbackAndHelpAct help = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_6), FeedbackAndHelpAct.class);
        MineTests.waitForText(help.getWindow().getDecorView(), "如何修改简历？");
        MineTests.shot("mine-tab", main);
        MineTests.shot("mine-help", help);
        // The question text sits inside its row; the row, not the text view, is what the test taps
        // to open the detail.
        View question = (View) TestSupport.withText(help.getWindow().getDecorView(), "如何修改简历？").getParent();
        assertEquals(R.id.rl_item, question.getId());
        MineTests.tapOpen(help, question, HelpQuestionDetailAct.class);

        SettingActivity settings = MineTests.tapOpen(main, main.findViewById(R.id.list_item_group_7), SettingActivity.class);
        MineTests.shot("mine-settings", settings);
        // The switch starts on, and one tap stores false at once, with no wait.
        assertTrue(PreferenceKeeper.getRecommendCheck(RuntimeEnvironment.getApplication()));
        MineTests.click(settings.findViewById(R.id.ylb_ztj_check_recommend));
        assertFalse(PreferenceKeeper.getRecommendCheck(RuntimeEnvironment.getApplication()));
        // With recommendations off, the main screen's header reads 热门职位.
        assertEquals("热门职位", ((TextView) main.findViewById(R.id.screen_top_text_recommend_title)).getText().toString());

        MineTests.tapOpen(settings, settings.findViewById(R.id.btn_list_item_02), NewPushSetAct.class);
        MineTests.tapOpen(settings, settings.findViewById(R.id.btn_list_item_04), MineAboutUsActivity.class);
        MineTests.tapOpen(settings, settings.findViewById(R.id.btn_list_item_05), MineUserInstructionsWebActivity.class);
        // The share row opens a dialog rather than a screen, so click is used here instead of
        // tapOpen.
        MineTests.click(settings.findViewById(R.id.btn_list_item_07));
        assertTrue("the share sheet", ShadowDialog.getLatestDialog().isShowing());
        // Lets the dialog lay out, so the label has lines to count.
        ShadowLooper.idleMainLooper();
        TextView wechat = ShadowDialog.getLatestDialog().findViewById(R.id.ylb_ztj_text_btn_first);
        TestSupport.screenshot("mine-share-app", wechat.getRootView());
        assertEquals("微信好友", wechat.getText().toString());
        // One line means the label fits its button at the configured 360dp width.
        assertEquals(1, wechat.getLineCount());
    }
}
