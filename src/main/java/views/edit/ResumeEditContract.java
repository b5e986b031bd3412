package views.edit;

import java.io.File;

import zjdf.galrevo.entity.ResumeEditinfo;
import views.BaseView;

/**
 * 简历编辑的契约类（常规简历）
 */
public interface ResumeEditContract {
    /**
     * View side of regular resume editing; updateField reports per module ID whether its content
     * changed.
     */
    interface ResumeEditView extends BaseView {
        /***
         * 上传文件
         * @param file 文件
         */
        void uploadFile(File file);

        void showToast(String msg);

        /***
         * 更新相关信息
         * @param id     id
         * @param hasChanged 是否已经更改
         */
        void updateField(String id, boolean hasChanged);
    }

    /**
     * Logic side: saveResume submits the whole entity, while saveField submits one module by its
     * ID.
     */
    interface ResumeEditCallback {
        /***
         * 操作简历
         * @param closePage      是否退出界面
         * @param info           提交信息实体
         */
        void saveResume(boolean hasChanged, boolean closePage, ResumeEditinfo info, String requestID);

        /***
         * 操作简历中内容
         * @param fieldID 模块ID
         * @param data    提交信息
         */
        void saveField(String fieldID, boolean save, String data);
    }
}
