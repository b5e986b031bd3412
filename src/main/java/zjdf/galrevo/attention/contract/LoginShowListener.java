package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface LoginShowListener extends ActionListener {

    void showLogin();
}
