package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.search.JobReportActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;

/** P4 position detail (favourite, share, report, map, company, apply); P6 company detail (follow). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailTest {

    @Test
    public void detailFavouritesAndAppliesAndTheBackendHoldsBoth() {
        Positions.newUser();
        SinglePositionDetailActivity detail = open("9003");
        detail.findViewById(R.id.iv_collect_normal).performClick();
        Positions.waitFor("the favourite", () -> Positions.post("user/favorited_jobs", "").contains("\"job_id\":\"9003\""));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect_checked).getVisibility());

        TextView apply = detail.findViewById(R.id.btn_apply_or_attention);
        apply.performClick();
        // a new user has no resume: the backend asks once (443), the app sends again and tells the user
        Positions.waitFor("the delivery", () -> "已投递".contentEquals(apply.getText()));
        assertTrue(Positions.post("user/Delivery", "type=0").contains("\"job_id\":\"9003\""));
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        assertNotNull("the incomplete-resume tip", ShadowDialog.getLatestDialog());

        // a second look at the position shows it applied
        TextView again = open("9003").findViewById(R.id.btn_apply_or_attention);
        assertEquals("已投递", again.getText().toString());
    }

    @Test
    public void detailLinksOpenMapCompanyReportAndShare() {
        Positions.newUser();
        SinglePositionDetailActivity detail = open("9001");
        assertEquals(LocsMapActivity.class.getName(), next(detail, R.id.tv_address_text).getComponent().getClassName());
        Intent company = next(detail, R.id.rl_company);
        assertEquals("501", company.getStringExtra("CID"));
        assertEquals(JobReportActivity.class.getName(), next(detail, R.id.job_jubao).getComponent().getClassName());
        Intent map = next(detail, R.id.tv_address_text);
        assertEquals(30.259, map.getDoubleExtra("latitude", 0), 1e-6);
        detail.findViewById(R.id.ib_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyingLoggedOutAsksForALogin() {
        Positions.backend();
        SinglePositionDetailActivity detail = open("9002");
        Intent login = next(detail, R.id.btn_apply_or_attention);
        assertEquals(YlbZtjLoginNormalActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void companyDetailFollowsAndUnfollows() {
        Positions.newUser();
        SingleCompanyDetailActivity company = Robolectric.buildActivity(SingleCompanyDetailActivity.class,
                new Intent().putExtra("CID", "502")).setup().get();
        TextView name = company.findViewById(R.id.top_text_company_name);
        Positions.waitFor("the company", () -> "外滩餐饮集团".contentEquals(name.getText()));
        company.findViewById(R.id.top_image_company_collect).performClick();
        Positions.waitFor("the follow", () -> Positions.post("user/followed_companies", "").contains("外滩餐饮集团"));
        company.findViewById(R.id.top_image_company_collect).performClick();
        Positions.waitFor("the unfollow", () -> !Positions.post("user/followed_companies", "").contains("外滩餐饮集团"));
    }

    static SinglePositionDetailActivity open(String jobId) {
        SinglePositionDetailActivity detail = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                new Intent().putExtra("JOBID", jobId)).setup().get();
        TextView name = detail.findViewById(R.id.txt_jobinfo_jobname);
        Positions.waitFor("the position", () -> name.getText().length() > 0 && !"job name".contentEquals(name.getText()));
        return detail;
    }

    /** Taps the view and returns the screen it opens. */
    static Intent next(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("a screen opens", i);
        return i;
    }
}
