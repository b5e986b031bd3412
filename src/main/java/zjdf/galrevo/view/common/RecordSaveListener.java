package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface RecordSaveListener extends ActionListener {

    void saveRecord(String action, String param1, String param2);
}
