// Stand-in for Firebase Analytics.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process that records the events (name and parameters) and the user
 * properties it is given, for a run to read back.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final List<String> eventNames = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();
    /** "name=value", in the order they were set. */
    public final List<String> userProperties = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context ctx) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Nothing reads the user id back, so it is not kept. */
    public void setUserId(String id) {
    }

    public void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.add(name + "=" + value);
    }
}
