/*
 * Covers the web pages and position sharing: an ad page's WebView, an H5 page that calls back into
 * the app through a JavaScript bridge, and the two ways a position is shared as a picture. The web
 * tests never run page script; they call the WebViewClient and the bridge object directly from the
 * shadows and check the URL loaded or the activity started. The sharing tests open a position
 * detail through DetailTest.open, grant the storage permissions first, and follow each started
 * intent into the next activity. The screenshot test feeds a fake media store row through
 * TestSupport.mediaStore and writes a real PNG, then triggers the content observer with
 * notifyChange.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.webkit.WebView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.more.SharePositionInfoImageActivity;
import zjdf.galrevo.activity.more.ShareScreenShotImageActivity;
import zjdf.galrevo.activity.search.AdverPageActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;

/** P10 the H5 page with the app bridge and the ad/web page; P11 sharing a position as an image and sharing a screenshot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebShareTest {

    @Test
    public void adPageLoadsTheUrlAndHandsTelLinksAndDownloadsOn() {
        Positions.backend();
        // The page reads its address from the "url" extra and loads it as soon as it is set up.
        AdverPageActivity page = Robolectric.buildActivity(AdverPageActivity.class,
                new Intent().putExtra("url", "https://h5.example/ad.html").putExtra("adv_id", "7")).setup().get();
        WebView web = page.findViewById(R.id.wv);
        assertEquals("https://h5.example/ad.html", shadowOf(web).getLastLoadedUrl());
        // Calls the client's hook as the WebView would on a link tap; a tel: link is handed to
        // another activity, whose intent carries the link as its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057100000001");
        assertEquals("tel:057100000001", shadowOf(page).getNextStartedActivity().getDataString());
        // An ordinary https link stays inside the same WebView and becomes its last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/next.html");
        assertEquals("https://h5.example/next.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void h5PageOpensThePositionThePageAsksFor() throws Exception {
        Positions.backend();
        // "url" and "title" are the extras the H5 screen reads when it starts.
        H5CallBackAppActivity page = Robolectric.buildActivity(H5CallBackAppActivity.class,
                new Intent().putExtra("url", "https://h5.example/zone.html").putExtra("title", "招聘专场")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.wv);
        // The wrapper's getView() gives the platform WebView underneath, which is what shadowOf
        // needs to see loads and bridges.
        WebView web = (WebView) x5.getView();
        // The screen adds a version query to the URL it is given, so only the prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.example/zone.html?version="));
        // the page's script calls the bridge as the user taps a position in it
        Object bridge = shadowOf(web).getJavascriptInterface("js2app");
        java.lang.reflect.Method call = bridge.getClass().getMethod("ToJobDetailJson", String.class);
        call.setAccessible(true);
        // The page passes a JSON string; its jobId becomes the JOBID extra of the detail screen,
        // and _bid is not checked here.
        call.invoke(bridge, "{\"jobId\":\"9001\",\"_bid\":\"b1\"}");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(SinglePositionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("JOBID"));
    }

    @Test
    public void positionSharedAsAnImageShowsTheImageToSend() {
        Positions.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SinglePositionDetailActivity detail = DetailTest.open("9001");
        Positions.layout(detail);
        // The condition taps share on every check until a dialog exists, so a tap made before the
        // detail has loaded is simply repeated.
        Positions.waitFor("the share sheet", () -> {
            TestSupport.click(detail.findViewById(R.id.ib_share));
            return ShadowDialog.getLatestDialog() != null;
        });
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_image));
        Intent toImage = shadowOf(detail).getNextStartedActivity();
        assertEquals(SharePositionInfoImageActivity.class.getName(), toImage.getComponent().getClassName());
        SharePositionInfoImageActivity image = Robolectric.buildActivity(SharePositionInfoImageActivity.class, toImage).setup().get();
        SubsamplingScaleImageView shot = image.findViewById(R.id.view_shot);
        // hasImage and a source width above zero show the generated picture has really been
        // decoded, not just that the view exists.
        assertTrue("the position's image", shot.hasImage() && shot.getSWidth() > 0);
        Positions.layout(image);
        Positions.screenshot("position-as-image", image);
        // Tapping a share target ends the image screen.
        TestSupport.click(image.findViewById(R.id.tv_share_weixin_circle));
        assertTrue(image.isFinishing());
    }

    @Test
    public void screenshotOnAPositionOpensItsShareScreen() throws Exception {
        Positions.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets the media store lambda read the path set further down, when the
        // app queries it.
        String[] newest = new String[1]; // the phone's newest image, taken just now
        TestSupport.mediaStore("image/png", () -> List.<Object[]>of(new Object[]{newest[0], System.currentTimeMillis()}));
        SinglePositionDetailActivity detail = DetailTest.open("9001");
        // the user takes a screenshot: the system saves it and the media store tells its observers
        File shot = new File(Files.createTempDirectory("Pictures").toFile(), "Screenshots/Screenshot_1.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 720 × 1280 image, so the width shown on the share screen can be compared with it.
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        newest[0] = shot.getPath();
        // notifyChange on the images URI fires the observer the detail screen registered; idling
        // the looper runs it.
        detail.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        Intent toShare = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareScreenShotImageActivity.class.getName(), toShare.getComponent().getClassName());
        // The share intent carries the position's job id and its company id from the detail that
        // was open.
        assertEquals("9001", toShare.getStringExtra("mJobId"));
        assertEquals("501", toShare.getStringExtra("mCompanyId"));

        ShareScreenShotImageActivity share = Robolectric.buildActivity(ShareScreenShotImageActivity.class, toShare).setup().get();
        // Moves the main looper's clock 400 ms ahead so the screen's delayed work, such as loading
        // the picture, has run before layout.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Positions.layout(share);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image_screen_shot)).getDrawable()).getBitmap();
        // The displayed bitmap keeps the screenshot's width of 720 px.
        assertEquals(720, shown.getWidth());
        Positions.screenshot("screenshot-share", share);
        // no WeChat on the phone: the OpenSDK says so, and the screen closes
        TestSupport.click(share.findViewById(R.id.tv_share_weixin));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Another 200 ms on the looper lets the screen's delayed close go through.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(share.isFinishing());
    }
}
