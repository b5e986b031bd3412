/*
 * Robolectric tests of what the resume screens show once the backend has answered. They cover a
 * new account's empty resume, the work start month kept through a save, the industry taken into a
 * micro resume's work entry, and the length of an uploaded video. Most tests set up data, either
 * through MicroResumeTest's helpers or by uploading through VideoUploadPresenter. They then open
 * the resume tab and read views or the backend's JSON. The private text helper flattens a
 * section's views into one string so that labels can be searched.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.AddWorksActivity;
import zjdf.galrevo.activity.editresume.ResumeBaseInfoActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.entity.YlbZtjResumeVideoBasic;
import zjdf.galrevo.presenter.resume.VideoUploadPresenter;
import views.edit.VideoResumeContract;

/** What the resume screens show from the backend's answers: a new resume, the work start, the industry pickers, the video's length. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeStateTest {

    @Test
    public void r1ANewResumeShowsItsGapsAsEmptyAndNothingComplete() {
        MicroResumeTest.loginNewUser();
        MainActivity main = MicroResumeTest.openResumeTab();
        // With no name, the title is just the 的简历 suffix.
        assertEquals("的简历", ((TextView) main.findViewById(R.id.ylb_ztj_text_name)).getText().toString());
        assertEquals("简历完整度：0%", ((TextView) main.findViewById(R.id.ylb_ztj_text_finished_degree)).getText().toString());
        String info = text(main.findViewById(R.id.info_linear_content));
        // Empty fields must show the 暂无 placeholder, and no field may render the word null.
        assertTrue(info, info.contains("姓　　名：暂无") && info.contains("性　　别：暂无") && !info.contains("null"));
    }

    @Test
    public void r4TheWorkStartKeepsItsMonthThroughASave() {
        MainActivity main = ResumeTests.openResumeTab();
        ResumeBaseInfoActivity editor = ResumeTests.openEditor(main, R.id.info_image_edit, ResumeBaseInfoActivity.class);
        EditText name = editor.findViewById(R.id.edt_name);
        ResumeTests.waitFor("the basic info", () -> name.getText().length() > 0);
        // The work start is expected to be shown as year and month; reopening the editor after a
        // save must show the same month.
        assertEquals("2019-07", ((TextView) editor.findViewById(R.id.txt_works)).getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        ResumeBaseInfoActivity again = ResumeTests.openEditor(main, R.id.info_image_edit, ResumeBaseInfoActivity.class);
        TextView works = again.findViewById(R.id.txt_works);
        // contentEquals compares against the CharSequence that getText returns, without converting
        // it to a String.
        ResumeTests.waitFor("the saved work start", () -> "2019-07".contentEquals(works.getText()));
    }

    @Test
    public void r13AMicroResumesWorkEntryTakesTheIndustryPickedInItsEditor() {
        MicroResumeTest.loginNewUser();
        MicroResumeTest.backend("resume/set_micro_resume", "true_name_cn", "吴七", "gender", "1", "birthday", "1996-04", "work_date", "2018-03",
                "company_name_cn", "湖畔客栈", "position_cn", "前台", "begin_year", "2018", "begin_month", "03", "end_year", "0", "end_month", "0");
        MainActivity main = MicroResumeTest.openResumeTab();
        AddWorksActivity editor = ResumeTests.openFirstWork(main);
        ((EditText) editor.findViewById(R.id.txt_position_salary)).setText("5000");
        ResumeTests.pickIndustry(editor, R.id.rela_industry, "酒店");
        assertEquals("酒店", ((TextView) editor.findViewById(R.id.txt_industry)).getText().toString());
        ResumeTests.saveWithTitleBar(editor);
        ResumeTests.returnTo(main, editor);
        // The industry named 酒店 is expected in the saved work entry as company_industry 1.
        assertTrue(MicroResumeTest.backend("resume/get_work_exps").contains("\"company_industry\":\"1\""));
    }

    @Test
    public void r10AReopenedVideoPageShowsTheLengthOfTheUploadedClip() throws Exception {
        MicroResumeTest.loginNewUser();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File clip = new File(dir, "clip.mp4"), cover = new File(dir, "cover.jpg");
        // an MP4's movie header: version 0, times, time scale 1000, duration 42000 (42 s)
        Files.write(clip.toPath(), ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(42000).array());
        // The cover file holds only three bytes, and the test reads nothing back from it.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // the upload the video page starts once the user saves
        new VideoUploadPresenter(RuntimeEnvironment.getApplication(), new VideoResumeContract.VideoCallback() {
            // The callbacks stay empty; the upload is observed through the backend's v1/vod answer
            // instead.
            public void onVideoError(int code, String msg, String fileKey, int fileType) {
            }

            public void onVideoStatus(boolean clear, String fileUrl, String fileKey) {
            }

            public void onVideoBasicLoaded(boolean clear, YlbZtjResumeVideoBasic basicInfo, String msg) {
            }
        }).uploadVideo("1", 0, clip.getPath(), cover.getPath());
        // The tab is opened only after the backend reports the upload, so the video page can load
        // it.
        ResumeTests.waitFor("the upload", () -> MicroResumeTest.backend("v1/vod").contains("\"is_upload\":\"1\""));
        MainActivity main = MicroResumeTest.openResumeTab();
        TestSupport.click(main.findViewById(R.id.video_text_review));
        // Robolectric does not launch started activities, so the video page is built from the
        // intent the review button started.
        Activity page = Robolectric.buildActivity(YlbZtjResumeVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView length = page.findViewById(R.id.text_duration_video);
        // 42000 over a time scale of 1000 is 42 seconds, shown as 00:42, and the view must be
        // visible, not just filled in.
        ResumeTests.waitFor("the video's length", () -> length.isShown() && "00:42".contentEquals(length.getText()));
    }

    /** All text a section shows, its views' texts joined with "|". */
    private static String text(View v) {
        // Any TextView, EditText included, ends the descent and adds its text and a "|" separator.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
