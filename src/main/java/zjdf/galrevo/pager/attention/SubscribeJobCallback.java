package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.SubscribeJobEntity;

/**
 * Two error hooks and a separate empty hook sit alongside the entity result.
 */
public interface SubscribeJobCallback {

    void showSubscribeJob(SubscribeJobEntity entity);

    void onSubscribeJobError(int code, String msg);

    void onSubscribeEmpty();

    void onSubscribeError(int code, String msg);

}
