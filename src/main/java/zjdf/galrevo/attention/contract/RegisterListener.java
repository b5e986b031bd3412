package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface RegisterListener extends ActionListener {

    /**
     * All seven parameters are Strings, so swapping city and bankName, for example, would still
     * compile.
     */
    void updateAccount(
            String accountId,
            String accountName,
            String bankCode,
            String cardType,
            String city,
            String bankName,
            String email);
}
