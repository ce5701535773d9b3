// Stand-in for the Vungle SDK (com.vungle.warren): banners from bid markup.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import standin.AdInventory;

public class Banners {
    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize size) {
        return Vungle.canPlayAd(placementId, markup);
    }

    /** The banner view (it reports itself viewed once attached), or null after onError. */
    public static VungleBanner getBanner(String placementId, String markup, BannerAdConfig config, PlayAdCallback callback) {
        if (!Vungle.canPlayAd(placementId, markup)) {
            callback.onError(placementId, new VungleException(AdInventory.NO_FILL));
            return null;
        }
        return new VungleBanner(Vungle.context, placementId, callback);
    }
}
