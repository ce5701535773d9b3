/*
 * Keeps bid results in a TreeSet ordered by RankedBid.compareTo, highest price first. addBid wraps
 * each Bid with its price and bidder name.
 */
package adsdk.bidding.core.auction;

import java.util.SortedSet;
import java.util.TreeSet;

import ads.bidding.Bid;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

public class BidSet implements BidList{
    SortedSet<BidResult> sortedBids = new TreeSet<BidResult>();

    @Override
    public void addBid(Bid bid) {
        sortedBids.add(new RankedBid(bid, bid.getPrice(), bid.getBidderName()));
    }

    @Override
    public BidList snapshot() {
        // Re-adds each result to a new BidSet, so later adds to either set leave the other
        // unchanged, while the result objects are shared.
        BidList copy = new BidSet();

        for(BidResult r : sortedBids) {
            copy.addResult(r);
        }

        return copy;
    }

    @Override
    public void addResult(BidResult other) {
        sortedBids.add(other);
    }

    @Override
    public Iterable<BidResult> entries() {
        // Returns the live set, not a copy.
        return sortedBids;
    }
}
