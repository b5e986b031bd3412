package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface AvatarListener extends ActionListener {

    void setAvatar(String head);
}
