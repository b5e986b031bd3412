package views.edit;

import java.io.File;

import zjdf.galrevo.entity.ResumeEditinfo;
import views.DetachablePresenter;

/**
 * 简历编辑的契约类（常规简历）
 */
public interface ResumeEditContract {
    /**
     * Presenter side of regular resume editing: uploads the avatar, refreshes the resume and loads
     * the resume's content; the results come back through ResumeEditCallback.
     */
    interface ResumeEditPresenter extends DetachablePresenter {
        /***
         * 上传文件
         * @param file 文件
         */
        void uploadFile(File file);

        /**
         * Refreshes the resume (resume/refresh); reported as request code "2".
         */
        void refreshResume(String resumeStatus);

        /***
         * Loads the whole resume (resume/get_all_info); reported through onResumeInfoLoaded.
         * @param language   切换类型，cn中文，en英文，刷新为空
         * @param hasChanged passed back unchanged to onResumeInfoLoaded
         */
        void loadResumeInfo(String language, boolean hasChanged);
    }

    /**
     * View side: onResumeInfoLoaded gets the loaded resume, while onRequestResult gets the outcome
     * of one request by its code.
     */
    interface ResumeEditCallback {
        /***
         * The resume loaded by loadResumeInfo.
         * @param success   whether it loaded
         * @param hasChanged as passed to loadResumeInfo
         * @param info      the resume, null on failure
         * @param languageOrError the language asked for on success, the error message on failure
         */
        void onResumeInfoLoaded(boolean success, boolean hasChanged, ResumeEditinfo info, String languageOrError);

        /***
         * The outcome of one request.
         * @param requestCode "1" the avatar upload, "2" the resume refresh
         * @param success     whether it succeeded
         * @param data        the uploaded path on an avatar success, the error message on failure
         */
        void onRequestResult(String requestCode, boolean success, String data);
    }
}
