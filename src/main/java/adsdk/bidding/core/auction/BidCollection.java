/*
 * Holds auction entries and a winner chosen elsewhere; getWinner returns null until setWinner is
 * called.
 */
package adsdk.bidding.core.auction;

import adsdk.bidding.api.auction.Auction;
import adsdk.bidding.api.auction.AuctionEntry;

import java.util.ArrayList;
import java.util.List;

public class BidCollection implements Auction {
    List<AuctionEntry> bids = new ArrayList<>();
    private AuctionEntry winner;

    @Override
    public AuctionEntry getWinner() {
        return winner;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addBid(AuctionEntry entry) {
        bids.add(entry);
    }

    /**
     * The winner need not be in the list.
     */
    public void setWinner(AuctionEntry winner) {
        this.winner = winner;
    }
}
