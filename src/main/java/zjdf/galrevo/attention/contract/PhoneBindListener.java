package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PhoneBindListener extends ActionListener {

    void bindPhone(String phone);

    void unbindPhone(String phone);
}
