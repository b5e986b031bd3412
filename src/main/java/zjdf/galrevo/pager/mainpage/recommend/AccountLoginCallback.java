package zjdf.galrevo.pager.mainpage.recommend;

/**
 * Groups the account, quick and third-party login outcomes in one callback.
 */
public interface AccountLoginCallback {
    void onAccountLoginError(int code, String reason);
    void onQuickLoginAccounts(int code, String accounts, String phone);
    void onSocialLoginError(String message, String type);
    void onSocialLoginResult(String type, String openType, String code, String openId, String nickname);
    void onAccountLoggedIn(boolean isQuickLogin, String actionType);
}
