/*
 * Declares a save callback and a load callback for auto-refresh settings; neither returns a value.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ResumeAutoRefreshListener extends ActionListener {

    void saveAutoRefresh(int[] slotBits, String isWeekendUnuse, int refreshType);

    void loadAutoRefresh();
}
