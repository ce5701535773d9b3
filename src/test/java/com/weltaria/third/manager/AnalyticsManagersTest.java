/*
 * Tests three analytics managers under Robolectric against one FirebaseAnalytics instance that
 * records event names, event params and user properties in lists. The FCM test delivers one
 * message id through the Bundle path, then sends that id and a new id through the RemoteMessage
 * path, and reads the "globe_intent" JSON preference and the last "cm_message" event after each
 * step. The Firebase test checks how each parameter value is typed into the sent Bundle, and that
 * a user property is recorded once. The Umeng test checks that the recorded call lists stay empty
 * until an init is allowed by both region and agreement, and that each later call is then
 * recorded, most of them in order.
 */
package com.weltaria.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.GDPRHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.weltaria.common.UserApp;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FCMManager;
import com.weltaria.common.managers.FirebaseManager;
import com.weltaria.common.managers.UmengAnalyticManager;
import com.weltaria.common.policy.PrivacyHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import f.i.a.c;
import f.i.a.g.b;
import f.i.c.a;
import f.i.c.n.d;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagersTest {

    private final Context ctx = UserApp.curApp();
    /**
     * getInstance hands back a shared instance whose lists keep growing across calls, so the
     * Firebase test clears them before asserting exact contents.
     */
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ctx);

    /**
     * Asserts that the newest recorded name is this one, then returns the params Bundle at the
     * same index; this relies on the name and params lists growing in step.
     */
    private Bundle lastEvent(String name) {
        assertEquals(name, analytics.eventNames.get(analytics.eventNames.size() - 1));
        return analytics.eventParams.get(analytics.eventParams.size() - 1);
    }

    /**
     * Parses the stored intent JSON and returns the key's value, or null when the key is absent;
     * it is only called after a message has been stored.
     */
    private String globeIntent(String key) throws Exception {
        return new JSONObject(UserApp.getSharePrefParamValue("globe_intent", "")).optString(key, null);
    }

    @Test
    public void fcmMessageIsHandedToTheAppOnceWhicheverWayItComes() throws Exception {
        // FirebaseManager is initialised before FCMManager is fetched, and messaging auto-init is
        // expected to be on afterwards.
        DBTClient.getManager(FirebaseManager.class).init(ctx);
        FCMManager fcm = DBTClient.getManager(FCMManager.class);
        assertTrue(FirebaseMessaging.getInstance().autoInitEnabled);

        Bundle extras = new Bundle();
        extras.putString("google.message_id", "m1");
        extras.putString("FCM_TYPE", "open");
        extras.putString("FCM_ACTION", "shop");
        // The Bundle path stores FCM_TYPE and FCM_ACTION, leaves FCM_DATAFEILD out because the
        // extras lack it, and logs the event with appState "inactive".
        fcm.receiveMessageFromBundle(extras);
        assertEquals("open", globeIntent("FCM_TYPE"));
        assertEquals("shop", globeIntent("FCM_ACTION"));
        assertEquals(null, globeIntent("FCM_DATAFEILD"));
        assertEquals("fcm", lastEvent("cm_message").getString("type"));
        assertEquals("inactive", lastEvent("cm_message").getString("appState"));

        Map<String, String> data = new HashMap<>();
        data.put("FCM_TYPE", "gift");
        data.put("FCM_DATAFEILD", "{\"coins\":5}");
        // This message reuses id "m1" from the Bundle above, so the stored intent is not replaced
        // and FCM_TYPE is still "open".
        fcm.receiveMessageFromRemoteMessage(new RemoteMessage("m1", data));
        assertEquals("open", globeIntent("FCM_TYPE"));

        // A new id "m2" replaces the stored intent with this message's data, and this time the
        // event reports appState "active".
        fcm.receiveMessageFromRemoteMessage(new RemoteMessage("m2", data));
        assertEquals("gift", globeIntent("FCM_TYPE"));
        assertEquals("{\"coins\":5}", globeIntent("FCM_DATAFEILD"));
        assertEquals("active", lastEvent("cm_message").getString("appState"));
    }

    @Test
    public void firebaseEventsCarryTypedValuesAndAUserPropertyIsSentOnce() {
        FirebaseManagerImp firebase = new FirebaseManagerImp();
        analytics.eventNames.clear();
        analytics.eventParams.clear();
        // This event is sent before init, and the exact-list assert below expects only "level_up",
        // so it must not be logged.
        firebase.onEventMap("before_init", new HashMap<>());
        firebase.init(ctx);

        HashMap<String, Object> params = new HashMap<>();
        // The key "_level" is expected to arrive as "level", with its leading underscore dropped
        // and its int type kept.
        params.put("_level", 3);
        params.put("coins", 5L);
        params.put("price", 1.5);
        params.put("ratio", 0.5f);
        params.put("vip", true);
        params.put("name", "knight");
        // A List is expected to be sent as its toString, "[1, 2]", and a null value is expected to
        // be left out of the Bundle.
        params.put("items", Arrays.asList(1, 2));
        params.put("none", null);
        firebase.onEventMap("level_up", params);
        assertEquals(Collections.singletonList("level_up"), analytics.eventNames);
        Bundle sent = analytics.eventParams.get(0);
        assertEquals(3, sent.get("level"));
        assertEquals(5L, sent.get("coins"));
        assertEquals(1.5, sent.get("price"));
        assertEquals(0.5f, sent.get("ratio"));
        assertEquals(true, sent.get("vip"));
        assertEquals("knight", sent.get("name"));
        assertEquals("[1, 2]", sent.get("items"));
        assertFalse(sent.containsKey("none"));

        firebase.setUserProperty("tier", "gold");
        // A second manager is initialised between two identical setUserProperty calls, yet
        // "tier=gold" must be recorded only once.
        new FirebaseManagerImp().init(ctx);
        firebase.setUserProperty("tier", "gold");
        assertEquals(1, Collections.frequency(analytics.userProperties, "tier=gold"));
    }

    @Test
    public void umengSendsNothingUntilAnAllowedInitThenEveryCallReachesIt() throws Exception {
        UmengAnalyticManager umeng = DBTClient.getManager(UmengAnalyticManager.class);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // None of these three calls comes after an allowed initSDK, so none of them may be
        // recorded.
        umeng.onEvent(ctx, "early");
        umeng.initSDKInGameAct(act);
        umeng.onLevelStart("1");
        // region unknown, which counts as the EEA, so refused even with the user's agreement
        PrivacyHelper.setAllowCollectUserInfoNorLogError(true);
        umeng.initSDK(ctx, UserApp.getThreadPool());
        umeng.onEvent(ctx, "in_eea");
        // outside the EEA, but the user did not agree
        GDPRHelper.getInstance().setRequestLocationInEeaOrUnknown(ctx, false);
        PrivacyHelper.setAllowCollectUserInfoNorLogError(false);
        umeng.initSDK(ctx, UserApp.getThreadPool());
        umeng.onEvent(ctx, "no_agreement");
        // All three recorded lists must still be empty after the early calls and the two refused
        // inits.
        assertTrue(a.calls.isEmpty() && b.calls.isEmpty() && c.calls.isEmpty());

        PrivacyHelper.setAllowCollectUserInfoNorLogError(true);
        d.w(ctx, "store");
        umeng.initSDK(ctx, UserApp.getThreadPool());
        // The init is now allowed, because the region was set outside the EEA and agreement is
        // given, and the expected entry carries the "store" passed to d.w just before.
        assertEquals("f null store 1 null", a.calls.get(a.calls.size() - 1));

        umeng.setSessionContinueMillis(30000);
        umeng.onPageStart("menu");
        umeng.onPageEnd("menu");
        umeng.onResume(act);
        umeng.onPause(act);
        umeng.onEvent(ctx, "e1");
        HashMap<String, Object> flags = new HashMap<>();
        flags.put("vip", true);
        umeng.onEvent(ctx, "e2", flags);
        umeng.onEvent(ctx, "e3", (HashMap<String, Object>) null);
        umeng.onEvent(ctx, "e4", "label");
        umeng.onEventDuration(ctx, "e5", 7);
        umeng.onEventValue(ctx, "e6", new HashMap<>(), 8);
        umeng.onEventDuration(ctx, "e7", "label", 9);
        umeng.onKillProcess(ctx);
        umeng.reportError(ctx, "boom");
        // The first fifteen entries are expected in order; the duration calls send a map holding
        // event_id and, when one is given, the label.
        List<String> expected = new ArrayList<>(Arrays.asList("k MANUAL", "l 30000", "g menu", "f menu",
                "i Activity", "h Activity", "a e1", "c e2 {vip=true}", "c e3 null", "b e4 label",
                "d e5 {event_id=e5} 7", "d e6 {} 8", "d e7 {event_id=e7, label=label} 9", "e", "j boom"));
        // A trailing count repeats the event, so e8 is expected twice with its label and e9 twice
        // without one.
        umeng.onEvent(ctx, "e8", "twice", 2);
        umeng.onEvent(ctx, "e9", 2);
        expected.addAll(Arrays.asList("b e8 twice", "b e8 twice", "a e9", "a e9"));
        // Polls for up to 500 × 20 ms = 10 s, because the entries can arrive after the calls
        // return.
        for (int i = 0; i < 500 && c.calls.size() < expected.size(); i++) {
            Thread.sleep(20);
        }
        List<String> calls = new ArrayList<>(c.calls);
        // Only the first fifteen entries are compared in order; the repeated events may
        // interleave, so the full lists are compared after sorting.
        assertEquals(expected.subList(0, 15), calls.subList(0, 15));
        Collections.sort(calls);
        Collections.sort(expected);
        assertEquals(expected, calls);

        // After an allowed init, the in-game init and the level and purchase calls reach b.calls
        // in call order.
        umeng.initSDKInGameAct(act);
        umeng.onLevelStart("1");
        umeng.onLevelFinish("1");
        umeng.onLevelFail("2");
        umeng.onBuyItem("sword", 1, 9.5);
        assertEquals(Arrays.asList("q Activity", "r 1", "p 1", "o 2", "n sword 1 9.5"), b.calls);
    }
}
