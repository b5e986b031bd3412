package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface DialogListener extends ActionListener {

    void dismissDialog();

    void showNotice(String data);
}
