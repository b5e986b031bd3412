/*
 * Provides a compound form for phone-number SMS verification: a country-code picker, a phone
 * field, an image-captcha row shown on demand and an SMS-code field with a countdown button.
 * Button clicks go to SmsCaptchaPresenter, which answers through the PhoneCodeCallback methods
 * (code sent, send error, captcha image, captcha error, verify result). Send errors can reveal the
 * captcha row, open dialogs or be forwarded to an SmsCellListener. The host must call bindActivity
 * to set the scene before requests go out, forward onActivityResult to onCountrySelected, and call
 * release when done. A second captcha widget owned by the host can be attached through
 * setYlbImageViews.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.personal.SelectPhoneCountryAct;
import zjdf.galrevo.pager.attention.PhoneCodeCallback;
import zjdf.galrevo.attention.contract.PhoneCodeListener;
import zjdf.galrevo.presenter.account.SmsCaptchaPresenter;
import zjdf.galrevo.ui.CustomDeleteEditText;
import job.utils.AnalyticsUtils;
import job.utils.KeyboardUtils;
import job.utils.NetworkUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;

public class YlbZtjCustomSmsCellView extends LinearLayout implements View.OnClickListener , PhoneCodeCallback {
    private Context context;
    private View rootView;
    private TextView countryText;
    private CustomDeleteEditText phoneEditText;
    private RelativeLayout imgVerificationGroup;
    private CustomDeleteEditText imgVerificationEdit;
    private ImageView imgVerificationButton;
    private CustomDeleteEditText smsVerificationEdit;
    private TextView smsButton;
    private Activity activity;
    private PhoneCodeListener presenter;
    private SmsCellListener listener;
    private CustomUIDialog limitDialog;
    private CustomUIDialog errorDialog;

    /**
     * Picks the request arguments and analytics events. Only 1, 2, 3, 6 and 7 trigger an SMS
     * request, and the default 0 triggers none.
     */
    private int sceneType = 0;// 使用场景
    /**
     * These defaults match the text set in initViews. The country picker overwrites both values,
     * and validatePhone reads them.
     */
    private String countryCode = "0086";
    private String phoneLength = "11";

    /**
     * This is the session from the last captcha image, sent with each SMS request. It stays empty
     * until showCaptcha stores one.
     */
    private String imgSession = "";

    /**
     * getPhoneCodeSuccess resets this to 60, and countdownTask decrements it once per tick.
     */
    private int countdownSeconds = 60;

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the view. The
     * countdown therefore updates the button on that thread.
     */
    Handler handler = new Handler();
    /**
     * The task re-posts itself every second. Starting from 60, the first tick shows "59s", the
     * sixtieth shows "0s", and the next tick drops the count to -1 and re-enables the button,
     * about 61 seconds after the code was sent.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try{
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    smsButton.setText("" + countdownSeconds + "s");
                    handler.postDelayed(countdownTask, 1000);
                } else {
                    setSmsButtonEnabled(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public YlbZtjCustomSmsCellView(Context context) {
        super(context);
        this.context = context;
        initViews();
        initPresenter();
    }

    public YlbZtjCustomSmsCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initPresenter();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_general_get_sms_ylbzydj, this, true);
        countryText = (TextView) rootView.findViewById(R.id.sms_cell_text_country);
        phoneEditText = (CustomDeleteEditText) rootView.findViewById(R.id.sms_cell_edit_phone);
        imgVerificationGroup = (RelativeLayout) rootView.findViewById(R.id.sms_cell_group_img_verification);
        imgVerificationEdit = (CustomDeleteEditText) rootView.findViewById(R.id.sms_cell_edit_img_verification);
        imgVerificationButton = (ImageView) rootView.findViewById(R.id.sms_cell_btn_img_verification);
        smsVerificationEdit = (CustomDeleteEditText) rootView.findViewById(R.id.sms_cell_edit_sms_verification);
        smsButton = (TextView) rootView.findViewById(R.id.sms_cell_btn_img_sms);

        countryText.setOnClickListener(this);
        imgVerificationButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);

        // 初始化默认部分值
        countryText.setText("0086");
        // The delete control is switched off on both code fields, while the phone field keeps its
        // default.
        imgVerificationEdit.setDeleteEnabled(false);
        smsVerificationEdit.setDeleteEnabled(false);
    }

    private void initPresenter() {
        presenter = new SmsCaptchaPresenter(context, this);
    }

    /**
     * Until this is called, the country picker does nothing, both dialogs are skipped and no SMS
     * request is sent, because activity is null and sceneType is 0.
     */
    public void bindActivity(Activity activity, int sceneType) {
        this.activity = activity;
        this.sceneType = sceneType;
    }

    /**
     * The host forwards its onActivityResult here. Only a successful result for request code 7377,
     * the code used when the picker is launched in onClick, updates the country and the expected
     * phone length.
     */
    public void onCountrySelected(int requestCode, int resultCode, Intent data) {
        if (requestCode != 7377
                || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (countryText == null || data == null) {
            return;
        }
        countryCode = data.getStringExtra("country_code");
        phoneLength = data.getStringExtra("phone_length");
        countryText.setText(countryCode);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sms_cell_text_country) {
            if (activity == null) {
                return;
            }
            // The keyboard is hidden before the picker screen opens. The current code is passed so
            // the picker receives the code already shown.
            KeyboardUtils.hideKeyboard(phoneEditText, context);
            Intent intent = new Intent(context, SelectPhoneCountryAct.class);
            intent.putExtra("country_code", countryText.getText().toString().trim());
            activity.startActivityForResult(intent, 7377);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        if (view.getId() == R.id.sms_cell_btn_img_verification) {
            getImageVerificationCode();
            return;
        }
        if (view.getId() == R.id.sms_cell_btn_img_sms) {
            getSmsVerificationCode();
        }
    }

    public void setPhoneText(String mPhone){
        if(phoneEditText == null){
            return;
        }
        phoneEditText.setText(mPhone);
    }

    /**
     * Despite the name, this only hides the soft keyboard for each input; no text is cleared. The
     * captcha fields are handled only while their rows are visible.
     */
    public void clearInputs() {
        if(phoneEditText == null){
            return;
        }
        KeyboardUtils.hideKeyboard(phoneEditText, context);
        KeyboardUtils.hideKeyboard(smsVerificationEdit, context);
        if (imgVerificationGroup.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(imgVerificationEdit, context);
        }

        if(ylbImgGroup!=null && ylbImgGroup.getVisibility() == View.VISIBLE){
            KeyboardUtils.hideKeyboard(ylbImgEdit, context);
        }
    }

    /**
     * A toast is shown for the first failing check. For "0086", the number must pass
     * StringUtils.isPhoneNumber and have exactly 11 characters. For other countries, only the
     * length is checked against the picker's value, so with phoneLength "8" any 8-character input
     * passes.
     */
    private boolean validatePhone(){
        if(phoneEditText==null){
            return false;
        }
        String phone = phoneEditText.getText().toString();
        String captcha = imgVerificationEdit.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            T.showCustomToast(context, 0, "请输入手机号！",
                    Toast.LENGTH_SHORT);
            return false;
        }

        if (countryCode.equals("0086")) {
            if (!StringUtils.isPhoneNumber(phone) || phone.length() != 11) {
                T.showCustomToast(context, 0, "请输入正确的手机号",
                        Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            if (phone.length() != Integer.valueOf(phoneLength)) {
                T.showCustomToast(context, 0, "该手机号与归属地不匹配",
                        Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs when the SMS button is tapped. It validates the phone, then requires a captcha only if
     * the captcha row is visible, then checks the network.
     */
    private void getSmsVerificationCode() {
        if(!validatePhone()){
            return;
        }
        String phone = phoneEditText.getText().toString();
        String captcha = imgVerificationEdit.getText().toString().trim();

        // The row is hidden at first and is shown by onPhoneCodeError after error 5118. From then
        // on, every send needs a captcha.
        if(imgVerificationGroup.getVisibility() == View.VISIBLE){
            //图形验证码可见时，一定要判断 captcha
            if(StringUtils.isEmpty(captcha)){
                T.showCustomToast(context,0,
                        "请输入图形验证码",Toast.LENGTH_SHORT);
                return;
            }
        }

        if(!NetworkUtils.isNetworkAvailable(context)){
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }

        // Each scene maps to a scene argument and a last argument: 7 to "7"/"1", 1 to "1"/"1", 2
        // to "2"/"1", 3 to "3"/"2" and 6 to "3"/"3". The captcha and imgSession are passed even
        // when empty.
        if(presenter !=null){
            if(sceneType == 7){
                AnalyticsUtils.trackEvent("点击获取验证码_登录_new", (JSONObject) null);
                presenter.getPhoneCode(countryCode,phone, "7",captcha,imgSession, "1");
            }
            if(sceneType == 1){
                AnalyticsUtils.trackEvent("点击获取验证码_找回密码_new", (JSONObject) null);
                presenter.getPhoneCode(countryCode,phone, "1",captcha,imgSession, "1");
            }
            if(sceneType == 2){
                AnalyticsUtils.trackEvent("点击获取验证码_注册_new", (JSONObject) null);
                presenter.getPhoneCode(countryCode,phone, "2",captcha,imgSession, "1");
            }
            if(sceneType == 3){
                AnalyticsUtils.trackEvent("点击获取验证码_第三方绑定_new", (JSONObject) null);
                presenter.getPhoneCode(countryCode,phone, "3",captcha,imgSession, "2");
            }
            if(sceneType==6){
                AnalyticsUtils.trackEvent("点击获取验证码_第三方绑定_new", (JSONObject) null);
                presenter.getPhoneCode(countryCode,phone, "3",captcha,imgSession, "3");
            }
            // The button is disabled as soon as a presenter exists, before any reply arrives. It
            // comes back through onPhoneCodeError or when the countdown ends.
            setSmsButtonEnabled(false);
        }
    }

    private void getImageVerificationCode() {
        if(imgVerificationEdit == null || imgVerificationButton == null){
            return;
        }
        // The old captcha text is cleared because it belongs to the image being replaced.
        imgVerificationEdit.setText("");
        if(presenter !=null){
            presenter.getImageCode("1");
            // Stays unclickable until showCaptcha or onCaptchaError re-enables it, so only one
            // image request is pending at a time.
            imgVerificationButton.setClickable(false);
        }
    }

    public CustomDeleteEditText getPhoneEditText() {
        return phoneEditText;
    }
    @Override
    public void getPhoneCodeSuccess() {
        if(smsButton == null || smsVerificationEdit==null) {
            return;
        }
        smsVerificationEdit.setFocusable(true);
        smsVerificationEdit.setFocusableInTouchMode(true);
        smsVerificationEdit.requestFocus();
        T.showCustomToast(context,0, "验证码已发送", Toast.LENGTH_SHORT);
        setSmsButtonEnabled(false);
        countdownSeconds = 60;
        handler.postDelayed(countdownTask, 1000);
        if(sceneType == 7){
            AnalyticsUtils.trackEvent("获取验证码成功_登录_new", (JSONObject) null);
        }
        if(sceneType == 1){
            AnalyticsUtils.trackEvent("获取验证码成功_找回密码_new", (JSONObject) null);
        }
        if(sceneType == 2){
            AnalyticsUtils.trackEvent("获取验证码成功_注册_new", (JSONObject) null);
        }
        //绑定第三方发送验证码
        if(sceneType == 3){
            AnalyticsUtils.trackEvent("获取验证码成功_第三方绑定_new", (JSONObject) null);
        }
        if(sceneType==6){
            AnalyticsUtils.trackEvent("手机绑定-获取验证码",AnalyticsUtils.buildJson("成功",""));
        }
    }

    @Override
    public void onPhoneCodeError(final int error, final String desc) {
        if(smsButton == null || smsVerificationEdit == null){
            return;
        }
        if(sceneType == 7){
            AnalyticsUtils.trackEvent("获取验证码失败_登录_new",
                    AnalyticsUtils.buildJson("失败原因",desc));
        }
        if(sceneType == 1){
            AnalyticsUtils.trackEvent("获取验证码失败_找回密码_new",
                    AnalyticsUtils.buildJson("失败原因",desc));
        }
        if(sceneType == 2){
            AnalyticsUtils.trackEvent("获取验证码失败_注册_new",
                    AnalyticsUtils.buildJson("失败原因",desc));
        }
        if(sceneType == 3){
            AnalyticsUtils.trackEvent("获取验证码失败_第三方绑定_new",
                    AnalyticsUtils.buildJson("失败原因",desc));
        }
        if(sceneType==6){
            AnalyticsUtils.trackEvent("手机绑定-获取验证码",AnalyticsUtils.buildJson("失败",desc));
        }
        setSmsButtonEnabled(true);
        // Error 5117 opens the limit dialog, which is shown only when a live activity is bound.
        if(error==5117) {
           showLimitDialog(desc);
        }else if(error == 5118){
            // A fresh captcha is requested, then the row is revealed and focused so the user can
            // type it before the next send.
            getImageVerificationCode();
            imgVerificationEdit.setFocusable(true);
            imgVerificationEdit.setFocusableInTouchMode(true);
            imgVerificationEdit.requestFocus();
            imgVerificationGroup.setVisibility(View.VISIBLE);
            T.showCustomToast(context,0, "请输入图形验证码",
                    Toast.LENGTH_SHORT);
            if(sceneType == 7){
                AnalyticsUtils.trackEvent("图形验证码显示_登录_new",
                        AnalyticsUtils.buildJson("失败原因",desc));
            }
            if(sceneType == 1){
                AnalyticsUtils.trackEvent("图形验证码显示_找回密码_new",
                        AnalyticsUtils.buildJson("失败原因",desc));
            }
            if(sceneType == 2){
                AnalyticsUtils.trackEvent("图形验证码显示_注册_new", (JSONObject) null);
            }
            if(sceneType==6){
                AnalyticsUtils.trackEvent("图形验证码显示",AnalyticsUtils.buildJson("类型","绑定手机"));
            }
        }else if(sceneType == 1 && error == 5121) {
            showErrorDialog(desc);
        }else if(sceneType == 1 && error == 5120 && listener != null){
            listener.onVerifyResult(2,1,desc);
        }else if(sceneType == 2 && error == 5012 && listener != null){
            listener.onVerifyResult(3,1,desc);
        }else{
            T.showCustomToast(context, 0, desc,
                    Toast.LENGTH_LONG);
        }
    }

    public void focusPhoneInput(){
        if(phoneEditText==null){
            return;
        }
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
    }

    public void showPhoneKeyboard(){
        if(phoneEditText==null){
            return;
        }
        KeyboardUtils.showKeyboard(phoneEditText, context);
    }

    /**
     * Returns true only when a verify request was sent, which happens only in scene 1. Checks that
     * fail show a toast and return false. In other scenes, keyboards are hidden and false is
     * returned without a request.
     */
    public boolean submitPhoneVerification() {
        if(!validatePhone()){
            return false;
        }
        if (TextUtils.isEmpty(smsVerificationEdit.getText().toString())) {
            T.showCustomToast(context, 0, "请输入短信验证码",
                    Toast.LENGTH_SHORT);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return false;
        }
        clearInputs();

        if(presenter != null && sceneType ==1){
            // The presenter's answer arrives in onCodeVerifyResult, which forwards it to the
            // listener.
            presenter.verifyPhoneCode("1",phoneEditText.getText().toString(),smsVerificationEdit.getText().toString(),countryCode);
            return true;
        }
        return false;
    }

    /**
     * Returns null after a toast if validation fails. Otherwise, the map has the keys "country",
     * "username" (the phone) and "password", which holds the SMS code.
     */
    public Map<String, String> getSmsVerificationPara() {
        if(!validatePhone()){
            return null;
        }
        String password = smsVerificationEdit.getText().toString();

        if (TextUtils.isEmpty(password)) {
            T.showCustomToast(context, 0, "请输入短信验证码",
                    Toast.LENGTH_SHORT);
            return null;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return null;
        }
        Map<String, String> paras = new HashMap<>();
        paras.put("country", countryCode);
        paras.put("username", phoneEditText.getText().toString());
        paras.put("password", password);

        clearInputs();

        return paras;
    }

    /**
     * Runs the same checks as getSmsVerificationPara, returning null on failure, but gives a
     * positional array instead of a map.
     */
    public String[] getSmsVerificationParaList() {
        if(!validatePhone()){
            return null;
        }
        String password = smsVerificationEdit.getText().toString();

        if (TextUtils.isEmpty(password)) {
            T.showCustomToast(context, 0, "请输入短信验证码",
                    Toast.LENGTH_SHORT);
            return null;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return null;
        }
        // Order is country code, phone, SMS code, the same as the params passed from
        // onCodeVerifyResult.
        String[] strings = new String [3];
        strings[0] = countryCode;
        strings[1] = phoneEditText.getText().toString();
        strings[2] = password;

        clearInputs();

        return strings;
    }

    public void setYlbZtjCustomSmsCellListener(SmsCellListener smsCellListener) {
        listener = smsCellListener;
    }

    /**
     * Disabling leaves the text unchanged so the countdown can write seconds into it. Enabling
     * restores the default label.
     */
    private void setSmsButtonEnabled(boolean enabled) {
        if (smsButton == null) {
            return;
        }
        smsButton.setClickable(enabled);
        smsButton.setEnabled(enabled);
        if(enabled){
            smsButton.setText("获取验证码");
        }
    }

    @Override
    public void showCaptcha(String type, Bitmap bitmap, String session) {
        if("ylbzydj".equals(type)){
            if(ylbImgButton == null){
                return;
            }
            ylbImgButton.setClickable(true);
            ylbImgButton.setImageBitmap(bitmap);
            ylbImgSession = session;
            return;
        }
        if(imgVerificationButton == null){
            return;
        }
        imgVerificationButton.setClickable(true);
        imgVerificationButton.setImageBitmap(bitmap);
        imgSession = session;
    }

    @Override
    public void onCodeVerifyResult(String msg) {
        if(phoneEditText==null || smsVerificationEdit==null || listener == null){
            return;
        }
        // Reports requestType 1 with result 0, plus the msg and the current country, phone and
        // code. Without a listener nothing is reported.
        String[] paras = new String[3];
        paras[0] = countryCode;
        paras[1] = phoneEditText.getText().toString();
        paras[2] = smsVerificationEdit.getText().toString();
        listener.onVerifyResult(1,0, msg, paras);
    }

    @Override
    public void onCaptchaError(String type, int errorCode, String msg) {
        if("ylbzydj".equals(type)){
            if(ylbImgButton == null){
                return;
            }
            ylbImgButton.setClickable(true);
            if(ylbImgGroup.getVisibility() == View.VISIBLE){
                T.showCustomToast(context,0,msg,Toast.LENGTH_SHORT);
            }
            return;
        }
        if(imgVerificationButton == null){
            return;
        }
        imgVerificationButton.setClickable(true);
        if(imgVerificationGroup.getVisibility() == View.VISIBLE){
            T.showCustomToast(context,0,msg,Toast.LENGTH_SHORT);
        }
    }

    /**
     * Removes any pending countdown tick so the handler stops touching the button, then releases
     * the presenter.
     */
    public void release() {
        if(countdownTask!=null) {
            handler.removeCallbacks(countdownTask);
        }
        if(presenter!=null){
            presenter.release();
        }
    }

    /**
     * The dialog is built once, on first use, and reused afterwards, with only its content
     * updated. Nothing happens without a bound, non-finishing activity. The click handler checks
     * the activity again before dismissing.
     */
    private void showErrorDialog(String desc) {
        if(activity != null && !activity.isFinishing()){
            if(errorDialog == null){
                errorDialog = new CustomUIDialog(context);
                errorDialog.hideCloseButton(true);
                errorDialog.setConfirmText("我知道了");
                errorDialog.hideTitle(true);
                errorDialog.setOnclickListenerAll(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(errorDialog == null){
                            return;
                        }
                        if(!(activity != null && !activity.isFinishing())){
                            return;
                        }
                        errorDialog.dismiss();
                    }
                });
            }
            errorDialog.setContent(desc);
            errorDialog.setContent(desc.replaceAll("\\n","\n"));
            errorDialog.show();
        }
    }

    /**
     * This follows the same lazy, reused pattern as showErrorDialog, but keeps a title.
     */
    private void showLimitDialog(String msg){
        if(activity != null && !activity.isFinishing()){
            if(limitDialog == null){
                limitDialog = new CustomUIDialog(context);
                limitDialog.hideTitle(false);
                limitDialog.setTitleContent("验证码上限提醒");
                limitDialog.hideCloseButton(true);
                limitDialog.setConfirmText("我知道了");
                limitDialog.setOnclickListenerAll(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(limitDialog == null){
                            return;
                        }
                        if(!(activity != null && !activity.isFinishing())){
                            return;
                        }
                        limitDialog.dismiss();
                    }
                });
            }
            limitDialog.setContent(msg);
            limitDialog.setContent(msg.replaceAll("\\n","\n"));
            limitDialog.show();
        }
    }

    /**
     * requestType 1 comes from onCodeVerifyResult, and 2 and 3 from onPhoneCodeError. Result 0 is
     * passed with the verify result and 1 with those errors.
     */
    public interface SmsCellListener{
        void onVerifyResult(int requestType, int result, String desc, String ...params);
    }


    /**
     * These host-owned views stay null until setYlbImageViews is called, and each method that uses
     * them checks for null first.
     */
    private View ylbImgGroup;
    private CustomDeleteEditText ylbImgEdit;
    private ImageView ylbImgButton;
    /**
     * Tapping the supplied image requests a new "ylbzydj" captcha. Its result is routed back
     * through showCaptcha and onCaptchaError by type.
     */
    public void setYlbImageViews(View v, CustomDeleteEditText e, ImageView i){
        ylbImgGroup = v;
        ylbImgEdit = e;
        ylbImgButton = i;
        ylbImgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              getYlbZtjImageCode();
            }
        });
    }
    /**
     * As with the built-in captcha, the image stays unclickable until showCaptcha or
     * onCaptchaError re-enables it.
     */
    public void getYlbZtjImageCode(){
        if (ylbImgEdit == null) {return;}
        ylbImgEdit.setText("");
        if(presenter !=null){
            presenter.getImageCode("ylbzydj");
            ylbImgButton.setClickable(false);
        }
    }

    /**
     * This is set by showCaptcha for type "ylbzydj" and only read through the getter, so the host
     * has to send it itself.
     */
    private String ylbImgSession = "";
    public String getYlbZtjImgVerificationSession(){
        return ylbImgSession;
    }


}
