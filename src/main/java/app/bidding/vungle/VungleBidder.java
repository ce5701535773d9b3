/*
 * Takes part in a request-based auction by writing its data into the shared request instead of
 * returning a bid. prepareRequest fills the request from the builder's settings, and addBidExtras
 * adds the slot's floor price. The Builder holds the app id, tag id, slot id, adz type, price,
 * token and zkey, and build creates the bidder, which parses the SDK settings when constructed.
 */
package app.bidding.vungle;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.bidbean.BidRequestBean;

import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import ads.bidding.AdSize;
import ads.bidding.Bid;
import bidding.api.BidRequestingAdapter;
import bidding.api.Bidder;
import bidding.core.BidderSdk;
import remote.bidding.RemoteBidder.RemoteBidderBuilder;

public class VungleBidder implements BidRequestingAdapter {

    protected final Builder builder;

    @Override
    public void notifyWin(
            String bidName,
            @Nullable BidList bidList,
            String roundId) {

    }
    @Override
    public void notifyDisplay(
            String bidName,
            @Nullable BidResult bidResult,
            String roundId) {

    }

    @Override
    public Bid requestBid(String roundId) {
        // Gives null for every round, so no bid comes out of this call.
        return null;
    }


    @Override
    public void prepareRequest(String auctionId, BidRequestBean request) {
        builder.onRequestSent(auctionId);

        // The builder is notified before the request is filled; filling reads every field through
        // the builder's getters.
        RequestFiller.fillRequest(builder, request, System.currentTimeMillis());
    }



    public void addBidExtras(RemoteBidderBuilder requestBuilder) {
        // Floor prices are keyed by the slot id as text: slot 12 with price "0.5" adds "12" mapped
        // to "0.5", and an unset price adds "0".
        requestBuilder.getFloorPrices().put(
                String.valueOf(builder.getSlotId()),
                builder.getPrice());
    }

    @Override
    public String getBidderName() {
        return "VUNGLE_BIDDER";
    }

    private VungleBidder(Builder builder) {
        this.builder = builder;
        // A malformed settings string is only logged during parsing, so construction does not fail
        // because of it.
        new VungleConfig(BidderSdk.getSettings());
    }

    public static class Builder {
        private String appId;
        private String tagId;
        private int slotId;
        private int adzType;
        /**
         * Starts at "0" so a floor is sent even when setPrice is never called.
         */
        private String price="0";
        private String token;
        private String zkey;


        public Builder(String appId, String tagId, AdSize size) {
            this.appId = appId;
            this.tagId=tagId;
        }



        public Builder setSlotId(int slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setAdzType(int adzType) {
            this.adzType = adzType;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setZkey(String zkey) {
            this.zkey = zkey;
            return this;
        }



        public Bidder build() {
            return new VungleBidder(this);
        }

        public void onRequestSent(String auctionId) {}




        public int getAdzType() {
            return adzType;
        }

        public String getAppId() {
            return appId;
        }

        public String getPrice() {
            return price;
        }

        public String getTagId() {
            return tagId;
        }

        public int getSlotId() {
            return slotId;
        }

        public String getToken() {
            return token;
        }

        public String getZkey() {
            return zkey;
        }


    }
}
