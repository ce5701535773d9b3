package com.ads.adapters;

import com.vungle.warren.Vungle;
import com.weltaria.common.UserAppHelper;

/**
 * Starts the Vungle SDK with the application context and tells the caller when it has started.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void initSDK(String appId, SdkInitCallback.Listener listener) {
        Vungle.init(appId, UserAppHelper.curApp(), new SdkInitCallback(listener));
    }
}
