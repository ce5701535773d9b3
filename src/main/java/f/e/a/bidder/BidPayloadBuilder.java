/*
 * Builds the JSON bid request from a BidderBuilder: the round id, one impression object describing
 * the ad slot, publisher, device tracking limit, COPPA flag, auction type, test flag, tmax
 * timeout, platform id and buyer uid. Booleans are written as 1 or 0. Screen dimensions come from
 * the device display at build time.
 */
package f.e.a.bidder;

import bidding.core.BidderSdk;
import ads.bidding.sdk.logging.Logger;
import ads.bidding.AdSize;
import ads.bidding.sdk.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BidPayloadBuilder {

    /**
     * The format name is the prefix of the ext key: primary format "banner" with format type "x"
     * adds ext {"bannertype":"x"}, and an empty format type adds no ext.
     */
    private static JSONObject buildImpressionFormat(AdSize adFormat, String prefix) throws JSONException {
        JSONObject object = new JSONObject().put("h", adFormat.getHeight(DeviceUtil.getDisplayInfo(BidderSdk.getContext()))).
                put("w", adFormat.getWidth(DeviceUtil.getDisplayInfo(BidderSdk.getContext())));
        if (!adFormat.getFormatType().isEmpty()) {
            object.put("ext", new JSONObject().put(prefix + "type", adFormat.getFormatType()));
        }
        return object;
    }

    private static JSONArray buildImpression(AppLovinBidder.BidderBuilder bidderBuilder) throws JSONException {
        AdSize adSlot = bidderBuilder.getAdSlot();

        // One impression object is built whose id is the fixed impression-type string; the
        // secondary format is added under its own key only when it is non-empty.
        JSONObject object = new JSONObject().put("id", bidderBuilder.getImpressionType()).
                put("instl", adSlot.getInterstitial()).
                put(adSlot.getPrimaryFormat(), buildImpressionFormat(adSlot, adSlot.getPrimaryFormat()));
        if (!adSlot.getSecondaryFormat().isEmpty()) {
            object.put(adSlot.getSecondaryFormat(), buildImpressionFormat(adSlot, adSlot.getSecondaryFormat()));
        }

        return new JSONArray().put(object);
    }

    protected static JSONObject buildPayload(AppLovinBidder.BidderBuilder bidderBuilder) {
        JSONObject payload = new JSONObject();

        try {
            payload.put("id", bidderBuilder.getBidId());
            payload.put("imp", buildImpression(bidderBuilder));
            payload.put("app", new JSONObject().
                    put("publisher", new JSONObject().put("id", bidderBuilder.getPublisherId())));
            payload.put("device", new JSONObject().put("lmt", bidderBuilder.isLimitAdTracking() ? 1 : 0));
            payload.put("regs", new JSONObject().put("coppa", bidderBuilder.isCoppa() ? 1 : 0));
            payload.put("at", bidderBuilder.getPriceType().getValue());
            payload.put("test", bidderBuilder.isTest() ? 1 : 0);
            payload.put("tmax", bidderBuilder.getTimeoutMs());
            payload.put("ext", new JSONObject().put("platformid", bidderBuilder.getPlatformId()));
            payload.put("user", new JSONObject().put("buyeruid", bidderBuilder.getBuyerUid()));
        } catch (JSONException e) {
            Logger.error("ApplovinBidderPayloadBuilder", "Creating Applovin Bidder Payload failed", e);
        }
        Logger.debug("ApplovinBidderPayloadBuilder", "Bid request for Applovin: " + payload.toString());
        return payload;
    }
}
