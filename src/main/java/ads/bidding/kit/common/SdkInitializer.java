package ads.bidding.kit.common;

import android.content.Context;

import ads.bidding.sdk.logging.Logger;

/**
 * Start-up of the bidding kit (run once by BidderSdk on the shared executor) and its logging switch.
 */
public class SdkInitializer {

    public static void initialize(Context app, String deviceId, String sdkVersion, String settingsJson) {
        Logger.info("SdkInitializer", "Bidding kit " + sdkVersion + " started for " + app.getPackageName()
                + " on device " + deviceId + " with settings " + settingsJson);
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        Logger.setEnabled(loggingEnabled);
    }
}
