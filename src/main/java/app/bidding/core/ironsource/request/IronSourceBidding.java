package app.bidding.core.ironsource.request;

import java.util.HashMap;
import java.util.Map;

import ads.bidding.AdType;
import app.bidding.core.request.TokenBidder;
import bidding.api.Bidder;

/**
 * Builds the ironSource demand-only bidder: the bidding token goes to the "ironsource" bid URL of
 * the settings; the bid's placement id is the instance id and its payload the adm that the
 * controllers load. No floor is given, so any bid clears it.
 */
public class IronSourceBidding {
    private final Map<String, String> request = new HashMap<>();
    private final String instanceId;

    public IronSourceBidding(String appKey, String instanceId, AdType adType, String biddingToken) {
        this.instanceId = instanceId;
        request.put("app_key", appKey);
        request.put("instance_id", instanceId);
        request.put("ad_type", adType.name());
        request.put("token", biddingToken);
    }

    public void setBidBack(boolean bidBack) {
        request.put("bid_back", String.valueOf(bidBack));
    }

    public Bidder build() {
        return new TokenBidder("IRONSOURCE_BIDDER", "ironsource", request, instanceId, "0");
    }
}
