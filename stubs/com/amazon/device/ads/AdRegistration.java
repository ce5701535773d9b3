// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): registration.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();

    /**
     * The app key and context are ignored here and one shared instance is returned, whereas the
     * Amazon SDK's getInstance initializes the SDK with that key.
     */
    public static AdRegistration getInstance(String appKey, Context context) {
        return INSTANCE;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
