package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PhoneCodeListener extends ActionListener {

    /**
     * All six parameters are Strings, so a misordered call still compiles.
     */
    void getPhoneCode(
            String country,
            String phone,
            String smsType,
            String captcha,
            String captchaKey,
            String source);

    /**
     * All four parameters are Strings, so a misordered call still compiles.
     */
    void verifyPhoneCode(String smsType, String phone, String code, String countryCode);

    void getImageCode(String type);
}
