/*
 * Forwards analytics events and user properties to Firebase Analytics. init must run first: it
 * creates the FirebaseAnalytics instance that onEventBundle and setUserProperty check, and before
 * that both return without doing anything. onEventMap converts a map into a Bundle and goes
 * through onEventBundle, so it inherits the same guard. User properties are sent once per key
 * across runs, with the sent value persisted through UserApp.
 */
package com.weltaria.third.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.weltaria.common.UserApp;
import com.weltaria.common.managers.FirebaseManager;
import com.weltaria.common.utils.TypeUtil;

import java.util.Map;

@Keep
public class FirebaseManagerImp implements FirebaseManager {

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void init(Context ctx) {
        // An existing instance is reused, so calling init again only repeats the user property and
        // user id steps.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        }
        log("firebase 初始化完成");

        // These calls must come after the instance is set, as setUserProperty returns early while
        // it is null.
        setUserProperty("channel", UserApp.getAppChannelStatic());
        setUserProperty("local", UserApp.getInstance().getChannelLocal());
        mFirebaseAnalytics.setUserId(UserApp.getDeviceId());
    }

    @Override
    public void onEventBundle(String event_id, Bundle params) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.logEvent(event_id, params);
        log("firebase上报事件event_id：" + event_id + " 数据:" + params);
    }

    @Override
    public void onEventMap(String event_id, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                Object object = params.get(key);
                // Only one leading underscore is removed: "_level" becomes "level" and "__x"
                // becomes "_x".
                if (key.startsWith("_")) {
                    key = key.replaceFirst("_", "");
                }
                // Null values are skipped entirely; types without their own putter fall through to
                // a string entry.
                if (object != null) {
                    if (object instanceof Integer) {
                        bundle.putInt(key, TypeUtil.ObjectToInt(object));
                    } else if (object instanceof Long) {
                        bundle.putLong(key, TypeUtil.ObjectToLong(object));
                    } else if (object instanceof Double) {
                        bundle.putDouble(key, TypeUtil.ObjectToDouble(object));
                    } else if (object instanceof Float) {
                        bundle.putFloat(key, TypeUtil.ObjectToFloat(object));
                    } else if (object instanceof Boolean) {
                        bundle.putBoolean(key, TypeUtil.ObjectToBoolean(object));
                    } else if (object instanceof String) {
                        bundle.putString(key, TypeUtil.ObjectToStringDef(object, "unknow"));
                    } else {
                        bundle.putString(key, TypeUtil.ObjectToStringDef(object, "unknow"));
                    }
                }
            }
        }
        onEventBundle(event_id, bundle);
    }

    // 用户属性只在首次设置时上报
    @Override
    public void setUserProperty(String key, String value) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        // The stored value is keyed by the bare property name, so once "channel" was sent as "a",
        // a later call with "b" is skipped while the stored value is non-empty.
        String storedValue = UserApp.getSharePrefParamValue(key, "");
        if (TextUtils.isEmpty(storedValue)) {
            mFirebaseAnalytics.setUserProperty(key, value);
            UserApp.setSharePrefParamValue(key, value);
            log("firebase设置用户属性：" + key + " 数据:" + value);
        } else {
            log("跳过,firebase设置用户属性" + "已设置不用：" + key + " 数据:" + value);
        }
    }

    private void log(String msg) {
        Log.d("DBT-FirebaseManager", msg);
    }

}
