/*
 * Declares a single request with no arguments, startLocating.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface LocateListener extends ActionListener {

    void startLocating();
}
