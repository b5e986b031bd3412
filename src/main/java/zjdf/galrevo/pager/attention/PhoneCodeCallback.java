package zjdf.galrevo.pager.attention;

import android.graphics.Bitmap;

/**
 * The captcha arrives as its type, an image and its key; a failed captcha fetch reports its type.
 */
public interface PhoneCodeCallback {

    void showCaptcha(String type, Bitmap bitmap, String captchaKey);

    void onCodeVerifyResult(String msg);

    void onCaptchaError(String type, int code, String msg);

    void getPhoneCodeSuccess();

    void onPhoneCodeError(int code, String msg);

}
