/*
 * One action saves the whole micro resume in a single call of fifteen Strings. Because they all
 * share one type, a misordered argument still compiles.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface MicroResumeListener extends ActionListener {

    void saveMicroResume(String trueName, String gender, String desiredLocation, String desiredPosition, String degree,
                         String startWorkTime, String birthday, String desiredIndustry, String workStartTime,
                         String workEndTime, String companyName, String jobName, String graduationTime,
                         String schoolName, String desiredSalary);
}
