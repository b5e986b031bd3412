/*
 * Shows favourited positions in a BaseAdapter list, inflating each row once and reusing it through
 * a ViewHolder kept in the view's tag. The backing list is the caller's list, or a new empty one
 * if it was null; addItems swaps its contents and refreshes the list.
 */
package zjdf.galrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.entity.Position;
import job.utils.DateUtils;

/**
 * 我的收藏的职位
 */
public class JobCollectionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Position> lisPositions;//存放职位的集合

    /**
     * 构造方法(用来初始化)
     *
     * @param context       上下文
     * @param lisPositions 用来设置职位列表
     */
    public JobCollectionAdapter(Context context, List<Position> lisPositions) {
        // A null list is replaced by an empty one so getCount and getView never work on null; a
        // non-null list is kept as the same object the caller passed in.
        if (lisPositions != null) {
            this.lisPositions = lisPositions;
        } else {
            this.lisPositions = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lisPositions.size();
    }

    @Override
    public Position getItem(int i) {
        return lisPositions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    /**
     * 替换数据
     *
     * @param list 集合
     */
    public void addItems(List<Position> list) {
        // The list is cleared before new items are added, so addItems replaces the contents. When
        // the caller passes the adapter's own list, both steps are skipped so the list is not
        // emptied before it is copied, and only the notify runs.
        if (lisPositions != null && list != lisPositions) {
            lisPositions.clear();
        }
        // A null or empty list leaves the adapter empty after the clear above.
        if (list != null && list != lisPositions && list.size() > 0) {
            lisPositions.addAll(list);//原理是添加到尾部
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is given; otherwise its holder is read back
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_mycenter_collection_item, null);
            // 实例化控件
            holder = new ViewHolder();
            holder.iv_status = (TextView) view.findViewById(R.id.iv_status);
            holder.linear_context = (LinearLayout) view.findViewById(R.id.linear_context);
            holder.txt_position_apply_title = (TextView) view.findViewById(R.id.txt_position_apply_title);
            holder.txt_position_apply_company = (TextView) view.findViewById(R.id.txt_position_apply_company);
            holder.txt_position_apply_address = (TextView) view.findViewById(R.id.txt_position_apply_address);
            holder.txt_position_apply_date = (TextView) view.findViewById(R.id.txt_position_apply_date);
            holder.txt_position_salary = (TextView) view.findViewById(R.id.txt_position_salary);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Position positonList = lisPositions.get(i);
        // A null entry leaves the row's views as they were last bound.
        if (positonList != null) {
            // 显示UI界面
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.txt_position_apply_title.setText(positonList.getJob_name());
            holder.txt_position_apply_company.setText(positonList.getCompany_name());
            holder.txt_position_apply_address.setText(positonList.getJob_area());
            // The favourite date is shown as month and day using the "MM-dd" pattern.
            holder.txt_position_apply_date.setText(DateUtils.format(positonList.getFavorite_date(),"MM-dd"));
            // The status marker is visible only for stopped positions, replacing the VISIBLE set a
            // few lines above.
            holder.iv_status.setVisibility(positonList.getIs_stop() ? View.VISIBLE : View.GONE);
            holder.txt_position_salary.setText(positonList.getSalary());

        }

        return view;
    }

    private class ViewHolder {
        public TextView iv_status;
        public LinearLayout linear_context;
        public TextView txt_position_apply_title;
        public TextView txt_position_apply_company;
        public TextView txt_position_apply_address;
        public TextView txt_position_apply_date;
        public TextView txt_position_salary;
    }
}
