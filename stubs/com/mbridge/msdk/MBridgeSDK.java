// Stand-in for the Mintegral SDK: the SDK start.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** The start always succeeds, at once. */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        listener.onInitSuccess();
    }
}
