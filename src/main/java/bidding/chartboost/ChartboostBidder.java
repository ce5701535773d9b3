package bidding.chartboost;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bid.adapter.BaseAdapter;
import bidding.api.Bidder;
import bidding.api.BiddingAdapter;
import ads.bidding.sdk.logging.Logger;
import bidding.core.BidderSdk;
import ads.bidding.AdSize;
import ads.bidding.Bid;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;

/**
 * Bids with the price reported by a BaseAdapter after a preload, under the bidder name of the
 * adapter's network. Win notifications do nothing; the display result goes to the adapter.
 */
public class ChartboostBidder implements BiddingAdapter {

    public static String bidderName = "CHARTBOOST_BIDDER";

    protected final Builder config;
    private BaseAdapter adapter;    //Chartboost adapter for bidding
    private ChartboostBid bid;

    public ChartboostBidder(Builder builder) {
        this.config = builder;
        new ChartboostConfig(BidderSdk.getSettings());
    }


    @Override
    public void notifyWin(String bidName, @Nullable BidList winner, String roundId) {

    }

    @Override
    public void notifyDisplay(String bidName, @Nullable BidResult displayWinner, String roundId) {
        // The displayed entry's placement id is its bidder name; the waterfall's is "waterfall".
        if (adapter != null && displayWinner != null)
            adapter.onBidResult(getBidderName().equals(displayWinner.getBidderName()), displayWinner.getEcpm(), 0, null);
    }

    @Override
    public Bid requestBid(String roundId) {

        adapter = config.getAdapter();

        Logger.info("ChartboostBidder", getBidderName() + " adapter " + adapter);
        if (adapter == null) {
            Logger.info("ChartboostBidder", " adapter is null");
            return null;
        }

        // This single-count latch is handed to the adapter. The wait below ends when the latch is
        // counted down or the request timeout elapses.
        CountDownLatch countDownLatch = new CountDownLatch(1);

        adapter.preLoadAd(countDownLatch);

        try {
            // Wait for the preload to finish, at most the request timeout.
            countDownLatch.await(BidderSdk.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A timeout or interrupt is not treated as failure. Only a zero or negative price yields
        // null, meaning no bid.
        if (adapter.getBidPrice() <= 0) {
            Logger.info("ChartboostBidder", " bid price error");
            return null;
        }

        // A new bid is made on every successful call. The field keeps only the latest one.
        bid = new ChartboostBid(config);

        bid.setPrice(adapter.getBidPrice());

        Logger.info("ChartboostBidder", "requestBid return bid");

        return bid;

    }

    @Override
    public String getBidderName() {
        return config.getBidderName();
    }


    /**
     * Of the nine constructor arguments, only the adapter is kept. The payload starts as "0", so the
     * floor is 0 until setPayload is called.
     */
    public static class Builder {
        private String payload;
        private int floor;
        private String bidderName = ChartboostBidder.bidderName;
        private BaseAdapter adapter; //Chartboost sdk bidder

        public Builder(String s, String appId, String appSignature, String s2, AdSize adFormat, String s3, String[] strings, String placementId, BaseAdapter adapter) {
            this.adapter = adapter;

            this.payload = "0";

        }

        /** A preload bidder of another network, named as in BidderRegistry. */
        public Builder(String bidderName, BaseAdapter adapter) {
            this.bidderName = bidderName;
            this.adapter = adapter;
            this.payload = "0";
        }

        public Bidder build() {
            return new ChartboostBidder(this);
        }

        public BaseAdapter getAdapter() {
            return adapter;
        }

        public String getBidderName() {
            return bidderName;
        }

        public String getPayload() {
            return payload;
        }

        public int getFloor() {
            return floor;
        }

        /**
         * The bid parses this as a number to derive its floor. A value that does not parse leaves
         * the result to TypeUtil.
         */
        public Builder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder setFloor(int floor) {
            this.floor = floor;
            return this;
        }
    }
}
