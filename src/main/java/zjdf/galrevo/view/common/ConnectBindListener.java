/*
 * Declares two binding callbacks: one registers with seven string arguments, and the other logs in
 * with four.
 */
package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface ConnectBindListener extends ActionListener {

    void bindRegister(String country, String username, String code, String connectCooperate,
            String connectCode, String nickname, String openid);

    /**
     * Marked deprecated, so code that calls it gets a deprecation warning at compile time.
     */
    @Deprecated
    void bindLogin(String username, String password, String connectCooperate, String connectCode);
}
