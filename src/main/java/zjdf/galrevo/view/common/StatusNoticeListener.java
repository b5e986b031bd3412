package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface StatusNoticeListener extends ActionListener {

    void notifyStatus(int code);
}
