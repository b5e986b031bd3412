/*
 * Serves one Position through a show path, a flag notice by resId, an update report and two error
 * paths.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import zjdf.galrevo.entity.Position;

public interface PositionCallback {
    void showPosition(Position position);
    void onPositionError(int type, int resId, String extraMsg);
    void onPositionFlag(int resId);
    void onPositionStatusError(int resId, String errorMsg);
    /**
     * The update report carries the position id, a success flag, a checked flag and subState text.
     */
    void onPositionUpdated(int positionId, boolean isSuccess, boolean isChecked, String subState);
}
