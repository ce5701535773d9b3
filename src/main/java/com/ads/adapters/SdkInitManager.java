package com.ads.adapters;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK for the waterfall Facebook adapter and tells each caller whether
 * it is ready.
 */
public class SdkInitManager {

    private static SdkInitManager instance;

    private final Context ctx;

    public interface InitCallback {
        void callBack(boolean isSuccess);
    }

    private SdkInitManager(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static synchronized SdkInitManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SdkInitManager(ctx);
        }
        return instance;
    }

    /**
     * Starts the SDK on first use; the callback runs at once with whether the SDK is initialised.
     */
    public void setInitBack(InitCallback callback) {
        if (!AudienceNetworkAds.isInitialized(ctx)) {
            AudienceNetworkAds.initialize(ctx);
        }
        callback.callBack(AudienceNetworkAds.isInitialized(ctx));
    }
}
