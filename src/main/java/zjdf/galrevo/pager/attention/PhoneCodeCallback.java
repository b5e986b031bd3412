package zjdf.galrevo.pager.attention;

import android.graphics.Bitmap;

/**
 * The captcha arrives as a key, an image and text; later steps report by phone number.
 */
public interface PhoneCodeCallback {

    void showCaptcha(String _key, Bitmap _bitmap, String _text);

    void onSmsSent(String _phone);

    void showCodeResult(String _phone, int _code, String _msg);

    void getPhoneCodeSuccess();

    void onPhoneCodeError(int _code, String _msg);

}
