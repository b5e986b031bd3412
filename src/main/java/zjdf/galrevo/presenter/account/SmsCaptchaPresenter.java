/*
 * Drives phone verification through three asynchronous calls whose outcomes go to a
 * PhoneCodeCallback view. getImageCode fetches a captcha image, takes a key from the Set-Cookie
 * header and decodes the body into a Bitmap. The caller hands that key back to getPhoneCode
 * together with the captcha the user typed, which asks the server to send an SMS code.
 * verifyPhoneCode then checks the code the user entered and reports a message string, where an
 * empty string means verified. release clears the view and cancels the captcha and SMS-code
 * requests.
 */
package zjdf.galrevo.presenter.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zjdf.galrevo.api.ClientServiceApi;
import zjdf.galrevo.api.UserApi;
import zjdf.galrevo.databases.sharedpreferences.UserInfoNewKeeper;
import zjdf.galrevo.domain.SMSConfirmModel;
import zjdf.galrevo.attention.contract.PhoneCodeListener;
import presenters.BasePresenter;
import zjdf.galrevo.pager.attention.PhoneCodeCallback;
import job.utils.HttpClient;
import job.utils.ImageUtils;
import job.utils.JsonUtils;
import job.utils.LogUtils;

/**
 * 验证码图形
 */
public class SmsCaptchaPresenter extends BasePresenter implements PhoneCodeListener {

    private PhoneCodeCallback view;
    //image code
    private String captchaKey = "";
    private Call<ResponseBody> captchaCall;
    private Call<ResponseBody> mobileVerifyCall;
    private Call<ResponseBody> codeVerifyCall;

    private Context context;
    /**
     * Keeps the last decoded image. BitmapFactory.decodeStream returns null for bytes it cannot
     * decode, and that null is passed on to showCaptcha.
     */
    private Bitmap captchaBitmap = null;
    private String pendingKey = "";

    public SmsCaptchaPresenter(Context context, PhoneCodeCallback view) {
        this.context = context;
        this.view = view;
        pendingKey="";
    }

