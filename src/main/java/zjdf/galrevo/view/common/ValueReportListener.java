package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface ValueReportListener extends ActionListener {

    void reportValue(String key, int value);

    /**
     * Unlike reportValue, a single int here goes with a whole map of keys rather than one key.
     */
    void reportValues(Map<String, String> keys, int value);
}
