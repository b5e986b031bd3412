package boge.ylbztj.ylbztj_video.view;

import android.view.View;

/**
 * Told when a view's size changes.
 */
public interface SizeChangeListener {
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
