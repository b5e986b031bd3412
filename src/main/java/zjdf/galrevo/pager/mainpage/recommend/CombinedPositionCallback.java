/*
 * Delivers a combined result in one call: refresh flag, total, RecommPosition list, index1 and a
 * SimpleCompanyEntity. Errors arrive with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SimpleCompanyEntity;

public interface CombinedPositionCallback {
    void onCombinedError(int resId, String errorMsg);
    void showCombinedPositions(boolean isRefresh, int total, List<RecommPosition> recommPositionList, int index1, SimpleCompanyEntity simpleCompanyEntity);

}
