/*
 * Deprecated; delivers edit info with a boolean flag or an uploaded photo URL, or edit and detail
 * errors with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import zjdf.galrevo.entity.ResumeEditinfo;

@Deprecated
public interface ResumeEditCallback {
    void showEditInfo(boolean value, ResumeEditinfo editInfo);
    void onEditError(int type, String errorState);
    void onDetailError(int type, String errorMsg);
    void onPhotoUploaded(String photoUrl);

}
