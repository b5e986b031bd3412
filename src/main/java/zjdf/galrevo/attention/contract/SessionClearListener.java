package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface SessionClearListener extends ActionListener {

    void clearSession();

    void refreshToken();
}
