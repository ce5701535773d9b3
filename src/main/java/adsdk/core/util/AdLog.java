package adsdk.core.util;

import android.util.Log;

/**
 * Debug-only log of the ad code: written when the "AdLog" tag is loggable at DEBUG
 * (adb shell setprop log.tag.AdLog DEBUG).
 */
public class AdLog {

    private static final String TAG = "AdLog";

    public static void LogDByDebug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