    @Override
    public void getImageCode(final String type) {
        // type is never sent to the server; it is only echoed back to the view so the caller can
        // match the image to the request that asked for it.
        captchaCall = HttpClient.getRetrofit(context).create(UserApi.class).getUrl("https://sso.jobboard.example/user/captcha?m=client");
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response != null && response.body() != null) {
                    try {
                        captchaKey = "";
                        // For "captcha_key=abc; path=/" the split gives "captcha_key=abc" and "
                        // path=/", and the first becomes "abc". A header without ";" leaves the
                        // key empty, and a missing header throws NullPointerException, which is
                        // reported as a captcha error below.
                        String cookie = response.headers().get("Set-Cookie");
                        if (cookie.contains(";")) {
                            String cooK[] = cookie.split(";");
                            for (int c = 0; c < cooK.length; c++) {
                                if (cooK[c].contains("captcha_key")) {
                                    captchaKey = cooK[c].replace("captcha_key=", "");
                                }
                            }
                        }
                        // The body stream is decoded only after the key has been read, so
                        // showCaptcha gets both together.
                        InputStream is = response.body().byteStream();
                        captchaBitmap = BitmapFactory.decodeStream(is);
                        if (view != null)
                            view.showCaptcha(type, captchaBitmap, captchaKey);
                    }catch (NullPointerException e){
                        // Both catch branches report the same thing: code 0 and an empty message,
                        // with the type echoed back.
                        e.printStackTrace();
                        if (view != null) {
                            view.onCaptchaError(type, 0, "");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if (view != null) {
                            view.onCaptchaError(type, 0, "");
                        }
                    }

                }else{
                    // In Retrofit, body() is null for non-2xx responses, so HTTP errors also end
                    // here as a captcha error.
                    if (view != null) {
                        view.onCaptchaError(type, 0, "");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancellation also arrives through onFailure; after release the view is null, so
                // nothing is shown.
                t.printStackTrace();
                if (view != null) {
                    view.onCaptchaError(type, 0, "");
                }
            }
        });
    }

    @Override
    public void verifyPhoneCode(String smsType, String phone, String code, String countryCode) {
        // The code check sends only the channel, SMS type, mobile, country, code and fixed
        // return_type and appid values; no captcha key is sent.
        Map<String, String> map = new HashMap<>();
        map.put("appchannel", getAppChannel());
        map.put("sms_type", smsType);
        map.put("mobile", phone);
        map.put("country", countryCode);
        map.put("return_type", "json");
        map.put("appid", "1");
        map.put("code", code);
        codeVerifyCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).postForm("https://sso.jobboard.example/user/code_verify", map);
        codeVerifyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every branch below calls the view, so a single early return covers responses
                // that arrive after release.
                if (view == null) return;

                if (response != null && response.body() != null) {
                    Map<String, Integer> jsonMap;
                    try {
                        String str = response.body().string();
                        // The whole body is parsed as Map<String, Integer>, so any field whose
                        // value is not an integer makes Gson throw. That case falls into the catch
                        // and reports the fixed failure text.
                        jsonMap = new Gson().fromJson(str, new TypeToken<Map<String, Integer>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.onCodeVerifyResult("手机号与验证码不匹配");
                        return;
                    }
                    // An empty message means verified, so an answer without a flag is a failure.
                    if (jsonMap == null || jsonMap.get("flag") == null) {
                        view.onCodeVerifyResult("手机号与验证码不匹配");
                    } else {
                        // get returns an Integer, and comparing it with an int literal unboxes it,
                        // so these checks compare values rather than object identity.
                        if (jsonMap.get("flag") == 0) {
                            view.onCodeVerifyResult("");
                        } else {
                            // Only flags 1092 and 1093 get their text from getErrorMessage; every
                            // other non-zero flag falls back to the fixed failure text.
                            if(jsonMap.get("flag") == 1092||jsonMap.get("flag") == 1093){
                                view.onCodeVerifyResult(getErrorMessage(jsonMap.get("flag")));
                            }else{
                                view.onCodeVerifyResult("手机号与验证码不匹配");
                            }
                        }
                    }
                } else {
                    // A missing body, including any HTTP error response, reports the same text as
                    // a wrong code.
                    view.onCodeVerifyResult("手机号与验证码不匹配");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report a different fixed text from a failed check, so the
                // user can tell a failed request apart from a wrong code.
                t.printStackTrace();
                if (view != null)
                    view.onCodeVerifyResult("网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void release() {
        // The view is nulled before the cancels, so an onFailure triggered by cancelling finds no
        // view to update.
        view = null;
        if (mobileVerifyCall != null)
            mobileVerifyCall.cancel();
        if (captchaCall != null)
            captchaCall.cancel();
    }



    @Override
    public void getPhoneCode(String country, String phone, String smsType, String captcha, String captchaKey, String source) {
        // The time is in whole seconds, and the same t is used for both "time" and "sign". For
        // phone "123" and t 1700000000, sign is ImageUtils.md5("1231700000000").
        long t = System.currentTimeMillis() / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("appchannel", getAppChannel());
        map.put("time", t + "");
        // user_id comes from stored user info rather than from the caller.
        map.put("user_id", UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID));
        map.put("sms_type", smsType);
        map.put("page_source",source);
        map.put("mobile", phone);
        map.put("sign", ImageUtils.md5(phone + t));
        map.put("captcha", captcha);
        map.put("return_type", "json");
        map.put("appid", "1");
        // This is the parameter, which shadows the field; callers pass back the key they received
        // in showCaptcha.
        map.put("captcha_key", captchaKey);
        map.put("country", country);
        common.log.util.Logger.d(LogUtils.TAG, "map:" + map);
        mobileVerifyCall = HttpClient.getRetrofit(context).create(ClientServiceApi.class).postForm("https://sso.jobboard.example/user/mobile_verify_code", map);
        mobileVerifyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (view == null) return;
                if (response != null && response.body() != null) {
                    try {
                        String str = response.body().string();
                        common.log.util.Logger.d(LogUtils.TAG, "str:" + str);
                        SMSConfirmModel model = JsonUtils.fromJson(str,SMSConfirmModel.class);
                        // A flag of 0 means the request succeeded and getPhoneCodeSuccess is
                        // called. Any other flag passes the server's flag and msg on to the view.
                        if (model == null || model.getFlag() != 0) {
                            view.onPhoneCodeError(model.getFlag(),model.getMsg());
                        } else {
                            view.getPhoneCodeSuccess();
                        }
                    } catch (Exception e) {
                        // Read or parse failures are reported as (0, ""), the same as transport
                        // failures.
                        e.printStackTrace();
                        view.onPhoneCodeError(0, "");
                    }
                } else {
                    // A missing body, as for any HTTP error status, gets the same generic (0, "")
                    // error.
                    view.onPhoneCodeError(0, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.onPhoneCodeError(0, "");
            }
        });
    }
}
