/*
 * Receives one page of RecommPosition items with its page number, a hasNext flag and the total
 * page count, or an error with resId and message.
 */
package zjdf.galrevo.pager.mainpage.recommend;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

public interface PagedPositionCallback {
    void showPagedPositions(List<RecommPosition> recommPositionList, int pageNum, boolean hasNext, int totalPages);
    void onPagedError(int resId, String errorMsg);
}
