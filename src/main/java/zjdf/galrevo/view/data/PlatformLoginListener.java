/*
 * Login requests, each tagged with an int platform: by form fields, by a WeChat code, or by social
 * account identity.
 */
package zjdf.galrevo.view.data;

import java.util.Map;

import zjdf.galrevo.base.ActionListener;

public interface PlatformLoginListener extends ActionListener {

    void loginWithForm(int platform, Map<String, String> form);

    void loginWithWechatCode(int platform, String code);

    void socialLogin(int platform, String openId, String unionId, String nickname);
}
