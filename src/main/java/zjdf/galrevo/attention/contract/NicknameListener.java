package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface NicknameListener extends ActionListener {

    void setNickname(String nickname);
}
