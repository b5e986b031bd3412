package zjdf.galrevo.pager.mainpage.common;

public interface ToggleCallback {
    /**
     * One hook covers both outcomes; the success flag tells them apart.
     */
    void onToggle(boolean success, String message);
}
