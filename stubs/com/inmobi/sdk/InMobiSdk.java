// Stand-in for the InMobi SDK: the SDK start.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    /** The consent key the app puts into the consent object. */
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    /** The start always succeeds, at once (a null error). */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        listener.onInitializationComplete(null);
    }
}
