/*
 * Lists the user's favorited positions in a ListView, one row per Position. A row shows the job
 * name, company, area, first company tag, favorite date, salary and a stopped marker. The
 * constructor adopts the given list or an empty one, and addItems replaces its contents and
 * refreshes. getView binds each row through a ViewHolder cached as the view's tag.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.entity.Position;
import zjdf.galrevo.entity.ZtjBaseStrKeyValueEntity;
import job.utils.DateUtils;
import job.utils.TagViewUtils;

public class MineFavoritePositionAdapter extends BaseAdapter {

    private Context context;
    private List<Position> lisPositions;
    private LayoutInflater inflater;

    public MineFavoritePositionAdapter(Context context, List<Position> data) {
        if (data != null) {
            this.lisPositions = data;
        } else {
            // Starting from an empty list keeps getCount and addItems working when no data is
            // given.
            this.lisPositions = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: the list is cleared first, so a null or empty argument leaves
     * no rows.
     */
    public void addItems(List<Position> list) {
        if (lisPositions != null) {
            lisPositions.clear();
        }
        if (list != null && list.size() > 0) {
            lisPositions.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lisPositions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Row lookups run once per inflated view; recycled views take their holder from the
            // tag.
            convertView = inflater.inflate(R.layout.layout_mycenter_collection_item, null);
            holder = new ViewHolder();
            holder.iv_status = (TextView) convertView.findViewById(R.id.iv_status);
            holder.linear_context = (LinearLayout) convertView.findViewById(R.id.linear_context);
            holder.txt_position_apply_title = (TextView)
                    convertView.findViewById(R.id.txt_position_apply_title);
            holder.txt_position_apply_company = (TextView)
                    convertView.findViewById(R.id.txt_position_apply_company);
            holder.txt_position_apply_address = (TextView)
                    convertView.findViewById(R.id.txt_position_apply_address);
            holder.txt_position_apply_date = (TextView) convertView.findViewById(R.id.txt_position_apply_date);
            holder.txt_position_salary = (TextView) convertView.findViewById(R.id.txt_position_salary);
            holder.tv_company_labes = (TextView) convertView.findViewById(R.id.tv_company_labes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Position position1 = lisPositions.get(position);
        if (position1 != null) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.txt_position_apply_title.setText(position1.getJob_name());
            // The company name is parsed as HTML, so tags in it render as formatting instead of
            // literal text.
            holder.txt_position_apply_company.setText(Html.fromHtml(position1.getCompany_name()));
            holder.txt_position_apply_address.setText(position1.getJob_area());
            //公司标签
            showCompanyTag(holder.tv_company_labes, position1.getCompany_tag());
            holder.txt_position_apply_date.setText(DateUtils.formatDate(position1.getFavorite_date()));
            // The stopped marker follows getIs_stop(), visible for stopped positions and hidden
            // otherwise, overriding the visibility set at the start of this bind.
            holder.iv_status.setVisibility(position1.getIs_stop() ? View.VISIBLE : View.GONE);
            holder.txt_position_salary.setText(position1.getSalary());
        }
        return convertView;
    }

    private void showCompanyTag(TextView textView, List<ZtjBaseStrKeyValueEntity> companyTag) {
        if (textView == null) {
            return;
        }
        // With no tags the label is hidden; otherwise only the first tag's key and value are
        // passed on, e.g. three tags still yield one label.
        if (companyTag == null || companyTag.size() == 0) {
            textView.setVisibility(View.GONE);

        } else {
            String key = companyTag.get(0).getmKey();
            String value = companyTag.get(0).getmValue();
            TagViewUtils.showTag(context, textView, key, value);
        }
    }

    @Override
    public Position getItem(int arg0) {
        // Throws for out-of-range indexes, as List.get does.
        return lisPositions.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids equal positions, so they are not stable across data changes.
        return arg0;
    }

    private class ViewHolder {
        public TextView iv_status;//过期
        public TextView txt_position_apply_title;//职位名称
        public TextView txt_position_apply_company;//公司名称
        public TextView txt_position_apply_address;//地区
        public TextView txt_position_apply_date;
        public TextView txt_position_salary;
        public LinearLayout linear_context;
        public TextView tv_company_labes;

    }

}
