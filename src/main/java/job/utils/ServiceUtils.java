/*
 * Scans ActivityManager's list of running services for a component whose class name equals the
 * given one.
 */
package job.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether a service of this app runs.
 */
public class ServiceUtils {

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The comparison is exact, so className must be the fully qualified class name, such
            // as one from Class.getName.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
