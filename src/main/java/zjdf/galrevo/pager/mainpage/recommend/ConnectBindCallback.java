package zjdf.galrevo.pager.mainpage.recommend;

/**
 * A success carries the action type as one string; errors carry a flag or code.
 */
public interface ConnectBindCallback {
    void onBindSuccess(String actionType);
    void onBindError(int code, String message);

}
