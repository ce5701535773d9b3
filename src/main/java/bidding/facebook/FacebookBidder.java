/*
 * Requests a bid by posting a JSON payload built from the Builder, then turns the HTTP response
 * into a bid. requestBid writes the round id into the shared Builder, registers a FacebookNotifier
 * under that id, makes the blocking post and hands the result to the registered notifier.
 * notifyWin and notifyDisplay later look the notifier up by round id, so they reach it only after
 * requestBid ran for that round on the same instance. getBidderName picks a shared static name
 * from the platform id.
 */
package bidding.facebook;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import bidding.api.WinNotifier;
import ads.bidding.sdk.logging.Logger;
import bidding.core.BidderSdk;
import ads.bidding.AdSize;
import ads.bidding.AuctionType;
import ads.bidding.Bid;
import net.jalvovia.HttpResponse;
import ads.bidding.sdk.http.client.HttpClient;
import ads.bidding.sdk.util.DeviceUtil;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

/**
 * Bids by posting a JSON payload over HTTP. Keeps a notifier per round for later win and
 * display callbacks.
 */
public class FacebookBidder implements BiddingAdapter, Bidder {

    /**
     * The same Builder object is read by the payload builder, the bid factory and each notifier,
     * and requestBid writes into it.
     */
    protected final Builder config;
    /**
     * Built once from the SDK settings at construction; it supplies the default endpoint and is
     * handed to every notifier this bidder creates.
     */
    protected final NotifierFactory notifierFactory;
    /**
     * Keyed by round id and wrapped in Collections.synchronizedMap, so each single get, put or
     * containsKey call holds the map's lock.
     */
    private Map<String, FacebookNotifier> notifiers;
    public static String bidderName = "FACEBOOK_BIDDER";


    /**
     * Builds a notifier from a round id and a fresh NotifierFactory on the current settings,
     * without a bidder instance, so it is not stored in any bidder's notifier map.
     */
    public static WinNotifier createNotifier(String roundId) {
        return new FacebookNotifier(roundId, new NotifierFactory(BidderSdk.getSettings()));
    }

    private FacebookBidder(Builder config) {
        this.config = config;
        this.notifiers = Collections.synchronizedMap(new HashMap<String, FacebookNotifier>());
        this.notifierFactory = new NotifierFactory(BidderSdk.getSettings());
    }


    private FacebookBid buildBid() {
        long startTimeStamp = System.currentTimeMillis();
        // Posts to endpointOverride when set, otherwise to the factory endpoint, using the timeout
        // the Builder captured; the same start time goes into both the payload and the bid
        // factory.
        HttpResponse response = HttpClient.post(
                config.endpointOverride != null ? config.endpointOverride
                        : notifierFactory.getEndpoint(),
                config.getTimeoutMillis(),
                buildRequestPayload(startTimeStamp).toString(),
                "application/json", false);
        //解析价格
        return FacebookBidFactory.create(config, response, startTimeStamp);
    }

    private JSONObject buildRequestPayload(long startTimeStamp) {
        return BidPayloadBuilder.buildPayload(config, startTimeStamp);
    }

    @Override
    public void notifyWin(String bidName, @Nullable BidList winner, String roundId) {
        // A null waterfall returns after the warning, before any notifier lookup.
        if (winner == null) {
            Logger.warn("FacebookBidder", "Received null waterfall to notify in bidder winner");
            return;
        }
        // requestBid stores notifiers under the round id.
        FacebookNotifier notifier = notifiers.get(roundId);
        // The notifier is null when this instance never ran requestBid for the round; the new
        // Throwable only puts a stack trace in the log.
        if (notifier != null) {
            notifier.notifyWin(bidName, winner);
        } else {
            Logger.error("FacebookBidder", "Facebook Bidder did not get to initialize notifier", new Throwable());
        }
    }

    @Override
    public void notifyDisplay(String bidName, @Nullable BidResult displayWinner, String roundId) {
        // A null entry returns after the warning, before any notifier lookup.
        if (displayWinner == null) {
            Logger.warn("FacebookBidder", "Received null winner entry to notify in display winner");
            return;
        }
        FacebookNotifier notifier = notifiers.get(roundId);
        if (notifier != null) {
            notifier.notifyDisplay(bidName, displayWinner);
        } else {
            Logger.error("FacebookBidder", "Facebook Bidder did not get to initialize notifier", new Throwable());
        }

    }

