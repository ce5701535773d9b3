// Stand-in for the InMobi SDK: what a fetched ad is worth.
package com.inmobi.ads;

import standin.AdInventory;

public class AdMetaInfo {
    private final double bid;

    private AdMetaInfo(double bid) {
        this.bid = bid;
    }

    /** The placement's inventory, or null when there is no fill. */
    static AdMetaInfo fetch(long placementId) {
        Double price = AdInventory.price(String.valueOf(placementId));
        return price == null ? null : new AdMetaInfo(price);
    }

    /** The bid in dollars eCPM. */
    public double getBid() {
        return bid;
    }
}
