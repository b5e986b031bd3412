/*
 * Forwards messages to the common Logger at four levels, under either the shared TAG or a caller's
 * tag, and drops all of them while ENABLED is false.
 */
package job.utils;

import common.log.util.Logger;

/**
 * Log 统一管理类
 */
public class LogUtils {

    /**
     * Throws, so even reflective instantiation fails; the class is used only through its static
     * methods.
     */
    private LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Both fields are public and mutable. Reassigning TAG changes the tag of every one-argument
     * call, and ENABLED gates all eight level methods and the aliases built on them.
     */
    public static String TAG = "20211015z.";
    public static boolean ENABLED = true;

    public static void info(String message) {
        if (ENABLED) {
            Logger.info(TAG, message);
        }
    }

    public static void debug(String message) {
        if (ENABLED) {
            Logger.debug(TAG, message);
        }
    }

    public static void error(String message) {
        if (ENABLED) {
            Logger.error(TAG, message);
        }
    }

    public static void warn(String message) {
        if (ENABLED) {
            Logger.warn(TAG, message);
        }
    }

    public static void info(String tag, String message) {
        if (ENABLED) {
            Logger.info(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (ENABLED) {
            Logger.debug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (ENABLED) {
            Logger.error(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (ENABLED) {
            Logger.warn(tag, message);
        }
    }

    // The names the older screens use.
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    /**
     * log maps to debug and print maps to info, both under TAG.
     */
    public static void log(String message) {
        debug(message);
    }

    public static void print(String message) {
        info(message);
    }
}
