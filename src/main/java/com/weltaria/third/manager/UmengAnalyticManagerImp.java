/*
 * Wraps the static calls on c, b, a and d behind the UmengAnalyticManager interface. Either
 * initSDK overload sets the static isInitialized flag, which the tracking methods below check
 * first, returning silently while it is false; the flag is shared by every instance. The overload
 * taking a pool first checks limitUmengSDKInit and resolves a channel, while the appId overload
 * only requires non-empty arguments. Repeated-count events are replayed on UserApp's thread pool,
 * and initSDKInGameAct needs a prior init before it sets USE_GAME_STATIC.
 */
package com.weltaria.third.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.weltaria.common.UserApp;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.GDPRManager;
import com.weltaria.common.managers.UmengAnalyticManager;
import com.weltaria.common.policy.PrivacyHelper;
import com.weltaria.common.utils.ChannelUtil;
import com.weltaria.common.utils.DBTLogger;
import com.weltaria.common.utils.UnionIdUtils;

import f.i.a.c;
import f.i.a.g.b;
import f.i.c.a;
import f.i.c.n.d;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

@Keep
public class UmengAnalyticManagerImp implements UmengAnalyticManager {
    /**
     * Public and static; set to true only by initSDKInGameAct and never reset here.
     */
    public static boolean USE_GAME_STATIC = false;

    public UmengAnalyticManagerImp() {

    }

    /**
     * Static, so an init on one instance enables tracking on any other; nothing here resets it to
     * false.
     */
    private static boolean isInitialized;

    private boolean checkInitialized() {
        return isInitialized;
    }

    private static void logD(String msg) {
        DBTLogger.LogD("DBT-UmengAnalyticManager", msg);
    }

    @Override
    public void initSDK(Context ctx, ExecutorService pool) {
        // Region or privacy consent can stop this path before anything is set, leaving
        // isInitialized false and the guarded calls as no-ops.
        if (limitUmengSDKInit()) {
            logD("欧盟地区，用户拒接GDPR协议，或者隐私不同意收集，不初始化友盟");
            return;
        }
        // The channel from d.i is preferred; only an empty or null result falls back to
        // ChannelUtil.
        String channel = d.i(ctx.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtil.instance().getUmengChannel();
        }
        a.p(DBTLogger.isShowLog());
        d.w(ctx.getApplicationContext(), channel);
        a.m(!DBTLogger.isShowLog());

        a.f(ctx.getApplicationContext(), null, channel, 1, null);
        c.k(c.b.MANUAL);

        logD("初始化友盟,Appid：" + UnionIdUtils.getDBTUmengKey(ctx) + ",channel:" + channel);
        // Set last, so the guard only opens once all calls above returned without throwing.
        isInitialized = true;
    }


    @Override
    public void initSDK(Context ctx, String appId, String umengChannelID)  {
        // This overload does not consult limitUmengSDKInit; it only rejects an empty or null appId
        // or channel.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(umengChannelID)) {
            UserApp.LogD("DBT-UmengAnalyticManager", "初始化Umeng,umengId/channel：无效没有成功初始化");
            return;
        }

        d.w(ctx.getApplicationContext(), umengChannelID);
        a.p(false);
        //日志加密开关
        a.m(true);
        //app key, channel
        a.f(ctx.getApplicationContext(), appId, umengChannelID, 1, null);

        UserApp.LogD("DBT-UmengAnalyticManager", "初始化Umeng,umengId:" + appId + ", channel:" + umengChannelID);

        //设置手动采集页面流程
        c.k(c.b.MANUAL);
        isInitialized = true;
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public void setSessionContinueMillis(long interval) {
        if (!checkInitialized()) {
            return;
        }
        c.l(interval);
    }

    /**
     * 进入页面
     *
     * @param tag 注意要对应manualPageEnd
     */
    @Override
    public void onPageStart(String tag) {
        if (!checkInitialized()) {
            return;
        }
        c.g(tag);
    }

    /**
     * 离开页面
     *
     * @param tag 注意要对应manualPageBegin
     */
    @Override
    public void onPageEnd(String tag) {
        if (!checkInitialized()) {
            return;
        }
        c.f(tag);
    }

    @Override
    public void onPause(Activity act) {
        if (!checkInitialized()) {
            return;
        }
        if (USE_GAME_STATIC) {
            c.h(act);
        } else {
            c.h(act);
        }
        // act may be null; the log line then shows an empty class name.
        logD((act != null ? act.getClass().getSimpleName() : "") + " onPause");
    }

    @Override
    public void onResume(Activity act) {
        if (!checkInitialized()) {
            return;
        }
        if (USE_GAME_STATIC) {
            c.i(act);
        } else {
            c.i(act);
        }
        logD((act != null ? act.getClass().getSimpleName() : "") + " onResume");
    }

    @Override
    public void onEvent(Context ctx, String event_id) {
        if (!checkInitialized()) {
            return;
        }
        logD("onEvent=" + event_id);
        c.a(ctx, event_id);
    }

    // Map 事件
    @Override
    public void onEvent(final Context ctx, final String event_id, final HashMap<String, Object> m) {
        if (!checkInitialized()) {
            return;
        }
        // Booleans in the caller's map are rewritten to strings in place before the map is passed
        // on.
        checkAndFilterBoolValue(m);
        c.c(ctx, event_id, m);

        logD("onEvent=" + event_id + (m != null ? ",param" + m.toString() : ""));
    }

