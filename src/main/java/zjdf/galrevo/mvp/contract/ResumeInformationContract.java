package zjdf.galrevo.mvp.contract;

/**
 * Loads and saves the basic information of the resume.
 */
public interface ResumeInformationContract {
    void loadInformation(String id);

    void saveBasicInfo(String name, String gender, String birth, String startWork, String currentLive, String phone, String email);

    void detachView();
}
