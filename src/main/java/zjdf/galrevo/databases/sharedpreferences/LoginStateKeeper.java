package zjdf.galrevo.databases.sharedpreferences;

import android.content.Context;
import android.text.TextUtils;

/**
 * The logged-in user as the push receiver checks it, and the job-subscription switch.
 */
public class LoginStateKeeper {
    private static final String PREFS_NAME = "login_state_keeper";

    /** True when the stored user is the given one and holds a ticket. */
    public static boolean isLoggedIn(Context context, String userId) {
        return !TextUtils.isEmpty(userId)
                && userId.equals(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_ID))
                && !TextUtils.isEmpty(UserInfoNewKeeper.getUserInfo(context, UserInfoNewKeeper.USER_TYPE.TYPE_USER_TICKET));
    }

    /** 1 subscribed, anything else not. */
    public static int getSubscribeState(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt("subscribe_state", 0);
    }

    public static void setSubscribeState(Context context, int state) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt("subscribe_state", state).commit();
    }
}
