package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface AccountLoginListener extends ActionListener {

    /**
     * path picks the login (password, sms code or quick login); for a quick login token is the
     * login token, otherwise it is empty.
     */
    void accountLogin(String path, String country, String account, String password, String token);

    void socialLogin(String accessToken, String openid, String type, String nickname);

    void fetchWechatToken(String url);
}
