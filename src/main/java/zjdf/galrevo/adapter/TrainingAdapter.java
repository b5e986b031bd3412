/*
 * Shows a resume's training entries in a ListView using the education row layout: the institution
 * name goes in the school text and a "year/month — year/month" span goes in the time text. The
 * list passed in is kept by reference. getItem clamps positions to the ends. clearItems empties
 * the list without notifying, and addItems appends a non-empty list and notifies.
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
import zjdf.galrevo.entity.ResumeTraining;

public class TrainingAdapter extends BaseAdapter {
    private List<ResumeTraining> listnews;
    private LayoutInflater layout;
    private Context context;

    public TrainingAdapter(Context context, List<ResumeTraining> listnews) {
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
    public ResumeTraining getItem(int position) {
        // Positions are clamped rather than rejected: with 4 entries, position -2 yields index 0
        // and position 9 yields index 3.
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

    public void clearItems() {
        // The ListView is not notified here; a following addItems with a non-empty list is what
        // refreshes it.
        if (listnews.size() > 0) {
            listnews.clear();
        }
    }

    public void addItems(List<ResumeTraining> trainings) {
        if (trainings != null && trainings.size() > 0) {
            listnews.addAll(trainings);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = layout.inflate(R.layout.layout_edu_item, null);
            holder.linear_context = convertView.findViewById(R.id.rela_edu);
            holder.tra_name = (TextView) convertView.findViewById(R.id.txt_edu_item_school);
            holder.tra_time = (TextView) convertView.findViewById(R.id.txt_edu_item_timequantum);
            // The Holder is kept in the tag, so a recycled convertView reuses its looked-up
            // TextViews.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ResumeTraining training = listnews.get(position);
        if (training != null) {
            holder.tra_name.setText(training.getInstitutions_cn());
            String begin_month = training.getBegin_month();
            String end_month = training.getEnd_month();
            // Single-digit months get a leading zero: month "3" becomes "03", while "11" stays as
            // it is.
            if (begin_month.length() == 1) {
                begin_month = "0" + begin_month;
            }
            if (end_month.length() == 1) {
                end_month = "0" + end_month;
            }
            String start = new StringBuilder().append(training.getBegin_year()).append("/").append(begin_month).toString();
            String end = new StringBuilder().append(training.getEnd_year()).append("/").append(end_month).toString();
            // For example, a start of 2015 and "3" with an end of 2016 and "11" displays as
            // "2015/03 — 2016/11".
            holder.tra_time.setText(start + " — " + end);

        }
        return convertView;
    }

    private class Holder {
        private View linear_context;
        private TextView tra_name;
        private TextView tra_time;

    }
}
