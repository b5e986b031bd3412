package zjdf.galrevo.pager.mainpage.recommend;

/**
 * The suggestion arrives as one string, not a list; errors carry a resId.
 */
public interface RecommendSearchCallback {
    void showSearchSuggestion(String searchSuggestion);
    void onSearchError(int resId, String resultMsg);

}
