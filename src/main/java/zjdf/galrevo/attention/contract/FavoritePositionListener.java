/*
 * Two actions: load favourite positions, and remove one by position id.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface FavoritePositionListener extends ActionListener {

    void removeFavorite(String positionId);

    void loadFavoritePositions();
}
