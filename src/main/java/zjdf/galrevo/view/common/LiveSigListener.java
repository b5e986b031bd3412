/*
 * Declares one request, createSig, taking a channel string.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface LiveSigListener extends ActionListener {

    void createSig(String channel);
}
