package boge.ylbztj.ylbztj_video.view_crop;

import boge.ylbztj.ylbztj_video.view.SizeChangeListener;

/**
 * A view that reports its size changes to one listener.
 */
public interface SizeChangeSource {
    void setOnSizeChangedListener(SizeChangeListener listener);
}
