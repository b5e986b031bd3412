package zjdf.galrevo.pager.mainpage.recommend;

/**
 * A single method, usable as a lambda: a success flag plus a type and three strings.
 */
public interface RecommendResultCallback {
    void onRecommendResult(boolean isSuccess, int type, String headMsg, String subState, String extraMsg);
}
