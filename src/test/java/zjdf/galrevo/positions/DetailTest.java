/*
 * Covers the position detail screen, its pager form and the company detail screen against the test
 * backend. Each test first calls Positions.newUser or Positions.backend, builds a screen straight
 * from an Intent carrying a job or company id, and waits for the name text to fill. open loads a
 * position detail this way and lays it out. next taps a view, idles 600 ms of looper time, and
 * returns the intent the application recorded, asserting that one exists. Favouriting, applying
 * and following are confirmed by reading the backend back through Positions.post, not only from
 * the screen.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.message.NewChattingActivity;
import zjdf.galrevo.activity.more.BigPhotoViewActivity;
import zjdf.galrevo.activity.ylbzydj.YlbZtjCompanyShareLargeImageActivity;
import zjdf.galrevo.activity.more.YlbZtjLoginNormalActivity;
import zjdf.galrevo.activity.search.JobReportActivity;
import zjdf.galrevo.activity.search.LocsMapActivity;
import zjdf.galrevo.activity.search.NewPositionDetailActivity;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.activity.search.SinglePositionDetailActivity;

/** P4 position detail (favourite, share, report, map, chat, company, apply, other positions); P6 company detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailTest {

    @Test
    public void detailFavouritesAndAppliesAndTheBackendHoldsBoth() {
        Positions.newUser();
        SinglePositionDetailActivity detail = open("9003");
        // Once saved, the collect icon is replaced by the checked one.
        TestSupport.click(detail.findViewById(R.id.iv_collect_normal));
        // The favourite must appear in the backend's favourites list, matched by its job_id.
        Positions.waitFor("the favourite", () -> Positions.post("user/favorited_jobs", "").contains("\"job_id\":\"9003\""));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect_checked).getVisibility());

        TextView apply = detail.findViewById(R.id.btn_apply_or_attention);
        assertEquals("投递简历", apply.getText().toString());
        TestSupport.click(apply);
        // a new user has no resume: the backend asks once (443), the app sends again and tells the user
        Positions.waitFor("the delivery", () -> "已投递".contentEquals(apply.getText()));
        // Type 0 delivery records now hold job 9003, and the toast confirms it; the dialog left
        // behind is the tip about the incomplete resume.
        assertTrue(Positions.post("user/Delivery", "type=0").contains("\"job_id\":\"9003\""));
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        assertNotNull("the incomplete-resume tip", ShadowDialog.getLatestDialog());

        // a second look at the position shows it applied
        TextView again = open("9003").findViewById(R.id.btn_apply_or_attention);
        // A fresh detail screen for the same job reads its applied state back from the backend.
        assertEquals("已投递", again.getText().toString());
    }

    @Test
    public void detailLinksOpenMapChatCompanyReportAndShare() {
        Positions.newUser();
        SinglePositionDetailActivity detail = open("9001");
        Positions.screenshot("position-detail", detail);
        // The chat intent carries the position's company id 501, the same id the company row
        // passes as CID.
        Intent chat = next(detail, R.id.ibtn_chat);
        assertEquals(NewChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("501", chat.getStringExtra("companyId"));
        assertEquals("501", next(detail, R.id.rl_company).getStringExtra("CID"));
        assertEquals(JobReportActivity.class.getName(), next(detail, R.id.job_jubao).getComponent().getClassName());
        // The share sheet is a dialog, so it is opened with click rather than next, and closed
        // with its cancel button so later taps reach the screen.
        TestSupport.click(detail.findViewById(R.id.ib_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.screenshot("position-share-sheet", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // the workplace, with its bus routes, opens the map
        Intent map = next(detail, R.id.tv_address_text);
        assertEquals(LocsMapActivity.class.getName(), map.getComponent().getClassName());
        // The latitude is a double, so it is compared within 1e-6.
        assertEquals(30.259, map.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void aWorkplaceWithoutBusRoutesStillShowsAndOpensTheMap() {
        Positions.backend();
        SinglePositionDetailActivity detail = open("9003"); // 外滩餐饮集团 lists no bus routes
        // The address still opens the map even though the company lists no bus routes.
        assertEquals(LocsMapActivity.class.getName(), next(detail, R.id.tv_address_text).getComponent().getClassName());
    }

    @Test
    public void applyingLoggedOutAsksForALogin() {
        Positions.backend();
        SinglePositionDetailActivity detail = open("9002");
        // With no user logged in, applying starts the login screen instead of delivering.
        Intent login = next(detail, R.id.btn_apply_or_attention);
        assertEquals(YlbZtjLoginNormalActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void pagerPageListsTheCompanysOtherPositionsAndOpensOne() {
        Positions.newUser();
        // The pager receives a serializable list of two job ids and starts at index 0, which is
        // job 9001.
        ArrayList<String> jobs = new ArrayList<>(List.of("9001", "9003"));
        Bundle extras = new Bundle();
        extras.putSerializable("mJobList", jobs);
        NewPositionDetailActivity pager = Robolectric.buildActivity(NewPositionDetailActivity.class,
                new Intent().putExtras(extras).putExtra("mSelectorPos", 0).putExtra("mFromPager", 2)).setup().get();
        ViewGroup page = pager.findViewById(R.id.view_pager);
        Positions.waitFor("the page's other positions", () -> {
            // The list is looked up inside the polling lambda because the pager's pages are
            // created after setup. It must be shown and non-empty.
            ListView others = page.findViewById(R.id.lv_position_list);
            return others != null && others.isShown() && others.getAdapter().getCount() > 0;
        });
        Positions.layout(pager);
        Positions.screenshot("position-pager", pager);
        ListView others = page.findViewById(R.id.lv_position_list);
        // 客房服务员 is job 9002, which is not in the pager's own list.
        TestSupport.tapText(others, "客房服务员");
        // The started intent is read from the pager activity, not from the application as next
        // does.
        Intent opened = shadowOf(pager).getNextStartedActivity();
        assertEquals(SinglePositionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("9002", opened.getStringExtra("JOBID"));
    }

    @Test
    public void companyDetailListsItsPositionsAndFollows() {
        Positions.newUser();
        SingleCompanyDetailActivity company = Robolectric.buildActivity(SingleCompanyDetailActivity.class,
                new Intent().putExtra("CID", "502")).setup().get();
        TextView name = company.findViewById(R.id.top_text_company_name);
        Positions.waitFor("the company", () -> "外滩餐饮集团".contentEquals(name.getText()));
        RecyclerView jobs = company.findViewById(R.id.jobs_listview_position_list);
        // At least two positions must be loaded before the follow icon is tapped.
        Positions.waitFor("its running positions", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() >= 2);
        Positions.layout(company);
        Positions.screenshot("company-detail", company);
        TestSupport.click(company.findViewById(R.id.top_image_company_collect));
        Positions.waitFor("the follow", () -> Positions.post("user/followed_companies", "").contains("外滩餐饮集团"));
        // The same icon toggles: the first tap followed, and this second tap unfollows. Each state
        // is confirmed in the backend's followed list.
        TestSupport.click(company.findViewById(R.id.top_image_company_collect));
        Positions.waitFor("the unfollow", () -> !Positions.post("user/followed_companies", "").contains("外滩餐饮集团"));
    }

    @Test
    public void companyPhotosOpenLargeAndItsPosterIsShared() {
        Positions.backend();
        SingleCompanyDetailActivity company = Robolectric.buildActivity(SingleCompanyDetailActivity.class,
                new Intent().putExtra("CID", "504")).setup().get();
        TextView name = company.findViewById(R.id.top_text_company_name);
        Positions.waitFor("the company", () -> "梅园茶舍".contentEquals(name.getText()));
        Positions.layout(company);
        TestSupport.click(company.findViewById(R.id.selector_company_tab_text_1));
        Positions.layout(company);
        Positions.screenshot("company-introduction", company);
        RecyclerView photos = company.findViewById(R.id.rv_photo);
        // Company 504 has two photos. Tapping the first opens the large view carrying both images.
        assertEquals(2, photos.getAdapter().getItemCount());
        Intent big = next(photos.getChildAt(0));
        assertEquals(BigPhotoViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("images").size());

        TestSupport.click(company.findViewById(R.id.top_image_company_share));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.screenshot("company-share-sheet", sheet.getWindow().getDecorView());
        // The share sheet's third button opens the poster screen.
        Intent poster = next(sheet.findViewById(R.id.ylb_ztj_text_btn_third));
        assertEquals(YlbZtjCompanyShareLargeImageActivity.class.getName(), poster.getComponent().getClassName());
    }

    /**
     * Builds a position detail for the job id and waits for its name to fill, so callers get a
     * loaded, laid-out screen.
     */
    static SinglePositionDetailActivity open(String jobId) {
        SinglePositionDetailActivity detail = Robolectric.buildActivity(SinglePositionDetailActivity.class,
                new Intent().putExtra("JOBID", jobId)).setup().get();
        TextView name = detail.findViewById(R.id.txt_jobinfo_jobname);
        Positions.waitFor("the position", () -> name.getText().length() > 0);
        Positions.layout(detail);
        return detail;
    }

    /** Taps the view as a finger does and returns the screen it opens. */
    static Intent next(Activity a, int id) {
        return next(a.findViewById(id));
    }

    static Intent next(View v) {
        TestSupport.click(v);
        // 600 ms of looper time lets delayed posts from the tap run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The application's record is read, so the caller need not know which activity started the
        // screen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen opens", i);
        return i;
    }
}
