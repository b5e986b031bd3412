package job.utils;

/**
 * The log tag of the older screens; the same tag as {@link LogUtils#TAG}.
 */
public class LogConfig {
    public static final String TAG = LogUtils.TAG;
}
