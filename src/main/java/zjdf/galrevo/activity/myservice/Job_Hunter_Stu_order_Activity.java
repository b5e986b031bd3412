/*
 * Runs the education-verification screen: it reads the mode, price, title and known status from
 * the launching intent, then asks the presenter either for prefill data (status 0) or for the
 * current verification status. The presenter answers through the AttestationView2 callbacks, which
 * fill the three inputs and choose which layout block to show. Input stays disabled until one of
 * those callbacks enables it. Submitting validates the fields, shows a confirmation dialog, and
 * only that dialog's confirm button sends the data to the presenter. The order-confirm screen is
 * opened with the price taken from the intent.
 */
package zjdf.galrevo.activity.myservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.Attestation_Create;
import zjdf.galrevo.entity.Attestation_Status;
import zjdf.galrevo.presenter.myservice.AttestationPresenter2;
import zjdf.galrevo.presenter.impl.myservice.AttestationPresenterImpl2;
import zjdf.galrevo.pager.viewInterface.myservice.AttestationView2;
import zjdf.galrevo.ui.CertificateConfirmDialog;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class Job_Hunter_Stu_order_Activity extends BaseActivity implements AttestationView2 {

    private Context context;
    private TextView confirmButton;//确认按钮
    private TextView tipText;//提示文字内容
    private ImageView imageView;
    /**
     * Display mode from the intent; only the value 2 changes behaviour, in showStatus, where a
     * failed verification is shown read-only instead of as an editable form.
     */
    private int type = 1;
    private int attStatus = 0;      //认证状态，0未认证，1认证中，2认证成功，3认证失败
    private String titleText="学历认证";
    /**
     * Passed through unchanged to the order-confirm screen in openOrderConfirm; an empty string
     * when the intent carries no price.
     */
    private String price;
    private TitleBar titleBar;
    private CertificateConfirmDialog dialog;

    private EditText nameEdit;
    private EditText schoolEdit;
    private EditText certificateEdit;

    private TextView qqText;
    private TextView phoneText;
    private Resources resources;
    private String qqUrl,qrUrl;
    private String phoneUri;

    private View linear1;
    private View linear2;

    /**
     * Created in onCreate after the views exist, because its callbacks write to those views; it is
     * detached in onDestroy.
     */
    private AttestationPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobhunter_indentification_stu_order);
        context = Job_Hunter_Stu_order_Activity.this;
        // Each extra falls back to a default when missing, so the screen can open with no extras:
        // type 1, empty price, the default title and status 0.
        type = getIntent().hasExtra("type")?getIntent().getIntExtra("type",1):1;
        price = getIntent().hasExtra("price")?getIntent().getStringExtra("price"):"";
        titleText = getIntent().hasExtra("titletext")?getIntent().getStringExtra("titletext"):"学历认证";
        attStatus = getIntent().hasExtra("AttStatus")?getIntent().getIntExtra("AttStatus", 0):attStatus;
        // Views must be bound before setInputEnabled and the presenter calls below, since those
        // touch the fields.
        initViews();
        bindListeners();
        //数据返回前不可编辑
        setInputEnabled(false);
        presenter = new AttestationPresenterImpl2(this,context);
        // Status 0 means there is no record yet, so only prefill data is needed; any other value,
        // including an unknown one, asks the server for the real status.
        if (attStatus == 0) {           //未认证，请求填写信息
            presenter.requestCreateInfo();
        } else {                       //否则去请求状态数据并显示
            presenter.requestStatus();
        }
    }

    private void setInputEnabled(boolean enable) {
        nameEdit.setEnabled(enable);
        schoolEdit.setEnabled(enable);
        certificateEdit.setEnabled(enable);
        // The button is made unclickable instead of disabled, so it keeps its look while taps are
        // ignored.
        confirmButton.setClickable(enable);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(titleText);
        dialog = new CertificateConfirmDialog(context);

        nameEdit = (EditText) findViewById(R.id.et_name);
        schoolEdit = (EditText) findViewById(R.id.et_school);
        certificateEdit = (EditText) findViewById(R.id.et_number);

        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        // Both blocks start hidden and stay hidden until a presenter callback picks one, so the
        // screen shows neither form nor result while loading.
        linear1.setVisibility(View.GONE);
        linear2.setVisibility(View.GONE);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        tipText = (TextView) findViewById(R.id.tx1);//文字内容
        imageView = (ImageView) findViewById(R.id.im1);
        // At this point the edits are still empty, so the tip shows only the three labels with
        // blank values.
        tipText.setText(Html.fromHtml(buildInfoText()));

        qqText = (TextView)findViewById(R.id.tv_qq);
        phoneText = (TextView)findViewById(R.id.tv_phone);
        resources = this.getResources();
        qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+resources.getString(R.string.service_qq_number);
        qrUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
        qrUrl = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456789&card_type=group&source=qrcode";
        // Built once from string resources and reused by the click listener for the dial intent.
        phoneUri = "tel:"+resources.getString(R.string.service_phone_number);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(clickListener);
        qqText.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
        // The actual submit happens here, not on the confirm button. Input is locked first so the
        // fields cannot change while the request runs; showErrorAndEnable unlocks it again on
        // failure.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputEnabled(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Values are trimmed the same way as in submitAttestation's checks, so what was
                // validated and shown in the dialog is what gets sent.
                presenter.createAttestation(nameEdit.getText().toString().trim(),
                    schoolEdit.getText().toString().trim(),
                    certificateEdit.getText().toString().trim());
            }
        });
    }

    /**
     * Lines are joined with <br /> because the result goes to Html.fromHtml for the tip text.
     */
    private String buildInfoText() {
        return "姓名：" + nameEdit.getText().toString() + "<br />" +
                "学校：" + schoolEdit.getText().toString() + "<br />" +
                "证书编号：" + certificateEdit.getText().toString();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_qq:        //启动QQ
                    // startActivity throws when no installed app handles the URI scheme, so the
                    // failure is caught and reported with a toast instead of crashing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (Exception e) {
                        T.showCustomToast(context, 0, "启动QQ失败！", 0);
                    }
                    break;
                case R.id.tv_phone:     //拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));
                    // The dial intent is sent with a new-task flag and only opens the dialer with
                    // the number filled in; it does not place the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case R.id.btn_confirm:
                    submitAttestation();
                    break;
            }
        }
    };

    private void submitAttestation() {
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time: network first, then name, school and certificate number. Whitespace-only input
        // counts as empty.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            T.showCustomToast(this.context, T.TType.T_NETWORK_FAIL);
            return;
        }
        if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
            T.showCustomToast(this.context, 0, "姓名不能为空！", 0);
            return;
        }
        if (StringUtils.isEmpty(schoolEdit.getText().toString().trim())) {
            T.showCustomToast(this.context, 0, "学校不能为空！", 0);
            return;
        }
        if (StringUtils.isEmpty(certificateEdit.getText().toString().trim())) {
            T.showCustomToast(this.context, 0, "证书号不能为空！", 0);
            return;
        }
        // Passing the checks only opens the confirmation dialog; nothing is sent until its confirm
        // button is pressed.
        if (dialog != null) {
            dialog.setInfo(nameEdit.getText().toString().trim(), schoolEdit.getText().toString().trim(), certificateEdit.getText().toString().trim());
            dialog.show();
        }
    }

    @Override
    public void showCreateInfo(Attestation_Create create) {
        // A null result leaves everything disabled and both blocks hidden. The certificate number
        // is not prefilled here, only name and school.
        if (create != null) {
            setInputEnabled(true);
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            nameEdit.setText(create.getTrue_name());
            schoolEdit.setText(create.getSchool());
        }
    }

    @Override
    public void showErrorToast(int errorCode, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void showStatus(Attestation_Status status) {
        if (status != null) {
            if (status.getModel() != null) {
                // Status 0 shows the editable form with name and school; the certificate field
                // keeps whatever it already holds.
                if (status.getModel().getStatus() == 0) {
                    setInputEnabled(true);
                    linear1.setVisibility(View.VISIBLE);
                    linear2.setVisibility(View.GONE);
                    nameEdit.setText(status.getModel().getName());
                    schoolEdit.setText(status.getModel().getSchool());
                }
                // Status 1 (in progress) and status 2 (success) lock the inputs, show the result
                // block and put the order number into the tip; status 2 also swaps the icon.
                if (status.getModel().getStatus() == 1) {
                    setInputEnabled(false);
                    linear1.setVisibility(View.GONE);
                    linear2.setVisibility(View.VISIBLE);
                    nameEdit.setText(status.getModel().getName());
                    schoolEdit.setText(status.getModel().getSchool());
                    certificateEdit.setText(status.getModel().getCertificate_no());
                    tipText.setText(Html.fromHtml("您的学历认证订单号为：<font color='#fc9a39'>" + status.getOrder_num() + "</font><br />我们正在为您进行学历认证。"));
                }
                if (status.getModel().getStatus() == 2) {
                    setInputEnabled(false);
                    linear1.setVisibility(View.GONE);
                    linear2.setVisibility(View.VISIBLE);
                    nameEdit.setText(status.getModel().getName());
                    schoolEdit.setText(status.getModel().getSchool());
                    certificateEdit.setText(status.getModel().getCertificate_no());
                    imageView.setImageResource(R.drawable.icon_jobhunter_stu2);
                    tipText.setText(Html.fromHtml("您的学历认证订单号为：<font color='#fc9a39'>" + status.getOrder_num() + "</font><br />您的认证结果为<font color='#fc9a39'>认证成功</font>"));
                }
                if (status.getModel().getStatus() == 3) {
                    // On failure (status 3), type 2 shows the read-only result with the failure
                    // reasons. Any other type reopens the form, filled with the rejected values so
                    // the user can correct and resubmit.
                    if (type == 2) {
                        setInputEnabled(false);
                        linear1.setVisibility(View.GONE);
                        linear2.setVisibility(View.VISIBLE);
                        nameEdit.setText(status.getModel().getName());
                        schoolEdit.setText(status.getModel().getSchool());
                        certificateEdit.setText(status.getModel().getCertificate_no());
                        imageView.setImageResource(R.drawable.icon_jobhunter_stu3);
                        tipText.setText(Html.fromHtml("您的学历认证订单号为：<font color='#fc9a39'>" + status.getOrder_num() + "</font><br />" +
                                "您的认证结果为：<font color='#ff1100'>认证失败</font><br /><br />" +
                                "认证失败的可能原因：<br />" +
                                "1.填写的信息错误<br />" +
                                "2.由于各种原因该学历未能上网<br />" +
                                "3.不属于国家承认学历或假学历"));
                    } else {
                        setInputEnabled(true);
                        linear1.setVisibility(View.VISIBLE);
                        linear2.setVisibility(View.GONE);
                        nameEdit.setText(status.getModel().getName());
                        schoolEdit.setText(status.getModel().getSchool());
                        certificateEdit.setText(status.getModel().getCertificate_no());
                    }
                }
            }
        }
    }

    @Override
    public void showWarningToast(int errorCode, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void openOrderConfirm() {
        // The extras id "4" and number "1" are fixed values; only the price changes, taken from
        // the launching intent.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("id", "4");
        intent.putExtra("number", "1");
        intent.putExtra("price", price);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void showErrorAndEnable(int errorCode, String msg) {
        // Used when a submit fails: it reverses the lock set by the dialog's confirm handler so
        // the user can edit and try again.
        setInputEnabled(true);
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this activity after it is
        // destroyed; the null check covers a destroy before onCreate assigned it.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
