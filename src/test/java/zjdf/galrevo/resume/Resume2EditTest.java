/*
 * Edits the job intention, education entries and the language and skill list through their editor
 * screens, opened from the main screen's resume tab, and checks both the backend and the tab
 * afterwards. Tests that begin with ResumeTests.openResumeTab start from an account whose resume
 * already has an intention, an education and skills. Tests that begin with
 * MicroResumeTest.loginNewUser create a fresh user and seed only what they need through
 * MicroResumeTest.backend. Each editor is opened with ResumeTests.openEditor and saved with the
 * title bar, then ResumeTests.returnTo goes back to main before the tab's sections are read
 * through text.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddEducationActivity;
import zjdf.galrevo.activity.editresume.AddLanguageAndSkillsAct;
import zjdf.galrevo.activity.editresume.JobFavoriteActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;

/** R5, R7, R8: the intention, education and language/skill editors of the resume tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Resume2EditTest {

    /**
     * Changes the position and city of an existing intention; the comma-joined texts show that
     * each pick is added after the choice already stored.
     */
    @Test
    public void r5EditsTheJobIntention() {
        MainActivity main = ResumeTests.openResumeTab();
        JobFavoriteActivity editor = ResumeTests.openEditor(main, R.id.position_image_edit, JobFavoriteActivity.class);
        TextView position = editor.findViewById(R.id.txt_jobfavorite_favorite_position);
        // Waits for the editor to show the stored position before anything is picked.
        ResumeTests.waitFor("the intention", () -> position.getText().length() > 0);
        ResumeTests.pick(editor, R.id.rela_jobfavorite_favorite_position, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "客房", R.id.bottom_recycler_view_third, "客房服务员");
        ResumeTests.pick(editor, R.id.rela_jobfavorite_address, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "上海",
                R.id.second_recycler_view, "上海");
        // The new position follows the stored one, joined by a comma, and the address does the
        // same.
        assertEquals("前厅,客房服务员", position.getText().toString());
        assertEquals("杭州,上海", ((TextView) editor.findViewById(R.id.txt_jobfavorite_address)).getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        // Polls the backend until the new position code is stored, because the save completes
        // asynchronously.
        ResumeTests.waitFor("the save", () -> ResumeTests.backend("resume/get_intention").contains("010201"));
        // Lets delayed main-thread work from the save run for two seconds of looper time before
        // leaving the editor.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ResumeTests.returnTo(main, editor);
        String intention = ResumeTests.backend("resume/get_intention");
        // The picked city is stored as 310100, and job_status keeps its earlier value 2.
        assertTrue(intention, intention.contains("310100") && intention.contains("\"job_status\":\"2\""));
        LinearLayout content = main.findViewById(R.id.position_linear_content);
        ResumeTests.waitFor("the new position on the resume", () -> text(content).contains("客房服务员"));
    }

    /**
     * The user is seeded with position, industry, location and salary but no work type or job
     * status, and each save names the next missing choice.
     */
    @Test
    public void r5AsksForEachMissingChoiceAndTakesThePickersChoices() {
        MicroResumeTest.loginNewUser();
        // set_micro_resume seeds the intention directly, so the editor opens showing salary 3 as
        // 4000-6000.
        MicroResumeTest.backend("resume/set_micro_resume", "true_name_cn", "赵六", "person_desired_position", "010200",
                "person_desired_industry", "1", "person_desired_location", "310100", "desired_salary", "3");
        MainActivity main = MicroResumeTest.openResumeTab();
        JobFavoriteActivity editor = ResumeTests.openEditor(main, R.id.position_image_edit, JobFavoriteActivity.class);
        TextView salary = editor.findViewById(R.id.txt_jobfavorite_expect_salary);
        ResumeTests.waitFor("the intention", () -> salary.getText().toString().equals("4000-6000"));
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请选择工作类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        MicroResumeTest.openPicker(editor, R.id.rela_job_type);
        // Work-type index 1 is stored as work_mode 2.
        MicroResumeTest.pick(1);
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请选择求职状态", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        MicroResumeTest.openPicker(editor, R.id.rela_job_status);
        // Job-status index 2 is stored as job_status 3.
        MicroResumeTest.pick(2);
        MicroResumeTest.openPicker(editor, R.id.rela_jobfavorite_expect_salary);
        MicroResumeTest.pick(1);
        // The editor's salary row shows the same range as step two's row, with 元 added.
        assertEquals("6000-8000元", salary.getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        String intention = MicroResumeTest.backend("resume/get_intention");
        assertTrue(intention, intention.contains("\"work_mode\":\"2\"") && intention.contains("\"job_status\":\"3\"")
                && intention.contains("\"desired_salary\":\"4\""));
    }

    /**
     * A user with only a name has no intention, so every row is set from empty.
     */
    @Test
    public void r5ANewUserWithoutAnIntentionFillsItFromTheTab() {
        MicroResumeTest.loginNewUser();
        // set_base gives the account a name and nothing more.
        MicroResumeTest.backend("resume/set_base", "true_name", "周九");
        MainActivity main = MicroResumeTest.openResumeTab();
        JobFavoriteActivity editor = ResumeTests.openEditor(main, R.id.position_image_edit, JobFavoriteActivity.class);
        MicroResumeTest.openPicker(editor, R.id.rela_jobfavorite_expect_salary);
        MicroResumeTest.pick(1);
        MicroResumeTest.openPicker(editor, R.id.rela_job_type);
        MicroResumeTest.pick(1);
        MicroResumeTest.openPicker(editor, R.id.rela_job_status);
        MicroResumeTest.pick(2);
        ResumeTests.pick(editor, R.id.rela_jobfavorite_favorite_position, YlbZtjSelectorDicJobActivity.class, R.id.title_btn_save, R.id.first_recycler_view, "酒店",
                R.id.bottom_recycler_view_second, "客房", R.id.bottom_recycler_view_third, "客房服务员");
        // The industry choice 酒店 is stored as industry 1, as the final check expects.
        ResumeTests.pickIndustry(editor, R.id.rela_jobfavorite_favorite_enterprise, "酒店");
        ResumeTests.pick(editor, R.id.rela_jobfavorite_address, YlbZtjSelectorDicAreaActivity.class, R.id.submit, R.id.first_recycler_view, "上海",
                R.id.second_recycler_view, "上海");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        String intention = MicroResumeTest.backend("resume/get_intention");
        assertTrue(intention, intention.contains("\"position\":\"010201\"") && intention.contains("\"industry\":\"1\"")
                && intention.contains("\"location\":\"310100\"") && intention.contains("\"work_mode\":\"2\"")
                && intention.contains("\"desired_salary\":\"4\"") && intention.contains("\"job_status\":\"3\""));
    }

    /**
     * Rewrites the school and major of the first education already on the resume.
     */
    @Test
    public void r7EditsAnEducation() {
        MainActivity main = ResumeTests.openResumeTab();
        LinearLayout edus = main.findViewById(R.id.education_linear_content);
        // Each education row has its own edit icon, and row 0 holds the stored school.
        AddEducationActivity editor = ResumeTests.openEditor(main, edus.getChildAt(0).findViewById(R.id.iv_edit), AddEducationActivity.class);
        TextView school = editor.findViewById(R.id.txt_eds_name);
        ResumeTests.waitFor("the education", () -> school.getText().toString().equals("旅游职业学院"));
        ResumeTests.typeOnSuggestionScreen(editor, R.id.rela_edus, "西湖大学");
        ResumeTests.typeOnSuggestionScreen(editor, R.id.rela_professional, "旅游管理");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        ResumeTests.waitFor("the new school on the resume", () -> text(edus).contains("西湖大学"));
        // The new major is checked in the backend response.
        assertTrue(ResumeTests.backend("resume/get_edu_exps").contains("旅游管理"));
    }

    @Test
    public void r8AddsASkill() {
        MainActivity main = ResumeTests.openResumeTab();
        AddLanguageAndSkillsAct editor = ResumeTests.openEditor(main, R.id.language_image_edit, AddLanguageAndSkillsAct.class);
        TestSupport.click(editor.findViewById(R.id.rl_right));
        TestSupport.click(editor.findViewById(R.id.tv_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add)).setText("Opera PMS");
        TestSupport.click(dialog.findViewById(R.id.tv_confirm));
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        String saved = ResumeTests.backend("resume/get_lan_skills");
        assertTrue(saved, saved.contains("Opera PMS") && saved.contains("Office"));
        LinearLayout shown = main.findViewById(R.id.language_linear_content);
        ResumeTests.waitFor("the new skill on the resume", () -> text(shown).contains("Opera PMS"));
    }

    /**
     * Save is refused while the major is empty, even with the school filled in.
     */
    @Test
    public void r7AddsAnEducationWithThePickersAndRefusesItWithoutAMajor() {
        MicroResumeTest.loginNewUser();
        MicroResumeTest.backend("resume/set_base", "true_name", "钱七");
        MainActivity main = MicroResumeTest.openResumeTab();
        AddEducationActivity editor = ResumeTests.openEditor(main, R.id.education_linear_add, AddEducationActivity.class);
        ResumeTests.typeOnSuggestionScreen(editor, R.id.rela_edus, "西湖大学");
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请填写专业名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ResumeTests.typeOnSuggestionScreen(editor, R.id.rela_professional, "酒店管理");
        MicroResumeTest.openPicker(editor, R.id.rela_edu);
        // Degree index 2 becomes degree 4, the same as in the micro resume.
        MicroResumeTest.pick(2);
        MicroResumeTest.tap(editor, R.id.rela_time_beng);
        // A start of 2019-09 makes the editor fill in the end as 2023-06 without that row being
        // touched.
        MicroResumeTest.pick(2019, 9);
        assertEquals("2023-06", ((TextView) editor.findViewById(R.id.txt_time_end)).getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        LinearLayout edus = main.findViewById(R.id.education_linear_content);
        ResumeTests.waitFor("the new school on the resume", () -> text(edus).contains("西湖大学"));
        String saved = MicroResumeTest.backend("resume/get_edu_exps");
        assertTrue(saved, saved.contains("\"degree\":\"4\"") && saved.contains("\"begin_year\":\"2019\"")
                && saved.contains("\"begin_month\":\"09\"") && saved.contains("\"end_year\":\"2023\""));
    }

    /**
     * Seeds two schools; delete is offered only while more than one education exists.
     */
    @Test
    public void r7DeletesAnEducationOnlyWhileAnotherRemains() {
        MicroResumeTest.loginNewUser();
        MicroResumeTest.backend("resume/set_base", "true_name", "孙八");
        for (String school : new String[]{"旅游学院", "商学院"}) {
            // Both entries share the same dates, so only the school name tells them apart.
            MicroResumeTest.backend("resume/set_edu_exp", "school", school, "degree", "4", "is_overseas", "0", "begin_year", "2015",
                    "begin_month", "9", "end_year", "2019", "end_month", "6");
        }
        MainActivity main = MicroResumeTest.openResumeTab();
        LinearLayout edus = main.findViewById(R.id.education_linear_content);
        ResumeTests.waitFor("both schools", () -> edus.getChildCount() == 2);
        AddEducationActivity editor = ResumeTests.openEditor(main, edus.getChildAt(1).findViewById(R.id.iv_edit), AddEducationActivity.class);
        TextView school = editor.findViewById(R.id.txt_eds_name);
        ResumeTests.waitFor("the education", () -> school.getText().toString().equals("商学院"));
        // With two entries present, the delete button tv_submit is visible.
        assertEquals(android.view.View.VISIBLE, editor.findViewById(R.id.tv_submit).getVisibility());
        TestSupport.click(editor.findViewById(R.id.tv_submit));
        // Tapping the dialog's tv_cancel view completes the delete, as the checks below show.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        ResumeTests.returnTo(main, editor);
        ResumeTests.waitFor("one school left", () -> edus.getChildCount() == 1 && !text(edus).contains("商学院"));
        assertTrue(!MicroResumeTest.backend("resume/get_edu_exps").contains("商学院"));
        AddEducationActivity last = ResumeTests.openEditor(main, edus.getChildAt(0).findViewById(R.id.iv_edit), AddEducationActivity.class);
        // With one entry left, the editor hides the delete button.
        assertEquals(android.view.View.GONE, last.findViewById(R.id.tv_submit).getVisibility());
    }

    /** All text a section shows. */
    private static String text(android.view.View v) {
        // TextView subclasses such as EditText return here without recursing further.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Each child's text is followed by |, so neighbouring views never run together, and an
            // empty group yields an empty string.
            for (int i = 0; i < g.getChildCount(); i++) s.append(text(g.getChildAt(i))).append('|');
        }
        return s.toString();
    }
}
