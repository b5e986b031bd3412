/*
 * Drives the search screens against the local backend: typing a keyword, opening the position
 * results, narrowing them through the area picker and the filter panel, and searching companies
 * instead. Each test builds an activity with Robolectric, hands Positions.waitFor a condition on
 * its views, then asserts what the screen shows or which intent it started, and feeds that intent
 * into the next screen it builds. Results are read from the adapter's RecommPosition items through
 * names(), not from the drawn rows. Row taps and the salary drag first lay out the window with
 * Positions.layout, so the views have real positions to hit.
 */
package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.TestSupport;
import zjdf.galrevo.activity.search.SearchActivity;
import zjdf.galrevo.activity.search.SearchCompanyListActivity;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.databases.sharedpreferences.AreaPrefsKeeper;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.adapter.BasePositionListViewAdapter;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;

/** P2 search positions (keyword, hot words, suggestions, history, filters), P3 search companies, P9 area picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Test
    public void keywordWithHotWordsSuggestionsAndHistoryListsMatchingPositions() {
        // Starts the backend before any screen is built, because the hot words and suggestions are
        // loaded from it.
        Positions.backend();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ViewGroup hot = search.findViewById(R.id.flow_hot_search);
        Positions.waitFor("hot words", () -> hot.getChildCount() > 0);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        // Setting the text is enough to trigger the suggestions; the search key itself is not
        // pressed until the screenshot is taken.
        keyword.setText("服务员");
        ViewGroup tips = search.findViewById(R.id.ll_search_position_container);
        // Exactly two suggestion rows are expected for this keyword, matching the two positions
        // the results list shows later.
        Positions.waitFor("suggestions", () -> tips.getChildCount() == 2);
        // The company match count still reads zero for this keyword while the position suggestions
        // are showing.
        assertEquals("共0条结果", ((TextView) search.findViewById(R.id.tv_company_result_num)).getText().toString());
        Positions.layout(search);
        Positions.screenshot("search-tips", search);
        // The IME search action is what submits; it starts the results screen and finishes the
        // search screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be read
        // only once; it is reused here to build the results screen.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("服务员", results.getStringExtra("key"));
        assertTrue(search.isFinishing());
        // The two names come back in the adapter's order, so this check also fixes the order of
        // the results.
        assertEquals(List.of("客房服务员", "餐厅服务员"), names(openResults(results)));

        // the keyword is kept in the history of the next search
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // A new SearchActivity in the same test reads the history that the first search saved, and
        // the newest keyword is chip 0.
        ViewGroup history = again.findViewById(R.id.flow_search_history);
        assertEquals("服务员", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void areaPickedInThePickerNarrowsTheResults() {
        Positions.backend();
        // The "key" extra is the same one the search screen puts on its intent, so the results
        // screen can be opened directly.
        SearchPositionListActivity list = openResults(new Intent().putExtra("key", "服务员"));
        assertEquals(2, names(list).size());
        TestSupport.click(list.findViewById(R.id.ylbztj_relative_btn_city));
        // The city button uses startActivityForResult, so the picker's intent is taken from the
        // for-result queue.
        ShadowActivity.IntentForResult toPicker = shadowOf(list).getNextStartedActivityForResult();
        YlbZtjSelectorDicAreaActivity picker = Robolectric.buildActivity(YlbZtjSelectorDicAreaActivity.class, toPicker.intent).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.first_recycler_view);
        // The picker's lists fill in asynchronously; tapping a row before the adapter has items
        // would find nothing.
        Positions.waitFor("the areas", () -> provinces.getAdapter().getItemCount() > 0);
        RecyclerView cities = picker.findViewById(R.id.second_recycler_view);
        // the left list: hot cities first, then the provinces; 上海 -> its city
        clickRow(provinces, "上海");
        // The first tap picks the province on the left; the second picks the city of the same name
        // from the right list that it filled.
        clickRow(cities, "上海");
        Positions.screenshot("area-picker", picker);
        Positions.layout(picker);
        // The submit button is looked up inside title_bar, where the picker's confirm sits.
        TestSupport.click(picker.findViewById(R.id.title_bar).findViewById(R.id.submit));
        // The picker's result code is 196 rather than RESULT_OK, and that same code is passed back
        // to the list below.
        assertEquals(196, shadowOf(picker).getResultCode());
        assertEquals("310100", shadowOf(picker).getResultIntent().getStringExtra("ylbztjAreaCodes"));
        // receiveResult delivers the picker's answer to the list as onActivityResult would on
        // return, with the request intent used to match it.
        shadowOf(list).receiveResult(toPicker.intent, 196, shadowOf(picker).getResultIntent());
        // Only one of the two positions lies in the picked area, so the list drops from two names
        // to one.
        Positions.waitFor("the narrowed list", () -> names(list).equals(List.of("餐厅服务员")));
    }

    @Test
    public void salaryAndMoreFiltersNarrowTheResults() {
        Positions.backend();
        SearchPositionListActivity list = openResults(new Intent().putExtra("key", "服务员"));
        assertEquals(2, names(list).size());
        // 筛选: room and board 包住
        TestSupport.click(list.findViewById(R.id.ylbztj_relative_btn_screen));
        // The accommodation options only exist once the filter panel has been opened and filled,
        // which is why the test waits for them.
        ViewGroup board = list.findViewById(R.id.ylb_ztj_flow_accommodation);
        Positions.waitFor("the options", () -> board.getChildCount() > 0);
        // Picking 包住 alone leaves just 客房服务员 after submit.
        clickRow(board, "包住");
        // the 学历 row: 不限 once, then the degrees
        ViewGroup degrees = list.findViewById(R.id.ylb_ztj_flow_education);
        // The education labels are read in child order, so the assertion checks both that 不限
        // appears only once and that it comes first.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < degrees.getChildCount(); i++) shown.add(((TextView) degrees.getChildAt(i)).getText().toString());
        assertEquals(List.of("不限", "中专", "大专", "本科"), shown);
        Positions.screenshot("search-filter", list);
        TestSupport.click(list.findViewById(R.id.ylb_ztj_btn_submit));
        Positions.waitFor("the narrowed list", () -> names(list).equals(List.of("客房服务员")));
        // The filter button's label counts the active filters, one here.
        assertEquals("筛选(1)", ((TextView) list.findViewById(R.id.ylbztj_text_screen)).getText().toString());
        // again: room and board 不限, the salary bar dragged to 7000 and up
        TestSupport.click(list.findViewById(R.id.ylbztj_relative_btn_screen));
        // Resetting accommodation to 不限 clears the first filter, so the salary floor alone has to
        // account for the second narrowing.
        clickRow(board, "不限");
        // Step 7 of 20 puts the lower handle where its label reads 7千, as the next assertion
        // checks.
        dragSalaryFloor(list.findViewById(R.id.ylb_ztj_tow_way_move), 7);
        assertEquals("7千", ((TextView) list.findViewById(R.id.ylb_ztj_text_left)).getText().toString());
        Positions.screenshot("search-salary", list);
        TestSupport.click(list.findViewById(R.id.ylb_ztj_btn_submit));
        Positions.waitFor("the list by salary", () -> names(list).equals(List.of("餐厅服务员")));
    }

    @Test
    public void companyKeywordListsMatchingCompanies() {
        Positions.backend();
        // Seeds the stored search history with one keyword, so the company tap has to place its
        // keyword ahead of an existing chip.
        AreaPrefsKeeper.saveKeywords(RuntimeEnvironment.getApplication(), "服务员;");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("酒店");
        TextView count = search.findViewById(R.id.tv_company_result_num);
        // Typing alone runs the company lookup; the count row shows 共1条结果 once the answer has
        // arrived.
        Positions.waitFor("the company count", () -> count.getText().toString().equals("共1条结果"));
        Positions.layout(search);
        // Tapping the company row both records the keyword in the history and starts the company
        // list.
        TestSupport.click(search.findViewById(R.id.rl_company_root));
        // the keyword joins the history as its newest chip, first as a new screen shows it
        assertEquals("酒店", ((TextView) ((ViewGroup) search.findViewById(R.id.flow_search_history)).getChildAt(0)).getText().toString());
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCompanyListActivity.class.getName(), intent.getComponent().getClassName());
        SearchCompanyListActivity companies = Robolectric.buildActivity(SearchCompanyListActivity.class, intent).setup().get();
        RecyclerView rv = companies.findViewById(R.id.company_list);
        // The adapter must hold more than one item because the company name is read from position
        // 1, not position 0.
        Positions.waitFor("the companies", () -> rv.getAdapter().getItemCount() > 1);
        Positions.layout(companies);
        Positions.screenshot("search-companies", companies);
        // findViewByPosition returns only views that are laid out, which is why the screen is laid
        // out just before.
        assertEquals("西湖大酒店", ((TextView) rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_company_name)).getText().toString());
    }

    /**
     * Builds the results screen from any intent carrying "key" and returns it only after names()
     * has found at least one position.
     */
    static SearchPositionListActivity openResults(Intent intent) {
        SearchPositionListActivity list = Robolectric.buildActivity(SearchPositionListActivity.class, intent).setup().get();
        Positions.waitFor("the results", () -> !names(list).isEmpty());
        return list;
    }

    /**
     * Reads job names straight from the ListView's adapter, so rows off screen are counted as
     * well.
     */
    static List<String> names(Activity list) {
        ListView lv = list.findViewById(R.id.lv_position_list);
        List<String> out = new ArrayList<>();
        // Returns an empty list rather than failing when the list or its adapter is not there yet,
        // so waitFor conditions can keep calling it.
        if (lv == null || lv.getAdapter() == null) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Adapter items that are not RecommPosition are skipped, so the result holds only
            // positions.
            if (o instanceof RecommPosition) out.add(((RecommPosition) o).getJob_name());
        }
        return out;
    }

    /**
     * A finger drags the salary bar's lower handle (drawn 47dp down at the track's start, 35dp in)
     * to the given step of the 20 steps to the other end.
     */
    private static void dragSalaryFloor(View bar, int step) {
        // Layout has to happen before getLocationInWindow and getWidth are read, or both would
        // still be zero.
        Positions.layout((Activity) bar.getContext());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // At xhdpi the density is 2, so the press starts 70 px right of the bar's left edge and
        // 100 px below its top.
        float dp = bar.getResources().getDisplayMetrics().density, from = at[0] + 35 * dp, y = at[1] + 50 * dp;
        // The track runs between the two 35dp insets; a bar 700 px wide gives 700 − 140 = 560 px,
        // step 7 adds 560 × 7 / 20 = 196 px, and 3 more px put the finger 199 px right of where it
        // started.
        float to = from + (bar.getWidth() - 70 * dp) * step / 20 + 3;
        View window = bar.getRootView();
        long t = SystemClock.uptimeMillis();
        // Events go to the root view so they are dispatched down to the bar, as a real touch would
        // be, rather than handed to the bar directly.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 20 ms apart, each a tenth of the way further, make a steady drag instead of a
        // jump.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // The finger is lifted at the target 20 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
        // the screen draws a frame, which places the labels, then lays them out for the next one
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Lays the window out again after the drawn frame, so the label's new text and position
        // are measured before they are read.
        Positions.layout((Activity) bar.getContext());
    }

    /** Taps the row that shows the text, where its click listener sits. */
    static void clickRow(ViewGroup list, String text) {
        // Layout before the tap gives tapText row positions to hit; the layout after it applies
        // what the click changed.
        Positions.layout((Activity) list.getContext());
        TestSupport.tapText(list, text);
        Positions.layout((Activity) list.getContext());
    }
}
