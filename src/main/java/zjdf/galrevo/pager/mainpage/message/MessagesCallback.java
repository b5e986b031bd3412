package zjdf.galrevo.pager.mainpage.message;

import java.util.List;

import zjdf.galrevo.entity.MessageBean;

/**
 * Results of MessageListListener: the message list with its count, a deleted row's position, the
 * outcome of marking all read, and the errors of each.
 */
public interface MessagesCallback {
    void showMessages(List<MessageBean> messageBeans, int count);

    void onMessagesDeleteError(int code, String errorMsg);

    void onAllMessagesRead();

    void onMessagesMarkError(int code, String errorMsg);

    void onMessagesLoadError(int code, String errorMsg);

    void onMessageDeleted(int position);

}
