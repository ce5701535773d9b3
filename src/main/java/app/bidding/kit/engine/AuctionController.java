/*
 * Builds one inner auction per A/B entry, and at build time keeps only the group of the entry that
 * the A/B test reports as winner. Bidders are added to the builder keyed by entry, then build is
 * called once. Every start and notify call goes straight to that one inner auction, which is the
 * controller's only state.
 */
package app.bidding.kit.engine;

import androidx.annotation.Nullable;

import adsdk.bidding.api.auction.Auction;
import adsdk.bidding.api.auction.AuctionEntry;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import bidding.api.Bidder;
import f.e.a.auction.AuctionCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A/B wrapper around f.e.a.auction.Auction: bidders are grouped per entry, and only the group of
 * the entry that the A/B test names as winner takes part. Single use, like the auction it wraps.
 */
public class AuctionController {

    private final f.e.a.auction.Auction auction;

    public static class AuctionBuilder {
        private final Auction abTest;
        /**
         * LinkedHashMap keeps the groups in the order their entries first appeared. Each group is
         * created lazily on its entry's first bidder and named after entry.getValue().
         */
        private final Map<AuctionEntry, f.e.a.auction.Auction.AuctionBuilder> groups = new LinkedHashMap<>();

        public AuctionBuilder(Auction abTest) {
            this.abTest = abTest;
        }

        public AuctionBuilder addBidder(AuctionEntry entry, @Nullable Bidder bidder) {
            f.e.a.auction.Auction.AuctionBuilder group = groups.get(entry);
            if (group == null) {
                group = new f.e.a.auction.Auction.AuctionBuilder().setBidName(entry.getValue());
                groups.put(entry, group);
            }
            // A null bidder is passed through unchanged, and the entry's group exists even if
            // every bidder given for it is null.
            group.addBidder(bidder);
            return this;
        }

        public AuctionController build() {
            AuctionEntry winner = abTest.getWinner();
            // Example: with bidders added for entries A and B and getWinner returning B, only B's
            // bidders enter the auction and A's builder is discarded.
            f.e.a.auction.Auction.AuctionBuilder group = winner == null ? null : groups.get(winner);
            if (group == null) {
                // When there is no winner, or the winner has no group, the fallback is a fresh
                // builder with no bid name set and no bidders.
                group = new f.e.a.auction.Auction.AuctionBuilder();
            }
            return new AuctionController(group.build());
        }
    }

    private AuctionController(f.e.a.auction.Auction auction) {
        this.auction = auction;
    }

    public void startAuction(BidList waterfall, AuctionCallback callback) {
        auction.start(waterfall, callback);
    }

    /**
     * timeoutMs is handed to the inner remote start unchanged.
     */
    public void startServerAuction(String url, BidList waterfall, AuctionCallback callback, long timeoutMs) {
        auction.startRemote(url, waterfall, callback, timeoutMs);
    }

    public void notifyDisplayWinner(BidResult winner) {
        auction.notifyWinner(winner);
    }
}
