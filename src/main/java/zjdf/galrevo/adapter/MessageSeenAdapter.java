package zjdf.galrevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.search.SingleCompanyDetailActivity;
import zjdf.galrevo.entity.Viewed;

/**
 * 谁看过我的简历：每行显示查看人、公司和查看日期，未读的带红点；点击标为已读并打开该公司详情。
 */
public class MessageSeenAdapter extends BaseAdapter {

    private final Context context;
    private final List<Viewed> items = new ArrayList<>();

    public MessageSeenAdapter(Context context, List<Viewed> items) {
        this.context = context;
        addItems(items);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<Viewed> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Viewed getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_list_message_item_new, parent, false);
        }
        final Viewed item = getItem(position);
        convertView.findViewById(R.id.image_is_read).setVisibility("0".equals(item.getIs_read()) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) convertView.findViewById(R.id.msg_user_name)).setText(item.getViewed_user_name());
        ((TextView) convertView.findViewById(R.id.msg_title_name)).setText(item.getCompany_name());
        ((TextView) convertView.findViewById(R.id.company_address)).setText(item.getViewed_date());
        convertView.findViewById(R.id.bg).setOnClickListener(v -> {
            item.setIs_read("1");
            notifyDataSetChanged();
            Intent intent = new Intent(context, SingleCompanyDetailActivity.class);
            intent.putExtra("CID", item.getCompany_id());
            intent.putExtra("from_view", "1");
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        return convertView;
    }
}
