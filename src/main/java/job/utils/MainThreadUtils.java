package job.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler that runs work on the main thread.
 */
public class MainThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN;
    }
}
