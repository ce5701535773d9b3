/*
 * Thin layer over android.util.Log that drops every message while the static flag is false, which
 * is its starting value. The flag is volatile, so a change made on one thread is seen by logging
 * calls on other threads.
 */
package ads.bidding.sdk.logging;

import android.util.Log;

/**
 * Tagged log of the bidding kit. Nothing is written until SdkInitializer.setLoggingEnabled(true).
 */
public class Logger {

    private static volatile boolean enabled;

    public static void setEnabled(boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Same as debug.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, msg, t);
        }
    }
}
