package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.Position;

/**
 * An empty result has its own hook, apart from the list and the error hooks.
 */
public interface PositionCallback {
    void showPositions(List<Position> list);
    void onPositionError(int errorCode, String msg);
    void onPositionsEmpty();
}
