/*
 * Shows a resume's skills in a ListView, reusing the education row layout: the skill name goes in
 * the school text and the mapped ability label goes in the time text. Rows follow the convertView
 * pattern, with a Holder kept in the view's tag. clearItems empties the list without notifying,
 * while addItems appends and notifies, so a clear followed by a non-empty add refreshes the view
 * once.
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
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.ResumeSkills;
import job.utils.StringUtils;

public class SkillAdapter extends BaseAdapter {
    /**
     * Held by reference, so clearItems and addItems also change the list the caller passed in. A
     * null argument becomes an empty list.
     */
    private List<ResumeSkills> listnews;
    private LayoutInflater layout;
    private Context context;

    public SkillAdapter(Context context, List<ResumeSkills> listnews) {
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
    public ResumeSkills getItem(int position) {
        // Out-of-range positions are clamped to the ends: with 3 skills, getItem(-1) returns index
        // 0 and getItem(5) returns index 2.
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
        // No notify is sent here, so the view keeps the old rows until something else notifies,
        // such as addItems with a non-empty list.
        if (listnews.size() > 0) {
            listnews.clear();
        }
    }

    public void addItems(List<ResumeSkills> skillses) {
        // A null or empty list adds nothing and skips the notify.
        if (skillses != null && skillses.size() > 0) {
            listnews.addAll(skillses);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // The row is inflated with no parent, so the inflater does not apply the layout
            // parameters from the row's root.
            convertView = layout.inflate(R.layout.layout_edu_item, null);
            holder.linear_context = convertView.findViewById(R.id.rela_edu);
            holder.tra_name = (TextView) convertView.findViewById(R.id.txt_edu_item_school);
            holder.tra_time = (TextView) convertView.findViewById(R.id.txt_edu_item_timequantum);
            // The Holder is stored as the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ResumeSkills skills = listnews.get(position);
        if (skills != null) {
            holder.tra_name.setText(skills.getSkill_cn());
            // Ability text is shown only for a non-empty code found in ABILITY_MAP; otherwise it is cleared.
            if (!StringUtils.isEmpty(skills.getAbility()) && AbilityConstants.ABILITY_MAP.containsKey(skills.getAbility())) {
                // ABILITY_MAP is keyed by the ability code stored on the skill, and the label
                // comes from the entry's value field.
                String time = AbilityConstants.ABILITY_MAP.get(skills.getAbility()).value;
                holder.tra_time.setText(time);
            } else {
                holder.tra_time.setText("");
            }
        }
        return convertView;
    }

    private class Holder {
        private View linear_context;
        private TextView tra_name;
        private TextView tra_time;
    }
}
