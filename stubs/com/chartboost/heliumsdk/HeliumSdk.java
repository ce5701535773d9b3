// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk): SDK start.
package com.chartboost.heliumsdk;

import android.content.Context;
import android.text.TextUtils;

public class HeliumSdk {
    /** Starts when both ids are given (didInitialize(null)), else reports an Error. */
    public static void start(Context context, String appId, String appSignature, HeliumSdkListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)) {
            listener.didInitialize(new Error("missing app id or app signature"));
        } else {
            listener.didInitialize(null);
        }
    }

    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }
}
