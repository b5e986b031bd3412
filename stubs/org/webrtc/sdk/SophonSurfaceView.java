// Stand-in for the Aliyun RTC SDK (not served): written from this app's callers. No media or RTC server:
// the engine joins the channel it is given and reports it through the callbacks (on its own thread, as the SDK
// does); no remote user ever appears.
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface a video track is rendered into; nothing is rendered here. */
public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
