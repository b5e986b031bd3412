package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface PushSettingListener extends ActionListener {

    void loadSettings();

    /**
     * notType and notStatus are Strings here, not ints, so any numeric conversion falls to the
     * implementer.
     */
    void savePushSetting(String notType, String notStatus);
}
