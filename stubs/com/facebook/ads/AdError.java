// Stand-in for the Meta Audience Network SDK: why a load failed.
package com.facebook.ads;

import standin.AdInventory;

public class AdError {
    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** A load fills when the placement has a price and the bid payload, if one is given, is not empty. */
    static boolean fills(String placementId, String bid) {
        return AdInventory.price(placementId) != null && !"".equals(bid);
    }

    /** Tells the listener, if there is one, how the ad's load went. */
    static void report(Ad ad, boolean filled, AdListener listener) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError(AdInventory.NO_FILL));
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
