package zjdf.galrevo.pager.mainpage.recommend;

/**
 * Callback for a live channel's signature.
 */
public interface LiveSigCallback {
    /**
     * The signature is a single string rather than a map.
     */
    void showSig(String sig);
    void onSigError(int resId, String errorMsg);

}
