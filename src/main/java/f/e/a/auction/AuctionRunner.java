/*
 * Runs the local bid collection: each bidder's request is sent to the shared executor, the calling
 * thread waits on a latch up to the configured timeout, and then each future is read. Every
 * bidder's outcome (success, no bid, timeout or exception) is written to one AuctionTracker per
 * round, which is flushed once at the end. The report helpers are protected so RemoteAuctionRunner
 * can log the same way.
 */
package f.e.a.auction;

import android.annotation.SuppressLint;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import ads.bidding.sdk.logging.AuctionTracker;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.Bid;
import ads.bidding.sdk.util.TaskExecutors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class AuctionRunner {
    /**
     * Blocks the caller for up to the configured timeout plus 10 ms per unfinished bidder, and
     * returns only bids with a positive price.
     */
    protected static List<Bid> collectBids(String roundId, List<Bidder> bidders, AuctionConfig config) {
        // Randomizes submission order and changes the caller's list in place.
        Collections.shuffle(bidders);
        HashMap<Bidder, Future<Pair<Bid, Long>>> bidsFutures = submitBids(bidders, roundId, config);
        return gatherResults(bidsFutures, roundId);
    }

    @SuppressLint("CatchGeneralException")
    @WorkerThread
    private static List<Bid> gatherResults(HashMap<Bidder, Future<Pair<Bid, Long>>> bidsFutures, String roundId) {
        List<Bid> allBids = new LinkedList<>();
        AuctionTracker tracker = new AuctionTracker();
        Iterator<Map.Entry<Bidder, Future<Pair<Bid, Long>>>> iterator = bidsFutures.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Bidder, Future<Pair<Bid, Long>>> item = iterator.next();
            Bidder bidder = item.getKey();
            Future<Pair<Bid, Long>> bidFuture = item.getValue();
            try {
                // The latch wait has already ended here, so a bid not ready within 10 more ms is
                // recorded as a timeout.
                Pair<Bid, Long> bidResponse = bidFuture.get(10L, TimeUnit.MILLISECONDS);
                Bid bid = bidResponse.first;
                // A null bid or a price of 0 or below is reported as "No bid" and left out of the
                // result.
                if (bid != null && bid.getPrice() > 0) {
                    allBids.add(bid);
                    // The future is already complete, so this second get() returns at once with
                    // the measured latency.
                    reportSuccess(tracker, roundId, bidder.getBidderName(), bid.getPrice(), bidFuture.get().second);
                    continue;
                }
                reportFailure(tracker, roundId, bidder.getBidderName(), "No bid");
            } catch (TimeoutException timeoutException) {
                reportTimeout(tracker, roundId, bidder.getBidderName());
                // cancel(true) interrupts the worker thread so a late bid cannot keep running for
                // this round.
                bidFuture.cancel(true);
            } catch (Exception exception) {
                reportException(tracker, roundId, bidder.getBidderName(), exception);
            }
        }
        // All bidder statuses for the round are sent in one flush, even when the list is empty.
        tracker.flush();
        return allBids;
    }

    /**
     * The map is keyed by Bidder, so adding the same instance twice leaves only its last future in
     * the map, although both tasks run and both count down the latch.
     */
    private static HashMap<Bidder, Future<Pair<Bid, Long>>> submitBids(List<Bidder> bidders, final String roundId, AuctionConfig config) {
        HashMap<Bidder, Future<Pair<Bid, Long>>> bidsFutures = new HashMap<>();
        int size = bidders.size();
        // Counted down once for each bidder's task, however it ends, so the await below ends
        // early when the count reaches zero.
        final CountDownLatch latch = new CountDownLatch(size);
        for (final Bidder bidder : bidders) {
            Future<Pair<Bid, Long>> future = TaskExecutors.executor.submit(new Callable<Pair<Bid, Long>>() {
                @Override
                public Pair<Bid, Long> call() {
                    long currentTime = System.currentTimeMillis();
                    try {
                        // Non-adapter bidders return null without making a request, but the
                        // finally block still counts them down.
                        if (bidder instanceof BiddingAdapter) {
                            Bid bid = ((BiddingAdapter) bidder).requestBid(roundId);
                            Long timeTaken = System.currentTimeMillis() - currentTime;
                            return new Pair<>(bid, timeTaken);
                        }
                        return null;
                    } finally {
                        latch.countDown();
                    }
                }
            });
            bidsFutures.put(bidder, future);
        }
        try {
            // Returns early once every task has counted down; with no bidders the count starts at
            // zero and this returns at once.
            latch.await(config.getTimeoutMs(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException interruptedException) {
            // An interrupt ends the wait early; the futures are then returned as they are and read
            // with the short per-bid wait.
            Logger.debug("AuctionRunner", "Auction ID: " + roundId + " timed out after " + config.getTimeoutMs() + "ms");
        }
        return bidsFutures;
    }

    protected static void reportFailure(AuctionTracker tracker, String roundId, String bidderName, String error) {
        tracker.setBidderError(bidderName, error);
        markStatus(tracker, roundId, bidderName, "error");
        Logger.debug("AuctionRunner", bidderName + " failed to get bid.");
    }

    protected static void reportException(AuctionTracker tracker, String roundId, String bidderName, Exception exception) {
        tracker.setBidderError(bidderName, exception.getMessage());
        markStatus(tracker, roundId, bidderName, "error");
        Logger.error("AuctionRunner", bidderName + " failed to get bid. Got exception", exception);
    }

    protected static void reportSuccess(AuctionTracker tracker, String roundId, String bidderName, double price, long timeTaken) {
        tracker.setBidderPrice(bidderName, price);
        tracker.setBidderLatency(bidderName, timeTaken);
        markStatus(tracker, roundId, bidderName, "success");
        Logger.debug("AuctionRunner", bidderName + " succeeded to get a bid. CPM cents: " + price);
    }

    protected static void reportTimeout(AuctionTracker tracker, String roundId, String bidderName) {
        markStatus(tracker, roundId, bidderName, "timeout");
        Logger.debug("AuctionRunner", bidderName + " timed out while getting a bid.");
    }

    /**
     * Every report sets the auction id again, so the tracker is tagged with the round whichever
     * report comes first.
     */
    protected static void markStatus(AuctionTracker tracker, String roundId, String bidderName, String status) {
        tracker.setAuctionId(roundId);
        tracker.setBidderStatus(bidderName, status);
    }
}
