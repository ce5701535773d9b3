/*
 * Reads the "auction" section of the SDK settings JSON and writes its timeout to the SDK-wide
 * value; getTimeoutMs() reads that shared value back, so a later config can change it.
 */
package f.e.a.auction;

import android.text.TextUtils;

import bidding.core.BidderSdk;
import ads.bidding.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AuctionConfig {

    public AuctionConfig(String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            Logger.debug("AuctionConfig", "Empty configuration");
            return;
        }
        try {
            JSONObject auctionConfig = new JSONObject(configuration).optJSONObject("auction");
            // For {"auction":{"timeout_ms":500}} the SDK timeout becomes 500; a missing section or
            // key leaves it unchanged.
            if (auctionConfig != null && auctionConfig.has("timeout_ms")) {
                BidderSdk.setTimeoutMillis(auctionConfig.getInt("timeout_ms"));
            }
        } catch (JSONException e) {
            Logger.error("AuctionConfig", "Failed to parse configuration.", e);
        }
    }

    public int getTimeoutMs() {
        return BidderSdk.getTimeoutMillis();
    }
}
