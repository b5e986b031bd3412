/*
 * Signals only that a location was found; it carries no data and has no error path.
 */
package zjdf.galrevo.pager.mainpage.recommend;

public interface LocateCallback {
    void onLocationFound();
}
