/*
 * Pairs a bid with its price and bidder name, and orders results so that sorted collections list
 * the highest price first. getError returns null because nothing here sets the error.
 */
package adsdk.bidding.core.auction;

import androidx.annotation.Nullable;

import ads.bidding.Bid;
import app.bidding.api.BidResult;

public class RankedBid implements BidResult, Comparable<RankedBid>{
    @Nullable
    private Bid ad;
    private double price;
    private String bidderName;
    private String error;

    public RankedBid(@Nullable Bid ad,  double price, String bidderName) {
        this.ad = ad;
        this.price = price;
        this.bidderName = bidderName;
    }

    // Higher price sorts first; never returns 0 so equal prices are all kept.
    @Override
    public int compareTo(RankedBid other) {
        // Example: this bid at 1.5 against another at 2.0 returns 1, so 1.5 sorts after 2.0; equal
        // prices return -1.
        return other.getEcpm() > this.getEcpm() ? 1 : -1;
    }

    @Override
    public String getBidderName() {

        return bidderName;
    }

    @Nullable
    @Override
    public Bid getAd() {
        return ad;
    }

    @Override
    public double getEcpm() {
        return price;
    }

    @Override
    public String getError() {
        return error;
    }
}
