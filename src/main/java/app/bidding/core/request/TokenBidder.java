package app.bidding.core.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weltaria.common.utils.TypeUtil;

import ads.bidding.Bid;
import ads.bidding.sdk.http.client.HttpClient;
import ads.bidding.sdk.logging.Logger;
import app.bidding.api.BidList;
import app.bidding.api.BidResult;
import bidding.api.BiddingAdapter;
import bidding.core.BidderSdk;
import net.jalvovia.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Bids with a network's bid token over HTTP: the request fields and the round id are posted to
 * the "bid_url" that the settings JSON holds under the network's key, and the answer
 * {"price": CPM in USD, "adm": payload} becomes the bid. No URL, no answer or no price gives no
 * bid.
 */
public class TokenBidder implements BiddingAdapter {
    private static final String TAG = "TokenBidder";

    private final String bidderName;
    private final Map<String, String> request;
    private final String placementId;
    private final String floor;
    private final int timeoutMs;
    private String bidUrl;

    public TokenBidder(String bidderName, String network, Map<String, String> request, String placementId, String floor) {
        this.bidderName = bidderName;
        this.request = request;
        this.placementId = placementId;
        this.floor = floor;
        this.timeoutMs = BidderSdk.getTimeoutMillis();
        // Read once, as ApplovinConfig reads its own bid_url.
        String settings = BidderSdk.getSettings();
        if (TextUtils.isEmpty(settings)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(settings).optJSONObject(network);
            if (config != null && config.has("bid_url")) {
                bidUrl = config.getString("bid_url");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "Failed to parse configuration.", e);
        }
    }

    @Override
    public Bid requestBid(String roundId) {
        if (TextUtils.isEmpty(bidUrl)) {
            Logger.debug(TAG, bidderName + " has no bid url");
            return null;
        }
        try {
            JSONObject payload = new JSONObject(request).put("id", roundId);
            HttpResponse response = HttpClient.post(bidUrl, timeoutMs, payload.toString(), "application/json", false);
            String body = response == null ? null : response.getBodyText();
            if (TextUtils.isEmpty(body)) {
                Logger.debug(TAG, bidderName + " got no bid");
                return null;
            }
            JSONObject bid = new JSONObject(body);
            return new TokenBid(100D * bid.getDouble("price"), bid.getString("adm"));
        } catch (JSONException e) {
            Logger.error(TAG, "Failed to parse bid response of " + bidderName, e);
            return null;
        }
    }

    @Override
    public void notifyWin(String bidName, @Nullable BidList winner, String roundId) {
    }

    @Override
    public void notifyDisplay(String bidName, @Nullable BidResult displayWinner, String roundId) {
    }

    @Override
    public String getBidderName() {
        return bidderName;
    }

    /**
     * The price is in CPM cents (1.25 gives 125); the floor, a per-impression USD amount, is
     * scaled by 100000 to compare.
     */
    private class TokenBid implements Bid {
        private final double price;
        private final String payload;

        TokenBid(double price, String payload) {
            this.price = price;
            this.payload = payload;
        }

        @Override
        public double getPrice() {
            return price;
        }

        @Override
        public String getCurrency() {
            return "USD";
        }

        @Override
        public String getBidderName() {
            return bidderName;
        }

        @Override
        public String getPlacementId() {
            return placementId;
        }

        @Override
        public String getPayload() {
            return payload;
        }

        @Override
        public boolean isHigherFloorPrice() {
            return price >= TypeUtil.ObjectToDouble(floor) * 100000;
        }
    }
}
