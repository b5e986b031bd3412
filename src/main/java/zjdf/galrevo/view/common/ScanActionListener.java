/*
 * Declares one request that sends an action string together with a URL.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ScanActionListener extends ActionListener {

    void sendScanAction(String url, String action);
}
