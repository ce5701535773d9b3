/*
 * Reads every request field from the builder plus the device's display metrics and assembles them
 * into one JSONObject. The caller supplies the round's start time, which is sent in ext as
 * start_ts. The method is static and keeps no state between calls.
 */
package bidding.facebook;

import android.util.DisplayMetrics;

import ads.bidding.AdSize;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.sdk.util.DeviceUtil;
import bidding.core.BidderSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Audience Network bid request: one impression of the placement in its ad format, the
 * app id as publisher, the bidder token as buyer id, and the round as request id.
 */
class BidPayloadBuilder {

    static JSONObject buildPayload(FacebookBidder.Builder builder, long startTimeStamp) {
        JSONObject payload = new JSONObject();
        try {
            AdSize format = builder.getAdFormat();
            DisplayMetrics display = DeviceUtil.getDisplayInfo(BidderSdk.getContext());
            // The size object is keyed by the format's primary format name, and its width and
            // height come from the display metrics, so the same format can give different sizes on
            // different devices.
            JSONObject impression = new JSONObject().put("id", builder.getImpressionEventName())
                    .put("tagid", builder.getPlacementId())
                    .put("instl", format.getInterstitial())
                    .put(format.getPrimaryFormat(), new JSONObject().put("w", format.getWidth(display)).put("h", format.getHeight(display)));
            payload.put("id", builder.getRoundId());
            payload.put("imp", new JSONArray().put(impression));
            payload.put("app", new JSONObject().put("publisher", new JSONObject().put("id", builder.getAppId())));
            payload.put("user", new JSONObject().put("buyeruid", builder.getBidderToken()));
            payload.put("at", builder.getAuctionType().getValue());
            // Test mode is sent as the number 1 or 0, not as a boolean.
            payload.put("test", builder.isTestMode() ? 1 : 0);
            payload.put("tmax", builder.getTimeoutMillis());
            payload.put("ext", new JSONObject().put("platformid", builder.getPlatformId())
                    .put("request_type", builder.getRequestType())
                    .put("fallback_id", builder.getFallbackAppId())
                    .put("network_available", builder.isNetworkAvailable())
                    .put("start_ts", startTimeStamp));
        } catch (JSONException e) {
            // There is no rethrow: fields put before the failing put stay in the payload, and that
            // partly filled object is still logged and returned rather than null.
            Logger.error("FacebookBidderPayloadBuilder", "Creating Facebook Bidder Payload failed", e);
        }
        Logger.debug("FacebookBidderPayloadBuilder", "Bid request for Facebook: " + payload);
        return payload;
    }
}
