// Stand-in for the Aliyun RTC SDK (not served): written from this app's callers. No media or RTC server:
// the engine joins the channel it is given and reports it through the callbacks (on its own thread, as the SDK
// does); no remote user ever appears.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private AliRtcEngine.AliVideoCanvas cameraCanvas;

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }
}
