// Stand-in for the Aliyun RTC SDK (not served): written from this app's callers. No media or RTC server:
// the engine joins the channel it is given and reports it through the callbacks (on its own thread, as the SDK
// does); no remote user ever appears.
package com.alivc.rtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcEngine {
    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_480_640P_30
    }

    public enum AliRtcNetworkQuality {
        Network_Excellent, Network_Disconnected
    }

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    private static AliRtcEngine instance;

    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "alirtc-stand-in");
        t.setDaemon(true);
        return t;
    });
    private volatile AliRtcEngineEventListener listener;
    private volatile AliRtcEngineNotify notify;
    private String channel;
    private boolean autoPublish;
    private boolean micMuted;

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
    }

    /** Joins authInfo's channel: onJoinChannelResult(0), then onPublishResult(0, channel) with auto publish. */
    public int joinChannel(final AliRtcAuthInfo authInfo, String userName) {
        if (authInfo == null || authInfo.conferenceId == null || authInfo.conferenceId.isEmpty()) {
            return -1;
        }
        channel = authInfo.conferenceId;
        final boolean publish = autoPublish;
        callbacks.execute(() -> {
            AliRtcEngineEventListener l = listener;
            if (l != null) {
                l.onJoinChannelResult(0);
                if (publish) {
                    l.onPublishResult(0, authInfo.conferenceId);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return -1;
        }
        channel = null;
        callbacks.execute(() -> {
            AliRtcEngineEventListener l = listener;
            if (l != null) {
                l.onLeaveChannelResult(0);
            }
        });
        return 0;
    }

    /** No one else is ever in the channel. */
    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return null;
    }

    public int muteLocalMic(boolean mute) {
        micMuted = mute;
        return 0;
    }

    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        return 0;
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }

    public int enableSpeakerphone(boolean enable) {
        return 0;
    }

    public int setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
        return 0;
    }

    public int setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        return 0;
    }

    public int startAudioCapture() {
        return 0;
    }

    public int startAudioPlayer() {
        return 0;
    }

    public int enableEarBack(boolean enable) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public void destroy() {
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
        callbacks.shutdown();
    }
}
