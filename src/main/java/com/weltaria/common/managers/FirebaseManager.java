/*
 * Declares the analytics calls: setup with a context, events with Bundle or Map parameters, and
 * user properties.
 */
package com.weltaria.common.managers;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public interface FirebaseManager {

    void init(Context ctx);

    void onEventBundle(String event_id, Bundle params);

    void onEventMap(String event_id, Map<String, Object> params);

    void setUserProperty(String key, String value);
}
