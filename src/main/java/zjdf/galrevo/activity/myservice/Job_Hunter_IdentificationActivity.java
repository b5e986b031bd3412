/*
 * Shows the user's verification state for phone, email and education, and links to the screens
 * that start each verification. onCreate builds an attestation presenter and a service presenter
 * with this activity as their view, reads value_id and type (default 1), builds a chat URI and a
 * tel: URI from string resources, binds the views, then requests the value-added service list.
 * onResume requests the attestation status each time the screen returns, so the rows update after
 * the binding screens close. Replies come back through the view-interface callbacks: the status
 * drives updateStatusViews, and the service matching value_id supplies the price passed to the
 * order screen.
 */
package zjdf.galrevo.activity.myservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import zjdf.galrevo.R;
import zjdf.galrevo.activity.mycenter.BindingEmailActivity;
import zjdf.galrevo.activity.mycenter.BindingPhoneActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.AttestationStatus;
import zjdf.galrevo.entity.ValueAddService;
import zjdf.galrevo.presenter.impl.myservice.AttestationPresenterImpl;
import zjdf.galrevo.presenter.impl.myservice.ServicePresenterImpl;
import zjdf.galrevo.presenter.myservice.AttestationPresenter;
import zjdf.galrevo.presenter.myservice.ServicePresenter;
import zjdf.galrevo.pager.viewInterface.myservice.AttestationView;
import zjdf.galrevo.pager.viewInterface.myservice.ValueAddServiceView;
import zjdf.galrevo.ui.BigImageView;
import job.utils.DisplayUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.view.UseHelpView;
import zjdf.galrevo.widget.T;

/**
 * 描述：求职者认证
 */
public class Job_Hunter_IdentificationActivity extends BaseActivity implements AttestationView,ValueAddServiceView {

	private Context context;
	private LinearLayout phoneButton;
	private LinearLayout emailButton;
	private LinearLayout studentButton;
	private TextView phoneStatusText;
	private TextView emailStatusText;
	private TextView eduStatusText;

	private BigImageView identityImage1,
			identityImage2,
			identityImage3,
			identityImage4;
	private UseHelpView useHelpView;
	private int screenWidth;//屏幕宽度
	/**
	 * Last status from the presenter; null until the first reply or after a failure, and while
	 * null the education row does nothing on tap.
	 */
	private AttestationStatus attestationStatus;
	/**
	 * User kind from the type extra: 2 enables the retry state after a failed education check, and
	 * 1 changes the title sent to the order screen.
	 */
	private int userType=1;
	private int highlightColor = 0x30ffffff;
	private int disabledColor = 0xffee6956;

