package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface LoadingStatusListener extends ActionListener {

    void setStatus(int status, String text);

    void hideLoading();

    void showLoading();
}
