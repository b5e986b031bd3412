/*
 * Runs the education certificate check: the form starts disabled with both the form and status
 * layouts hidden, then, depending on the "AttStatus" extra, the presenter loads either the data
 * for a new check or the current status. Its callbacks show either the editable form, prefilled
 * with name and school, or a status panel with the result and order number. Submitting validates
 * the fields and opens a confirm dialog, whose confirm button disables the form and hands the
 * trimmed values to the presenter. A successful submit opens OrderConfirmActivity for service "4",
 * and a failed one re-enables the form. Two links open the phone dialer or a chat app with numbers
 * from resources.
 */
package zjdf.galrevo.activity.myservice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Attestation_Create;
import zjdf.galrevo.entity.Attestation_Status;
import zjdf.galrevo.attention.contract.EducationAttestationListener;
import zjdf.galrevo.presenter.account.AttestationPresenter2;
import zjdf.galrevo.pager.attention.AttestationCallback;
import zjdf.galrevo.ui.CertificateConfirmDialog;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 学信信息认证
 */
public class EducationCertificateInfoAuthenticationActivity extends BaseActivity implements View.OnClickListener, AttestationCallback {

    private TitleBar titleBar;
    private EditText etName, etSchool, etNumber;
    private TextView btnConfirm;
    /**
     * formLayout (linear1) holds the editable form and statusLayout (linear2) the progress panel;
     * each callback shows at most one of them.
     */
    private View formLayout,statusLayout;
    /*
     * 认证进度
    */
    // 背景
    private RelativeLayout statusBackground;
    // 标题
    private TextView statusTitle;
    private TextView statusOrderId;
    private TextView statusRemark;

    private CertificateConfirmDialog certificateDialog;
    /**
     * From the "price" extra, or "" when absent; only passed on to the order page.
     */
    private String price;
    //页面类型
    private int type = 1;
    //联系我们
    private TextView tvQq,tvPhone;

    private EducationAttestationListener presenter;
    /**
     * From the "AttStatus" extra, default 0; it only decides which load call onCreate makes.
     */
    private int attStatus = 0;
    private String titleText = "学历认证";

    /**
     * Checks run in order: network, name, school, number, each trimmed; the first failure shows a
     * toast and returns. Passing all checks only opens the dialog, and the request is sent from
     * the dialog's confirm listener.
     */
    private void submitInfo(){
        if(!NetworkUtils.isNetworkAvailable(context)){
            T.showCustomToast(context,T.TType.T_NETWORK_FAIL);
            return;
        }
        if(StringUtils.isEmpty(etName.getText().toString().trim())){
            T.showCustomToast(context,0,"姓名不能为空！",0);
            return;
        }
        if(StringUtils.isEmpty(etSchool.getText().toString().trim())){
            T.showCustomToast(context,0,"学校不能为空！",0);
            return;
        }
        if(StringUtils.isEmpty(etNumber.getText().toString().trim())){
            T.showCustomToast(context,0,"证书号不能为空！",0);
            return;
        }

        if(certificateDialog!=null){
            // The dialog shows the untrimmed text, while the confirm listener sends trimmed values
            // to the presenter.
            certificateDialog.setInfo(etName.getText().toString(),etSchool.getText().toString(),etNumber.getText().toString());
            certificateDialog.show();
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(titleText);
        // Created here so that bindListeners, called next in onCreate, can attach the confirm
        // listener.
        certificateDialog = new CertificateConfirmDialog(context);
        etName = (EditText) findViewById(R.id.et_name);
        etSchool = (EditText) findViewById(R.id.et_school);
        etNumber = (EditText) findViewById(R.id.et_number);

        formLayout = findViewById(R.id.linear1);
        statusLayout = findViewById(R.id.linear2);

        //初始隐藏表单布局和认证进度布局
        formLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);

        btnConfirm = (TextView) findViewById(R.id.btn_confirm);

        //认证进度
        //背景
        statusBackground = (RelativeLayout) findViewById(R.id.relative_status_bg);

        //标题
        statusTitle = (TextView) findViewById(R.id.text_status_title);
        statusOrderId = (TextView) findViewById(R.id.text_status_order_id);
        statusRemark = (TextView) findViewById(R.id.text_status_remark);
        statusRemark.setVisibility(View.GONE);   //初始不显示提示信息

        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
    }

