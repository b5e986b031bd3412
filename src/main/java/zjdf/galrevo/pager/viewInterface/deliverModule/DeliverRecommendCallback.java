package zjdf.galrevo.pager.viewInterface.deliverModule;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

/**
 * 功能描述：Callback interface for delivering recommend position data.
 */
public interface DeliverRecommendCallback {

    /**
     * Delivers recommended positions, or an error code with its message on failure.
     */
    void showRecommendPositions(List<RecommPosition> data);

    void onRecommendError( int errorCode, String message);
}
