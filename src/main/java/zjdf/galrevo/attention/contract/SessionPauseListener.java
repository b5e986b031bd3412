package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface SessionPauseListener extends ActionListener {

    void pauseSession();

    void resumeSession();
}
