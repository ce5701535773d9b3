/*
 * Parses the settings JSON and looks for a "bid_url" string inside a "chartboost" object; empty
 * settings and malformed JSON are logged instead of thrown.
 */
package bidding.chartboost;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ads.bidding.sdk.logging.Logger;

class ChartboostConfig {
    public ChartboostConfig(String settings) {
        // TextUtils.isEmpty is true for both null and "", and BidderSdk.init passes "" as the
        // settings.
        if (TextUtils.isEmpty(settings)) {
            Logger.info("ChartboostConfig", "Empty configuration");
            return;
        }
        try {
            JSONObject root = new JSONObject(settings);
            JSONObject chartboostConfig = root.optJSONObject("chartboost");
            if (chartboostConfig != null) {
                if (chartboostConfig.has("bid_url")) {
                    chartboostConfig.getString("bid_url");
                }
            }
        } catch (JSONException e) {
            Logger.error("ChartboostConfig", "Failed to parse configuration.", e);
        }
    }
}
