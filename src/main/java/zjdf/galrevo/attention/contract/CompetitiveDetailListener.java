/*
 * One action that loads competitive detail for a job id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface CompetitiveDetailListener extends ActionListener {

    void loadCompetitiveDetail(String jobId);
}
