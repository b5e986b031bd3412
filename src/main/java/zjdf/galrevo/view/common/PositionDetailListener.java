/*
 * Declares four id-based requests: mark a position read, set favorites with an int action, load a
 * position with a source, and check a service.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface PositionDetailListener extends ActionListener {

    void markPositionRead(String positionId);

    void setFavorite(int action, String positionIds);

    void loadPosition(String positionId, String source);

    void checkService(String serviceId);
}
