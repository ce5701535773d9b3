// Stand-in for Firebase Cloud Messaging: a received message.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * An id (may be null) and its data.
 */
public final class RemoteMessage {

    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String messageId, Map<String, String> data) {
        this.messageId = messageId;
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }
}