    private void bindListeners(){
        btnConfirm.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        certificateDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is disabled before the request so it can't be edited or tapped again
                // while the request is pending; onAttestationSubmitError turns it back on.
                setFormEnabled(false);
                if(certificateDialog!=null){
                    certificateDialog.dismiss();
                }
                //提交信息
                presenter.submitAttestation(etName.getText().toString().trim(),etSchool.getText().toString().trim(),etNumber.getText().toString().trim());
            }
        });
    }

    /**
     * Status 1 only changes the text; 2 adds green text and an icon; 3 adds red text, an icon, the
     * remark and a red background. Any other value only sets the order number.
     */
    private void showStatus(int status,String orderID){// status 1：待认证，2：已认证，3：不通过
        statusOrderId.setText(orderID);
        if(status == 1){
            statusTitle.setText("我们正在为您进行学历认证");
        }
        if(status == 2){
            statusTitle.setText("认证成功");
            statusTitle.setTextColor(getResources().getColor(R.color.color_green_36c97e));
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
            // first set to its minimum size or the icon would not show; it goes in the left slot.
            Drawable successDrawableRight = getResources().getDrawable(R.drawable.
                    icon_my_service_cert_success_bottom_im);
            successDrawableRight.setBounds(0, 0, successDrawableRight.getMinimumWidth(),
                    successDrawableRight.getMinimumHeight());
            statusTitle.setCompoundDrawables(successDrawableRight, null, null, null);
        }
        if(status == 3){
            statusTitle.setText("认证失败");
            statusTitle.setTextColor(getResources().getColor(R.color.color_red_ff4d4d));
            Drawable failDrawableRight = getResources().getDrawable(R.drawable.
                    icon_my_service_cert_failed_bottom_im);
            failDrawableRight.setBounds(0, 0, failDrawableRight.getMinimumWidth(),
                    failDrawableRight.getMinimumHeight());
            statusTitle.setCompoundDrawables(failDrawableRight, null, null, null);
            statusRemark.setVisibility(View.VISIBLE);
            statusBackground.setBackground(getResources().getDrawable(R.drawable.shape_mycenter_myservice_bottom_white_red_bg_layer));
        }
    }

    @Override
    public void onAttestationCreateError(int resultCode, String msg) {
        T.showCustomToast(context,0,msg,0);
    }

    @Override
    public void onAttestationStatusError(int resultCode, String msg) {
        T.showCustomToast(context,0,msg,0);
    }

    @Override
    public void onAttestationSubmitError(int resultCode, String msg) {
        // Turns the form back on so the user can correct the fields and submit again.
        setFormEnabled(true);
        T.showCustomToast(context,0,msg,0);
    }

    @Override
    public void onAttestationSubmitted() {
        // After a successful submit, this opens the order page for service "4" with a count of
        // "1". The price is the one from the intent, or "" when it was absent.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("id", "4");
        intent.putExtra("number", "1");
        intent.putExtra("price", price);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()){
            case R.id.btn_confirm:
                submitInfo();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.service_phone_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_qq:
            // If no app can handle the chat URI, startActivity throws; the catch shows a toast
            // instead.
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+ getResources().getString(R.string.service_qq_number);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } catch (Exception e) {
                T.showCustomToast(context, 0, "启动QQ失败！", 0);
            }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_certificate_info_authentication);

        // Each extra is checked with hasExtra first; defaults are type 1, price "", title "学历认证",
        // and attStatus keeps 0.
        type = getIntent().hasExtra("type") ? getIntent().getIntExtra("type",1) : 1;
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "";
        titleText = getIntent().hasExtra("titletext") ? getIntent().getStringExtra("titletext") : "学历认证";
        attStatus = getIntent().hasExtra("AttStatus") ? getIntent().getIntExtra("AttStatus",0) : attStatus;

        // Extras are read before initViews because it sets the title from titleText; bindListeners
        // needs the dialog that initViews creates.
        initViews();
        bindListeners();
        //置灰表单部分
        setFormEnabled(false);

        presenter = new AttestationPresenter2(this,context);

        // attStatus 0 calls loadAttestationCreate; any other value calls loadAttestationStatus.
        if(attStatus == 0){
            presenter.loadAttestationCreate();
        }else {
            presenter.loadAttestationStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.release();
        }
    }

    /**
     * The button uses setClickable rather than setEnabled, so it only stops taking taps.
     */
    private void setFormEnabled(boolean enabled){
        etName.setEnabled(enabled);
        etSchool.setEnabled(enabled);
        etNumber.setEnabled(enabled);
        btnConfirm.setClickable(enabled);
    }


    @Override
    public void showAttestationCreate(Attestation_Create attestationCreate) {
        // A null result changes nothing: the form stays disabled and both layouts stay hidden.
        if(attestationCreate == null)return;
        //放开表单
        setFormEnabled(true);
        //展示表单布局
        formLayout.setVisibility(View.VISIBLE);
        //隐藏状态界面
        statusLayout.setVisibility(View.GONE);
        //设置名称，学校
        etName.setText(attestationCreate.getTrue_name());
        etSchool.setText(attestationCreate.getSchool());
    }

    @Override
    public void showAttestationStatusDetail(Attestation_Status attestationStatus) {
        if(attestationStatus == null)return;
        if(attestationStatus.getModel() == null)return;

        if(formLayout == null)return;
        if(statusLayout == null)return;

        // Name and school are filled in every branch below; the certificate number only in the
        // status 3 and status panel branches.
        etName.setText(attestationStatus.getModel().getName());
        etSchool.setText(attestationStatus.getModel().getSchool());

        // Example: status 0 shows the empty form; status 3 with type 1 shows the form with the old
        // number for a retry; status 3 with type 2, or status 1 or 2, shows the panel.
        if(attestationStatus.getModel().getStatus()==0) {
            //状态为0时放开表单
            setFormEnabled(true);
            //展示表单布局
            formLayout.setVisibility(View.VISIBLE);
            //隐藏状态界面
            statusLayout.setVisibility(View.GONE);
        //已认证失败，重新认证，放开表单
        }else if(attestationStatus.getModel().getStatus()==3&&type!=2){
            //放开表单
            setFormEnabled(true);
            //展示表单布局
            formLayout.setVisibility(View.VISIBLE);
            //隐藏状态界面
            statusLayout.setVisibility(View.GONE);
            etNumber.setText(attestationStatus.getModel().getCertificate_no());
        }else{
            etNumber.setText(attestationStatus.getModel().getCertificate_no());
            //隐藏表单布局
            formLayout.setVisibility(View.GONE);
            //展示状态界面
            statusLayout.setVisibility(View.VISIBLE);
            //置灰表单部分
            setFormEnabled(false);
            //设置具体状态
            showStatus(attestationStatus.getModel().getStatus(),attestationStatus.getOrder_num());
        }
    }
}
