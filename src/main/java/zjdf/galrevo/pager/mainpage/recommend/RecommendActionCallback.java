package zjdf.galrevo.pager.mainpage.recommend;

/**
 * Groups action results, bind results, share requests and toggle outcomes in one callback.
 */
public interface RecommendActionCallback {
    void onDataError(int resId, String msg);
    void onActionResult(int resId, String state, String subscribe);
    void onBindResult(String type, String resultState);
    void onShareRequest(String resume, String title, String url, String image, String type);
    void onToggleResult(boolean value, String state);
}
