// Stand-in for the Aliyun RTC SDK (not served): written from this app's callers. No media or RTC server:
// the engine joins the channel it is given and reports it through the callbacks (on its own thread, as the SDK
// does); no remote user ever appears.
package com.alivc.rtc;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public abstract class AliRtcEngineNotify {
    public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
    }

    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int count) {
    }

    public void onBye(int code) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statuses, int count) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participants, int count) {
    }

    public void onAliRtcStats(ALI_RTC_INTERFACE.AliRtcStats stats) {
    }

    public void onFirstPacketSent(String callId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketReceived(String callId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstFramereceived(String callId, String streamLabel, String trackLabel, int timeCost) {
    }
}
