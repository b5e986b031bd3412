package zjdf.galrevo.pager.mainpage.message;

import java.util.List;

import zjdf.galrevo.entity.Viewed;

/**
 * Results of ViewedListener: the viewed list with its count, a deleted row's position, the outcome of
 * marking all read, and the errors of each.
 */
public interface ViewedCallback {
    void showViewed(List<Viewed> viewedList, int size);

    void onViewedDeleteError(int code,String errorMsg);

    void onAllViewedRead();

    void onViewedLoadError(int code, String errorMsg);

    void onViewedMarkError(int code, String errorMsg);

    void onViewedDeleted(int position);
}
