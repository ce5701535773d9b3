// Stand-in for Firebase Cloud Messaging.
package com.google.firebase.messaging;

/**
 * One instance that records whether auto-init was enabled.
 */
public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
