/*
 * Turns incoming Firebase Cloud Messaging payloads into a JSON string passed to
 * BaseActivityHelper.setGlobeIntent, and reports a cm_message event for each accepted message;
 * payloads arrive either as a notification Bundle or as a RemoteMessage. Both receive paths copy
 * the message id and the three FCM_* fields into a fresh map for convertData. convertData uses the
 * shared messages list to skip ids already seen, and only maps carrying FCM_TYPE reach
 * handleMessage. The constructor enables auto-init and tries the reflective plugin setup unless
 * online config disables FCM.
 */
package com.weltaria.third.manager;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.managers.FCMManager;
import com.weltaria.common.utils.TypeUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class FCMManagerImp implements FCMManager {

    private static final String FCM_Message_ID_KEY = "google.message_id";
    /**
     * These keys are read from the incoming payload and reused as the JSON field names in
     * handleMessage, so renaming one changes both sides.
     */
    private static final String FCM_Type = "FCM_TYPE";
    private static final String FCM_Action = "FCM_ACTION";
    private static final String FCM_DataField = "FCM_DATAFEILD";

    /**
     * Ids handled so far, from either receive path; it only grows and is searched linearly by
     * convertData.
     */
    private List<String> messages;

    public FCMManagerImp() {
        messages = new ArrayList<>();

        // Read once at construction; only a value that converts to exactly 1 disables FCM, so a
        // missing value or 2 leaves it enabled.
        int disableFCM = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("disable_fcm"), 0);
        boolean isDisableFcm = disableFCM == 1;
        if (!isDisableFcm) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            checkAndSetUpOneSignalPlugin();//初始化onesignal
        }
    }

    /**
     * The id is recorded before FCM_TYPE is checked, so a message without a type is still marked
     * as seen and later copies of it are ignored.
     */
    private void convertData(Map<String, String> remoteMessageData) {
        String messageId = remoteMessageData.get(FCM_Message_ID_KEY);
        boolean isExistMessage = messages.contains(messageId);
        if (isExistMessage) {
            return;
        }
        messages.add(messageId);
        if (remoteMessageData.containsKey(FCM_Type)) {
            MessageModel messageModel = new MessageModel();
            messageModel.setType(remoteMessageData.get(FCM_Type));
            if (remoteMessageData.containsKey(FCM_Action)) {
                messageModel.setAction(remoteMessageData.get(FCM_Action));
            }
            if (remoteMessageData.containsKey(FCM_DataField)) {
                messageModel.setDataField(remoteMessageData.get(FCM_DataField));
            }
            handleMessage(messageModel);
        }
    }

    /**
     * org.json's put drops a key whose value is null, so a message with only the type "promo"
     * becomes {"FCM_TYPE":"promo"}.
     */
    private void handleMessage(final MessageModel messageModel) {
        JSONObject jMessage = new JSONObject();
        try {
            jMessage.put(FCM_Type, messageModel.getType());
            jMessage.put(FCM_Action, messageModel.getAction());
            jMessage.put(FCM_DataField, messageModel.getDataField());
            String jsonmessage = jMessage.toString();

            UserApp.LogD("DBT-FCMManager", "==jsonmessage==" + jsonmessage);

            BaseActivityHelper.setGlobeIntent(jsonmessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, such as the class not being present or initSDK throwing, is caught and only
     * logged, so construction carries on either way.
     */
    void checkAndSetUpOneSignalPlugin() {
        String pluginClass = "com.dbt.common.third.OneSignalHelper";
        try {
            Class<?> clazz = Class.forName(pluginClass);
            Object object = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("initSDK");
            method.invoke(object);
        } catch (Exception e) {
            UserApp.LogD("DBT-FCMManager", "OneSignal not Found!");
        }
    }

    /**
     * A null Bundle makes keySet throw, which the catch turns into false; a present key counts
     * even if its value is null.
     */
    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        boolean isValidFcm = false;
        try {
            Set<String> keys = bundle.keySet();
            isValidFcm = keys.contains(FCM_Message_ID_KEY);
        } catch (Exception e) {

        }
        return isValidFcm;
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        UserApp.LogD("DBT-FCMManager", "receiveMessageFromBundle");
        if (isValidFCMBundle(bundle)) {
            // Concatenation turns any stored object, even null, into text, so ids from this path
            // are compared as strings in the messages list.
            String messageId = bundle.get(FCM_Message_ID_KEY) + "";
            Map<String, String> data = new HashMap<>();
            data.put(FCM_Message_ID_KEY, messageId);

            String fcm_type = (String) bundle.get(FCM_Type);
            String fcm_action = (String) bundle.get(FCM_Action);
            String fcm_datafield = (String) bundle.get(FCM_DataField);

            if (fcm_type != null) {
                data.put(FCM_Type, fcm_type);
            }
            if (fcm_action != null) {
                data.put(FCM_Action, fcm_action);
            }
            if (fcm_datafield != null) {
                data.put(FCM_DataField, fcm_datafield);
            }
            convertData(data);

            HashMap<String, Object> values = new HashMap<>();
            values.put("type", "fcm");
            values.put("appState", "inactive");

            // Reported for every valid Bundle, including ids that convertData skipped as
            // duplicates; appState inactive marks this path.
            BaseActivityHelper.onNewEvent("cm_message", values, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
        }
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object message) {
        UserApp.LogD("DBT-FCMManager", "receiveMessageFromRemoteMessage");
        // Callers must pass a RemoteMessage, or this cast throws ClassCastException.
        RemoteMessage msg = (RemoteMessage) message;
        String messageId = msg.getMessageId();
        // Without an id the message can't be deduplicated, so it is dropped before any event is
        // reported.
        if (messageId == null) {
            return;
        }
        Map<String, String> data = msg.getData();
        Map<String, String> dataCopy = new HashMap<>();
        dataCopy.put(FCM_Message_ID_KEY, messageId);

        String fcm_type = data.get(FCM_Type);
        String fcm_action = data.get(FCM_Action);
        String fcm_datafield = data.get(FCM_DataField);

        if (fcm_type != null) {
            dataCopy.put(FCM_Type, fcm_type);
        }
        if (fcm_action != null) {
            dataCopy.put(FCM_Action, fcm_action);
        }
        if (fcm_datafield != null) {
            dataCopy.put(FCM_DataField, fcm_datafield);
        }
        convertData(dataCopy);

        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "fcm");
        values.put("appState", "active");

        BaseActivityHelper.onNewEvent("cm_message", values, new int[]{BaseActivityHelper.PLATFORM_FIREBASE});
    }

    /**
     * Filled by convertData and read by handleMessage; fields left unset stay null.
     */
    static class MessageModel {

        private String type;
        private String action;
        private String dataField;

        public String getAction() {
            return action;
        }

        public String getDataField() {
            return dataField;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setDataField(String dataField) {
            this.dataField = dataField;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
