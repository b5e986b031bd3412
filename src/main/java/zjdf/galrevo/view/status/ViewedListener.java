/*
 * Declares list requests: load, delete by position and company id, and mark all read.
 */
package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface ViewedListener extends ActionListener {

    void loadViewed();

    void deleteViewed(int position, String companyId);

    void markAllViewedRead();
}
