/*
 * Contract with a single loader for value-add services; release is inherited.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ValueAddListener extends ActionListener {

    void loadValueAddServices();
}
