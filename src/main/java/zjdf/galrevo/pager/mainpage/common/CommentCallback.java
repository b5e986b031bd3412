package zjdf.galrevo.pager.mainpage.common;

public interface CommentCallback {
    /**
     * The trailing varargs mean callers may pass zero or more extra strings.
     */
    void showResult(int count, int page, String total, String... extra);
    void onFailure(int code, String msg);
}
