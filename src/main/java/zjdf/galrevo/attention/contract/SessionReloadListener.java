package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface SessionReloadListener extends ActionListener {

    void reloadSession();
}
