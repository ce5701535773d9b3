// Stand-in for the Pangle (PAG) SDK: the SDK start, which keeps the app context for banner views.
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;
import android.text.TextUtils;

public class PAGSdk {
    static Context context;

    /** Starts at once for any app id; an empty one fails. Banners load only after a start. */
    public static void init(Context context, String appId, PAGInitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.fail(-1, "no app id");
            return;
        }
        PAGSdk.context = context.getApplicationContext();
        callback.success();
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
