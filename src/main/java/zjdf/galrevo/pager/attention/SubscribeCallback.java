package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.SubscribeEntity;

/**
 * Both hooks pass the subscribed state together with a code and message.
 */
public interface SubscribeCallback {

    void onSubscribeToggled(boolean subscribed, int code, String msg);

    void onSubscribeUpdated(boolean subscribed, SubscribeEntity entity, int code, String msg);
}
