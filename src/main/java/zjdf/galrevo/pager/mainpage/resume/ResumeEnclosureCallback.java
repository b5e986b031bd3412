/*
 * Handles the ResumeEnclosure list: it shows the list and signals empty. Load errors come by type,
 * upload and delete errors by resId, each with a message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import java.util.List;

import zjdf.galrevo.entity.ResumeEnclosure;

public interface ResumeEnclosureCallback {
    void showEnclosures(List<ResumeEnclosure> resumeEnclosureList);
    void onEnclosureLoadError(int type, String errorState);
    void onEnclosureUploadError(int resId, String errorMsg);
    void onEnclosureEmpty();
    void onEnclosureDeleteError(int resId, String errorMsg);

}
