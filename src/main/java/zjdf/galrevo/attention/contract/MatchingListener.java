/*
 * One action that loads matching data for a job id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface MatchingListener extends ActionListener {

    void loadMatchingData(String jobId);
}
