/*
 * Shows a job seeker's verification page: phone and email binding rows, an education verification
 * row, four sample images and a help text. onCreate builds the attestation and value-add
 * presenters, reads "value_id" and "type" from the launching intent, then loads the service list.
 * onResume asks for the attestation status each time, so returning from a binding screen refreshes
 * the rows. The presenters report back through showAttestationStatus and showValueAddServices,
 * which store attestationStatus and selectedService. onClick reads both when it launches the
 * education screen with price, type and status extras.
 */
package zjdf.galrevo.activity.myservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.activity.mycenter.BindingEmailActivity;
import zjdf.galrevo.activity.mycenter.BindingPhoneActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.pager.attention.AttestationStatusCallback;
import zjdf.galrevo.pager.attention.ValueAddCallback;
import zjdf.galrevo.attention.contract.AttestationStatusListener;
import zjdf.galrevo.attention.contract.ValueAddListener;
import zjdf.galrevo.presenter.account.AttestationPresenter;
import zjdf.galrevo.presenter.account.ValueAddServicePresenter;
import zjdf.galrevo.ui.BigImageView;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.UseHelpView;
import zjdf.galrevo.widget.T;

/**
 * 求职者认证基类
 */

public class JobSeekerAuthenticationBaseActivity extends BaseActivity implements View.OnClickListener, AttestationStatusCallback, ValueAddCallback {

    private Context context;
    private UseHelpView useHelpView;
    private LinearLayout btnBindPhone, btnBindEmail, btnEducation;
    private TextView tvPhoneStatus, tvEmailStatus, tvEducationStatus, tvPhone, tvQq;
    private BigImageView image1, image2, image3, image4;
    /**
     * Created in onCreate, asked for the status on every onResume and released in onDestroy.
     */
    private AttestationStatusListener attestationPresenter;
    /**
     * Latest status from the presenter. It is null before the first reply and after
     * onAttestationError; while null, updateAttestationViews does nothing and clicks on the
     * education row are ignored.
     */
    private AttestationStatus attestationStatus;
    /**
     * Screen width in pixels, which setImageFromResource uses to size each sample image.
     */
    private int screenWidth;
    private ValueAddListener serviceListPresenter;
    /**
     * The service whose id equals valueId, or null until a matching list arrives. Its once price
     * is passed to the education screen.
     */
    private ValueAddService selectedService;
    /**
     * Taken from the intent extra "type", falling back to 1. Type 2 lets a failed education check
     * be retried from this row, and the type decides which statuses get the "信息确认" title.
     */
    private int authType = 1; //认证类型，默认为1
    /**
     * Service id to look up in the value-add list, taken from the intent extra "value_id" when
     * present.
     */
    private String valueId = "";

    private void initViews() {
        useHelpView = (UseHelpView) findViewById(R.id.use_help_view);
        btnBindPhone = (LinearLayout) findViewById(R.id.btn_renewal1);
        btnBindEmail = (LinearLayout) findViewById(R.id.btn_renewal2);
        btnEducation = (LinearLayout) findViewById(R.id.btn_renewal3);
        tvPhoneStatus = (TextView) findViewById(R.id.iv_phone);
        tvEmailStatus = (TextView) findViewById(R.id.iv_email);
        tvEducationStatus = (TextView) findViewById(R.id.iv_edu);
        //添加申请图标
        image1 = (BigImageView) findViewById(R.id.iv1);
        image2 = (BigImageView) findViewById(R.id.iv2);
        image3 = (BigImageView) findViewById(R.id.iv3);
        image4 = (BigImageView) findViewById(R.id.iv4);
        // Must be read before the setImageFromResource calls below, since each one computes its
        // height from screenWidth.
        screenWidth = DisplayUtils.getScreenWidth(this);
        setImageFromResource(R.drawable.icon_user_identification, image1);
        setImageFromResource(R.drawable.img_identificatity1, image2);
        setImageFromResource(R.drawable.img_identificatity2, image3);
        setImageFromResource(R.drawable.img_identificatity3, image4);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        useHelpView.setTextContent("1.手机、邮箱认证免费\n\n2.认证通过后，永久有效\n\n3.认证未通过，认证费用将不予退还，" +
                        "重新认证需再次付款\n\n4.对服务有任何疑问或出现使用问题，请拨打客服电话：400-000-0000"
        );
    }

    @SuppressLint("NewApi")
    private void updateAttestationViews() {
        // Without a status there is nothing to show, so the views keep their current state.
        if (attestationStatus == null) return;
        // A non-empty mobile means the phone is already bound, so the row stops taking clicks and
        // the label is greyed. Otherwise the row stays clickable and invites binding.
        if (!StringUtils.isEmpty(attestationStatus.getMobile())) {
            btnBindPhone.setClickable(false);
            tvPhoneStatus.setText("已认证");
            tvPhoneStatus.setTextColor(Color.parseColor("#40000000"));
            tvPhoneStatus.setBackgroundResource(R.drawable.bg_button_stroke1_radius05_color_f0f0f0);
        } else {
            btnBindPhone.setClickable(true);
            tvPhoneStatus.setText("去认证");
            tvPhoneStatus.setBackgroundResource(R.drawable.bg_button_stroke1_radius05);
        }
        // The email row follows the same rule, driven by the email value.
        if (!StringUtils.isEmpty(attestationStatus.getEmail())) {
            btnBindEmail.setClickable(false);
            tvEmailStatus.setText("已认证");
            tvEmailStatus.setTextColor(Color.parseColor("#40000000"));
            tvEmailStatus.setBackgroundResource(R.drawable.bg_button_stroke1_radius05_color_f0f0f0);
        } else {
            btnBindEmail.setClickable(true);
            tvEmailStatus.setText("去认证");
            tvEmailStatus.setBackgroundResource(R.drawable.bg_button_stroke1_radius05);
        }
        attestationStatus.getAttestationStatus();
        // Status codes as the labels show them: 1 in progress, 2 verified, 3 failed. Any other
        // value leaves the education label unchanged.
        if (attestationStatus.getAttestationStatus() == 1) {
            tvEducationStatus.setText("认证中");
        }
        if (attestationStatus.getAttestationStatus() == 2) {
            tvEducationStatus.setText("已认证");
        }
        //类型为2且认证失败时，允许再次进入认证
        if (authType == 2 && attestationStatus.getAttestationStatus() == 3) {
            tvEducationStatus.setText("认证失败");
            btnEducation.setClickable(true);
            // View.setBackground needs API 16, hence the NewApi suppression on this method.
            btnEducation.setBackground(context.getResources().getDrawable(R.drawable.selector_renewal));
        }
    }

