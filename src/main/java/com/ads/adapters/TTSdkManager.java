package com.ads.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.PAGSdk;

/**
 * Starts the Pangle (PAG) SDK for the waterfall and the bidding Pangle adapters. Each call starts
 * it with the given app id and reports the result to its own listener.
 */
public class TTSdkManager {

    private static TTSdkManager instance;

    public static synchronized TTSdkManager getInstance() {
        if (instance == null) {
            instance = new TTSdkManager();
        }
        return instance;
    }

    public void initSDK(Context ctx, final String appId, final InitCallbacks.InitListener listener) {
        PAGSdk.init(ctx, appId, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                listener.onInitSucceed(appId);
            }

            @Override
            public void fail(int code, String msg) {
                listener.onInitFail("code : " + code + " msg : " + msg);
            }
        });
    }
}
