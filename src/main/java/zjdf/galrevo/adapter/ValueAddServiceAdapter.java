/*
 * Shows value-added services in the platform two-line layout: the service name on top, with expiry
 * or monthly price below. The adapter keeps its own list, filled by copying. delItems, addItems
 * and additem change that list without notifying, so the caller must call notifyDataSetChanged
 * afterwards.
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

import zjdf.galrevo.entity.ValueAddService;

/**
 * 增值服务列表：每行显示服务名；已开通（status "1"）的显示到期时间，其余显示月价。
 */
public class ValueAddServiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<ValueAddService> services = new ArrayList<>();

    public ValueAddServiceAdapter(Context context, List<ValueAddService> services) {
        this.context = context;
        // Reuses addItems, so a null list starts the adapter empty.
        addItems(services);
    }

    public void delItems() {
        services.clear();
    }

    public void addItems(List<ValueAddService> list) {
        if (list != null) {
            services.addAll(list);
        }
    }

    public void additem(ValueAddService service) {
        services.add(service);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public ValueAddService getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Only status "1" counts as opened. "1".equals also covers a null status, which falls to
        // the price line; for example, a price of 30 reads "¥30/月".
        ValueAddService service = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(service.getService_name());
        ((TextView) row.findViewById(android.R.id.text2)).setText("1".equals(service.getStatus())
                ? "已开通，有效期至 " + service.getEnd_time()
                : "¥" + service.getOne_month_price() + "/月");
        return row;
    }
}
