package com.weltaria.common;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.weltaria.common.utils.CommonUtil;
import com.weltaria.common.utils.DBTLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app state: the current app, the main activity, shared preference values, the background
 * pool, the channel and the device id.
 */
public class UserApp {

    private static final String PREFS_NAME = "UserApp";

    private static final UserApp instance = new UserApp();

    /**
     * The game's main activity, set by that activity when it is created.
     */
    private static Activity mainAct;

    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static UserApp getInstance() {
        return instance;
    }

    /**
     * The Application of this process.
     */
    public static Context curApp() {
        return ActivityThread.currentApplication();
    }

    public static Activity getMainAct() {
        return mainAct;
    }

    public static void setMainAct(Activity act) {
        mainAct = act;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    public static void LogD(String tag, String msg) {
        DBTLogger.LogD(tag, msg);
    }

    public static String getSharePrefParamValue(String key, String def) {
        return curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setSharePrefParamValue(String key, String value) {
        curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The channel this build was published under (manifest meta-data CHANNEL).
     */
    public static String getAppChannelStatic() {
        return CommonUtil.getMetaData(curApp(), "CHANNEL");
    }

    /**
     * The channel kept on this device since the first launch, so an update from another channel
     * does not change it.
     */
    public String getChannelLocal() {
        String channel = getSharePrefParamValue("channel_local", "");
        if (TextUtils.isEmpty(channel)) {
            channel = getAppChannelStatic();
            setSharePrefParamValue("channel_local", channel);
        }
        return channel;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
