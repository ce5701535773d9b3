// Stand-in for the AppLovin SDK: start-up, mediation provider, the bid token and the ad service.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    /** The stand-in always runs as MAX, whatever provider is named. */
    public void setMediationProvider(String mediationProvider) {
    }

    /** The start always succeeds, at once. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    /** The token a header bid carries for this app. */
    public String getBidToken() {
        return "applovin:" + context.getPackageName();
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
