/*
 * Declares one callback taking a resume status string; the whole interface is marked deprecated.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

@Deprecated
public interface ResumeRefreshListener extends ActionListener {

    void refreshResume(String resumeStatus);
}
