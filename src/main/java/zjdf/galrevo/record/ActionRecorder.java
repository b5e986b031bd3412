package zjdf.galrevo.record;

import android.content.Context;

import zjdf.galrevo.log.ActionLogger;

/**
 * The old resume tab's name for {@link ActionLogger}.
 */
public class ActionRecorder extends ActionLogger {

    public ActionRecorder(Context context) {
        super(context);
    }

    public void record(String action, String detail) {
        log(action, detail);
    }
}
