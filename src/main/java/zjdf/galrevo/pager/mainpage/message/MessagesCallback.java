package zjdf.galrevo.pager.mainpage.message;

import java.util.List;

import zjdf.galrevo.entity.MessageBean;

/**
 * The list arrives with mType; counts, deletes and mark errors each have separate hooks.
 */
public interface MessagesCallback {
    void showMessages(List<MessageBean> messageBeans, int mType);

    void onMessagesError(int type, String errorMsg);

    void onMessagesEmpty();

    void onMessagesDeleteError(int resId, String errorMsg);

    void onMessagesMarkError(int resId, String errorMsg);

    void onMessagesCount(int size);

}
