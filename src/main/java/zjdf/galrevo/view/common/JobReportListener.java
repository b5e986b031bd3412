/*
 * Declares one callback that reports a job with a feedback type, a description and mobile and
 * email contacts.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface JobReportListener extends ActionListener {

    void reportJob(String jobId, String feedbackType, String description, String mobile, String email);
}
