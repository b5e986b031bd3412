/*
 * Receives one ResumeScanEntity to show, or an error with an integer type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeScanEntity;

public interface ResumeScanCallback {
    void showScanResult(ResumeScanEntity resumeScanEntity);

    void onScanError(int type, String errorMsg);
}
