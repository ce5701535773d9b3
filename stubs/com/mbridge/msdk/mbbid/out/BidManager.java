// Stand-in for the Mintegral SDK: a bid for a unit on the shared inventory.
package com.mbridge.msdk.mbbid.out;

import standin.AdInventory;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(BannerBidRequestParams params) {
        this(params.unitId);
    }

    public BidManager(String placementId, String unitId) {
        this(unitId);
    }

    private BidManager(String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /** Bids the unit's price with a token to load it by; no fill without a price. */
    public void bid() {
        Double price = AdInventory.price(unitId);
        if (price == null) {
            listener.onFailed(AdInventory.NO_FILL);
            return;
        }
        listener.onSuccessed(new BidResponsed(unitId, String.valueOf(price)));
    }
}
