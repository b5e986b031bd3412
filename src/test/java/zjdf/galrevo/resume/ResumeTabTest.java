/*
 * Robolectric tests of the resume tab itself: its title and completeness, the language toggle,
 * refresh, preview and the attachment pages. Each test opens the tab as zhangsan through
 * ResumeTests.openResumeTab, taps one control and checks either the tab's text or the activity it
 * started. Started activities are read from the main screen's shadow and built with Robolectric,
 * because nothing launches them on its own. Refresh is checked through a toast and the backend's
 * JSON, and preview through the HTML given to the WebView.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.ResumeScanActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureListActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureSendActivity;

/** R1, R3, R11, R12: the resume tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeTabTest {

    @Test
    public void r1ShowsMyResumeAndSwitchesBetweenChineseAndEnglish() {
        MainActivity main = ResumeTests.openResumeTab();
        TextView name = main.findViewById(R.id.ylb_ztj_text_name);
        TextView degree = main.findViewById(R.id.ylb_ztj_text_finished_degree);
        TextView language = main.findViewById(R.id.top_text_btn_language);
        // The pattern lets any text stand between 张三 and 的简历.
        assertTrue(name.getText().toString(), name.getText().toString().matches("张三.*的简历"));
        assertTrue(degree.getText().toString(), degree.getText().toString().matches("简历完整度：\\d+%"));
        ResumeTests.shot("resume-tab", main);

        TestSupport.click(language);
        // The same views are reused after the switch; only their text changes, so the test waits
        // on it.
        ResumeTests.waitFor("the English resume", () -> name.getText().toString().endsWith(" resume"));
        assertTrue(degree.getText().toString().startsWith("Completeness : "));
        // The toggle shows the other language: 中 while English is shown, EN while Chinese is
        // shown.
        assertEquals("中", language.getText().toString());
        TestSupport.click(language);
        ResumeTests.waitFor("the Chinese resume again", () -> name.getText().toString().endsWith("的简历"));
        assertEquals("EN", language.getText().toString());
    }

    @Test
    public void r3RefreshesTheResume() {
        MainActivity main = ResumeTests.openResumeTab();
        // The refresh tap waits until MainActivity.mainPageState has been set.
        ResumeTests.waitFor("the main state", () -> MainActivity.mainPageState != null);
        TestSupport.click(main.findViewById(R.id.resume_text_refresh));
        // showedToast matches any toast shown with that text, not just the latest.
        ResumeTests.waitFor("the refresh", () -> ShadowToast.showedToast("刷新成功"));
        // The refresh is also checked on the backend, whose full resume answer must carry a
        // refresh_time field.
        assertTrue(ResumeTests.backend("resume/get_all_info").contains("\"refresh_time\""));
    }

    @Test
    public void r11PreviewsMyResume() {
        MainActivity main = ResumeTests.openResumeTab();
        TestSupport.click(main.findViewById(R.id.resume_text_preview));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ResumeScanActivity.class.getName(), preview.getComponent().getClassName());
        // The preview activity is built from the exact intent the tab started.
        ResumeScanActivity scan = Robolectric.buildActivity(ResumeScanActivity.class, preview).setup().get();
        WebView page = scan.findViewById(R.id.wv);
        // The page is loaded through loadDataWithBaseURL, and the test waits for it because the
        // loading is asynchronous.
        ResumeTests.waitFor("the preview", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("张三"));
    }

    @Test
    public void r12WithNoAttachmentTheListOpensTheUploadPage() {
        MainActivity main = ResumeTests.openResumeTab();
        TestSupport.click(main.findViewById(R.id.top_text_btn_enclosure));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(YlbZtjResumeEnclosureListActivity.class.getName(), list.getComponent().getClassName());
        YlbZtjResumeEnclosureListActivity attachments = Robolectric.buildActivity(YlbZtjResumeEnclosureListActivity.class, list).setup().get();
        // With no attachment, the list page is expected to finish on its own and start the upload
        // page.
        ResumeTests.waitFor("the attachment list", attachments::isFinishing);
        Intent upload = shadowOf(attachments).getNextStartedActivity();
        assertEquals(YlbZtjResumeEnclosureSendActivity.class.getName(), upload.getComponent().getClassName());
        // Building the upload page checks only that it sets up from that intent without throwing.
        Robolectric.buildActivity(YlbZtjResumeEnclosureSendActivity.class, upload).setup();
    }
}
