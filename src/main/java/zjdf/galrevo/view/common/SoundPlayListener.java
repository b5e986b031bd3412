package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface SoundPlayListener extends ActionListener {

    void playSound(String url);
}
