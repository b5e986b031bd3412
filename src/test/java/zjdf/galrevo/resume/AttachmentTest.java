/*
 * Tests attachment resumes from the resume tab: uploading from the phone, the file type and size
 * limits, opening and deleting, uploading from a PC by scanning its code, and reviewing a parsed
 * resume before it is saved. Helpers chain the screens: sendPage clears the account's attachments
 * on the backend so the list hands straight over to the upload page, pick writes a file to
 * external storage and answers the file picker with a FileProvider URI, and next asserts the class
 * of each started intent before building it. The backend is queried over HTTP with the stored user
 * ticket, or read by reflection for the PC codes. Every test begins by clearing FileProvider's
 * static cache so the URIs point into that test's storage.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.galrevo.R;
import job.utils.HttpClient;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.MyCaptureActivity;
import zjdf.galrevo.activity.search.LoginPCActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureListActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosurePCActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEnclosureSendActivity;
import zjdf.galrevo.activity.personal.SupplementResumeStepOneAct;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorFilePickerActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;

/** R12, R13: attachment resumes (list, open, delete, upload from the phone or a PC) and the parsed resume's review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestSupport.NumericHosts.class)
public class AttachmentTest {

    /** FileProvider keeps the first test's storage folders; each test of a JVM has its own. */
    @Before
    public void forgetTheLastTestsFolders() throws ReflectiveOperationException {
        // sCache is static, so it outlives each test's application; clearing it makes
        // getUriForFile work out its folders again for this test.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void r12UploadsAResumeFileFromThePhone() throws Exception {
        YlbZtjResumeEnclosureSendActivity send = sendPage(ResumeTests.openResumeTab());
        // upload returns the list screen that the send page started after reporting success.
        YlbZtjResumeEnclosureListActivity list = upload(send, "我的简历.docx", docx("张三的简历"));
        LinearLayout rows = list.findViewById(R.id.linear_group_view);
        ResumeTests.waitFor("the list", () -> rows.getChildCount() == 1);
        // The row shows the file name exactly as it was saved to storage.
        assertEquals("我的简历.docx", ((TextView) rows.getChildAt(0).findViewById(R.id.item_text_name)).getText().toString());
    }

    @Test
    public void r12WithTwoAttachmentsTheUploadButtonAdvisesKeepingOne() throws Exception {
        YlbZtjResumeEnclosureListActivity first = upload(sendPage(ResumeTests.openResumeTab()), "old.doc", "旧简历".getBytes(StandardCharsets.UTF_8));
        // With one attachment the list stays open and shows its upload button, which only then can
        // be tapped.
        ResumeTests.waitFor("the list", () -> first.findViewById(R.id.text_btn_post_resume).isShown());
        TestSupport.click(first.findViewById(R.id.text_btn_post_resume));
        // The send page reached from the list's button is the same upload flow, ending back in a
        // list with both files.
        YlbZtjResumeEnclosureListActivity list = upload(next(first, YlbZtjResumeEnclosureSendActivity.class), "new.pdf", "新简历".getBytes(StandardCharsets.UTF_8));
        LinearLayout rows = list.findViewById(R.id.linear_group_view);
        ResumeTests.waitFor("both attachments", () -> rows.getChildCount() == 2);
        TestSupport.click(list.findViewById(R.id.text_btn_post_resume));
        // With two attachments the button shows this advice in a dialog instead of opening the
        // upload page.
        assertEquals("为了保证HR能快速阅读你的简历，建议仅保留最新最全的附件简历",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Nothing is started, which shows the dialog replaced the upload page rather than
        // preceding it.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void r12RefusesOtherFileTypesAndFilesOver2M() throws Exception {
        YlbZtjResumeEnclosureSendActivity send = sendPage(ResumeTests.openResumeTab());
        // The type check works on the file name; .txt is refused with a toast and nothing is
        // uploaded.
        pick(send, "简历.txt", "姓名：张三".getBytes(StandardCharsets.UTF_8));
        assertEquals("请上传doc、docx、pdf格式的文件", ShadowToast.getTextOfLatestToast());
        // 3 MiB of zero bytes is over the 2M limit even though the name's type is allowed.
        pick(send, "big.pdf", new byte[3 * 1024 * 1024]);
        assertEquals("文件大小不能超过2M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void r12OpensAnAttachmentAndDeletesTheLastOneBackToTheEmptyView() throws Exception {
        // The content starts like a PDF and carries an address that is looked for later in the
        // opened file.
        YlbZtjResumeEnclosureListActivity list = upload(sendPage(ResumeTests.openResumeTab()), "cv.pdf", "%PDF-1.4 email lisi@example.com".getBytes(StandardCharsets.UTF_8));
        LinearLayout rows = list.findViewById(R.id.linear_group_view);
        ResumeTests.waitFor("the list", () -> rows.getChildCount() == 1);
        TestSupport.click(rows.getChildAt(0));
        // Opening the file is asynchronous, so the started intent is peeked at first and taken
        // only once it is there.
        ResumeTests.waitFor("the file to open", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The content URI's path starts with the provider's external_storage_root name; with that
        // removed it points back into external storage.
        File opened = new File(Environment.getExternalStorageDirectory(), view.getData().getPath().replace("/external_storage_root", ""));
        // The opened file holds the text that was uploaded, so the view intent really points at
        // this attachment.
        assertTrue(new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8).contains("lisi@example.com"));

        TestSupport.click(rows.getChildAt(0).findViewById(R.id.item_image_right_more));
        // In this dialog the tv_cancel button is the one that deletes; the empty view and the
        // backend count confirm that.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        ResumeTests.waitFor("the empty view", () -> list.findViewById(R.id.text_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getChildCount());
        // The backend also reports zero attachments, so the delete reached the server and not just
        // the screen.
        assertTrue(backend("resume/get_attachment_list").contains("\"count\":0"));
    }

    @Test
    public void r12UploadsFromAPcWhoseCodeThePhoneScans() throws Exception {
        YlbZtjResumeEnclosureSendActivity send = sendPage(ResumeTests.openResumeTab());
        TestSupport.click(send.findViewById(R.id.btn_text_send_pc));
        YlbZtjResumeEnclosurePCActivity pc = next(send, YlbZtjResumeEnclosurePCActivity.class);
        TestSupport.click(pc.findViewById(R.id.text_btn_copy));
        // The copy button puts this address for the PC on the clipboard.
        assertEquals("login.jobsite.example", ((ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        ShadowLooper.idleMainLooper();
        TestSupport.click(pc.findViewById(R.id.text_btn_submit));
        // The submit button starts the scanner, whose intent is reused below with the scan result
        // put on it.
        Intent scanner = shadowOf(pc).getNextStartedActivity();
        String token = "pc-upload";
        // SCAN_RESULT is the scanned text; its last path segment is the token the backend keys the
        // PC session by.
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class,
                scanner.putExtra("SCAN_RESULT", "https://m.jobsite.example/qr/login/" + token)).setup().get();
        ResumeTests.waitFor("the code's answer", () -> shadowOf(capture).peekNextStartedActivity() != null);
        // The capture screen answers the code by starting a confirmation screen, and only the tap
        // there completes it.
        LoginPCActivity confirm = next(capture, LoginPCActivity.class);
        TestSupport.click(confirm.findViewById(R.id.tv_go_login));
        ResumeTests.waitFor("the confirmation", confirm::isFinishing);
        // After confirmation the backend stores upload:<user id> under qr:<token>, tying the PC
        // session to this user.
        assertEquals("upload:" + UserInfoNewKeeper.getUserInfo(confirm, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID), backendCode("qr:" + token));
    }

    @Test
    public void r13ReviewsTheParsedResumeAndSavesItToTheOnlineResume() throws Exception {
        ResumeTests.login();
        // The document has a name, a phone number and an address, so parsing fills the fields that
        // saving needs.
        YlbZtjResumeEditActivity edit = review("王小明的简历.docx", "姓名：王小明 手机 13712345678 邮箱 wxm@example.com");
        TestSupport.click(edit.findViewById(R.id.text_btn_post_resume));
        ResumeTests.waitFor("the save", edit::isFinishing);
        // Reads the saved base resume back from the backend to prove the parsed values reached it.
        String base = backend("resume/get_base");
        assertTrue(base, base.contains("\"true_name\":\"王小明\"") && base.contains("\"mobile\":\"13712345678\"")
                && base.contains("\"email\":\"wxm@example.com\""));
    }

    @Test
    public void r13RefusesToSaveAParsedResumeWithGaps() throws Exception {
        String phone = "13500000013";
        // Creates a second account straight in the backend by reflection, with empty strings for
        // the two middle arguments.
        java.lang.reflect.Method newUser = Class.forName("backend.Account").getDeclaredMethod("newUser", String.class, String.class, String.class, String.class);
        newUser.setAccessible(true);
        newUser.invoke(null, phone, "", "", "pw13");
        // Clears the stored login first so the following login is made as the new account, not the
        // one left over.
        UserInfoNewKeeper.clearUserInfo(RuntimeEnvironment.getApplication());
        TestSupport.loginAs("u" + phone, "pw13");
        // The document gives only a name, so the parsed resume has gaps.
        YlbZtjResumeEditActivity edit = review("cv.docx", "姓名：李雷");
        TestSupport.click(edit.findViewById(R.id.text_btn_post_resume));
        assertEquals("部分内容没有解析成功，请手动补充", ShadowToast.getTextOfLatestToast());
        // The name is absent from the backend, so the refusal stopped the save, not just showed a
        // toast.
        assertFalse(backend("resume/get_base").contains("李雷"));
    }

    /** The micro resume's attachment upload: the file is parsed and its preview opens the resume for review. */
    private static YlbZtjResumeEditActivity review(String name, String text) throws Exception {
        // Storage permissions are granted before any upload screen runs, since the picker flow
        // reads the file from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The step-one screen is built without an intent; its word button leads to the same upload
        // page.
        SupplementResumeStepOneAct micro = Robolectric.buildActivity(SupplementResumeStepOneAct.class).setup().get();
        TestSupport.click(micro.findViewById(R.id.send_resume_word));
        YlbZtjResumeEnclosureSendActivity send = next(micro, YlbZtjResumeEnclosureSendActivity.class);
        pick(send, name, docx(text));
        TextView state = send.findViewById(R.id.bottom_text_enclosure_state);
        // Parsing runs after the upload, and the preview is tapped only once the state text reads
        // 解析成功.
        ResumeTests.waitFor("the parse", () -> "解析成功".equals(state.getText().toString()));
        TestSupport.click(send.findViewById(R.id.bottom_text_enclosure_btn_preview));
        YlbZtjResumeEditActivity edit = next(send, YlbZtjResumeEditActivity.class);
        // Idles the looper so the edit screen has shown the parsed fields before the caller taps
        // save.
        ShadowLooper.idleMainLooper();
        return edit;
    }

    /** Tab -> attachment list; with none it hands over to the upload page. */
    private static YlbZtjResumeEnclosureSendActivity sendPage(MainActivity main) {
        // Every attachment id on the account is deleted on the backend first, so the list opens
        // empty.
        java.util.regex.Matcher ids = java.util.regex.Pattern.compile("\"id\":\"(\\d+)").matcher(backend("resume/get_attachment_list"));
        while (ids.find()) {
            backend("resume/delete_attach?attach_id=" + ids.group(1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestSupport.click(main.findViewById(R.id.top_text_btn_enclosure));
        YlbZtjResumeEnclosureListActivity list = next(main, YlbZtjResumeEnclosureListActivity.class);
        // An empty list closes itself and starts the upload page; its finishing is what the test
        // waits for.
        ResumeTests.waitFor("the empty list", list::isFinishing);
        return next(list, YlbZtjResumeEnclosureSendActivity.class);
    }

    /** Writes the file to the phone's storage and picks it on the upload page, as the file picker answers. */
    private static void pick(YlbZtjResumeEnclosureSendActivity send, String name, byte[] content) throws Exception {
        // Tapping send opens the file picker after a delay, which the next step waits out by
        // moving the looper's clock 400 ms ahead.
        TestSupport.click(send.findViewById(R.id.btn_text_send));
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        // Robolectric records the for-result start in the plain started queue too; taking it out
        // here leaves that queue's next entry to be whatever the upload starts.
        shadowOf(send).getNextStartedActivity();
        assertEquals(YlbZtjSelectorFilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The file goes to the root of external storage, one of the folders the provider shares.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), content);
        // RESULT_OK with a content URI is the answer the picker gives, so the page goes on to
        // check, upload or parse the file.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(send, "zjdf.galrevo.fileprovider", file)));
    }

    /** Uploads from the page the resume tab opened; it reports success and returns to the list. */
    private static YlbZtjResumeEnclosureListActivity upload(YlbZtjResumeEnclosureSendActivity send, String name, byte[] content) throws Exception {
        pick(send, name, content);
        // The send page starts the list only after the upload succeeds, so a started intent marks
        // the end of the upload.
        ResumeTests.waitFor("the upload", () -> shadowOf(send).peekNextStartedActivity() != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        return next(send, YlbZtjResumeEnclosureListActivity.class);
    }

    /** A .docx with this text: the zip with its word/document.xml. */
    private static byte[] docx(String text) throws java.io.IOException {
        // The zip holds only word/document.xml; the text goes into one paragraph as it is, so it
        // must not contain XML markup characters.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The backend's answer to a call of the logged-in user, as JSON text. */
    private static String backend(String call) {
        String ticket = UserInfoNewKeeper.getUserInfo(RuntimeEnvironment.getApplication(), UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET);
        // A call that already has a query gets &user_ticket=, others ?user_ticket=; for example
        // resume/delete_attach?attach_id=5 becomes resume/delete_attach?attach_id=5&user_ticket=…
        // .
        try (java.io.InputStream in = new java.net.URL(HttpClient.baseUrl + call + (call.contains("?") ? "&" : "?") + "user_ticket=" + ticket).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the backend keeps under this key for the PC site (its "qr:<token>" sessions). */
    private static Object backendCode(String key) throws ReflectiveOperationException {
        // Reads the backend's static STORE by reflection; its codes map holds the PC sessions.
        java.lang.reflect.Field store = Class.forName("backend.BackendServer").getDeclaredField("STORE");
        store.setAccessible(true);
        java.lang.reflect.Field codes = store.get(null).getClass().getDeclaredField("codes");
        codes.setAccessible(true);
        // The lookup returns null when no entry for the key exists.
        return ((java.util.Map<?, ?>) codes.get(store.get(null))).get(key);
    }

    /**
     * Takes the next started intent from the from screen, asserts it targets the expected screen
     * and builds that screen; if nothing was started the null intent fails the call.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
