package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's consent state, kept in shared preferences: whether the user is in the EEA (or that is
 * not known), and whether the user allowed personalised ads.
 */
public class GDPRHelper {

    private static final String PREFS_NAME = "GDPRHelper";
    private static final String KEY_EEA_OR_UNKNOWN = "location_in_eea_or_unknown";
    private static final String KEY_PERSONAL_ADS = "allow_personal_ads";

    private static final GDPRHelper instance = new GDPRHelper();

    public static GDPRHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setRequestLocationInEeaOrUnknown(Context ctx, boolean inEeaOrUnknown) {
        prefs(ctx).edit().putBoolean(KEY_EEA_OR_UNKNOWN, inEeaOrUnknown).apply();
    }

    public void setAllowShowPersonalAds(Context ctx, boolean allow) {
        prefs(ctx).edit().putBoolean(KEY_PERSONAL_ADS, allow).apply();
    }

    /**
     * Until the location is set it is unknown, which counts as in the EEA.
     */
    public boolean isRequestLocationInEeaOrUnknown(Context ctx) {
        return prefs(ctx).getBoolean(KEY_EEA_OR_UNKNOWN, true);
    }

    /**
     * Outside the EEA personalised ads need no consent; in the EEA or where unknown, only once the
     * user allowed them.
     */
    public boolean isAllowShowPersonalAds(Context ctx) {
        return !isRequestLocationInEeaOrUnknown(ctx) || prefs(ctx).getBoolean(KEY_PERSONAL_ADS, false);
    }
}
