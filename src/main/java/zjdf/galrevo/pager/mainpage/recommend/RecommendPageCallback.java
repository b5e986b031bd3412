package zjdf.galrevo.pager.mainpage.recommend;

/**
 * No success hook; only page error and empty outcomes are defined here.
 */
public interface RecommendPageCallback {
    void onPageError(int resId, String errorMsg);
    void onPageEmpty();
}
