/*
 * Shows the price choices for one value-add service and hands the chosen period back to the
 * caller. onCreate reads the service id and the current choice from the intent, wires the row
 * click handler, then asks the presenter to load every service. The list arrives through
 * showValueAddServices, which builds two rows, a one-month and a three-month price, from the entry
 * whose id matches. Tapping a row returns its period id under "number" with result code 1384 and
 * closes the screen, and the row whose id equals the current choice shows the tick image.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import zjdf.galrevo.widget.T;

/**
 * 描述：选择服务时长的界面
 */

public class OrderSelect2Activity extends BaseActivity implements ValueAddCallback {
    private ListView listView;

    private ValueAddListener presenter;

    private Context context;

    /**
     * Service whose prices are listed; stays "1" unless the "id" extra is given.
     */
    private String serviceId = "1";  // 增值业务类型

    /**
     * Compared with the row ids "1" and "3" to decide which row gets the tick; stays "1" unless
     * the "number" extra is given.
     */
    private String selectedId = "1"; // 当前已选的选项

    /**
     * Rows built by showServices; the click handler and the adapter both index into this same
     * list, so a position means the same row in both.
     */
    private List<ValueAddService> services;

    private OrderSelect2Activity.PriceOptionAdapter adapter;

    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The row id is a month count set by showServices, "1" or "3", not a service id.
                intent.putExtra("number", services.get(i).getService_id());
                setResult(1384, intent);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        });
    }

    private void showServices(List<ValueAddService> data) {
        // A null or empty list returns early, leaving services and the adapter as they were.
        if (data == null || data.size() == 0) return;

        // 单条信息只显示两个选项：1个月和3个月
        services = new ArrayList<ValueAddService>();

        for (int i = 0; i < data.size(); i++) {
            // Only the first entry whose id equals serviceId is used, since the break below ends
            // the scan; if none matches, services stays empty and the list shows no rows.
            if (!data.get(i).getService_id().equals(serviceId)) continue;

            ValueAddService item = new ValueAddService();
            // Row ids are month counts, so the caller gets "1" or "3" back; for example a
            // one-month price of 30 shows as "30元/1个月".
            item.setService_id("1");
            item.setService_name(data.get(i).getOne_month_price() + "元/1个月");
            services.add(item);

            item = new ValueAddService();
            item.setService_id("3");
            item.setService_name(data.get(i).getThree_month_price() + "元/3个月");
            services.add(item);

            break;
        }

        // Both resource ids are 0 because getView inflates its own row layout and never uses them.
        adapter = new OrderSelect2Activity.PriceOptionAdapter(context, 0, 0, services);
        listView.setAdapter(adapter);
    }

    @Override
    public void showValueAddServices(List<ValueAddService> data) {
        this.showServices(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select);
        context = this;

        // Each extra replaces its default only when the intent has that key.
        serviceId = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : serviceId;
        selectedId= getIntent().hasExtra("number") ? getIntent().getStringExtra("number") : selectedId;

        // The list view must be looked up before loading starts, because showServices calls
        // setAdapter on it.
        this.initListView();

        presenter = new ValueAddServicePresenter(this, context);
        presenter.loadValueAddServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is only assigned in onCreate.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onValueAddError(int code, String msg) {
        // Load errors only show a toast; the list keeps whatever rows it had.
        T.showCustomToast(context, 0, msg, 0);
    }

    private class PriceOptionAdapter extends ArrayAdapter<ValueAddService> {
        private Context context;

        public PriceOptionAdapter(Context context, int resource, int textViewResourceId, List<ValueAddService> objects) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; the tick is set INVISIBLE rather than GONE, so
            // it keeps its space in rows that are not chosen.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_order_select_item, null);

            TextView name = (TextView) view.findViewById(R.id.textname);
            ImageView imSelect = (ImageView) view.findViewById(R.id.imselect);

            // Reads the activity's services list, which is the same list this adapter was built on
            // in showServices.
            ValueAddService va = services.get(position);
            if (va != null) {
                name.setText(va.getService_name());
                if (va.getService_id().equals(selectedId)) {
                    imSelect.setVisibility(View.VISIBLE);
                } else {
                    imSelect.setVisibility(View.INVISIBLE);
                }
            }

            return view;
        }
    }
}