    @Override
    public Bid requestBid(String roundId) {

        // This mutates the shared builder, so the round id also stays for later requests.
        config.setRoundId(roundId);

        // Create the notifier for this round.
        notifiers.put(roundId, new FacebookNotifier(config, notifierFactory));

        // The blocking HTTP call runs after the notifier is registered, and that notifier replaces
        // any earlier one for this round.
        FacebookBid bid = buildBid();
        // Hands the bid to whichever notifier is registered under the round id at this point; the
        // caller gets the same bid either way.
        if (notifiers.containsKey(roundId)) {
            notifiers.get(roundId).setBid(bid);
        } else {
            Logger.info("FacebookBidder", "Failed to find bidder in notifiers list");
        }
        return bid;
    }

    /**
     * Returns 0 unless setPlatformId was called, and 0 matches neither id in getBidderName.
     */
    public int getPlatformId() {
        return config.platformId;
    }

    @Override
    public String getBidderName() {
        // This reassigns the static name that all instances share. For example, 73701 / 100 = 737
        // gives "FACEBOOK_BIDDER". Any other id returns the last assigned value.
        int platformId = getPlatformId();
        // The platform id may also carry two extra trailing digits.
        if (platformId == 737 || platformId / 100 == 737) {
            bidderName = "FACEBOOK_BIDDER";
        } else if (platformId == 854 || platformId / 100 == 854) {
            // For example, 85402 / 100 = 854 selects the native banner name.
            bidderName = "FACEBOOK_NATIVE_BANNER_BIDDER";
        }
        return bidderName;
    }

    /**
     * Setters return this so calls chain. endpointOverride has no setter, so it stays null and
     * buildBid posts to the factory endpoint; cacheable, keepAlive and testMode likewise keep
     * their false defaults.
     */
    public static class Builder {

        private String roundId;
        private String placementId;
        private String appId;
        private String fallbackAppId;

        private int platformId;
        private int timeoutMillis;
        private String floorPrice;
        private String bidderToken;
        private boolean testMode;

        private boolean cacheable;
        private boolean keepAlive;
        private boolean standalone;

        @Nullable
        private String endpointOverride;
        private AuctionType auctionType = AuctionType.FIRST_PRICE;
        private AdSize adFormat;

        /**
         * The timeout is copied from BidderSdk here, so BidderSdk.setTimeoutMillis must run before
         * the Builder is created to take effect; the floor price starts as "0".
         */
        public Builder(String appId, String placementId,
                       AdSize adFormat, String bidderToken) {
            this.timeoutMillis = BidderSdk.getTimeoutMillis();
            this.floorPrice = "0";
            this.appId = appId;
            this.placementId = placementId;
            this.adFormat = adFormat;
            this.bidderToken = bidderToken;
            // The fallback starts equal to the app id, so getFallbackAppId returns the app id
            // unless the fallback changes.
            this.fallbackAppId = appId;
        }

        public Builder setRoundId(String roundId) {
            this.roundId = roundId;
            return this;
        }

        public Builder setPlatformId(int platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setFloorPrice(String floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Bidder build() {
            // Forcing standalone to false makes getRequestType return "auction" for every built
            // bidder.
            this.standalone = false;
            return new FacebookBidder(this);
        }

        protected AdSize getAdFormat() {
            return adFormat;
        }

        protected String getAppId() {
            return appId;
        }

        protected String getRoundId() {
            return roundId;
        }

        protected AuctionType getAuctionType() {
            return auctionType;
        }

        protected String getBidderToken() {
            return bidderToken;
        }

        protected String getRequestType() {
            return standalone ? "standalone" : "auction";
        }

        protected boolean isCacheable() {
            return cacheable;
        }

        public int getPlatformId() {
            return platformId;
        }

        public String getFloorPrice() {
            return floorPrice;
        }

        protected boolean isKeepAlive() {
            return keepAlive;
        }

        protected boolean isNetworkAvailable() {
            // Checked at call time with the context BidderSdk holds, not cached.
            return DeviceUtil.isNetworkAvailable(BidderSdk.getContext());
        }

        protected String getPlacementId() {
            return placementId;
        }

        protected String getFallbackAppId() {
            // When the app id given to the constructor was null, the fallback is null too and this
            // returns null.
            return fallbackAppId != null ? fallbackAppId : appId;
        }

        protected boolean isTestMode() {
            return testMode;
        }

        protected int getTimeoutMillis() {
            return timeoutMillis;
        }

        protected String getImpressionEventName() {
            // The same constant for every builder.
            return "FB Ad Impression";
        }
    }
}
