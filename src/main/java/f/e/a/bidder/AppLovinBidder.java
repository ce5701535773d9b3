/*
 * A BiddingAdapter that sends one JSON bid request per round to a configurable URL and remembers a
 * BidNotifier per roundId. requestBid() registers the notifier, builds the payload from the shared
 * BidderBuilder, posts it, parses the reply into an ApplovinBid and attaches that bid to the
 * notifier. notifyDisplay() later finds the notifier by the same roundId to fire the win or loss
 * URL. The bid request URL comes from ApplovinConfig, read when the bidder is built.
 */
package f.e.a.bidder;

import androidx.annotation.Nullable;

import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import bidding.core.BidderSdk;
import ads.bidding.sdk.http.client.HttpClient;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.AdSize;
import ads.bidding.AuctionType;
import ads.bidding.Bid;
import ads.bidding.sdk.util.DeviceUtil;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppLovinBidder implements BiddingAdapter{

    public static String BIDDER_NAME = "APPLOVIN_BIDDER";

    /**
     * Synchronized because requestBid runs on executor threads while display notices come from
     * another task; the key is the roundId.
     */
    private Map<String, BidNotifier> notifiers;
    protected final BidderBuilder bidderConfig;
    private final ApplovinConfig config;

    /**
     * The settings string is read once here, so later changes to the bid URL need a new bidder.
     */
    private AppLovinBidder(BidderBuilder bidderBuilder) {
        bidderConfig = bidderBuilder;
        notifiers = Collections.synchronizedMap(new HashMap<String, BidNotifier>());
        config = new ApplovinConfig(BidderSdk.getSettings());
    }

    @Override
    public void notifyDisplay(String bidName, @Nullable BidResult bidResult, String roundId) {
        if (bidResult == null) {
            Logger.warn("AppLovinBidder", "Received null winner entry to notify in display winner");
            return;
        }
        BidNotifier notifier = notifiers.get(roundId);
        if (notifier != null) {
            notifier.notifyDisplay(bidName, bidResult);
        } else {
            Logger.error("AppLovinBidder", "Applovin Bidder did not get to initialize notifier", new Throwable());
        }
    }

    @Override
    public void notifyWin(String bidName, @Nullable BidList bidList, String roundId) {
    }

    @Override
    public Bid requestBid(String roundId) {
        // Registered before the HTTP call, so a display notice arriving mid-request finds the
        // notifier; with no bid set yet it resolves an empty URL and sends nothing.
        notifiers.put(roundId, new BidNotifier());
        long currentTime = System.currentTimeMillis();
        String url = config.getBidUrl();
        // The builder's timeout was captured when the builder was made, so later SDK timeout
        // changes do not reach it.
        int timeout = bidderConfig.getTimeoutMs();
        String payload = createPayload(roundId).toString();
        HttpResponse response = HttpClient.post(url, timeout, payload, "application/json", false);
        // buildBid returns null for a missing response or an empty body, and that null is both
        // stored in the notifier and returned.
        ApplovinBid bid = BidResponseBuilder.buildBid(bidderConfig, response, currentTime);
        BidNotifier notifier = notifiers.get(roundId);
        if (notifier != null) {
            notifier.setBid(bid);
        } else {
            Logger.debug("AppLovinBidder", "Failed to find bidder in notifiers list");
        }
        return bid;
    }


    /**
     * Holds the request fields shared by every round of one bidder; the timeout is read from the
     * SDK when the builder is made, and the auction type is always FIRST_PRICE.
     */
    public static class BidderBuilder {

        private final AuctionType priceType = AuctionType.FIRST_PRICE;
        /**
         * Kept as a string; ApplovinBid converts it to a number when comparing with the bid price.
         */
        private String floor = "0";
        private int timeoutMs;
        private String publisherId;
        private String buyerUid;
        private String platformId;
        private boolean coppa;
        private boolean test;
        private AdSize adSlot;
        private String bidId;

        public BidderBuilder(String mediationId, String appId, AdSize adFormat, String buyerUid) {
            this.timeoutMs = BidderSdk.getTimeoutMillis();
            this.publisherId = mediationId;
            this.platformId = appId;
            this.adSlot = adFormat;
            this.buyerUid = buyerUid;
        }

        public Bidder build() {
            return new AppLovinBidder(this);
        }

        protected AdSize getAdSlot() {
            return adSlot;
        }

        protected String getPublisherId() {
            return publisherId;
        }

        protected String getBidId() {
            return bidId;
        }

        protected AuctionType getPriceType() {
            return priceType;
        }

        protected String getBuyerUid() {
            return buyerUid;
        }

        protected boolean isCoppa() {
            return coppa;
        }

        public String getFloor() {
            return floor;
        }

        /**
         * Checked on the device at each call, not cached, so each payload shows the current
         * setting.
         */
        protected boolean isLimitAdTracking() {
            return DeviceUtil.isLimitAdTrackingEnabled(BidderSdk.getContext());
        }

        protected String getPlatformId() {
            return platformId;
        }

        protected boolean isTest() {
            return test;
        }

        protected int getTimeoutMs() {
            return timeoutMs;
        }

        public BidderBuilder setBidId(String bidId) {
            this.bidId = bidId;
            return this;
        }

        public BidderBuilder setFloor(String floor) {
            this.floor = floor;
            return this;
        }

        protected String getImpressionType() {
            return "AppLovin Ad Impression";
        }
    }

    /**
     * Writes the roundId into the shared builder first, so the builder always holds the most
     * recent round's id.
     */
    public JSONObject createPayload(String roundId) {
        bidderConfig.setBidId(roundId);
        return BidPayloadBuilder.buildPayload(bidderConfig);
    }

    @Override
    public String getBidderName() {
        return BIDDER_NAME;
    }
}
