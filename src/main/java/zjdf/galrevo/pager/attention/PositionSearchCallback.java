package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

/**
 * Delivers the positions found, or an error code with its message.
 */
public interface PositionSearchCallback {

    void showPositions(List<RecommPosition> positions);

    void onPositionSearchError(int code, String message);

}
