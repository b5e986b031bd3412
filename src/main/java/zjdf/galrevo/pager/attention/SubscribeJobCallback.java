package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.SubscribeJobEntity;

/**
 * The job list and the subscription delete each report a result and an error apart.
 */
public interface SubscribeJobCallback {

    void showSubscribeJob(SubscribeJobEntity entity);

    void onSubscribeJobError(int code, String msg);

    void onSubscribeDeleted();

    void onDeleteSubscribeError(int code, String msg);

}
