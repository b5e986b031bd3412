/*
 * Declares one request that loads recruit positions for a company id.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface RecruitPositionsListener extends ActionListener {

    void loadRecruitPositions(String companyId);
}
