package zjdf.galrevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static zjdf.galrevo.account.Accounts.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import zjdf.galrevo.activity.MyCaptureActivity;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.search.H5CallBackAppActivity;
import zjdf.galrevo.widget.SerMap;

/** A16: the scan routes to a chat about a position (type 2) and to an H5 page (type 5); an expired code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanRoutesTest {

    private static MyCaptureActivity scan(String text) {
        return Robolectric.buildActivity(MyCaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCaptureActivity.class).putExtra("SCAN_RESULT", text)).setup().get();
    }

    @Test
    public void a16TheChatCodeOpensTheChatWithThePositionAndTheH5CodeItsPage() {
        String phone = newUser("", "pw");
        loginAs("u" + phone, "pw");
        Intent chat = started(scan("https://m.jobsite.example/qr/chat/9003"), NewChattingActivity.class);
        assertEquals("502", chat.getStringExtra("companyId"));
        Map<String, Object> card = ((SerMap) chat.getSerializableExtra("jobInfo")).getMap();
        assertEquals("9003", card.get("job_id"));
        assertEquals("中餐厨师", card.get("job_name"));
        assertEquals("外滩餐饮集团", card.get("job_company_name"));

        Intent page = started(scan("https://m.jobsite.example/qr/h5/503"), H5CallBackAppActivity.class);
        assertEquals("https://m.jobsite.example/special/503", page.getStringExtra("url"));
        assertEquals("康养护理中心招聘专场", page.getStringExtra("title"));
        assertEquals("养老护理机构。", page.getStringExtra("share_description"));
    }

    @Test
    public void a16AnExpiredCodeIsToldAndTheScannerStaysOpen() {
        String phone = newUser("", "pw");
        loginAs("u" + phone, "pw");
        MyCaptureActivity capture = scan("https://m.jobsite.example/qr/chat/1");
        waitFor("the refusal", () -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(capture.isFinishing());
    }
}
