/*
 * Runs a bid round against a single server endpoint and later reports the display outcome.
 * requestBids builds the encrypted body from the shared builder, posts it and parses the reply. It
 * then stores a RemoteNotifier holding every returned bid under the round id, and notifyWinner
 * takes that notifier out and fires it. requestBids must therefore run before notifyWinner with
 * the same round id.
 */
package remote.bidding;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.bidding.api.BidResult;
import bidding.api.Bidder;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.sdk.http.client.HttpClient;
import net.jalvovia.HttpResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能：远程版本，最终请求是单独接口
 */
public class RemoteBidder implements Bidder {

    protected final RemoteBidderBuilder config;
    /**
     * Pending notifiers keyed by round id, wrapped in a synchronized map; an entry lives from
     * requestBids until notifyWinner removes it.
     */
    private final Map<String, RemoteNotifier> notifiers;

    /**
     * roundId must equal the one used in requestBids. remove means each stored notifier fires
     * at most once.
     */
    public void notifyWinner(String bidName, @Nullable BidResult result, String roundId) {
        // A null result leaves any stored notifier in place, so a later call for the same round
        // can still use it.
        if (result == null) {
            Logger.info("RemoteBidder", "Received null winner entry to notify in display winner");
            return;
        }
        RemoteNotifier notifier = notifiers.remove(roundId);
        if (notifier == null) {
            Logger.error("RemoteBidder", "Remote Bidder did not get to initialize notifier", new Throwable());
            return;
        }

        notifier.notifyDisplay(bidName, result);
    }


    /**
     * This writes the round id into the shared config, and the payload builder reads it from
     * there, so it must be set first.
     */
    @VisibleForTesting
    String buildRequestBody(String roundId) {
        config.setRoundId(roundId);
        return RemoteBidPayloadBuilder.buildPayload(config);
    }

    public BidResponse requestBids(String roundId) {

        // Taken before the body is built and posted, so the reported time covers encryption and
        // the network call but not parsing.
        long timestampBegin = System.currentTimeMillis();

        Logger.info("RemoteBidder", "url " + config.getUrl() + "/BiddingServer/bid/reqBidList");
        // The body comes from buildRequestBody, which also updates the builder's round id as a
        // side effect.
        HttpResponse response = HttpClient.post(config.getUrl() + "/BiddingServer/bid/reqBidList", 1000, buildRequestBody(roundId), "application/x-www-form-urlencoded;charset=UTF-8", true);

        BidResponse bidResponse = RemoteBidsParser.parseResponse(config, response, timestampBegin);
        RemoteBid bid = null;
        if (bidResponse.getBids().size() > 0) {
            bid = bidResponse.getBids().get(0);
        }
        // The notifier is created even when no bids came back, so notifyWinner finds an entry and
        // simply has nothing to report.
        RemoteNotifier notifier = new RemoteNotifier(config.getUrl(), roundId, bidResponse.getBids());
        if (bid != null) {
            notifier.setBid(bid);
        }
        // Replaces any notifier still pending for this round. The earlier one is never
        // notified.
        notifiers.put(roundId, notifier);
        return bidResponse;
    }

    @Override
    public String getBidderName() {
        return "REMOTE_BIDDER";
    }

    private RemoteBidder(RemoteBidderBuilder builder) {
        this.config = builder;
        notifiers = Collections.synchronizedMap(new HashMap<>());
    }

    public static class RemoteBidderBuilder {
        private String url = "";
        private String roundId = "";
        private List<Bidder> bidders = new LinkedList<>();
        /**
         * There is no setter; floor prices are filled through the map returned by getFloorPrices,
         * keyed by placement id as RemoteBid reads them.
         */
        private HashMap<String, String> floorPrices = new HashMap<>();

        /**
         * Each call creates a new bidder that shares this builder, so later setter calls change
         * the configuration of bidders already built.
         */
        public Bidder build() {
            return new RemoteBidder(this);
        }

        public String getRoundId() {
            return roundId;
        }

        public String getUrl() {
            return this.url;
        }

        public List<Bidder> getBidders() {
            return bidders;
        }

        public HashMap<String, String> getFloorPrices() {
            return floorPrices;
        }

        public RemoteBidderBuilder setRoundId(String roundId) {
            this.roundId = roundId;
            return this;
        }

        public RemoteBidderBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RemoteBidderBuilder setBidders(List<Bidder> bidders) {
            this.bidders = bidders;
            return this;
        }
    }
}
