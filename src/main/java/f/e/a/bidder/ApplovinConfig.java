/*
 * Holds the bid request URL, a built-in default that can be replaced by the "bid_url" string in
 * the "applovin" section of the settings JSON; an empty or unparsable settings string keeps the
 * default.
 */
package f.e.a.bidder;

import android.text.TextUtils;

import ads.bidding.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ApplovinConfig {

    private String bidUrl = "https://bid.applovin.com/header_facebook";

    public ApplovinConfig(String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            Logger.debug("ApplovinConfig", "Empty configuration");
            return;
        }
        try {
            JSONObject config = new JSONObject(configuration).optJSONObject("applovin");
            if (config != null && config.has("bid_url")) {
                bidUrl = config.getString("bid_url");
            }
        } catch (JSONException e) {
            Logger.error("ApplovinConfig", "Failed to parse configuration.", e);
        }
    }

    public String getBidUrl() {
        return bidUrl;
    }
}