    /**
     * Mutates and returns the same map, null in, null out. Replacing the value of an existing key
     * is not a structural change to a HashMap, so doing it while iterating keySet does not throw
     * ConcurrentModificationException. Example: {win=true, lv=3} becomes {win="true", lv=3}.
     */
    @Override
    public HashMap<String, Object> checkAndFilterBoolValue(HashMap<String, Object> params) {
        if (params == null) {
            return null;
        }
        Set<String> key = params.keySet();
        for (String strKey : key) {
            Object value = params.get(strKey);
            if (value instanceof Boolean) {
                params.put(strKey, ((Boolean) value) ? "true" : "false");
            }
        }
        return params;
    }

    @Override
    public void onEvent(Context ctx, String event_id, String eventLabel) {
        if (!checkInitialized()) {
            return;
        }
        logD("onEvent=" + event_id + "," + eventLabel);
        c.b(ctx, event_id, eventLabel);
    }

    @Override
    public void onEvent(Context ctx, String event_id, String eventLabel, int numbers) {
        if (!checkInitialized()) {
            return;
        }
        // The count is replayed as that many single calls on UserApp's pool, so this method
        // returns before they are made and the log line below can precede them; a count of 0 or
        // less makes no call.
        UserApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < numbers; i++) {
                    c.b(ctx, event_id, eventLabel);
                }
            }
        });

        logD("onEvent=" + event_id + "," + eventLabel + ", count:" + numbers);
    }

    /**
     * Either condition alone is enough to return true; only the pool overload of initSDK consults
     * it.
     */
    public boolean limitUmengSDKInit() {
        GDPRManager gdpr_manager = DBTClient.getManager(GDPRManager.class);
        boolean is_limit_region = gdpr_manager.locationInEeaOrUnknown();//是否是欧盟地区
        boolean not_allowCollectUserInfoNorLogError =  !PrivacyHelper.isAllowCollectUserInfoNorLogError();//是否用户不同意
        return (is_limit_region || not_allowCollectUserInfoNorLogError);
    }

    @Override
    public void onEventDuration(Context ctx, String event_id, int duration) {
        if (!checkInitialized()) {
            return;
        }
        // This variant takes no map from the caller, so one is built holding the event id, and in
        // the labelled overload below the label too.
        Map<String, String> m = new HashMap<String, String>();
        m.put("event_id", event_id);
        c.d(ctx, event_id, m, duration);
        logD("onEventDuration=" + event_id + ", time:" + duration);
    }

    // Map 用于时长事件
    @Override
    public void onEventValue(Context ctx, String event_id, HashMap<String, String> m, int duration) {
        if (!checkInitialized()) {
            return;
        }
        // Unlike onEventDuration, the caller's map is passed on unchanged and nothing is logged.
        c.d(ctx, event_id, m, duration);
    }

    @Override
    public void onEventDuration(Context ctx, String event_id, String eventLabel, int duration) {
        if (!checkInitialized()) {
            return;
        }
        Map<String, String> m = new HashMap<String, String>();
        m.put("event_id", event_id);
        m.put("label", eventLabel);
        c.d(ctx, event_id, m, duration);
        logD("onEventDuration=" + event_id + "," + eventLabel + ", time:" + duration);
    }

    @Override
    public void onEvent(Context ctx, String event_id, int numbers) {
        if (!checkInitialized()) {
            return;
        }
        // Same replay as the labelled count variant, calling the unlabelled form numbers times.
        UserApp.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < numbers; i++) {
                    c.a(ctx, event_id);
                }
            }
        });
        logD("onEvent=" + event_id + ", count:" + numbers);
    }

    @Override
    public void onKillProcess(Context ctx) {
        if (!checkInitialized()) {
            return;
        }
        c.e(ctx);
    }

    @Override
    public void onLevelStart(String level_name) {

        if (!checkInitialized()) {
            return;
        }
        b.r(level_name);
    }

    @Override
    public void onLevelFinish(String level_name) {

        if (!checkInitialized()) {
            return;
        }
        b.p(level_name);
    }

    @Override
    public void onLevelFail(String level_name) {

        if (!checkInitialized()) {
            return;
        }
        b.o(level_name);
    }

    @Override
    public void onBuyItem(String item_name, int item_count, double item_price) {

        if (!checkInitialized()) {
            return;
        }
        b.n(item_name, item_count, item_price);
    }

    @Override
    public void reportError(Context ctx, String error) {
        if (!checkInitialized()) {
            return;
        }
        c.j(ctx, error);
    }

    /*
     *  进入前景 onAppEnterForeground
     */
    @Override
    public void onAppEnterForeground(Context ctx) {

    }

    /*
     *  进入后台 onAppEnterBackground
     */
    @Override
    public void onAppEnterBackground(Context ctx) {

    }

    @Override
    public void initSDKInGameAct(final Activity ctx) {
        // Must follow one of the initSDK overloads; called earlier, it returns without setting
        // USE_GAME_STATIC.
        if (!checkInitialized()) {
            return;
        }

        b.q(ctx);
        USE_GAME_STATIC = true;
    }
}
