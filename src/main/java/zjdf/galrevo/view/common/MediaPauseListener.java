package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface MediaPauseListener extends ActionListener {

    void pauseMedia();
}
