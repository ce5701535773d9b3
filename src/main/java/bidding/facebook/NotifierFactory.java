package bidding.facebook;

import android.text.TextUtils;

import ads.bidding.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Audience Network bid endpoint from the settings JSON: {"facebook":{"bid_url":...}}.
 * Without it the endpoint is empty and requests to it fail, so no bid is made.
 */
class NotifierFactory {

    private String endpoint = "";

    NotifierFactory(String settingsJson) {
        if (TextUtils.isEmpty(settingsJson)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(settingsJson).optJSONObject("facebook");
            if (config != null && config.has("bid_url")) {
                endpoint = config.getString("bid_url");
            }
        } catch (JSONException e) {
            Logger.error("NotifierFactory", "Failed to parse configuration.", e);
        }
    }

    String getEndpoint() {
        return endpoint;
    }
}
