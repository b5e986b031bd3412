/*
 * Receives a VeryListDataModel tagged by type, or an action error with type, resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import zjdf.galrevo.domain.VeryListDataModel;

public interface VeryListCallback {
    void onPositionActionError(int type, int resId, String extraMsg);
    void showVeryList(int type, VeryListDataModel dataModel);
}
