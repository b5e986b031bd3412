package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface PlaybackListener extends ActionListener {

    /**
     * The int array is passed by reference, so an implementation that writes to it changes the
     * caller's array.
     */
    void playSegments(int[] notices, String url, int type);

    void stopPlayback();
}
