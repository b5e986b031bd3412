package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.ResumeEducation;

/**
 * Lists resume education entries in the education row layout: school and degree in the school
 * field and the date range in the time field. The list is the screen's own (kept by reference);
 * the list view argument is the view it is shown in.
 */
public class EducationsAdapter extends BaseAdapter {
    private final List<ResumeEducation> educations;
    private final LayoutInflater layout;

    public EducationsAdapter(Context context, List<ResumeEducation> educations, ListView listView) {
        this.educations = educations == null ? new ArrayList<>() : educations;
        this.layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    public ResumeEducation getItem(int position) {
        return educations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layout.inflate(R.layout.layout_edu_item, parent, false);
        }
        ResumeEducation education = educations.get(position);
        String degree = education.getDegree_name() == null ? "" : "  " + education.getDegree_name();
        ((TextView) convertView.findViewById(R.id.txt_edu_item_school)).setText(education.getSchool() + degree);
        ((TextView) convertView.findViewById(R.id.txt_edu_item_timequantum)).setText(
                month(education.getBegin_year(), education.getBegin_month()) + " — " + month(education.getEnd_year(), education.getEnd_month()));
        return convertView;
    }

    private static String month(String year, String month) {
        return year + "/" + (month != null && month.length() == 1 ? "0" + month : month);
    }
}
