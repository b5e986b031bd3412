package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

/**
 * Delivers a recommended position list, or an error code with its message.
 */
public interface PositionSearchCallback {

    void showRecommendList(List<RecommPosition> positions);

    void onListError(int code, String message);

}
