// Stand-in for the Meta Audience Network SDK: the bidder token a bid request carries.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "fan:" + context.getPackageName();
    }
}
