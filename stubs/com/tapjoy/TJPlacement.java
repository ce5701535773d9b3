// Stand-in for the Tapjoy SDK (com.tapjoy): a placement loaded from auction data.
package com.tapjoy;

import java.util.HashMap;

import standin.AdInventory;

/**
 * requestContent succeeds when the auction data is non-empty and the placement has a price;
 * showContent fires show, click and dismiss.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private HashMap<String, String> auctionData = new HashMap<>();
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public void requestContent() {
        if (auctionData.isEmpty() || AdInventory.price(name) == null) {
            listener.onRequestFailure(this, new TJError(AdInventory.NO_FILL));
            return;
        }
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        listener.onClick(this);
        listener.onContentDismiss(this);
    }
}
