package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ToastListener extends ActionListener {

    void showTip(String str);
}
