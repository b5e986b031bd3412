package joer.boge.advert.tools;

import android.content.Context;

/**
 * When each advert place was last fetched, so a place is asked again only after a while.
 */
public class LastTimeStore {
    private static final String PREFS_NAME = "ad_last_time";

    public static long loadLastTime(Context context, String adKey) {
        return context.getSharedPreferences(PREFS_NAME, 0).getLong(adKey, 0);
    }

    public static void saveLastTime(Context context, String adKey, long time) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putLong(adKey, time).commit();
    }
}
