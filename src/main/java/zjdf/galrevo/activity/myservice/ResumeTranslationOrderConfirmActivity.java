/*
 * Collects contact details for a resume translation order, shows the word count and total charge
 * fetched from the server, and forwards a validated order to OrderConfirmActivity. onCreate reads
 * the unit price from the "unit" extra, binds views prefilled with the stored real name, phone and
 * email, then asks ResumeCountPresenter for the count, which arrives in showResumeSummary.
 * wordCount and money stay 0 until that callback, and submitOrder refuses to continue while
 * wordCount is 0. The unit price only feeds the explanatory text; the amount passed on is the
 * server's money value.
 */
package zjdf.galrevo.activity.myservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.entity.ResumeCount;
import zjdf.galrevo.pager.attention.ResumeSummaryCallback;
import zjdf.galrevo.attention.contract.ResumeCountListener;
import zjdf.galrevo.presenter.account.ResumeCountPresenter;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;

/**
 * 翻译简历的支付确认
 */
public class ResumeTranslationOrderConfirmActivity extends BaseActivity implements ResumeSummaryCallback {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private TextView wordCountText;
    private TextView unitPriceText;
    private TextView priceText;
    private TextView confirmButton;
    private Context context;
    private int wordCount = 0;
    private int money = 0;
    private String unit;
    private ResumeCountListener resumeCountRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_tanslation_order_confirm);
        context = this;
        resumeCountRequester = new ResumeCountPresenter(this, context);
        // Falls back to "80" when the caller sent no extra, as the introduction screen does when
        // its price has not loaded.
        unit = getIntent().hasExtra("unit") ? getIntent().getStringExtra("unit") : "80";
        bindViews();
        loadResumeCount();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        emailEdit = (EditText) findViewById(R.id.et_email);
        unitPriceText = (TextView) findViewById(R.id.tv_unit_price);
        wordCountText = (TextView) findViewById(R.id.tv_words_num);
        priceText = (TextView) findViewById(R.id.tv_price);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmListener);
        nameEdit.setText(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TRUE_NAME));
        phoneEdit.setText(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_PHONE));
        emailEdit.setText(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_EMAIL));
        // With unit "80" this states 80 per 500 characters, with any remainder under 500 also
        // charged 80.
        unitPriceText.setText("* 每500字收费" + unit + "元，不足500字部分按" + unit + "元收费");
    }

    /**
     * Kept as a separate listener field; only the confirm button's id leads to submitOrder.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交订单
     * 需要检查用户输入输入是否有效
     */
    private void submitOrder() {
        // Checks run in this order and stop at the first failure, so the user sees exactly one
        // toast per tap.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        // This also blocks ordering when the summary never arrived, e.g. after an offline start or
        // a server error, because wordCount is still 0.
        if (wordCount == 0) {
            T.showCustomToast(context, 0, "您的中文简历字数为0，请先完善简历", 0);
            return;
        }
        String name = nameEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            T.showCustomToast(context, 0, "请输入您的姓名", 0);
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            T.showCustomToast(context, 0, "请输入您的手机号", 0);
            return;
        }

        // Format checks come from StringUtils and run only after the emptiness check passed.
        if (!StringUtils.isMobile(phone)) {
            T.showCustomToast(context, 0, "请输入有效的手机号码", 0);
            return;
        }
        String email = emailEdit.getText().toString();
        if (StringUtils.isEmpty(email)) {
            T.showCustomToast(context, 0, "请输入您的邮箱", 0);
            return;
        }

        if (!StringUtils.isEmail(email)) {
            T.showCustomToast(context, 0, "请输入有效的邮箱", 0);
            return;
        }
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // Id "6" is the same service id the introduction screen matches for translation, and the
        // quantity is always one.
        intent.putExtra("id", "6");
        intent.putExtra("number", "1");
        // The server amount is formatted with a fixed fraction, e.g. money 160 becomes "160.00".
        intent.putExtra("price", money + ".00");
        intent.putExtra("name", name);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * 加载中文简历字数
     */
    private void loadResumeCount() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
        // The result or error comes back through showResumeSummary or onResumeSummaryError.
        if (resumeCountRequester != null) {
            resumeCountRequester.loadResumeCount();
        }
    }

    @Override
    public void showResumeSummary(ResumeCount mData) {
        // Storing count and money here is what unlocks submitOrder; the money shown below is the
        // same value later sent as "price".
        wordCount = mData.getCount();
        money = mData.getMoney();
        // Only the number is coloured via the HTML font tag; the character unit follows in the
        // default colour.
        wordCountText.setText(Html.fromHtml("<Font color=#F48921>" + wordCount + "</Font>" + "字"));
        priceText.setText("￥" + mData.getMoney() + ".00");
    }

    @Override
    public void onResumeSummaryError(int errorId, String error) {
        // On failure only the toast appears; wordCount and money keep their earlier values.
        T.showCustomToast(context, 0, error, 0);
    }
}
