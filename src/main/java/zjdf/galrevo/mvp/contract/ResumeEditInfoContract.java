package zjdf.galrevo.mvp.contract;

import java.io.File;

/**
 * Loads the whole resume and uploads the avatar.
 */
public interface ResumeEditInfoContract {
    void loadEditInfo(String phone);

    void uploadFile(File file);

    void detachView();
}
