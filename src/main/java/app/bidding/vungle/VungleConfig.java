/*
 * Reads the vungle section of the SDK settings JSON and looks up its bid_url and notify_url
 * entries when they are present.
 */
package app.bidding.vungle;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ads.bidding.sdk.logging.Logger;

public class VungleConfig {

    public VungleConfig(String settingsJson) {

        // Empty or null settings, or a missing vungle object, end parsing quietly.
        if (TextUtils.isEmpty(settingsJson)) {
            return;
        }

        try {

            JSONObject config = new JSONObject(settingsJson);
            JSONObject vungle = config.optJSONObject("vungle");

            if (vungle == null) {
                return;
            }

            if (vungle.has("bid_url")) {
                vungle.getString("bid_url");
            }

            if (vungle.has("notify_url")) {
                vungle.getString("notify_url");
            }

        } catch (JSONException ex) {
            // Malformed JSON is logged here and does not reach the caller as an exception.
            Logger.d("VungleConfig", "Failed to parse configuration.", ex);
        }
    }




}