	private Resources resources;
	private String qqUrl;
	private String phoneUri;
	private TextView qqView;
	private TextView phoneView;
	private AttestationPresenter attestationPresenter;
	/**
	 * Service id looked up in the service list; stays empty when the value_id extra is absent.
	 */
	private String valueId="";
	private ValueAddService valueAddService;
	private ServicePresenter servicePresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_hunter_identification);
		context=this;
		attestationPresenter =new AttestationPresenterImpl(this,context);
		servicePresenter=new ServicePresenterImpl(this,context);
		resources=getResources();
		valueId=getIntent().hasExtra("value_id")?getIntent().getStringExtra("value_id"):valueId;
		userType = getIntent().hasExtra("type")?getIntent().getIntExtra("type", 1):1;
		// Both URIs are built once here and used by the tv_qq and tv_phone taps.
		qqUrl="mqqwpa://im/chat?chat_type=wpa&uin="+resources.getString(R.string.service_qq_number);
		phoneUri="tel:"+resources.getString(R.string.service_phone_number);
		bindViews();
		bindClickListeners();
		refreshStatus();
	}

	/**
	 * Requests the service list only when the network is available, otherwise shows the
	 * network-failure toast; replies arrive in onValueAddServices or onValueAddServicesFailed.
	 */
	public void refreshStatus(){
		if(NetworkUtils.isNetworkAvailable(context)){
			if(servicePresenter!=null){
				servicePresenter.requestServices();
			}
		}else{
			T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(attestationPresenter !=null){
			// Requested on every resume, not once, so a phone or email bound in
			// BindingPhoneActivity or BindingEmailActivity shows as verified on return.
			attestationPresenter.requestAttestationStatus("","");
		}
	}

	@Override
	public void onAttestationStatus(AttestationStatus status) {
		attestationStatus = status;
		updateStatusViews();
	}

	@Override
	public void onAttestationFailed(int errorCode, String errorMsg) {
		// Clearing the status blocks the education row's tap path until a later request succeeds;
		// the rows keep what they showed before.
		attestationStatus = null;
		T.showCustomToast(context, 0, errorMsg, 0);
	}
	@SuppressLint("NewApi")
	private void updateStatusViews() {

		if (attestationStatus != null) {
			// A non-empty mobile or email counts as verified: the row stops taking taps and shows
			// 已认证 in translucent black on a grey outline; an empty one stays tappable with 去认证.
			if (!StringUtils.isEmpty(attestationStatus.getMobile())) {
				phoneButton.setClickable(false);
				phoneStatusText.setText("已认证");
				phoneStatusText.setTextColor(Color.parseColor("#40000000"));
				phoneStatusText.setBackgroundResource(R.drawable.bg_button_stroke1_radius05_color_f0f0f0);
			} else {
				phoneButton.setClickable(true);
				phoneStatusText.setText("去认证");
				phoneStatusText.setBackgroundResource(R.drawable.bg_button_stroke1_radius05);
			}
			if (!StringUtils.isEmpty(attestationStatus.getEmail())) {
				emailButton.setClickable(false);
				emailStatusText.setText("已认证");
				emailStatusText.setTextColor(Color.parseColor("#40000000"));
				emailStatusText.setBackgroundResource(R.drawable.bg_button_stroke1_radius05_color_f0f0f0);
			} else {
				emailButton.setClickable(true);
				emailStatusText.setText("去认证");
				emailStatusText.setBackgroundResource(R.drawable.bg_button_stroke1_radius05);
			}
			if(attestationStatus.getAttestationStatus() ==0) {
			}
			// Education status 1 shows 认证中 and 2 shows 已认证; status 3 shows 认证失败 and re-enables the
			// row only when userType is 2, and other values leave the text as laid out.
			if(attestationStatus.getAttestationStatus() ==1) {
				eduStatusText.setText("认证中");
			}
			if(attestationStatus.getAttestationStatus() ==2) {
				eduStatusText.setText("已认证");
			}
			if (userType==1){
			}
			if (userType==2){
				if (attestationStatus.getAttestationStatus() ==3) {
					eduStatusText.setText("认证失败");
					studentButton.setClickable(true);
					studentButton.setBackground(context.getResources().getDrawable(R.drawable.selector_renewal));
				}
			}
		}
	}

	private View.OnClickListener buttonClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
				case R.id.btn_renewal1:
					intent=new Intent(context,BindingPhoneActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case R.id.btn_renewal2:
					intent=new Intent(context,BindingEmailActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case R.id.btn_renewal3:
					// Ignored until a status has arrived, because the extras below read it.
					if(attestationStatus==null){
						break;
					}
					intent=new Intent(context,Job_Hunter_Stu_order_Activity.class);
					// The price is forwarded only when the matching service was found and has a
					// non-empty once price.
					if(valueAddService !=null&&!TextUtils.isEmpty(valueAddService.getOnce_price())){
						intent.putExtra("price", valueAddService.getOnce_price());
					}
					intent.putExtra("type",userType);
					intent.putExtra("AttStatus",attestationStatus.getAttestationStatus());
					// The order screen gets the 信息确认 title when the status is 0, or when a type-1
					// user has status 3.
					if ((userType==1&&attestationStatus.getAttestationStatus() ==3)||(attestationStatus.getAttestationStatus() ==0)){
						intent.putExtra("titletext", "信息确认");
					}

					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case R.id.tv_qq:
					// Starting the chat URI throws when no installed app handles it; the catch
					// shows a toast instead.
					try {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					} catch (Exception e) {
						T.showCustomToast(context,0, "启动QQ失败！",0);
					}
					break;
				case R.id.tv_phone:
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));
					// Opens the dialer with the number filled in; ACTION_DIAL does not place the
					// call itself.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				default:
					break;
			}
		}
	};

	private void bindClickListeners(){
		qqView.setOnClickListener(buttonClickListener);
		phoneView.setOnClickListener(buttonClickListener);
		phoneButton.setOnClickListener(buttonClickListener);
		emailButton.setOnClickListener(buttonClickListener);
		studentButton.setOnClickListener(buttonClickListener);
	}

	private void bindViews(){
		useHelpView= (UseHelpView) findViewById(R.id.use_help_view);
		phoneButton= (LinearLayout) findViewById(R.id.btn_renewal1);
		emailButton= (LinearLayout) findViewById(R.id.btn_renewal2);
		studentButton= (LinearLayout) findViewById(R.id.btn_renewal3);
		phoneStatusText= (TextView) findViewById(R.id.iv_phone);
		emailStatusText= (TextView) findViewById(R.id.iv_email);
		eduStatusText= (TextView) findViewById(R.id.iv_edu);
		identityImage1= (BigImageView) findViewById(R.id.iv1);
		identityImage2= (BigImageView) findViewById(R.id.iv2);
		identityImage3= (BigImageView) findViewById(R.id.iv3);
		identityImage4= (BigImageView) findViewById(R.id.iv4);
		// Screen width must be read before the setBigImage calls below, which size each image from
		// it.
		screenWidth= DisplayUtils.getScreenWidth(this);
		setBigImage(R.drawable.icon_user_identification, identityImage1);
		setBigImage(R.drawable.img_identificatity1, identityImage2);
		setBigImage(R.drawable.img_identificatity2, identityImage3);
		setBigImage(R.drawable.img_identificatity3, identityImage4);
		qqView = (TextView) findViewById(R.id.tv_qq);
		phoneView= (TextView) findViewById(R.id.tv_phone);
		useHelpView.setTextContent("1.手机、邮箱认证免费\n\n2.认证通过后，永久有效\n\n3.认证未通过，认证费用将不予退还，重新认证需再次付款\n\n4.对服务有任何疑问或出现使用问题，请拨打客服电话：400-826-0101");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(attestationPresenter !=null){
			attestationPresenter.release();
		}
	}

	/**
	 * Sizes the view to the screen width minus 40 dp while keeping the bitmap's aspect ratio: on a
	 * 1080 px screen where 40 dp is 120 px, a 600×300 bitmap gives 960 × 300 / 600 = 480 px high.
	 * Multiplying before dividing keeps integer precision. An OutOfMemoryError while decoding is
	 * caught and printed, and the view gets no new image.
	 */
	private void setBigImage(int resId, BigImageView v) {
		try {
			Bitmap CELayoutDetailBitmap = BitmapFactory.decodeResource(getResources(), resId);
			LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) v.getLayoutParams();
			fl.height = (screenWidth - DisplayUtils.dip2px(context, 40.0F)) * CELayoutDetailBitmap.getHeight() / CELayoutDetailBitmap.getWidth();
			v.setLayoutParams(fl);
			if (CELayoutDetailBitmap != null)
				v.setImageBitmap(CELayoutDetailBitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValueAddServices(List<ValueAddService> valueAddServiceList) {
		// Keeps the first service whose id equals valueId; when none matches, valueAddService
		// keeps its earlier value, initially null.
		for (ValueAddService item : valueAddServiceList) {
			if (item.getService_id().equals(valueId)) {
				valueAddService = item;
				break;
			}
		}
		if (valueAddService != null) {
		}
	}
	@Override
	public void onValueAddServicesFailed(int errorCode, String errorMessage) {
		// A failed service request only shows the message, so the order screen then receives no
		// price.
		T.showCustomToast(context, 0, errorMessage, 0);
	}
}
