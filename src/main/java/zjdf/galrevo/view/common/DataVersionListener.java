/*
 * Declares one parameterless data-version check as an ActionListener.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface DataVersionListener extends ActionListener {

    void checkDataVersion();
}
