/*
 * Converts between dp and pixels using the display density of the given context's resources, and
 * reads screen size, system bar heights and device build strings. Bar heights come from the
 * platform's own dimension resources looked up by name, so a missing resource yields 0. Many
 * public methods only delegate to one implementation, so a change to dip2px, getStatusBarHeight or
 * getDeviceSystem reaches all of their aliases.
 */
package job.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Screen sizes and dp/px conversion. The several names for one conversion are the names the
 * screens call it by.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing platform dimension gives
        // height 0 instead of an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** The room the status bar takes at the top of a screen drawn under it. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean hasNavigationBar(Context context) {
        // True only when the device has no hardware menu key and the platform defines a navigation
        // bar height above zero.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && getNavigationBarHeight(context) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSystem() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return getDeviceSystem();
    }
}
