/*
 * Confirms a value-add service order before payment. onCreate reads the service id, number of
 * months and price from the intent, then loads the service list; updatePriceDisplay finds the
 * entry matching serviceId and writes the name and price texts. Picking another service or period
 * opens a selection screen whose result updates serviceId or number and reloads the list. Confirm
 * checks the network and selection and asks the order presenter to create the order. showAppOrder
 * then opens the payment screen, and the payment result returns the user to
 * ValueAddServiceActivity.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.pager.attention.AppOrderCallback;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.attention.contract.AppOrderListener;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.AppOrderPresenter;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/*
 * 订单确认页面
 */

public class OrderConfirmActivity extends BaseActivity implements ValueAddCallback, AppOrderCallback {
    /**
     * Codes used to start the service picker, the period picker and the payment screen.
     * onActivityResult matches the returned code against these same constants.
     */
    public final static int REQUEST_SELECT_SERVICE = 1383;
    public final static int REQUEST_SELECT_NUMBER = 1384;
    public final static int REQUEST_PAY = 1381;
    private Context context;
    private TextView tvServiceProject, tvChoice, tvTotalPrice, tvPrice, btnConfirm;//项目名称、选择按钮、合计、价格、确定按钮
    /**
     * Service id, "1" unless the intent passes "id", and replaced when the service picker returns.
     * Ids 4 and 6 are priced from price, id 5 gets per-count labels, and id 6 sends contact
     * details with the order.
     */
    private String serviceId = "1";
    /**
     * Period in months as a string; "1" and "3" select the labels in updatePriceDisplay. An empty
     * value blocks submitOrder.
     */
    private String number = "";
    /**
     * Fixed price from the intent, shown only for services 4 and 6.
     */
    private String price = "";
    private ValueAddListener serviceListPresenter;
    private AppOrderListener orderPresenter;
    private View viewNumber, viewNumberLine;


