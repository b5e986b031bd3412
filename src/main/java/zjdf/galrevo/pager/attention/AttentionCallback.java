package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.RecommPosition;

/**
 * An empty result has its own hook, separate from the company list; recommendations report
 * separately.
 */
public interface AttentionCallback {
    void showAttentionCompanies(List<AttentionCompanyEntity> list);
    void showEmpty();
    void onAttentionError(int code, String msg);

    void showRecommendPositions(List<RecommPosition> list);
    void onRecommendError(int code, String msg);
}
