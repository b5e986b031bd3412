package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.Position;

/**
 * A successful removal has its own hook, apart from the list and the shared error hook.
 */
public interface PositionCallback {
    void showPositions(List<Position> list);
    void onPositionError(int errorCode, String msg);
    void onFavoriteRemoved();
}
