/*
 * Feeds a ListView with one plain TextView row per translation step, built in code instead of
 * inflated. The caller's list is kept as given, so the caller edits it and then calls
 * notifyDataSetChanged. Each row's prefix and colour come only from the step's status.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zjdf.galrevo.entity.ResumeTranslation;

/**
 * 简历翻译进度：每步一行，状态 0 未开始（灰）、1 进行中（橙）、2 已完成（绿，带“✓”）。
 */
public class ResumeTranslationAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResumeTranslation> steps;

    public ResumeTranslationAdapter(Context context, List<ResumeTranslation> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return steps == null ? 0 : steps.size();
    }

    @Override
    public ResumeTranslation getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Converts 10 dp to pixels, and the cast truncates. For example, density 2.0 gives 20
            // px on every side.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
        }
        ResumeTranslation step = getItem(position);
        int status = step.getStatus();
        // A finished step (status 2) shows "✓ " in place of its number. Any other status is
        // numbered from 1, so position 0 with status 1 reads "1. " plus the content.
        row.setText((status == 2 ? "✓ " : (position + 1) + ". ") + step.getContent());
        // Status 2 is green and 1 is orange. Any other value, not just 0, falls through to grey.
        row.setTextColor(status == 2 ? Color.parseColor("#2BB673") : status == 1 ? Color.parseColor("#FF4F00") : Color.parseColor("#999999"));
        return row;
    }
}
