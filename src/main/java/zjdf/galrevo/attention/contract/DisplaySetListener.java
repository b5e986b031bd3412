package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface DisplaySetListener extends ActionListener {

    void setDisplay(String display, String value);
}
