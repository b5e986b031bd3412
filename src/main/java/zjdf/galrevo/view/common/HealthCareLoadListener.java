/*
 * Declares loading one page of health-care data by page number.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface HealthCareLoadListener extends ActionListener {

    void loadHealthCare(int page);
}
