package com.weltaria.common;

import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FirebaseManager;
import com.weltaria.common.managers.UmengAnalyticManager;

import java.util.HashMap;

public class BaseActivityHelper {

    public static final int PLATFORM_UMENG = 0;
    public static final int PLATFORM_FIREBASE = 1;

    /**
     * Online config values are kept in the app's shared preferences under their own key; a value
     * never received is "".
     */
    public static String getOnlineConfigParams(String key) {
        return UserApp.getSharePrefParamValue(key, "");
    }

    /**
     * Keeps the JSON of an action the app is asked to take (from a push message) until the app
     * reads it under "globe_intent".
     */
    public static void setGlobeIntent(String json) {
        UserApp.setSharePrefParamValue("globe_intent", json);
    }

    /**
     * Sends the event to each analytics platform listed.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> params, int[] platforms) {
        for (int platform : platforms) {
            if (platform == PLATFORM_UMENG) {
                DBTClient.getManager(UmengAnalyticManager.class).onEvent(UserApp.curApp(), eventId, params);
            } else if (platform == PLATFORM_FIREBASE) {
                DBTClient.getManager(FirebaseManager.class).onEventMap(eventId, params);
            }
        }
    }
}
