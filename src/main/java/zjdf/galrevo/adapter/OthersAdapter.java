/*
 * Shows a resume's other-info entries in a list view, one row per entry, each labelled with the
 * RESUME_OTHER option text for the entry's info type. The adapter keeps the caller's list, or a
 * fresh empty one when given null, and appends to it through addItems. getView reuses rows through
 * a Holder stored as the view's tag.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.base.StaticBasicData;
import zjdf.galrevo.entity.ResumeOthers;
import job.utils.StringUtils;

public class OthersAdapter extends BaseAdapter {
    private LayoutInflater layout; // 定义一个布局加载器

    private List<ResumeOthers> listnews;

    private Context context;

    public OthersAdapter(Context context, List<ResumeOthers> listnews) {

        if (listnews == null) {
            this.listnews = new ArrayList<>();
        } else
            this.listnews = listnews;
        this.context = context;
        this.layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listnews.size();
    }

    @Override
    public ResumeOthers getItem(int position) {
        // Clamps out-of-range positions: -1 returns entry 0, and size+2 returns the last entry. On
        // an empty list both clamps still call get and throw.
        if (position < 0)
            return listnews.get(0);
        else if (position > listnews.size() - 1)
            return listnews.get(listnews.size() - 1);
        else
            return listnews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems() {
        if (listnews.size() > 0) {
            listnews.clear();
        }
    }

    public void addItems(List<ResumeOthers> poss) {
        // Null or empty input is ignored with no refresh; otherwise the entries are appended and
        // the list is notified.
        if (poss != null && poss.size() > 0) {
            listnews.addAll(poss);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = layout.inflate(R.layout.layout_my_resume_oters_item, null);
            holder.linear_context = convertView.findViewById(R.id.linear_context);
            holder.tra_name = (TextView) convertView.findViewById(R.id.info_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ResumeOthers item2 = listnews.get(position);
        // The label is reset first so a recycled row never keeps another entry's text. It stays
        // empty when the item is null, has no info type, or its type is missing from the option
        // map.
        holder.tra_name.setText("");

        if (item2 != null) {
            if (!StringUtils.isEmpty(item2.getInfo_type())) {
                // The option map is fetched twice, once to check the key and once to read the
                // label; both fetches must return the same mapping.
                if (StaticBasicData.getOptionMap(StaticBasicData.BASIC_DATA_TYPE.RESUME_OTHER).containsKey(item2.getInfo_type()))
                    holder.tra_name.setText(StaticBasicData.getOptionMap(StaticBasicData.BASIC_DATA_TYPE.RESUME_OTHER).get(item2.getInfo_type()));
            } else {
                holder.tra_name.setText("");
            }
        }

        return convertView;
    }

    private class Holder {
        private View linear_context;
        private TextView tra_name;
    }

}
