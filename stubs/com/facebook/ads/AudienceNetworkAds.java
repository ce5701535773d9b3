// Stand-in for the Meta Audience Network SDK: the SDK start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in needs no start: its ads load at any time. */
    public static void initialize(Context context) {
    }
}
