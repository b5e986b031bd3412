/*
 * Declares one search callback that takes a String-keyed parameter map and an int page.
 */
package zjdf.galrevo.view.common;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface JobSearchListener extends ActionListener {

    void searchJobs(Map<String, Object> params, int page);
}
