package zjdf.galrevo.pager.mainpage.recommend;

/**
 * Has no success hook; only error and empty outcomes reach the implementer.
 */
public interface LoginBindCallback {
    void onListError(int resId, String message);
    void onListEmpty();
}
