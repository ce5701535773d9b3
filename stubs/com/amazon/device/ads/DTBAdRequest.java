// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): bid request.
package com.amazon.device.ads;

import standin.AdInventory;

/** Bids the slot's price, or fails with "no fill". */
public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize size) {
        this.size = size;
    }

    public void loadAd(DTBAdCallback callback) {
        Double price = AdInventory.price(size.slotUUID);
        if (price == null) {
            callback.onFailure(new AdError("NO_FILL", AdInventory.NO_FILL));
        } else {
            callback.onSuccess(new DTBAdResponse(size.slotUUID, price));
        }
    }
}
