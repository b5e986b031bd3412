package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface UserNameListener extends ActionListener {

    void setUserName(String username);
}
