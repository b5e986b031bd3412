package zjdf.galrevo.utils;

import job.utils.DateUtils;

/**
 * The old chat screens' name for {@link DateUtils}.
 */
public class TimeUtils extends DateUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" without the clock. */
    public static String getCurrentTime(boolean withTime) {
        return format(System.currentTimeMillis(), withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
    }
}
