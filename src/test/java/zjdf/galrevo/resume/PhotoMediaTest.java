/*
 * Exercises changing the profile photo from the resume tab and from the resume editor, and showing
 * a company photo full size. The photo tests follow the chain of activity results by hand: the
 * avatar click opens a choice dialog, the chosen source returns a picture, the host starts a crop
 * intent, and cropAndUpload writes the cropped bytes to the crop's output and checks that the
 * backend holds the same bytes. The large-image test stores two photos on an image server, opens
 * the company page and then the viewer, and pumps the main looper itself to sample the download
 * ring's progress. The @Before step empties FileProvider's static cache so that each test builds
 * its storage paths afresh.
 */
package zjdf.galrevo.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.MainActivity;
import zjdf.galrevo.activity.more.BigPhotoViewActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.editresume.YlbZtjResumeEditActivity;
import zjdf.galrevo.activity.ylbzydj.YlbZtjSelectorImageActivity;
import java.util.List;

/** R2 (the profile photo) with X1 (the image selector) and X2 (the large-image viewer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestSupport.NumericHosts.class)
public class PhotoMediaTest {

    /** FileProvider keeps the first test's storage folders; each test of a JVM has its own. */
    @org.junit.Before
    public void forgetTheLastTestsFolders() throws ReflectiveOperationException {
        // FileProvider keeps its path strategies in a private static map, and reflection reaches
        // it so that the next lookup reads the current test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A JPEG of one colour, size px square, written as a camera, gallery or crop app would. */
    private static byte[] writeImage(File file, int color, int size) throws Exception {
        // Creates parent folders such as DCIM under the external files folder before the stream
        // opens the file.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the tests compare the bytes read back from the file, not the
            // bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The device's media store holding one picture, as the gallery reads it. */
    private static void mediaStoreWith(File picture) {
        // One row whose first value, 7, gives the content URI ending in /7 that the gallery test
        // expects, followed by the path, name, type, size, the date in seconds and further
        // columns.
        TestSupport.mediaStore("image/jpeg", () -> List.<Object[]>of(new Object[]{7, picture.getPath(), picture.getName(), "image/jpeg",
                picture.length(), System.currentTimeMillis() / 1000, 0, 11, "Camera"}));
    }

    /**
     * Answers the crop that the host started as the crop app would (the cropped image at its output)
     * and checks that the backend now holds that image as the avatar; returns the image it cropped.
     */
    private static Uri cropAndUpload(Activity host) throws Exception {
        // Whichever screen received the picture starts the crop for result.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop app is expected to write to the URI in EXTRA_OUTPUT, and the test plays that
        // part.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40px red square, unlike the blue gallery picture, so a byte match proves the cropped
        // image was the one uploaded.
        byte[] cropped = writeImage(new File(host.getCacheDir(), "crop.jpg"), Color.RED, 40);
        try (java.io.OutputStream out = host.getContentResolver().openOutputStream(output)) {
            out.write(cropped);
        }
        // RESULT_OK with no data intent, so the host has to read the image from the output URI it
        // chose itself.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, null);
        ResumeTests.waitFor("the upload", () -> ShadowToast.showedToast("上传头像成功"));
        // Pulls the photo URL out of the raw JSON with a regex; since . does not match line
        // breaks, this only works while the response sits on one line.
        String photo = ResumeTests.backend("resume/get_all_info").replaceAll(".*\"photo\":\"([^\"]*)\".*", "$1");
        // The uploaded file must equal the cropped bytes exactly, not a re-encoded copy.
        assertArrayEquals(cropped, new java.net.URL(photo).openStream().readAllBytes());
        // Returns the data of the crop intent, the image the crop was started on, so callers can
        // check which source fed it.
        return crop.intent.getData();
    }

    /**
     * Gallery path: item_second in the avatar dialog opens the in-app image selector.
     */
    @Test
    public void r2ChangesThePhotoFromTheGallery() throws Exception {
        MainActivity main = ResumeTests.openResumeTab();
        // Permissions are granted first, so the avatar click goes straight to the choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/holiday.jpg");
        writeImage(picture, Color.BLUE, 40);
        mediaStoreWith(picture);

        TestSupport.click(main.findViewById(R.id.ylb_ztj_image_head));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ylb_ztj_item_second));
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(YlbZtjSelectorImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        YlbZtjSelectorImageActivity selector = Robolectric.buildActivity(YlbZtjSelectorImageActivity.class, gallery.intent).setup().get();
        // The grid is taken as the media view's second child, so this index depends on that
        // layout's child order.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) selector.findViewById(R.id.ylb_ztj_media_view)).getChildAt(1);
        // Waits for the selector to load the single media store row.
        ResumeTests.waitFor("the pictures", () -> grid.getChildCount() == 1);
        TestSupport.click(grid.getChildAt(0));
        assertTrue(selector.isFinishing());
        // Hands the selector's result code and data back to the main screen, which then starts the
        // crop.
        shadowOf(main).receiveResult(gallery.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // The crop starts on the media store URI of row 7.
        assertEquals("content://media/external/images/media/7", cropAndUpload(main).toString());
    }

    @Test
    public void r2WithoutCameraAndStorageNoPhotoIsChosen() {
        MainActivity main = ResumeTests.openResumeTab();
        TestSupport.click(main.findViewById(R.id.ylb_ztj_image_head));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The results line up with requestedPermissions; 0 is PERMISSION_GRANTED and -1
        // PERMISSION_DENIED, so here the second of three is refused and the screen answers with
        // the toast.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1, 0});
        assertEquals("上传头像需要相机、存储权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Camera path: item_first starts ACTION_IMAGE_CAPTURE with an output URI.
     */
    @Test
    public void r2TakesANewPhotoInTheResumeEditor() throws Exception {
        ResumeTests.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YlbZtjResumeEditActivity editor = Robolectric.buildActivity(YlbZtjResumeEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YlbZtjResumeEditActivity.class)).setup().get();
        TestSupport.click(editor.findViewById(R.id.ylb_ztj_user_head));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ylb_ztj_item_first));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No file is written to this URI; the capture result alone moves the editor on to the
        // crop.
        Uri taken = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The crop must start on the same URI the camera was told to write to.
        assertEquals(taken, cropAndUpload(editor));
    }

    @Test
    public void x2ShowsACompanyPhotoLarge() throws Exception {
        ResumeTests.login();
        for (int i = 1; i <= 2; i++) { // the company's photos on its server, large enough to come in several reads
            // Each PUT stores one photo under the company id 504, the same CID passed to the
            // company screen below.
            java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL("https://img.example/album/504/" + i + ".jpg").openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            // 1600px squares, photo 1 blue and photo 2 yellow, so the pixel check at the end can
            // tell which one the viewer shows.
            put.getOutputStream().write(writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".jpg"), i == 1 ? Color.BLUE : Color.YELLOW, 1600));
            assertEquals(200, put.getResponseCode());
        }
        SingleCompanyDetailActivity company = Robolectric.buildActivity(SingleCompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleCompanyDetailActivity.class).putExtra("CID", "504")).setup().get();
        // The tab view can only be found once the company data has arrived.
        ResumeTests.waitFor("the company", () -> company.findViewById(R.id.selector_company_tab_text_1) != null);
        TestSupport.click(company.findViewById(R.id.selector_company_tab_text_1));
        RecyclerView strip = company.findViewById(R.id.rv_photo);
        // Waits until the first strip image is laid out with a real height and holds a decoded
        // bitmap, so the click below lands on a loaded photo.
        ResumeTests.waitFor("the photos", () -> strip.getChildCount() > 0 && strip.getChildAt(0).getHeight() > 0
                && ((ImageView) strip.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        Glide.get(company).clearMemory(); // the large photo comes from the network again, not from the strip's cache
        // Glide's clearDiskCache must run off the main thread, so a worker thread runs it and join
        // waits until it ends.
        Thread clear = new Thread(Glide.get(company)::clearDiskCache);
        clear.start();
        clear.join();
        TestSupport.click(strip.getChildAt(0));
        Intent large = shadowOf(company).getNextStartedActivity();
        assertEquals(BigPhotoViewActivity.class.getName(), large.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // the viewer's first layout, which starts the photo's load, waits for the loop below
        BigPhotoViewActivity viewer = Robolectric.buildActivity(BigPhotoViewActivity.class, large).setup().get();
        List<Integer> ringShowed = new ArrayList<>(); // the ring's percentage after each main-thread task while it is shown
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A real-time limit of 15 seconds, separate from the looper's virtual clock.
        long end = System.currentTimeMillis() + 15000;
        ImageView photo;
        while ((photo = viewer.findViewById(R.id.iv_photo)) == null || !(photo.getDrawable() instanceof BitmapDrawable)) {
            assertTrue("timed out waiting for the large photo", System.currentTimeMillis() < end);
            // An idle main looper means the download is still running on another thread; sleeping
            // in real time and moving the virtual clock forward lets its posted progress and any
            // delayed tasks come due.
            if (looper.isIdle()) {
                Thread.sleep(5);
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                continue;
            }
            // Runs exactly one task, so the ring is sampled between progress updates and not only
            // at the end.
            looper.runOneTask();
            ProgressBar ring = viewer.findViewById(R.id.solid_progress);
            // isShown needs the ring and all of its ancestors to be visible, so samples taken
            // while it is hidden are skipped.
            if (ring != null && ring.isShown()) {
                ringShowed.add(ring.getProgress());
            }
        }
        // The failure message is the list of every sampled percentage.
        assertTrue(ringShowed.toString(), ringShowed.stream().anyMatch(p -> p > 0 && p < 100)); // part of the download
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Samples the centre pixel; JPEG can shift colours slightly, which is why the check uses
        // thresholds rather than an exact value.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50); // the first (blue) photo, not the yellow one
        assertEquals(View.GONE, viewer.findViewById(R.id.solid_progress).getVisibility()); // the download ring, gone once the photo is in
    }
}
