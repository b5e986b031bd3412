package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddEducationActivity;
import zjdf.galrevo.activity.editresume.AddLanguageAndSkillsAct;
import zjdf.galrevo.activity.editresume.JobFavoriteActivity;

/** R5, R7, R8: the intention, education and language/skill editors of the resume tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Resume2EditTest {

    /** Taps a row of an editor that opens a selector and enters the selector's answer. */
    private static void answer(Activity editor, int rowId, int resultCode, Intent data) {
        editor.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void r5EditsTheJobIntention() {
        MainActivity main = ResumeTests.openResumeTab();
        JobFavoriteActivity editor = ResumeTests.openEditor(main, R.id.position_image_edit, JobFavoriteActivity.class);
        TextView position = editor.findViewById(R.id.txt_jobfavorite_favorite_position);
        ResumeTests.waitFor("the intention", () -> position.getText().length() > 0);
        answer(editor, R.id.rela_jobfavorite_favorite_position, 197,
                new Intent().putExtra("ylbztjCodes", "0102").putExtra("ylbztjValues", "客房"));
        answer(editor, R.id.rela_jobfavorite_address, 196,
                new Intent().putExtra("ylbztjAreaCodes", "310100").putExtra("ylbztjAreaValues", "上海"));
        assertEquals("客房", position.getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.waitFor("the save", () -> ResumeTests.backend("resume/get_intention").contains("0102"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ResumeTests.returnTo(main, editor);
        String intention = ResumeTests.backend("resume/get_intention");
        assertTrue(intention, intention.contains("310100") && intention.contains("\"job_status\":\"2\""));
        LinearLayout content = main.findViewById(R.id.position_linear_content);
        ResumeTests.waitFor("the new position on the resume", () -> text(content).contains("客房"));
    }

    @Test
    public void r7EditsAnEducationAndRefusesAnEmptyMajor() {
        MainActivity main = ResumeTests.openResumeTab();
        LinearLayout edus = main.findViewById(R.id.education_linear_content);
        AddEducationActivity editor = ResumeTests.openEditor(main, edus.getChildAt(0).findViewById(R.id.iv_edit), AddEducationActivity.class);
        TextView school = editor.findViewById(R.id.txt_eds_name);
        ResumeTests.waitFor("the education", () -> school.getText().toString().equals("旅游职业学院"));
        answer(editor, R.id.rela_professional, 3330, new Intent().putExtra("keyword", "").putExtra("type", 3));
        ResumeTests.saveWithTitleBar(editor);
        assertEquals("请填写专业名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        answer(editor, R.id.rela_edus, 3330, new Intent().putExtra("keyword", "西湖大学").putExtra("type", 2));
        answer(editor, R.id.rela_professional, 3330, new Intent().putExtra("keyword", "旅游管理").putExtra("type", 3));
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        ResumeTests.waitFor("the new school on the resume", () -> text(edus).contains("西湖大学"));
        assertTrue(ResumeTests.backend("resume/get_edu_exps").contains("旅游管理"));
    }

    @Test
    public void r8AddsASkill() {
        MainActivity main = ResumeTests.openResumeTab();
        AddLanguageAndSkillsAct editor = ResumeTests.openEditor(main, R.id.language_image_edit, AddLanguageAndSkillsAct.class);
        editor.findViewById(R.id.rl_right).performClick();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.tv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add)).setText("Opera PMS");
        dialog.findViewById(R.id.tv_confirm).performClick();
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        String saved = ResumeTests.backend("resume/get_lan_skills");
        assertTrue(saved, saved.contains("Opera PMS") && saved.contains("Office"));
        LinearLayout shown = main.findViewById(R.id.language_linear_content);
        ResumeTests.waitFor("the new skill on the resume", () -> text(shown).contains("Opera PMS"));
    }

    /** All text a section shows. */
    private static String text(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) s.append(text(g.getChildAt(i))).append('|');
        }
        return s.toString();
    }
}
