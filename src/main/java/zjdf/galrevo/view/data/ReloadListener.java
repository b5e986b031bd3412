package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface ReloadListener extends ActionListener {

    void reload();
}
