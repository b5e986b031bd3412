package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.SubscribeEntity;

/**
 * Both hooks pass a success flag together with a code and message.
 */
public interface SubscribeCallback {

    void onSubscribeSaved(boolean success, int code, String msg);

    void onSubscribeLoaded(boolean success, SubscribeEntity entity, int code, String msg);
}
