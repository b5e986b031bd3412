/*
 * Declares one request that loads a message's detail by its id.
 */
package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface MessageDetailListener extends ActionListener {

    void loadMessageDetail(String messageId);
}
