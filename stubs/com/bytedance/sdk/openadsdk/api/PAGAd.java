// Stand-in for the Pangle (PAG) SDK: what every loaded ad has, its price and its auction result.
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.AdInventory;

/** win and loss record "win" or "loss" for the placement in AdInventory.result. */
public abstract class PAGAd {
    /** The error code of a load with no fill. */
    protected static final int NO_FILL_CODE = -1;

    private final String placementId;
    private final double price;

    protected PAGAd(String placementId, double price) {
        this.placementId = placementId;
        this.price = price;
    }

    /** The app context the SDK was started with. */
    protected static Context sdkContext() {
        return PAGSdk.context;
    }

    /** Carries the ad's price in dollars eCPM under "price". */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public void win(Double price) {
        AdInventory.result(placementId, "win");
    }

    public void loss(Double price, String reason, String winBidder) {
        AdInventory.result(placementId, "loss");
    }
}
