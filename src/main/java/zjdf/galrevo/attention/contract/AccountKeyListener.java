package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface AccountKeyListener extends ActionListener {

    void setAccountKey(String scene);

    /**
     * The key, secret and token each arrive through a separate setter, and nothing here ties the
     * three calls to an order.
     */
    void setAccountSecret(String secret);

    void setAccountToken(String token);
}
