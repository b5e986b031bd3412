/*
 * Handles the ResumeCertificate list: it shows the list, signals empty, and has a general error
 * with type and a save error with resId.
 */
package zjdf.galrevo.pager.mainpage.resume;

import java.util.List;

import zjdf.galrevo.entity.ResumeCertificate;

public interface ResumeCertificateCallback {
    void showCertificates(List<ResumeCertificate> resumeCertificateList);
    void onErrorCertificate(int type, String errorState);
    void onCertificateSaveError(int resId, String errorMsg);
    void onCertificateEmpty();

}
