package zjdf.galrevo.pager.mainpage.recommend;

/**
 * Callback for suggest.
 */
public interface SuggestCallback {
    /**
     * The suggestion is a single keyword string rather than a list.
     */
    void showSuggestion(String suggestKeyword);
    void onSuggestError(int resId, String errorMsg);

}