    /* 点击事件 */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_service_project:
                    //选择服务项目
                    intent = new Intent(context, OrderSelectActivity.class);
                    intent.putExtra("id", serviceId);
                    startActivityForResult(intent, REQUEST_SELECT_SERVICE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case R.id.tv_choice:
                    //选择1/3个月
                    intent = new Intent(context, OrderSelect2Activity.class);
                    intent.putExtra("id", serviceId);
                    intent.putExtra("number", number);
                    startActivityForResult(intent, REQUEST_SELECT_NUMBER);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case R.id.btn_confirm:
                    submitOrder();
                    break;
            }
        }
    };

    private void submitOrder() {
        // Checks run in order: network, then service, then period. The first failure shows a toast
        // and returns without sending.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (StringUtils.isBlank(serviceId)) {
            T.showCustomToast(context, 0, "请选择服务项目", 0);
            return;
        }
        if (StringUtils.isBlank(number)) {
            T.showCustomToast(context, 0, "请选择选项", 0);
            return;
        }
        if (orderPresenter != null) {
            // Stays disabled until showAppOrder or onAppOrderError re-enables it, so repeated taps
            // cannot send a second order while one is pending.
            btnConfirm.setClickable(false);
            // Only service 6 sends name, email and phone, read from the launching intent's extras.
            // Other services send nulls for them.
            if (serviceId.equals("6")) {
                String name = getIntent().getStringExtra("name");
                String email = getIntent().getStringExtra("email");
                String phone = getIntent().getStringExtra("phone");
                orderPresenter.createAppOrder(serviceId, number, name, email, phone);
            } else {
                orderPresenter.createAppOrder(serviceId, number, null, null, null);
            }
        }

    }

    private void loadServices() {
        if (serviceListPresenter != null) {
            serviceListPresenter.loadValueAddServices();
        }
    }

    private void initViews() {
        tvServiceProject = (TextView) findViewById(R.id.tv_service_project);
        tvChoice = (TextView) findViewById(R.id.tv_choice);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        viewNumber = findViewById(R.id.view_number);
        viewNumberLine = findViewById(R.id.view_number_line);
    }

    private void bindClickListeners() {
        tvServiceProject.setOnClickListener(clickListener);
        tvChoice.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
    }

    private void updatePriceDisplay(List<ValueAddService> servicesList) {
        // A null or empty list, or one with no entry for serviceId, leaves the screen unchanged.
        if (servicesList == null || servicesList.size() == 0) {
            return;
        }
        ValueAddService selected = null;
        for (int i = 0; i < servicesList.size(); i++) {
            if (servicesList.get(i).getService_id().equals(serviceId)) {
                selected = servicesList.get(i);
                break;
            }
        }
        if (selected == null) {
            return;
        }
        tvServiceProject.setText(selected.getService_name());

        // Services 4 and 6 have no period. The intent's price fills all three price texts, and the
        // period row and its divider are hidden.
        if (serviceId.equals("4") || serviceId.equals("6")) {
            tvTotalPrice.setText("¥" + price);
            tvPrice.setText("¥" + price);
            tvChoice.setText(price);
            viewNumber.setVisibility(View.GONE);
            viewNumberLine.setVisibility(View.GONE);
            return;
        }
        // Shows the period row again, since an earlier pass for service 4 or 6 may have hidden it.
        viewNumber.setVisibility(View.VISIBLE);
        viewNumberLine.setVisibility(View.VISIBLE);
        // The first pass picks the 3-month price for "3". Any other number falls to the one-month
        // text.
        if (number.equals("3")) {
            //选择了3个月的
            tvChoice.setText(selected.getThree_month_price() + "元/3月");
            tvPrice.setText("¥" + selected.getThree_month_price());
            tvTotalPrice.setText("¥" + selected.getThree_month_price());
        } else {
            //选择了一个月的
            tvTotalPrice.setText("¥" + selected.getOne_month_price());
            tvPrice.setText("¥" + selected.getOne_month_price());
            tvChoice.setText(selected.getOne_month_price() + "元/月");

        }
        tvServiceProject.setText(selected.getService_name());
        // A second pass overwrites these texts with longer labels for "1" and "3". For example,
        // service 5 with number "3" and a three-month price of 99 shows "99元/90次/3个月" and "￥99".
        // Any other number keeps the first pass's text.
        if (number.equals("1")) {
            //选择了一个月的
            if (serviceId.equals("5")) {
                tvChoice.setText(selected.getOne_month_price() + "元/30次/1个月");
                tvTotalPrice.setText("￥" + selected.getOne_month_price());
                tvPrice.setText("￥" + selected.getOne_month_price());
                return;
            }
            tvChoice.setText(selected.getOne_month_price() + "元/1个月");
            tvTotalPrice.setText("￥" + selected.getOne_month_price());
            tvPrice.setText("￥" + selected.getOne_month_price());
        } else if (number.equals("3")) {
            //选择了3个月的
            if (serviceId.equals("5")) {
                tvChoice.setText(selected.getThree_month_price() + "元/90次/3个月");
                tvTotalPrice.setText("￥" + selected.getThree_month_price());
                tvPrice.setText("￥" + selected.getThree_month_price());
                return;
            }
            tvChoice.setText(selected.getThree_month_price() + "元/3个月");
            tvTotalPrice.setText("￥" + selected.getThree_month_price());
            tvPrice.setText("￥" + selected.getThree_month_price());
        }
    }

    @Override
    public void showValueAddServices(List<ValueAddService> servicesList) {
        updatePriceDisplay(servicesList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the code the returning screen set. A new service id or number is stored
        // and the list reloaded so updatePriceDisplay redraws. After payment, the value-add screen
        // is brought up with CLEAR_TOP on item 1 and this screen finishes.
        switch (resultCode) {
            case REQUEST_SELECT_SERVICE:
                serviceId = data.getStringExtra("id");
                loadServices();
                break;
            case REQUEST_SELECT_NUMBER:
                number = data.getStringExtra("number");
                loadServices();
                break;
            case REQUEST_PAY:
                Intent intent1 = new Intent(context, ValueAddServiceActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("selectCurrentItem", 1);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        context = this;
        serviceListPresenter = new ValueAddServicePresenter(this, context);
        orderPresenter = new AppOrderPresenter(this, context);
        // Each extra overrides its field's default only when present.
        serviceId = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : serviceId;
        number = getIntent().hasExtra("number") ? getIntent().getStringExtra("number") : number;
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : price;
        initViews();
        bindClickListeners();
        loadServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released when the screen is destroyed.
        if (serviceListPresenter != null) {
            serviceListPresenter.release();
        }
        if (orderPresenter != null) {
            orderPresenter.release();
        }
    }

    @Override
    public void onValueAddError(int code, String error) {
        T.showCustomToast(context, 0, error, 0);
    }

    @Override
    public void onAppOrderError(int code, String error) {
        // Re-enables confirm so the user can retry after a failed order.
        btnConfirm.setClickable(true);
        T.showCustomToast(context, 0, error, 0);
    }

    @Override
    public void showAppOrder(ResumeCount appOrder) {
        btnConfirm.setClickable(true);
        Intent intent = new Intent(context, OrderSelectPayActivity.class);
        // Passes the displayed price text, currency sign included, rather than a bare number.
        intent.putExtra("price", tvPrice.getText().toString());
        // The created order's number identifies it on the payment screen, which returns under
        // REQUEST_PAY.
        intent.putExtra("order_id", appOrder.getOrder_num());
        intent.putExtra("id", serviceId);
        startActivityForResult(intent, REQUEST_PAY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
