package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface AppOrderListener extends ActionListener {

    /**
     * All five parameters are Strings, so the compiler does not check their order.
     */
    void createAppOrder(
            String payType,
            String number,
            String name,
            String email,
            String phone);
}
