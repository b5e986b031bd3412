/*
 * Reports whether loading a notice worked, together with the notice text.
 */
package zjdf.galrevo.pager.mainpage.common;

public interface NoticeLoadCallback {
    void onNoticeLoaded(boolean success, String notice);
}
