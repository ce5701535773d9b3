package com.ads.adapters;

/**
 * An ad adapter as handed to the app (BidController.getBidAdapter).
 */
public interface AdsAdapter {
}
