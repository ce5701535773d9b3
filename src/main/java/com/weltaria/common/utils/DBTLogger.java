package com.weltaria.common.utils;

import android.util.Log;

public class DBTLogger {

    /**
     * Logs are shown when the "DBT" tag is loggable at debug level
     * (adb shell setprop log.tag.DBT DEBUG).
     */
    public static boolean isShowLog() {
        return Log.isLoggable("DBT", Log.DEBUG);
    }

    public static void LogD(String tag, String msg) {
        if (isShowLog()) {
            Log.d(tag, msg);
        }
    }
}
