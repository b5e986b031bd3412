package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface RegisterListener extends ActionListener {

    /**
     * All seven parameters are Strings, so swapping mobile and smsCode, for example, would still
     * compile.
     */
    void register(
            String countryCode,
            String mobile,
            String password,
            String smsCode,
            String smsType,
            String verifyFlag,
            String source);
}
