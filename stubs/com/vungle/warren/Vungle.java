// Stand-in for the Vungle SDK (com.vungle.warren): plays bid markup for placements priced in standin.AdInventory.
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import standin.AdInventory;

public class Vungle {
    static Context context;

    public static void init(String appId, Context context, InitCallback callback) {
        Vungle.context = context.getApplicationContext();
        callback.onSuccess();
    }

    public static String getAvailableBidTokens(Context context, String placementId, int size) {
        return placementId + ":" + context.getPackageName();
    }

    /** Markup plays when it is non-empty and its placement has a price. */
    public static boolean canPlayAd(String placementId, String markup) {
        return !TextUtils.isEmpty(markup) && AdInventory.price(placementId) != null;
    }

    /** Fires start, viewed, click, rewarded and end, or onError when the markup cannot play. */
    public static void playAd(String placementId, String markup, AdConfig config, PlayAdCallback callback) {
        if (!canPlayAd(placementId, markup)) {
            callback.onError(placementId, new VungleException(AdInventory.NO_FILL));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        callback.onAdClick(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId);
    }
}
