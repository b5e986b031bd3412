package zjdf.galrevo.pager.attention;

import java.util.List;

import zjdf.galrevo.entity.AttentionCompanyEntity;
import zjdf.galrevo.entity.RecommPosition;

/**
 * The followed-company list and the unfollow share one error hook, and a successful unfollow has
 * its own hook; the recommended positions report separately.
 */
public interface AttentionCallback {
    void showAttentionCompanies(List<AttentionCompanyEntity> list);
    void onCompanyUnfollowed();
    void onRecommendPositionsError(int code, String msg);

    void showRecommendPositions(List<RecommPosition> list);
    void onFollowedCompanyError(int code, String msg);
}
