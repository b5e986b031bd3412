package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ActionConfirmListener extends ActionListener {

    void confirmAction(String action, String param);
}