    private void bindClickListeners() {
        tvQq.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);
        btnBindEmail.setOnClickListener(this);
        btnEducation.setOnClickListener(this);
    }

    /* 检查网络后加载增值服务 */
    public void loadServices() {
        // Without a network the user gets a toast and no request is sent. Otherwise the presenter
        // replies through showValueAddServices or onValueAddError.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            if (serviceListPresenter != null)
                serviceListPresenter.loadValueAddServices();
        }
    }

    @Override
    public void showAttestationStatus(AttestationStatus attestationStatus) {
        this.attestationStatus = attestationStatus;
        updateAttestationViews();
    }

    @Override
    public void showValueAddServices(List<ValueAddService> servicesList) {
        // Takes the first service whose id equals valueId. If none matches, selectedService keeps
        // its previous value.
        for (ValueAddService p : servicesList) {
            if (p.getService_id().equals(valueId)) {
                this.selectedService = p;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //邮箱认证
            case R.id.btn_renewal2:
                startActivity(new Intent(context, BindingEmailActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            //手机认证
            case R.id.btn_renewal1:
                startActivity(new Intent(context, BindingPhoneActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Opens a QQ chat for the number in R.string.service_qq_number via the mqqwpa URI
            // scheme. If no installed app handles it, startActivity throws and a toast reports the
            // failure.
            case R.id.tv_qq:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                    + getResources().getString(R.string.service_qq_number)));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                    T.showCustomToast(context, 0, "启动QQ失败！", 0);
                }
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills in the dialer with the service number from resources. The
                // call is not placed, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.service_phone_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btn_renewal3:
                // Clicks before the status arrives, or after an error cleared it, do nothing.
                if (attestationStatus == null) return;
                Intent intent1 = new Intent(context, EducationCertificateInfoAuthenticationActivity.class);
                // The price extra is added only when a matching service with a non-empty once
                // price has been loaded.
                if (selectedService != null && !TextUtils.isEmpty(selectedService.getOnce_price())) {
                    intent1.putExtra("price", selectedService.getOnce_price());
                }
                //传递认证类型
                intent1.putExtra("type", authType);
                intent1.putExtra("AttStatus", attestationStatus.getAttestationStatus());
                //未认证，或类型为1且认证失败时，标题为信息确认
                if (authType == 1) {
                    if (attestationStatus.getAttestationStatus() == 3
                            || attestationStatus.getAttestationStatus() == 0) {
                        intent1.putExtra("titletext", "信息确认");
                    }
                } else {
                    if (attestationStatus.getAttestationStatus() == 0) {
                        intent1.putExtra("titletext", "信息确认");
                    }
                }
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_seeker_authentication);
        context = this;
        attestationPresenter = new AttestationPresenter(this, context);
        serviceListPresenter = new ValueAddServicePresenter(this, context);
        // Each extra overrides its default only when present.
        valueId = getIntent().hasExtra("value_id") ? getIntent().getStringExtra("value_id") : valueId;
        authType = getIntent().hasExtra("type") ? getIntent().getIntExtra("type", 1) : 1;
        // Views must exist before the listeners are bound and before any presenter reply tries to
        // update them.
        initViews();
        bindClickListeners();
        loadServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attestationPresenter != null) {
            attestationPresenter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (attestationPresenter != null) {
            // Sends two empty strings as the request arguments. The reply arrives at
            // showAttestationStatus or onAttestationError.
            attestationPresenter.requestAttestationStatus("", "");
        }
    }

    @Override
    public void onValueAddError(int code, String error) {
        T.showCustomToast(context, 0, error, 0);
    }

    @Override
    public void onAttestationError(int code, String error) {
        // Clearing the status makes the education row ignore clicks until a later onResume fetches
        // the status again.
        attestationStatus = null;
        T.showCustomToast(context, 0, error, 0);
    }

    private void setImageFromResource(int resourceId, BigImageView imageView) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The height keeps the bitmap's aspect ratio across the screen width minus 40dp of
            // margin. For example, a 1080px screen where 40dp is 120px (density 3) and a 1000×500
            // bitmap give (1080−120)×500/1000 = 480px. Multiplying before dividing keeps the
            // integer result precise.
            params.height = (screenWidth - DisplayUtils.dpToPx(context, 40.0F)) * bitmap.getHeight() / bitmap.getWidth();
            imageView.setLayoutParams(params);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
