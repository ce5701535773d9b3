package bidding.core;

import android.content.Context;

import ads.bidding.kit.common.SdkInitializer;
import ads.bidding.sdk.util.DeviceUtil;
import ads.bidding.sdk.util.TaskExecutors;

/**
 * Static entry point holding the context, settings and request timeout used by the bidders.
 */
public class BidderSdk {
    private static volatile Context context;
    /**
     * This flag is set once under the class lock. Later init or initialize calls return silently
     * and their context and settings are dropped.
     */
    private static boolean initialized;
    private static int timeoutMillis = 10_000; // Default request timeout.
    private static volatile String settings;

    /**
     * Gain access to the context used to initialize the BidderSDK
     */
    public static Context getContext() {
        return context;
    }

    public static String getSettings() { return settings;}


    /**
     * Gain access to the timeout value used for requesting bids. By default, this value is 10 seconds.
     */
    public static synchronized int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Manually initialize the BidderSDK. Once this function is called,
     * it's impossible to reinitialize the BidderSDK at this time.
     */
    public static synchronized void init(final Context application) {
        initialize(application, "");
    }

    /**
     * Manually initialize the BidderSDK. Once this function is called,
     * it's impossible to reinitialize the BidderSDK at this time.
     */
    public static synchronized void initialize(final Context application, final String settingsJson) {
        // A null context is rejected only on the first call. Once initialized, null passes without
        // error.
        if (!initialized) {
            if (application == null) {
                throw new IllegalArgumentException("Missing Context");
            } else {
                // The application context is stored instead of the passed one, so this static
                // field does not hold a shorter-lived context.
                context = application.getApplicationContext();
                initialized = true;
                settings = settingsJson;
                // Heavy setup runs on the shared executor, so getContext and getSettings already
                // return values before it finishes.
                TaskExecutors.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SdkInitializer.initialize(application, DeviceUtil.getDeviceId(application), "3.1.1", settingsJson);
                    }
                });
            }
        }
    }

    /**
     * Enable or disable internal logging for the SDK.
     */
    public static synchronized void setLoggingEnabled(final boolean loggingEnabled) {
        SdkInitializer.setLoggingEnabled(loggingEnabled);
    }

    /**
     * Modify the default value of the request timeout. Note this value must be set before any
     * requests to obtain bids take place.
     */
    public static synchronized void setTimeoutMillis(final int requestTimeout) {
        // FacebookBidder.Builder copies the timeout when it is constructed. ChartboostBidder reads
        // it on every request.
        BidderSdk.timeoutMillis = requestTimeout;
    }
}
