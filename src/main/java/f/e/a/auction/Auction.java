/*
 * Runs one single-use bidding round and reports the result. start() asks each local bidder in
 * parallel through AuctionRunner, while startRemote() asks a bidding server through a RemoteBidder
 * and RemoteAuctionRunner. Either way, the bids are added to a snapshot of the caller's waterfall,
 * and that list goes to the AuctionCallback from an executor thread. notifyWinner() later reports
 * the displayed winner, and takes the remote path only when startRemote() has built remoteRequest.
 * The roundId links every bid request and notification of this instance, and the started flag
 * blocks a second start.
 */
package f.e.a.auction;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import bidding.facebook.FacebookBidder;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import bidding.core.BidderSdk;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.Bid;
import remote.bidding.RemoteBid;
import remote.bidding.RemoteBidder;
import ads.bidding.sdk.util.IdGenerator;
import ads.bidding.sdk.util.TaskExecutors;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Auction {

    /**
     * The same list object is shuffled in place by AuctionRunner.collectBids, so later
     * notification loops walk the bidders in that shuffled order.
     */
    private List<Bidder> bidders;
    private final AuctionConfig bidderConfig;
    /**
     * Generated once per instance and passed to every bid request and notification, so a bidder
     * can match a display report to the bid it made for this round.
     */
    private final String roundId;
    /**
     * Set by both start() and startRemote(), so starting either way blocks any further start on
     * this instance.
     */
    private boolean started = false;
    @Nullable
    private RemoteBidder remoteRequest;
    private String bidName;

    /**
     * Null bidders passed to addBidder are dropped without error, and bidName defaults to an empty
     * string when setBidName is never called.
     */
    public static class AuctionBuilder {
        private List<Bidder> bidders;
        private String bidName;

        public AuctionBuilder() {
            bidders = new LinkedList<>();
            bidName = "";
        }

        public AuctionBuilder addBidder(@Nullable  Bidder bidder) {
            if (bidder != null) {
                bidders.add(bidder);
            }
            return this;
        }

        public Auction build() {
            return new Auction(bidders, bidName);
        }

        public AuctionBuilder setBidName(String name) {
            bidName = name;
            return this;
        }
    }

    private Auction(List<Bidder> bidders, String bidName) {
        this.bidders = bidders;
        roundId = IdGenerator.newId();
        this.bidName = bidName;
        // Building AuctionConfig can change the SDK-wide timeout as a side effect, so each new
        // Auction picks up the current settings string.
        bidderConfig = new AuctionConfig(BidderSdk.getSettings());
    }

    /**
     * The work runs on the executor, so this returns at once; if it runs before startRemote
     * assigns remoteRequest, the local path is taken.
     */
    public void notifyWinner(final BidResult winner) {
        TaskExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteRequest == null) {
                    notifyLocalWinner(winner);
                } else {
                    notifyRemoteWinner(winner);
                }

            }
        });

    }

    /**
     * Each BiddingAdapter gets the display notice; when no bidder is a FacebookBidder, a
     * standalone notifier created for this roundId is told instead.
     */
    private void notifyLocalWinner(BidResult winner) {
        boolean facebookBidder = false;
        for (Bidder bidder : bidders) {
            if (bidder instanceof BiddingAdapter) {
                ((BiddingAdapter) bidder).notifyDisplay(bidName, winner, roundId);
            }
            if (bidder instanceof FacebookBidder) {
                facebookBidder = true;
            }
        }
        if (!facebookBidder) {
            FacebookBidder.createNotifier(roundId).notifyDisplay(bidName, winner);
        }
    }

    private void notifyRemoteWinner(BidResult winner) {
        remoteRequest.notifyWinner(bidName, winner, roundId);
    }

    /**
     * Throws IllegalStateException on a second call; otherwise collection, merging and the
     * callback all happen on the executor, and this method returns at once.
     */
    public void start(final BidList waterfall, final AuctionCallback callback) {
        if (started) {
            IllegalStateException exception = new IllegalStateException("You should not call startAuction more than once on a given instance. Create a new instance of Auction and run startAuction.");
            Logger.error("Auction", "Multiple attempts to starting auction: ", exception);
            throw exception;
        }
        Logger.debug("Auction", "Auction started. Auction ID: " + roundId);
        TaskExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                BidList bidList = waterfall.snapshot();
                // Blocks this executor thread until all bidders finish or the configured timeout
                // passes, then returns only bids with a positive price.
                Iterator<Bid> iterator = AuctionRunner.collectBids(roundId, bidders, bidderConfig).iterator();
                while(iterator.hasNext()) {
                    Bid bid = iterator.next();
                    Logger.debug("Auction", "startAuction return bidName " + bid.getBidderName());
                    bidList.addBid(bid);
                }

                Logger.debug("Auction", "Auction finished after " + (System.currentTimeMillis() - currentTime) + "ms");
                // Win notices are posted as a separate task, so the callback below does not wait
                // for them and may run at the same time.
                TaskExecutors.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean facebookBidder = false;
                        Iterator<Bidder> iterator = bidders.iterator();
                        while (iterator.hasNext()) {
                            Bidder bidder = iterator.next();
                            Logger.debug("Auction", "notifyBidderWinner bidder " + bidder.getBidderName());
                            if (bidder instanceof BiddingAdapter) {
                                ((BiddingAdapter) bidder).notifyWin(bidName, bidList, roundId);
                            }
                            if (bidder instanceof FacebookBidder) {
                                facebookBidder = true;
                            }
                        }
                        if (!facebookBidder) {
                            FacebookBidder.createNotifier(roundId).notifyWin(bidName, bidList);
                        }

                    }
                });
                callback.onAuctionCompleted(bidList);
            }

        });
        // Set only after the task is submitted; the check at the top is what rejects reuse of the
        // instance.
        started = true;
    }

    /**
     * The URL is validated before the started check, so an empty URL throws without using up the
     * instance; timeout bounds only the server fetch.
     */
    public void startRemote(final String url, final BidList waterfall, final AuctionCallback callback, final long timeout) {
        if (TextUtils.isEmpty(url)) {
            IllegalArgumentException exception = new IllegalArgumentException("For running auction remotely, you have to supply the base URL of your bidding server that runs the auction");
            Logger.error("Auction", "Failed to start remote auction: ", exception);
            throw exception;
        }
        if (started) {
            IllegalStateException exception = new IllegalStateException("You should not call startAuction or startRemoteAuction more than once on a given instance. Create a new instance of Auction and run startRemoteAuction.");
            Logger.error("Auction", "Multiple attempts to starting auction: ", exception);
            throw exception;
        }
        // Marked before building the RemoteBidder, so a failure during the build still leaves the
        // instance unusable for another start.
        started = true;
        Logger.debug("Auction", "Remote auction started. Auction ID: " + roundId);
        // Build the remote bidder
        RemoteBidder.RemoteBidderBuilder builder = new RemoteBidder.RemoteBidderBuilder();
        builder.setUrl(url);
        builder.setBidders(bidders);
        this.remoteRequest = (RemoteBidder) builder.build();
        TaskExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Waits at most timeout ms and returns an empty list on timeout, error or no
                // response.
                List<RemoteBid> bids = RemoteAuctionRunner.fetchRemoteBids(roundId, remoteRequest, bidderConfig, timeout);
                BidList bidList = waterfall.snapshot();
                // Only the first bid's currency is checked, and only a warning is logged; these
                // bids are still merged below if their price is positive.
                if (!bids.isEmpty() && bids.get(0).getCurrency().equals("priorityInList")) {
                    Iterator waterfallIterator = waterfall.entries().iterator();
                    if (waterfallIterator.hasNext()) {
                        Logger.warn("Auction", "Got non-empty waterfall and bids with priorityInList instead of a monetary value. Inserting them into the waterfall might cause issues.");
                    }
                }
                Iterator<RemoteBid> iterator = bids.iterator();
                while (iterator.hasNext()) {
                    Bid bid = iterator.next();
                    // A bid priced 0 or below is dropped, so an empty server response leaves the
                    // snapshot as it was.
                    if (bid.getPrice() > 0) {
                        bidList.addBid(bid);
                    }
                }
                Logger.debug("Auction", "Auction finished after " + (System.currentTimeMillis() - currentTime) + "ms");
                callback.onAuctionCompleted(bidList);
            }
        });
    }




}
