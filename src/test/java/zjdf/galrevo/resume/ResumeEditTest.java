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
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.DescribeActivity;
import zjdf.galrevo.activity.editresume.ResumeBaseInfoActivity;

/** R4-R9: the resume's section editors, opened from the resume tab and read back there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeEditTest {

    @Test
    public void r4EditsTheBasicInfoAndRefusesAnEmptyName() {
        MainActivity main = ResumeTests.openResumeTab();
        ResumeBaseInfoActivity editor = ResumeTests.openEditor(main, R.id.info_image_edit, ResumeBaseInfoActivity.class);
        EditText name = editor.findViewById(R.id.edt_name);
        ResumeTests.waitFor("the basic info", () -> name.getText().toString().startsWith("张三"));
        name.setText("");
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三丰");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        TextView shown = main.findViewById(R.id.ylb_ztj_text_name);
        ResumeTests.waitFor("the new name on the resume", () -> shown.getText().toString().equals("张三丰的简历"));
    }

    @Test
    public void r6EditsAWorkExperienceAndRefusesAnEmptySalary() {
        MainActivity main = ResumeTests.openResumeTab();
        LinearLayout works = main.findViewById(R.id.work_linear_content);
        AddWorksActivity editor = ResumeTests.openEditor(main, works.getChildAt(0).findViewById(R.id.iv_edit), AddWorksActivity.class);
        EditText salary = editor.findViewById(R.id.txt_position_salary);
        salary.setText("");
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请填写税前月薪", ShadowToast.getTextOfLatestToast());
        salary.setText("9100");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        assertTrue(ResumeTests.backend("resume/get_work_exps").contains("9100"));
    }

    @Test
    public void r9EditsTheSelfDescription() {
        MainActivity main = ResumeTests.openResumeTab();
        DescribeActivity editor = ResumeTests.openEditor(main, R.id.describe_image_edit, DescribeActivity.class);
        EditText content = editor.findViewById(R.id.content);
        ResumeTests.waitFor("the saved description", () -> content.getText().length() > 0);
        content.setText("十年前厅经验，擅长团队管理。");
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        TextView shown = main.findViewById(R.id.describe_linear_content);
        ResumeTests.waitFor("the new description on the resume", () -> shown.getText().toString().equals("十年前厅经验，擅长团队管理。"));
    }
}
