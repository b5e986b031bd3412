/*
 * Robolectric tests that drive the video resume from end to end: picking a clip from the album or
 * recording one, choosing a cover, saving and uploading, hiding, deleting, and playing the video
 * from the resume preview. The helpers first write small clips to disk and register their metadata
 * and frames with the media shadows. They then chain screens by taking each started intent,
 * building that activity with Robolectric and handing its result back through `answer`, as the OS
 * would. A clip must be written and made decodable before `albumOnThePhone` publishes the album.
 * The new user's resume notice is closed before the video page opens. Backend state is read back
 * as a JSON string and picked apart with `field`.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import boge.ylbztj.ylbztj_video.storage.ImageStore;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoCropActivity;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoModifyCoverActivity;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoPlayActivity;
import boge.ylbztj.ylbztj_video.ylbzydj.YlbZtjVideoRecorderActivity;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.editresume.ResumeScanActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeVideoActivity;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorMediaActivity;

/** R10 (the video resume: choose or record, cover, upload, publish/hide, delete) and R11 (play it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoResumeTest {
    /**
     * Rows of the fake media store, one Object[] per clip in the column order `clip` writes: id,
     * path, display name, mime type, size, position, duration in ms, then fixed values.
     */
    private final List<Object[]> album = new ArrayList<>();

    /** A small clip on the phone, as the camera or the album holds it, and what the phone's decoder reads from it. */
    private File clip(String name, long millis) throws Exception {
        // The clip lives under the app's external files dir in DCIM; mkdirs is needed because that
        // folder does not exist on a fresh Robolectric filesystem.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
        file.getParentFile().mkdirs();
        // The name and duration repeated 200 times give each clip its own non-empty bytes, which
        // the tests later compare byte for byte with what the backend serves at play_url.
        Files.write(file.toPath(), (name + " " + millis).repeat(200).getBytes("UTF-8"));
        decodable(file.getPath(), millis);
        // The id and position are read before the add, so the first clip gets id 1 and position 0,
        // and the second gets id 2 and position 1.
        album.add(new Object[]{album.size() + 1, file.getPath(), name, "video/mp4", file.length(), album.size(), millis, 11, "Camera"});
        return file;
    }

    /**
     * Registers the path with the metadata retriever shadow (duration, 64x48, rotation 0, frames)
     * and the MediaPlayer shadow (duration). Both key on the path string, so a copied file or an
     * upload URL must be registered again before it can be read.
     */
    private static void decodable(String path, long millis) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        // Eight frames spread evenly over the clip; the cover screen waits for exactly these 8.
        // For 12_300 ms, frame i sits at 12_300*1000*i/8 µs, so i=4 falls at 6_150_000 µs.
        for (int i = 0; i < 8; i++) {
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Each frame is tinted by i*0x1F1F1F over opaque black, so the frames differ in
            // colour; frame 0 is plain black.
            frame.eraseColor(0xFF000000 | i * 0x1F1F1F);
            ShadowMediaMetadataRetriever.addFrame(path, millis * 1000 * i / 8, frame);
        }
    }

    /** The phone's media store, holding the clips written so far, as the album picker reads it. */
    private void albumOnThePhone() {
        // The supplier hands back the same list that `clip` appends to, so the store shows
        // whatever clips exist when it is queried.
        TestSupport.mediaStore("video/mp4", () -> album);
    }

    /** A new user, still without a video, on the resume tab. */
    private static MainActivity newUsersResumeTab() {
        // Registers a new user and sets a name through the backend before the tab opens, so the
        // resume tab loads with a base record in place.
        MicroResumeTest.loginNewUser();
        MicroResumeTest.backend("resume/set_base", "true_name", "王五");
        MainActivity main = MicroResumeTest.openResumeTab();
        // A new user's tab shows the resume-upgrade notice when its answer arrives; the user closes it
        // first, so it does not come up later over the video page's own dialogs.
        ResumeTests.waitFor("the resume notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        return main;
    }

    /** Resume tab -> "添加个人短视频" -> the video page, loaded. */
    private static YlbZtjResumeVideoActivity openVideoPage(MainActivity main) {
        // The add link on the tab starts the video page; the page is built from the exact intent
        // MainActivity started, so its extras carry over.
        TestSupport.click(main.findViewById(R.id.video_linear_add));
        YlbZtjResumeVideoActivity page = Robolectric.buildActivity(YlbZtjResumeVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The main group becomes visible only after the page has loaded its data, so a test that
        // went on before this would tap on an unfilled page.
        ResumeTests.waitFor("the video page", () -> page.findViewById(R.id.ylb_ztj_main_group).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Taps the add button and the sheet's choice (first: record, second: album); returns the screen started. */
    private static ShadowActivity.IntentForResult choose(Activity page, int choice) {
        // The permissions are granted first so the tap opens the choice sheet instead of a
        // permission request; the refusal test skips this helper to hit that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.click(page.findViewById(R.id.image_add_video));
        // `choice` is one of the sheet's two text views, `ylb_ztj_text_first` to record or
        // `ylb_ztj_text_second` for the album.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(choice));
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Hands a finished screen's result back to the screen that started it, as the OS would. */
    private static void answer(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        // A result is only final once the screen has finished, so this fails fast if the screen
        // never called finish.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Chooses the album's one clip on the video page and takes it through the crop screen unchanged. */
    private static void chooseTheAlbumsClip(Activity page) {
        ShadowActivity.IntentForResult album = choose(page, R.id.ylb_ztj_text_second);
        // Waits until the grid shows the single clip written by the test, before it taps.
        YlbZtjSelectorMediaActivity picker = picker(album, 1);
        TestSupport.click(grid(picker).getChildAt(0));
        // Tapping a clip in the grid starts the crop screen for a result; the crop screen is built
        // and its unchanged result is handed to the picker.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        answer(picker, crop, Robolectric.buildActivity(YlbZtjVideoCropActivity.class, crop.intent).setup().get());
        // The picker finishes only after the crop result arrives, so picker-to-page must come
        // after crop-to-picker.
        answer(page, album, picker);
    }

    /** The album picker, with the clips of the album listed. */
    private static YlbZtjSelectorMediaActivity picker(ShadowActivity.IntentForResult started, int clips) {
        YlbZtjSelectorMediaActivity picker = Robolectric.buildActivity(YlbZtjSelectorMediaActivity.class, started.intent).setup().get();
        ResumeTests.waitFor("the album", () -> grid(picker).getChildCount() == clips);
        return picker;
    }

    private static RecyclerView grid(YlbZtjSelectorMediaActivity picker) {
        // The grid is the second child of the media view; this relies on that layout order.
        return (RecyclerView) ((ViewGroup) picker.findViewById(R.id.ylb_ztj_media_view)).getChildAt(1);
    }

    /** Modify cover -> the cover screen: taps a frame and "完成", and hands the cover back. */
    private static void pickCover(YlbZtjResumeVideoActivity page, int frame) {
        TestSupport.click(page.findViewById(R.id.text_modify_video));
        ShadowActivity.IntentForResult cover = shadowOf(page).getNextStartedActivityForResult();
        YlbZtjVideoModifyCoverActivity covers = Robolectric.buildActivity(YlbZtjVideoModifyCoverActivity.class, cover.intent).setup().get();
        // The cover screen's root layout is the content view's first child; within it, child 1 is
        // the frame list and child 2 is the done button.
        ViewGroup screen = (ViewGroup) ((ViewGroup) covers.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView frames = (RecyclerView) screen.getChildAt(1);
        // The 8 matches the eight frames `decodable` registered; with fewer, this wait would never
        // end.
        ResumeTests.waitFor("the frames", () -> frames.getChildCount() == 8);
        TestSupport.click(frames.getChildAt(frame).findViewById(R.id.ylb_ztj_item_image));
        TestSupport.click(screen.getChildAt(2));
        answer(page, cover, covers);
    }

    /** Saves and waits for the upload to end. */
    private static void save(YlbZtjResumeVideoActivity page) {
        TestSupport.click(page.findViewById(R.id.submit));
        // The success toast is the only sign that the upload finished, so every step after a save
        // depends on this wait.
        ResumeTests.waitFor("the upload", () -> ShadowToast.showedToast("视频已提交审核，审核通过后在简历详情内展示！"));
    }

    /** The shown dialog with this text; a dialog that comes up late (a guide, a notice) may stand above it. */
    private static Dialog shownDialogSaying(String content) {
        // All shown dialogs are searched, not only the latest, because a late guide or notice can
        // be on top. Dialogs without tv_content or no longer showing are skipped, and the helper
        // throws if none match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tv_content);
            if (dialog.isShowing() && text != null && content.contentEquals(text.getText())) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog says " + content);
    }

    private static String backendVideo() {
        // The backend's current video record for the user, as a JSON string.
        return ResumeTests.backend("v1/vod");
    }

    private static String field(String json, String name) {
        return json.replaceAll(".*\"" + name + "\":\"?([^\",}]*)\"?[,}].*", "$1");
    }

    @Test
    public void r10r11ChoosesAVideoPlaysItUploadsItAndHidesIt() throws Exception {
        File chosen = clip("holiday.mp4", 12_300);
        albumOnThePhone();
        MainActivity main = newUsersResumeTab();
        YlbZtjResumeVideoActivity page = openVideoPage(main);

        chooseTheAlbumsClip(page);
        // 12_300 ms is shown in whole seconds, 00:12.
        assertEquals("00:12", ((TextView) page.findViewById(R.id.text_duration_video)).getText().toString());

        TestSupport.click(page.findViewById(R.id.image_play_video));
        Intent play = shadowOf(page).getNextStartedActivity();
        // Before any upload, the player is given the local file path of the chosen clip.
        assertEquals(chosen.getPath(), play.getStringExtra("play_url"));
        assertTrue(!Robolectric.buildActivity(YlbZtjVideoPlayActivity.class, play).setup().get().isFinishing());

        save(page);
        String video = backendVideo();
        // After the save, the backend marks the video uploaded, serves the clip's exact bytes at
        // play_url and holds some cover URL; the JSON is the failure message.
        assertEquals("1", field(video, "is_upload"));
        assertArrayEquals(Files.readAllBytes(chosen.toPath()), new java.net.URL(field(video, "play_url")).openStream().readAllBytes());
        assertTrue(video, !field(video, "cover_url").isEmpty());

        // The status icon toggles visibility; after the success toast, the backend's is_open reads
        // 0.
        TestSupport.click(page.findViewById(R.id.image_check_status));
        ResumeTests.waitFor("hiding", () -> ShadowToast.showedToast("操作成功"));
        assertEquals("0", field(backendVideo(), "is_open"));

        page.onBackPressed();
        // Back on the tab, the review label appears once the tab reloads its video state.
        ResumeTests.waitFor("the tab", () -> main.findViewById(R.id.video_text_review).getVisibility() == View.VISIBLE);
    }

    @Test
    public void r10RecordsAVideoChoosesItsCoverAndDeletesIt() throws Exception {
        File taken = clip("VID_0001.mp4", 20_000);
        // Registers a camera activity for ACTION_VIDEO_CAPTURE, so the recorder screen finds an
        // app to start instead of finding none.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.VideoCamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        YlbZtjResumeVideoActivity page = openVideoPage(newUsersResumeTab());

        ShadowActivity.IntentForResult record = choose(page, R.id.ylb_ztj_text_first);
        YlbZtjVideoRecorderActivity recorder = Robolectric.buildActivity(YlbZtjVideoRecorderActivity.class, record.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The camera's answer is the clip's file URI, as a camera app returns it.
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(taken)));
        // The recorder's result names a different output path, so that path is made decodable too;
        // otherwise the shadows would know nothing of it.
        File recorded = new File(shadowOf(recorder).getResultIntent().getStringExtra("video_output_path"));
        decodable(recorded.getPath(), 20_000);
        answer(page, record, recorder);

        pickCover(page, 3);
        // With an unsaved cover change, back asks for confirmation; dismissing the dialog keeps
        // the page open for the save.
        page.onBackPressed();
        assertEquals("当前编辑不保存，就退出吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        save(page);
        // snapshot_index records the tapped frame's position, here 3.
        assertEquals("3", field(backendVideo(), "snapshot_index"));

        String firstCover = field(backendVideo(), "cover_url");
        pickCover(page, 5);
        // A second save with only the cover changed shows a different toast from the first upload
        // and replaces cover_url.
        TestSupport.click(page.findViewById(R.id.submit));
        ResumeTests.waitFor("the new cover", () -> ShadowToast.showedToast("保存成功"));
        assertEquals("5", field(backendVideo(), "snapshot_index"));
        assertTrue(!firstCover.equals(field(backendVideo(), "cover_url")));

        TestSupport.click(page.findViewById(R.id.image_delete_video));
        // The delete confirmation is found by its text, since another dialog may have come up
        // above it.
        TestSupport.click(shownDialogSaying("确认删除视频吗？").findViewById(R.id.tv_ok));
        ResumeTests.waitFor("the deletion", () -> ShadowToast.showedToast("删除成功"));
        assertEquals("0", field(backendVideo(), "is_upload"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_add_video).getVisibility());
        // Deleting also removes the recorded copy from disk, and the add button returns.
        assertTrue(!recorded.exists());
    }

    @Test
    public void r10RefusesWithoutPermissionsRefusesClipsUnderTenSecondsOrOverFiveMinutesAndReportsAFailedUpload() throws Exception {
        // 9_400 ms falls below ten seconds and 300_001 ms is 1 ms over five minutes (300_000 ms).
        // The asserts below show 9_500 ms is let through, so the lower limit lies between 9_400
        // and 9_500.
        clip("short.mp4", 9_400);
        clip("long.mp4", 300_001);
        File gone = clip("gone.mp4", 9_500);
        albumOnThePhone();
        YlbZtjResumeVideoActivity page = openVideoPage(newUsersResumeTab());
        TestSupport.click(page.findViewById(R.id.image_add_video));
        // With nothing granted, the add tap asks for permissions rather than opening the sheet;
        // the request is read back to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        int[] oneRefused = new int[asked.requestedPermissions.length];
        // Only the first entry is denied; the rest stay 0, which is PERMISSION_GRANTED, so one
        // refusal alone must trigger the toast.
        oneRefused[0] = PackageManager.PERMISSION_DENIED;
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, oneRefused);
        assertTrue(ShadowToast.showedToast("上传视频需要相机、麦克风、存储权限"));
        // Lets pending main-thread work run before `choose` grants permissions and taps again.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult album = choose(page, R.id.ylb_ztj_text_second);
        // Grid order follows the album: short, long, gone.
        YlbZtjSelectorMediaActivity picker = picker(album, 3);
        TestSupport.click(grid(picker).getChildAt(0));
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("不能上传小于10秒的视频", tip.getText().toString());
        TestSupport.click(grid(picker).getChildAt(1));
        // The same text view is read again after the second tap, so the picker reuses one tip
        // dialog for both limits.
        assertEquals("不能上传超过5分钟的视频", tip.getText().toString());
        assertTrue(!picker.isFinishing());

        TestSupport.click(grid(picker).getChildAt(2));
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        answer(picker, crop, Robolectric.buildActivity(YlbZtjVideoCropActivity.class, crop.intent).setup().get());
        answer(page, album, picker);
        // The file is deleted after it was chosen, so the upload cannot read it and fails.
        assertTrue(gone.delete());
        TestSupport.click(page.findViewById(R.id.submit));
        ResumeTests.waitFor("the failed upload", () -> ShadowToast.showedToast("上传失败请重试"));
        page.onBackPressed();
        // A failed save leaves the edit unsaved, so back still asks for confirmation.
        assertEquals("当前编辑不保存，就退出吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void r10ReportsACoverThatFailsToUploadWithItsVideo() throws Exception {
        clip("beach.mp4", 14_000);
        albumOnThePhone();
        YlbZtjResumeVideoActivity page = openVideoPage(newUsersResumeTab());
        chooseTheAlbumsClip(page);
        // The cover made from the chosen clip is written to the image store's directory; the test
        // waits for exactly one file there.
        File covers = new File(ImageStore.StorageDirs.getImageDir(page));
        ResumeTests.waitFor("the cover", () -> covers.list() != null && covers.list().length == 1);
        // Deleting the cover before saving makes the cover upload fail, while the video file
        // itself is still in place.
        assertTrue(covers.listFiles()[0].delete());
        save(page);
        ResumeTests.waitFor("the failed cover upload", () -> ShadowToast.showedToast("上传失败请重试"));
    }

    @Test
    public void r11PlaysTheVideoLinkedInTheResumePreview() throws Exception {
        File mine = clip("me.mp4", 15_000);
        albumOnThePhone();
        MainActivity main = newUsersResumeTab();
        YlbZtjResumeVideoActivity page = openVideoPage(main);
        chooseTheAlbumsClip(page);
        save(page);

        TestSupport.click(main.findViewById(R.id.resume_text_preview));
        ResumeScanActivity scan = Robolectric.buildActivity(ResumeScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = scan.findViewById(R.id.wv);
        ResumeTests.waitFor("the preview", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // DOTALL lets .* span the HTML's lines; the capture is the first href whose value starts
        // with the app's play-video scheme.
        String link = shadowOf(web).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"(jstooc://playVideoUrl[^\"]*)\".*", "$1");
        assertTrue(link, link.startsWith("jstooc://playVideoUrl?v"));
        // The client must consume the link (return true) rather than let the WebView load it; it
        // then starts the player.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent[] play = new Intent[1];
        // The loop drains started activities until it finds the player, since other screens may
        // have been started first.
        ResumeTests.waitFor("the player", () -> (play[0] = shadowOf(scan).getNextStartedActivity()) != null
                && play[0].getComponent().getClassName().equals(YlbZtjVideoPlayActivity.class.getName()));
        String address = field(backendVideo(), "play_url");
        // The player is handed the upload URL, not the local path, so that URL needs its own
        // metadata.
        decodable(address, 15_000);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer shadow as it is created, so the test can check the player's
        // state and data source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        YlbZtjVideoPlayActivity player = Robolectric.buildActivity(YlbZtjVideoPlayActivity.class, play[0]).setup().get();
        ResumeTests.waitFor("the video to play", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(address), players.get(0).getDataSource());
        TextView now = player.findViewById(R.id.ylb_ztj_item_text_first);
        // The elapsed time reaches 00:01 only while playback advances on the shadow clock.
        ResumeTests.waitFor("the time to run", () -> "00:01".contentEquals(now.getText()));
        assertEquals("00:15", ((TextView) player.findViewById(R.id.ylb_ztj_item_text_second)).getText().toString());
        ImageView button = player.findViewById(R.id.ylb_ztj_item_image_play);
        // While playing, the button shows the pause drawable.
        assertEquals(R.drawable.ylb_ztj_video_alivc_playstate_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        ResumeTests.shot("video-player", player);
        TestSupport.click(button);
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertTrue(!button.isSelected());
        assertEquals(R.drawable.ylb_ztj_video_alivc_playstate_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        // a tap on the bar where it stands plays on from there, not from the start
        SeekBar bar = player.findViewById(R.id.ylb_ztj_item_seek_bar);
        // X of the thumb: left padding plus the track width times progress/100. With width 300,
        // padding 10 each side and progress 40: 10 + 280*0.4 = 122.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * bar.getProgress() / 100f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // A down and an up at the same x, 50 ms apart, make a tap on the thumb rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        // Integer maths: progress 10 means the position must be at least 15_000*10/100 = 1_500 ms,
        // so playback did not restart at 0.
        assertTrue(bar.getProgress() > 0 && players.get(0).getCurrentPositionRaw() >= 15_000 * bar.getProgress() / 100);
        assertArrayEquals(Files.readAllBytes(mine.toPath()), new java.net.URL(address).openStream().readAllBytes());

        // The same intent with a forged play_auth must make the player finish and show the
        // can't-play toast.
        Activity refused = Robolectric.buildActivity(YlbZtjVideoPlayActivity.class, new Intent(play[0]).putExtra("play_auth", "forged")).setup().get();
        ResumeTests.waitFor("the refusal", refused::isFinishing);
        assertEquals("视频暂时无法播放", ShadowToast.getTextOfLatestToast());
    }
}
