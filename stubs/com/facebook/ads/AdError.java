// Stand-in for the Meta Audience Network SDK: why a load failed.
package com.facebook.ads;

import standin.AdInventory;

public class AdError {
    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The error of loading the placement with the bid payload, or null when it fills: the
     * placement has a price and the payload, if one is given, is not empty.
     */
    static AdError load(String placementId, String bid) {
        if (AdInventory.price(placementId) == null || "".equals(bid)) {
            return new AdError(AdInventory.NO_FILL);
        }
        return null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
