/*
 * Receives one ScanEntity to show, or an error with an integer type and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import zjdf.galrevo.entity.ScanEntity;

public interface ScanEntityCallback {
    void showScanEntity(ScanEntity resumeScanEntity);
    void onScanEntityError(int type, String errorMsg);
}
