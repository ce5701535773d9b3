/*
 * Wraps a string as an auction entry, and getValue returns it unchanged.
 */
package adsdk.bidding.core.auction;

import adsdk.bidding.api.auction.AuctionEntry;

public class BidderKey implements AuctionEntry {
    String value;

    public BidderKey(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
