package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ViewRefreshListener extends ActionListener {

    void refreshView();
}
