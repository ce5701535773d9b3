/*
 * Declares the analytics operations the app calls: SDK setup, page and activity lifecycle, events
 * in several forms, level and purchase records, error reports and foreground or background
 * changes. DBTClient hands out its implementation by interface.
 */
package com.weltaria.common.managers;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public interface UmengAnalyticManager {

    /**
     * Two setup forms: one takes a context and an executor, the other a context, an app id and a
     * channel id.
     */
    void initSDK(Context ctx, ExecutorService pool);

    void initSDK(Context ctx, String appId, String umengChannelID);

    void setDebugMode(boolean isDebug);

    void setSessionContinueMillis(long interval);

    void onPageStart(String tag);

    void onPageEnd(String tag);

    void onPause(Activity act);

    void onResume(Activity act);

    void onEvent(Context ctx, String event_id);

    /**
     * This map form takes Object values, while onEventValue takes String values together with a
     * duration.
     */
    void onEvent(Context ctx, String event_id, HashMap<String, Object> m);

    HashMap<String, Object> checkAndFilterBoolValue(HashMap<String, Object> params);

    void onEvent(Context ctx, String event_id, String eventLabel);

    void onEvent(Context ctx, String event_id, String eventLabel, int numbers);

    void onEventDuration(Context ctx, String event_id, int duration);

    void onEventValue(Context ctx, String event_id, HashMap<String, String> m, int duration);

    void onEventDuration(Context ctx, String event_id, String eventLabel, int duration);

    void onEvent(Context ctx, String event_id, int numbers);

    void onKillProcess(Context ctx);

    void onLevelStart(String level_name);

    void onLevelFinish(String level_name);

    void onLevelFail(String level_name);

    void onBuyItem(String item_name, int item_count, double item_price);

    void reportError(Context ctx, String error);

    void onAppEnterForeground(Context ctx);

    void onAppEnterBackground(Context ctx);

    /**
     * Takes an Activity, unlike the initSDK overloads, which take a Context.
     */
    void initSDKInGameAct(Activity ctx);
}
