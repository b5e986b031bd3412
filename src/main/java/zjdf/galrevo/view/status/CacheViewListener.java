package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface CacheViewListener extends ActionListener {

    void resetCache();

    void setTitle(int index, String title);

    void clearHistory();
}
