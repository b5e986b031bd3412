// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/** The player's members that the app calls. */
public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    void setDisplay(SurfaceHolder holder);

    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void prepare();

    void start();

    void pause();

    /** Moves to the position, in ms. */
    void seekTo(long position);

    /** The video's length in ms, once prepared. */
    long getDuration();

    /** Where the video is, in ms. */
    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    /** The address played: the source's, or the one the VOD play-info service gave for a VidAuth. */
    String getPlayUrl();

    void release();

    MediaInfo getMediaInfo();
}
