/*
 * Two actions: load subscribed jobs, and delete a subscription without any id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface JobSubscribeListener extends ActionListener {

    void deleteSubscribe();

    void loadSubscribeJobs();
}
