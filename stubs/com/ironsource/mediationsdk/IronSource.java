// Stand-in for the ironSource SDK (com.ironsource.mediationsdk): demand-only ads loaded from bid adm.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

import standin.AdInventory;

/**
 * One listener per ad type (the last one set). A load succeeds when the adm is non-empty and the
 * instance has a price; a show fires opened, clicked, (rewarded,) closed.
 */
public class IronSource {
    private static String appKey;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    /**
     * The stub ignores the activity and the ad units and keeps only the app key, for the bidding
     * token; ironSource sets up only the ad units it is given.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void setConsent(boolean consent) {
    }

    public static void setAdaptersDebug(boolean enabled) {
    }

    public static String getISDemandOnlyBiddingData(Context context) {
        return appKey + ":" + context.getPackageName();
    }

    private static boolean load(Set<String> ready, String instanceId, String adm) {
        if (TextUtils.isEmpty(adm) || AdInventory.price(instanceId) == null) {
            return false;
        }
        ready.add(instanceId);
        return true;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitialWithAdm(Activity activity, String instanceId, String adm) {
        if (load(readyInterstitials, instanceId, adm)) {
            interstitialListener.onInterstitialAdReady(instanceId);
        } else {
            interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(AdInventory.NO_FILL));
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * The stub plays opened, clicked and closed on every call, even for an instance that never
     * loaded, and counts a click each time; ironSource reports a show failure in that case and a
     * click only on a real tap.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        readyInterstitials.remove(instanceId);
        interstitialListener.onInterstitialAdOpened(instanceId);
        interstitialListener.onInterstitialAdClicked(instanceId);
        interstitialListener.onInterstitialAdClosed(instanceId);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(Activity activity, String instanceId, String adm) {
        if (load(readyRewardedVideos, instanceId, adm)) {
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        } else {
            rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(AdInventory.NO_FILL));
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        readyRewardedVideos.remove(instanceId);
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdClicked(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }
}
