/*
 * Receives one MessageBean to show, or an error with an integer resId and message.
 */
package zjdf.galrevo.pager.mainpage.message;

import zjdf.galrevo.entity.MessageBean;

public interface MessageCallback {
    void showMessage(MessageBean messageBean);
    void onMessageError(int resId, String errorMsg);

}
