package zjdf.galrevo.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SearchActivity;
import zjdf.galrevo.activity.search.SearchCompanyListActivity;
import zjdf.galrevo.activity.search.SearchPositionListActivity;
import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.adapter.BasePositionListViewAdapter;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.widget.ylbztjviewcell.YlbZtjCustomTowWayBar;

/** P2 search positions (keyword, hot words, suggestions, history, filters), P3 search companies, P9 area picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Test
    public void keywordWithHotWordsSuggestionsAndHistoryListsMatchingPositions() {
        Positions.backend();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ViewGroup hot = search.findViewById(R.id.flow_hot_search);
        Positions.waitFor("hot words", () -> hot.getChildCount() > 0);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("服务员");
        ViewGroup tips = search.findViewById(R.id.ll_search_position_container);
        Positions.waitFor("suggestions", () -> tips.getChildCount() == 2);
        assertEquals("共0条结果", ((TextView) search.findViewById(R.id.tv_company_result_num)).getText().toString());
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("服务员", results.getStringExtra("key"));
        assertTrue(search.isFinishing());
        assertEquals(List.of("客房服务员", "餐厅服务员"), names(openResults(results)));

        // the keyword is kept in the history of the next search
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ViewGroup history = again.findViewById(R.id.flow_search_history);
        assertEquals("服务员", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void areaPickedInThePickerNarrowsTheResults() {
        Positions.backend();
        SearchPositionListActivity list = openResults(new Intent().putExtra("key", "服务员"));
        assertEquals(2, names(list).size());
        list.findViewById(R.id.ylbztj_relative_btn_city).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(list).getNextStartedActivityForResult();
        YlbZtjSelectorDicAreaActivity picker = Robolectric.buildActivity(YlbZtjSelectorDicAreaActivity.class, toPicker.intent).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.first_recycler_view);
        Positions.waitFor("the areas", () -> provinces.getAdapter().getItemCount() > 0);
        RecyclerView cities = picker.findViewById(R.id.second_recycler_view);
        // the left list: hot cities first, then the provinces; 上海 -> its city
        clickRow(provinces, "上海");
        clickRow(cities, "上海");
        picker.findViewById(R.id.title_bar).findViewById(R.id.submit).performClick();
        assertEquals(196, shadowOf(picker).getResultCode());
        assertEquals("310100", shadowOf(picker).getResultIntent().getStringExtra("ylbztjAreaCodes"));
        shadowOf(list).receiveResult(toPicker.intent, 196, shadowOf(picker).getResultIntent());
        Positions.waitFor("the narrowed list", () -> names(list).equals(List.of("餐厅服务员")));
    }

    @Test
    public void salaryAndMoreFiltersNarrowTheResults() {
        Positions.backend();
        SearchPositionListActivity list = openResults(new Intent().putExtra("key", "服务员"));
        assertEquals(2, names(list).size());
        // 筛选: room and board 包住
        list.findViewById(R.id.ylbztj_relative_btn_screen).performClick();
        ViewGroup board = list.findViewById(R.id.ylb_ztj_flow_accommodation);
        Positions.waitFor("the options", () -> board.getChildCount() > 0);
        clickRow(board, "包住");
        list.findViewById(R.id.ylb_ztj_btn_submit).performClick();
        Positions.waitFor("the narrowed list", () -> names(list).equals(List.of("客房服务员")));
        assertEquals("筛选(1)", ((TextView) list.findViewById(R.id.ylbztj_text_screen)).getText().toString());
        // again: room and board 不限, the salary bar dragged to 7000 and up
        list.findViewById(R.id.ylbztj_relative_btn_screen).performClick();
        clickRow(board, "不限");
        ((YlbZtjCustomTowWayBar) list.findViewById(R.id.ylb_ztj_tow_way_salary)).setTowWaySelectorCode("7000", "100000");
        list.findViewById(R.id.ylb_ztj_btn_submit).performClick();
        Positions.waitFor("the list by salary", () -> names(list).equals(List.of("餐厅服务员")));
    }

    @Test
    public void companyKeywordListsMatchingCompanies() {
        Positions.backend();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("酒店");
        TextView count = search.findViewById(R.id.tv_company_result_num);
        Positions.waitFor("the company count", () -> count.getText().toString().equals("共1条结果"));
        search.findViewById(R.id.rl_company_root).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCompanyListActivity.class.getName(), intent.getComponent().getClassName());
        SearchCompanyListActivity companies = Robolectric.buildActivity(SearchCompanyListActivity.class, intent).setup().get();
        RecyclerView rv = companies.findViewById(R.id.company_list);
        Positions.waitFor("the companies", () -> rv.getAdapter().getItemCount() > 1);
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(1));
        rv.getAdapter().bindViewHolder(h, 1);
        assertEquals("西湖大酒店", ((TextView) h.itemView.findViewById(R.id.tv_company_name)).getText().toString());
    }

    static SearchPositionListActivity openResults(Intent intent) {
        SearchPositionListActivity list = Robolectric.buildActivity(SearchPositionListActivity.class, intent).setup().get();
        Positions.waitFor("the results", () -> !names(list).isEmpty());
        return list;
    }

    static List<String> names(Activity list) {
        ListView lv = list.findViewById(R.id.lv_position_list);
        List<String> out = new ArrayList<>();
        if (lv == null || lv.getAdapter() == null) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof RecommPosition) out.add(((RecommPosition) o).getJob_name());
        }
        return out;
    }

    /** Taps the row that shows the text, where its click listener sits. */
    static void clickRow(ViewGroup list, String text) {
        Positions.layout((Activity) list.getContext());
        View v = find(list, text);
        if (v == null) throw new AssertionError("no row " + text);
        while (!v.hasOnClickListeners() && v != list) v = (View) v.getParent();
        v.performClick();
        Positions.layout((Activity) list.getContext());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
