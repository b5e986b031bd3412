package zjdf.galrevo.pager.mainpage.common;

import java.util.List;

import zjdf.galrevo.entity.RecommPosition;

public interface RecommendCallback {
    /**
     * One call carries the count, source, page number and position list together.
     */
    void showRecommendations(int count, String from, int page, List<RecommPosition> data);
}
