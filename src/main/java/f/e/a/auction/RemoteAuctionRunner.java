/*
 * Gets all bids for a round from a bidding server in one request. The request runs on the shared
 * executor, and the caller waits at most timeout ms. The outcome is logged through the inherited
 * AuctionTracker helpers under the remote bidder's name, or under each returned bid's name on
 * success. It returns an empty list whenever no response arrives.
 */
package f.e.a.auction;

import ads.bidding.sdk.logging.AuctionTracker;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.Bid;
import remote.bidding.BidResponse;
import remote.bidding.RemoteBid;
import remote.bidding.RemoteBidder;
import ads.bidding.sdk.util.TaskExecutors;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class RemoteAuctionRunner extends AuctionRunner {
    protected static List<RemoteBid> fetchRemoteBids(final String roundId, final RemoteBidder remoteBidder, final AuctionConfig config, final long timeout) {
        Future<BidResponse> fetchFuture = TaskExecutors.executor.submit(new Callable<BidResponse>() {
            @Override
            public BidResponse call() {
                return remoteBidder.requestBids(roundId);
            }
        });
        BidResponse response = null;
        AuctionTracker tracker = new AuctionTracker();
        try {
            // Uses the caller's timeout argument, not the configured SDK timeout.
            response = fetchFuture.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException exception) {
            Logger.error("RemoteAuctionRunner", "An exception occurred when requesting remote bids for auction " + roundId, exception);
            reportException(tracker, roundId, remoteBidder.getBidderName(), exception);
        } catch (TimeoutException timeoutException) {
            // Cancelling with interrupt stops the pending request so it cannot finish after the
            // round has ended.
            fetchFuture.cancel(true);
            reportTimeout(tracker, roundId, remoteBidder.getBidderName());
            Logger.debug("RemoteAuctionRunner", "Auction ID: " + roundId + " timed out after " + timeout + "ms");
        }
        // Both failure branches and a null result end here, so the tracker is flushed before the
        // empty list is returned.
        if (response == null) {
            tracker.flush();
            return new LinkedList<>();
        }
        Iterator<RemoteBid> iterator = response.getBids().iterator();
        while(iterator.hasNext()) {
            Bid bid = iterator.next();
            // Each bid counts as a success here whatever its price, and every bid gets the
            // response's overall latency; Auction drops non-positive prices afterwards.
            reportSuccess(tracker, roundId, bid.getBidderName(), bid.getPrice(), response.getTimeTakenMillis());
        }

        tracker.flush();
        return response.getBids();
    }


}
