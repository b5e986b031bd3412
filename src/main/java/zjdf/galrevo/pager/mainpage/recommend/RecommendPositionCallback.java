/*
 * Receives a list of RecommPosition items to show, or an error with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

public interface RecommendPositionCallback {
    void showRecommendPositions(List<RecommPosition> recommPositionList);
    void onRecommendError(int resId, String errorMsg);
}
