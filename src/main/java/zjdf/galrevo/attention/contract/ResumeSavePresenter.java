package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ResumeSavePresenter extends ActionListener {

    void saveMicroResume(String trueName, String gender, String desiredLocation, String desiredPosition, String degree,
                         String startWorkTime, String birthday, String desiredIndustry, String trainStartTime,
                         String trainEndTime, String agencyName, String trainCourse, String schoolStartTime,
                         String schoolName, String maxSalary);
}
