package com.weltaria.common.managers;

import android.os.Bundle;

public interface FCMManager {

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle bundle);

    /**
     * The message is a com.google.firebase.messaging.RemoteMessage, passed as Object so this
     * interface names no Firebase type.
     */
    void receiveMessageFromRemoteMessage(Object message);
}
