/*
 * Lists the value-add services a user can pick and returns the chosen service id to the caller.
 * onCreate reads the current choice from the "id" extra, wires the click handler and asks the
 * presenter to load services. The list arrives through showValueAddServices, which keeps every
 * service except ids "4" and "6" and binds them to the list view. Tapping a row returns that
 * service's id under "id" with result code 1383 and closes the screen with a slide-out animation,
 * and the row whose id equals the current choice shows the tick image.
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
 * 描述：选择服务的界面
 */

public class OrderSelectActivity extends BaseActivity implements ValueAddCallback {
    private ListView listView;

    private ValueAddListener presenter;

    private Context context;

    /**
     * Id of the service marked as chosen; stays "1" unless the caller passes an "id" extra.
     */
    private String selectedId = "1";

    private List<ValueAddService> services;

    private ServiceAdapter adapter;

    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes services directly because the adapter was built on that same
                // list.
                intent.putExtra("id", services.get(i).getService_id());
                setResult(1383, intent);
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        });
    }

    private void showServices(List<ValueAddService> data) {
        // Returns before any adapter is set when data is null or empty.
        services = new ArrayList<>();
        if (data == null || data.size() == 0) return;

        for (int i = 0; i < data.size(); i++) {
            // 过滤掉 id 为 4 和 6 的服务
            if (data.get(i).getService_id().equals("4") || data.get(i).getService_id().equals("6")) continue;
            // Kept entries stay in the order received and are passed through unchanged; for
            // example ids 1, 4, 5, 6 leave 1 and 5.
            services.add(data.get(i));
        }

        // Both resource ids are 0 because getView inflates its own row layout.
        adapter = new OrderSelectActivity.ServiceAdapter(context, 0, 0, services);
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

        selectedId = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : selectedId;

        this.initListView();

        // The presenter is created after initListView so the list view already exists when the
        // services arrive.
        presenter = new ValueAddServicePresenter(this, context);
        presenter.loadValueAddServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onValueAddError(int code, String msg) {
        // Errors only show a toast with the message; the list is not cleared.
        T.showCustomToast(context, 0, msg, 0);
    }

    private class ServiceAdapter extends ArrayAdapter<ValueAddService> {
        private Context context;

        public ServiceAdapter(Context context, int resource, int textViewResourceId, List<ValueAddService> objects) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position and fills it from services.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_order_select_item, null);

            TextView name = (TextView) view.findViewById(R.id.textname);
            ImageView imSelect = (ImageView) view.findViewById(R.id.imselect);

            ValueAddService va = services.get(position);
            if (va != null) {
                name.setText(va.getService_name());
                // Only the row whose id equals selectedId shows the tick; INVISIBLE keeps the
                // image's space in the other rows.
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
