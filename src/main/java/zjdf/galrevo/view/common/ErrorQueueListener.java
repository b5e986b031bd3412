package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ErrorQueueListener extends ActionListener {

    void notifyError(String msg);

    void setLabel(int index, String title);

    void setPair(String first, String second);

    void queueItem(String data);
}
