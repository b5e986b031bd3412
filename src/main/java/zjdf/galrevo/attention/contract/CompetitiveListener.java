/*
 * One action that loads competitive data for a job id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface CompetitiveListener extends ActionListener {

    void loadCompetitive(String jobId);
}
