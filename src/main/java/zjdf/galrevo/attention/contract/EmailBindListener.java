package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface EmailBindListener extends ActionListener {

    void showWarning(String str);

    void setPreference(String name, String value);
}
