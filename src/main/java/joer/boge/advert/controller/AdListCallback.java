/*
 * Receives parsed ads; AdController always passes type 1 and source 0.
 */
package joer.boge.advert.controller;

import java.util.List;

import joer.boge.advert.tools.BaseAdEntity;

public interface AdListCallback {
    void onAdsLoaded(int type, int source, List<BaseAdEntity> ads);
}
