// Stand-in for the Meta Audience Network SDK: the SDK start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    /** The start always succeeds, at once. */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
