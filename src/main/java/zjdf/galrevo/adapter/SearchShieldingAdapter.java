/*
 * Lists company search results for shielding as checkable rows, using the platform multiple-choice
 * layout. setData swaps in both the list and the keyword, then redraws. The check state is not
 * stored here; the ListView's multiple-choice mode holds it.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.entity.SearchCompany;

/**
 * 屏蔽企业搜索结果：每行是可勾选的公司名，关键字标成橙色。勾选状态由 ListView 的多选模式管理。
 */
public class SearchShieldingAdapter extends BaseAdapter {

    private final Context context;
    private List<SearchCompany> companies;
    private String keyword;

    public SearchShieldingAdapter(Context context, List<SearchCompany> companies, String keyword) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem need no null check.
        this.companies = companies != null ? companies : new ArrayList<>();
        this.keyword = keyword;
    }

    public void setData(List<SearchCompany> companies, String keyword) {
        this.companies = companies != null ? companies : new ArrayList<>();
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public SearchCompany getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on any recycled view being a row this adapter inflated.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        String name = String.valueOf(getItem(position).getValue());
        SpannableString text = new SpannableString(name);
        // Only the first case-sensitive match is coloured. An empty or null keyword gives -1,
        // which skips the span. For example, "Acme Tech" with "Tech" colours characters 5 to 8.
        int start = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7214")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        return row;
    }
}
