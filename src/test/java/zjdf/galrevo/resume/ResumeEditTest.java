/*
 * Robolectric tests of the resume's section editors (basic info, work experience, duties and self
 * description), each driven through the ResumeTests helpers. Each test opens the resume tab and
 * opens an editor for result, which records the request. It then saves bad input and reads the
 * toast that refuses it, saves good input, and hands the result back with returnTo. Last, it
 * checks the saved value on the resume tab or in the backend's JSON. A screen opened from another
 * editor, such as the duties screen, is returned to that editor first and the editor to the main
 * screen afterwards, because returnTo looks up the request each screen was opened with.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import job.utils.MonthPickerData;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.DescribeActivity;
import zjdf.galrevo.activity.editresume.NewDescribeActivity;
import zjdf.galrevo.activity.editresume.ResumeBaseInfoActivity;

/** R4-R9: the resume's section editors, opened from the resume tab and read back there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeEditTest {

    @Test
    public void r4EditsTheBasicInfoAndRefusesAnEmptyName() {
        MainActivity main = ResumeTests.openResumeTab();
        // openEditor taps the info edit icon, fails unless the started-for-result intent names
        // ResumeBaseInfoActivity, builds that activity and keeps its request for returnTo.
        ResumeBaseInfoActivity editor = ResumeTests.openEditor(main, R.id.info_image_edit, ResumeBaseInfoActivity.class);
        EditText name = editor.findViewById(R.id.edt_name);
        // Waiting for the fetched name first means the edits below are made on top of the data the
        // editor loaded.
        ResumeTests.waitFor("the basic info", () -> name.getText().toString().startsWith("张三"));
        name.setText("");
        ResumeTests.saveWithTitleBar(editor);
        // Only the latest toast is read, so the check has to follow the save tap directly.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三丰");
        ResumeTests.saveWithTitleBar(editor);
        // returnTo waits for the editor to finish, adding the last toast to the failure if it does
        // not, and then passes its result code and intent to the main screen.
        ResumeTests.returnTo(main, editor);
        TextView shown = main.findViewById(R.id.ylb_ztj_text_name);
        // The tab shows the name followed by 的简历, so 张三丰 reads 张三丰的简历.
        ResumeTests.waitFor("the new name on the resume", () -> shown.getText().toString().equals("张三丰的简历"));
    }

    @Test
    public void r6EditsAWorkExperienceAndRefusesAnEmptySalary() {
        MainActivity main = ResumeTests.openResumeTab();
        // openFirstWork taps the edit icon of the first row in work_linear_content, so the
        // logged-in resume needs at least one work experience.
        AddWorksActivity editor = ResumeTests.openFirstWork(main);
        EditText salary = editor.findViewById(R.id.txt_position_salary);
        salary.setText("");
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请填写税前月薪", ShadowToast.getTextOfLatestToast());
        salary.setText("9100");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        // The backend's answer is fetched over HTTP with the stored user ticket, so the new salary
        // is checked where it was saved rather than on screen.
        assertTrue(ResumeTests.backend("resume/get_work_exps").contains("9100"));
    }

    @Test
    public void r6SavesDutiesWithACjkCharacterOutsideTheBasicPlane() {
        MainActivity main = ResumeTests.openResumeTab();
        AddWorksActivity editor = ResumeTests.openFirstWork(main);
        // The duties screen is opened by the work editor, not the main screen, so its request is
        // recorded against the editor.
        NewDescribeActivity duties = ResumeTests.openForResult(editor, editor.findViewById(R.id.rela_responsibility), NewDescribeActivity.class);
        ((EditText) duties.findViewById(R.id.et_content)).setText("带领𠮷田团队负责前厅接待");
        ResumeTests.saveWithTitleBar(duties);
        // The result goes to the work editor, the screen that opened the duties page.
        ResumeTests.returnTo(editor, duties);
        ((EditText) editor.findViewById(R.id.txt_position_salary)).setText("7000");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        assertTrue(ResumeTests.backend("resume/get_work_exps").contains("带领𠮷田团队负责前厅接待"));
    }

    @Test
    public void r6AddsAWorkExperienceOnANewFormThroughItsRowsAndPickers() {
        MicroResumeTest.loginNewUser();
        MicroResumeTest.backend("resume/set_base", "true_name", "吴十");
        MainActivity main = MicroResumeTest.openResumeTab();
        // The add button opens an empty form; the assertion below checks that the start time
        // begins blank.
        AddWorksActivity form = ResumeTests.openEditor(main, R.id.work_linear_add, AddWorksActivity.class);
        TextView start = form.findViewById(R.id.txt_time), end = form.findViewById(R.id.txt_time_end);
        assertEquals("", start.getText().toString());
        // The successive saves below show the order of the checks: company name first, then start
        // time, then salary.
        ResumeTests.saveWithTitleBar(form);
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        // Company and position are typed on the suggestion screen, whose saved result fills the
        // form's row.
        ResumeTests.typeOnSuggestionScreen(form, R.id.txt_enterprise, "西湖酒店");
        ResumeTests.typeOnSuggestionScreen(form, R.id.txt_job, "前台");
        ResumeTests.saveWithTitleBar(form);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        MicroResumeTest.tap(form, R.id.rela_time_beng);
        MicroResumeTest.pick(2020, 3);
        MicroResumeTest.tap(form, R.id.rela_time_end);
        // The last entry of MonthPickerData's years is chosen; the assertions expect it to show as
        // 至今 and to reach the backend as end_year 0.
        MicroResumeTest.pick(MonthPickerData.getYears().size() - 1, 0);
        assertEquals("2020-03", start.getText().toString());
        assertEquals("至今", end.getText().toString());
        // Choosing 酒店 is expected to be stored as company_industry 1.
        ResumeTests.pickIndustry(form, R.id.rela_industry, "酒店");
        ResumeTests.saveWithTitleBar(form);
        assertEquals("请填写税前月薪", ShadowToast.getTextOfLatestToast());
        // The salary row is tapped before its field is typed into, as a user would.
        TestSupport.click(form.findViewById(R.id.rela_position_salary));
        ((EditText) form.findViewById(R.id.txt_position_salary)).setText("6500");
        ResumeTests.shot("work-experience-form", form);
        ResumeTests.saveWithTitleBar(form);
        ResumeTests.returnTo(main, form);
        String saved = MicroResumeTest.backend("resume/get_work_exps");
        // The whole JSON is passed as the assertion message, so a failure shows what was saved.
        assertTrue(saved, saved.contains("西湖酒店") && saved.contains("前台") && saved.contains("\"begin_year\":\"2020\"")
                && saved.contains("\"begin_month\":\"03\"") && saved.contains("\"end_year\":\"0\"") && saved.contains("\"company_industry\":\"1\"")
                && saved.contains("6500"));
        LinearLayout works = main.findViewById(R.id.work_linear_content);
        // The tab must show exactly one work row, reading position, then " | ", then company.
        ResumeTests.waitFor("the new work on the resume", () -> works.getChildCount() == 1
                && ((TextView) works.getChildAt(0).findViewById(R.id.work_name)).getText().toString().equals("前台 | 西湖酒店"));
    }

    @Test
    public void r9EditsTheSelfDescription() {
        MainActivity main = ResumeTests.openResumeTab();
        DescribeActivity editor = ResumeTests.openEditor(main, R.id.describe_image_edit, DescribeActivity.class);
        EditText content = editor.findViewById(R.id.content);
        ResumeTests.waitFor("the saved description", () -> content.getText().length() > 0);
        // Text made only of spaces and a newline must be refused as empty, just like no text.
        content.setText("  \n ");
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请输入自我描述", ShadowToast.getTextOfLatestToast());
        content.setText("十年前厅经验，擅长团队管理。");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        TextView shown = main.findViewById(R.id.describe_linear_content);
        ResumeTests.waitFor("the new description on the resume", () -> shown.getText().toString().equals("十年前厅经验，擅长团队管理。"));
    }
}
