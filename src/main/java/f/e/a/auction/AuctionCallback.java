/*
 * Receives the bid list once an auction has finished.
 */
package f.e.a.auction;

import app.bidding.api.BidList;

public interface AuctionCallback {
    void onAuctionCompleted(BidList waterfall);
}
