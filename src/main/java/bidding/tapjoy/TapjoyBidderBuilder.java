package bidding.tapjoy;

import java.util.HashMap;
import java.util.Map;

import ads.bidding.AdFlags;
import app.bidding.core.request.TokenBidder;
import bidding.api.Bidder;

/**
 * Builds the Tapjoy bidder: the user token goes to the "tapjoy" bid URL of the settings; the
 * bid's placement id is the Tapjoy placement and its payload the bid JSON ("id", "ext_data") that
 * the controllers give the placement as auction data.
 */
public class TapjoyBidderBuilder {

    public static class Builder {
        private final Map<String, String> request = new HashMap<>();
        private final String placementId;
        private String price = "0";

        public Builder(String appId, String placementId, AdFlags adFormat, String token) {
            this.placementId = placementId;
            request.put("app_id", appId);
            request.put("placement", placementId);
            request.put("ad_type", adFormat.name());
            request.put("token", token);
        }

        /**
         * The floor, a per-impression USD amount.
         */
        public Builder setPrice(String floor) {
            price = floor;
            return this;
        }

        public Bidder build() {
            return new TokenBidder("TAPJOY_BIDDER", "tapjoy", request, placementId, price);
        }
    }
}
