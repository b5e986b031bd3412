/*
 * Declares list requests: delete by position and id, mark all read, and load.
 */
package zjdf.galrevo.view.status;

import zjdf.galrevo.base.ActionListener;

public interface MessageListListener extends ActionListener {

    void deleteMessage(int position, String messageId);

    void markAllMessagesRead();

    void loadMessages();
}
