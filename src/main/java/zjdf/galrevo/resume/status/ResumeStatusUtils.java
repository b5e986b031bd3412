package zjdf.galrevo.resume.status;

import android.content.Context;

/**
 * Whether the user has already been told that the resume is incomplete (the 443 answer to a
 * delivery). Once told, later deliveries go through with jump_valid=1; logging out resets it.
 */
public class ResumeStatusUtils {
    private static final String PREFS_NAME = "resume_status_keeper";

    public static boolean isResumeComplete(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean("resume_status", false);
    }

    public static void setResumeStatus(Context context, boolean status) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean("resume_status", status).commit();
    }

    public static void setResumeStatusShown(Context context, boolean shown) {
        setResumeStatus(context, shown);
    }
}
