/*
 * Has two success paths, a plain RecommPosition list or a combined result, plus one error path
 * with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;
import zjdf.galrevo.entity.SimpleCompanyEntity;

public interface CombinedRecommendCallback {
    void showRecommendList(List<RecommPosition> recommPositionList);
    void onRecommendListError(int resId, String errorMsg);
    /**
     * The combined result bundles the list with type, index1, a hasNext flag, confirm and a
     * company.
     */
    void showCombinedResult(int type, List<RecommPosition> recommPositionList, int index1, boolean hasNext, int confirm, SimpleCompanyEntity simpleCompanyEntity);
}
