// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers. The phone's
// MediaPlayer renders the video on the display given. A VidAuth source is resolved as the player resolves it with
// VOD, through the play-info service of the backend stand-in: GET <System property "stub.backend", default
// http://localhost>/vod/play_info?VideoId=&PlayAuth= answers {"PlayURL": address}, or refuses a play auth that was
// not issued for that video; the player keeps the address it plays. Prepared, completion and errors are reported on
// the main thread. Pause, seek, the length, the position and the video's size are the MediaPlayer's.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    private static final class Player implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final MediaPlayer mediaPlayer = new MediaPlayer();
        private UrlSource urlSource;
        private VidAuth vidAuth;
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private MediaInfo mediaInfo;
        private String playUrl;
        private boolean released;

        Player() {
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaInfo = new MediaInfo();
                if (preparedListener != null) preparedListener.onPrepared();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (completionListener != null) completionListener.onCompletion();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                fail("media error " + what);
                return true;
            });
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void setDataSource(UrlSource source) {
            urlSource = source;
            vidAuth = null;
        }

        @Override
        public void setDataSource(VidAuth source) {
            vidAuth = source;
            urlSource = null;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void prepare() {
            if (vidAuth == null) {
                open(urlSource == null ? null : urlSource.getUri());
                return;
            }
            VidAuth auth = vidAuth;
            new Thread(() -> {
                String address = playUrl(auth);
                main.post(() -> open(address));
            }, "vod-play-info").start();
        }

        /** The address that the VOD play-info service gives for the video id and its play auth; null if it refuses. */
        private static String playUrl(VidAuth auth) {
            try (InputStream in = new URL(System.getProperty("stub.backend", "http://localhost") + "/vod/play_info?VideoId="
                    + URLEncoder.encode(String.valueOf(auth.getVid()), "UTF-8") + "&PlayAuth="
                    + URLEncoder.encode(String.valueOf(auth.getPlayAuth()), "UTF-8")).openStream()) {
                JsonElement url = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("PlayURL");
                return url == null || url.isJsonNull() ? null : url.getAsString();
            } catch (Exception e) {
                return null;
            }
        }

        private void open(String address) {
            if (released) return;
            if (address == null || address.isEmpty()) {
                fail("no play address");
                return;
            }
            try {
                playUrl = address;
                mediaPlayer.setDataSource(address);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                fail(String.valueOf(e.getMessage()));
            }
        }

        private void fail(String why) {
            if (!released && errorListener != null) errorListener.onError(new ErrorInfo(why));
        }

        @Override
        public void start() {
            mediaPlayer.start();
        }

        @Override
        public void pause() {
            mediaPlayer.pause();
        }

        @Override
        public void seekTo(long position) {
            mediaPlayer.seekTo((int) position);
        }

        @Override
        public long getDuration() {
            return mediaPlayer.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public int getVideoWidth() {
            return mediaPlayer.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return mediaPlayer.getVideoHeight();
        }

        @Override
        public String getPlayUrl() {
            return playUrl;
        }

        @Override
        public void release() {
            released = true;
            mediaPlayer.release();
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }
    }
}
