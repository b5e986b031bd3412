/*
 * Shows a resume's work history in a ListView using the education row layout: the company name
 * goes in the school text and a "year.month — year.month" span goes in the time text. The span is
 * open-ended when the end year or month is zero. Rows keep a Holder in the view's tag for
 * recycling. clearItems empties the list and notifies, and addItems appends a non-empty list and
 * notifies.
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
import zjdf.galrevo.entity.ResumeWorks;

public class WorksAdapter extends BaseAdapter {
    private List<ResumeWorks> listnews;
    private LayoutInflater layout;
    private Context context;

    public WorksAdapter(Context context, List<ResumeWorks> listnews) {
        if (listnews == null) {
            this.listnews = new ArrayList<>();
        } else {
            this.listnews = listnews;
        }
        this.context = context;
        this.layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listnews.size();
    }

    @Override
    public ResumeWorks getItem(int position) {
        // Clamped to the ends: with 2 entries, getItem(-1) returns index 0 and getItem(7) returns
        // index 1.
        if (position < 0) {
            return listnews.get(0);
        } else if (position > listnews.size() - 1) {
            return listnews.get(listnews.size() - 1);
        }
        return listnews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Notifies when items were removed, so the list redraws at once.
     */
    public void clearItems() {
        if (listnews.size() > 0) {
            listnews.clear();
            notifyDataSetChanged();
        }
    }

    public void addItems(List<ResumeWorks> works) {
        if (works != null && works.size() > 0) {
            listnews.addAll(works);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // The row is inflated without a parent, so the inflater ignores the layout parameters
            // from the row's root.
            convertView = layout.inflate(R.layout.layout_edu_item, null);
            holder.linear_context = convertView.findViewById(R.id.rela_edu);
            holder.tra_name = (TextView) convertView.findViewById(R.id.txt_edu_item_school);
            holder.tra_time = (TextView) convertView.findViewById(R.id.txt_edu_item_timequantum);
            // The tag holds the Holder, so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ResumeWorks works = listnews.get(position);
        if (works != null) {
            String begin_month = works.getBegin_month();
            String end_month = works.getEnd_month();
            // Padding works on local copies, and the open-end check below reads the raw getters,
            // so an end month of "0" is still matched as "0" rather than the padded "00".
            if (begin_month.length() == 1) {
                begin_month = "0" + begin_month;
            }
            if (end_month.length() == 1) {
                end_month = "0" + end_month;
            }
            String timeS = works.getBegin_year() + "." + begin_month + " — " + works.getEnd_year() + "." + end_month;
            // When the end year or end month is "0", the end is replaced with 至今. A start of 2018
            // and "7" with end year "0" shows "2018.07 — 至今", while an end of 2020 and "12" gives
            // "2018.07 — 2020.12".
            String time = ("0".equals(works.getEnd_year()) || "0".equals(works.getEnd_month())) ? works.getBegin_year() + "." + begin_month + " — 至今" : timeS;
            holder.tra_time.setText(time);
            holder.tra_name.setText(works.getCompany_name());
        }
        return convertView;
    }


    private class Holder {
        private View linear_context;
        private TextView tra_name;
        private TextView tra_time;

    }
}
