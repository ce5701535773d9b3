// Stand-in for the HyBid SDK (net.pubnative.lite.sdk): what its interstitial and rewarded ads share.
package net.pubnative.lite.sdk;

import standin.AdInventory;

/** A load bids the zone's price in points (thousandths) or fails with "no fill"; ready until shown. */
public abstract class HyBidFullscreenAd {
    private final String zoneId;
    private int bidPoints;
    private boolean ready;

    protected HyBidFullscreenAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public void load() {
        Double price = AdInventory.price(zoneId);
        if (price == null) {
            loadFailed(new Exception(AdInventory.NO_FILL));
            return;
        }
        bidPoints = (int) Math.round(price * 1000);
        ready = true;
        loaded();
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        shown();
    }

    protected abstract void loaded();

    protected abstract void loadFailed(Throwable error);

    protected abstract void shown();
}
