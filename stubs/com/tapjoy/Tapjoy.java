// Stand-in for the Tapjoy SDK (com.tapjoy).
package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;

/** connect succeeds for a non-empty SDK key and then gives a user token made from it. */
public class Tapjoy {
    private static String userToken;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
        if (TextUtils.isEmpty(sdkKey)) {
            listener.onConnectFailure();
            return;
        }
        userToken = sdkKey + ":" + context.getPackageName();
        listener.onConnectSuccess();
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static String getUserToken() {
        return userToken;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
