package zjdf.galrevo.pager.mainpage.message;

import java.util.List;

import zjdf.galrevo.entity.Viewed;

/**
 * size is passed both with the list and on its own through onViewedCount.
 */
public interface ViewedCallback {
    void showViewed(List<Viewed> viewedList, int size);

    void onViewedError(int type,String errorMsg);

    void onViewedEmpty();

    void onViewedDeleteError(int resId, String errorMsg);

    void onViewedMarkError(int resId, String errorMsg);

    void onViewedCount(int size);
}
