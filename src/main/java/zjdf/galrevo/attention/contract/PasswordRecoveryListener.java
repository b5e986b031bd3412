package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PasswordRecoveryListener extends ActionListener {

    /**
     * All four parameters are Strings, so a misordered call still compiles.
     */
    void openPanel(String name, String title, String url, String type);

    void setEnabled(String name, String value);
}
