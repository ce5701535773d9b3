/*
 * Connects the bidding framework to ironSource demand-only ads. setConfig splits the app key and
 * instance id out of the bid config, picks interstitial or rewarded video, builds the matching
 * controller the first time and starts the SDK on the adapter's context. createBidder then asks
 * the SDK for a bidder token and wraps it, with the parsed key, instance and type, into an
 * IronSourceBidding request. The constructor's context must be an Activity, because setConfig
 * casts it.
 */
package app.bidding.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.weltaria.common.UserApp;

import app.bidding.ironsource.controller.IronSourceControllerFactory;
import bidding.api.Bidder;
import app.bidding.core.ironsource.request.IronSourceBidding;
import ads.bidding.AdType;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

/**
 * Adapter for ironSource demand-only bidding. setConfig must run before createBidder, because
 * appKey, instanceId and adType are only filled in there.
 */
public class IronSourceAdapter extends BaseAdapter {
    private static String TAG = "DAU-Bidding-IronSourceAdapter";
    private String appKey;
    private String instanceId;
    private AdType adType;

    public IronSourceAdapter(Context context) {
        ctx = context;
    }

    // adzType 1 is interstitial; anything else is treated as rewarded video
    private AdType getAdType() {
        AdType adType =  AdType.REWARDED_VIDEO;
        if (bidConfig.adzType == 1) {
            adType = AdType.INTERSTITIAL;
        }
        return adType;
    }

    private void initSdk(Activity activity) {
        // Both the interstitial and the rewarded unit are initialised on every setConfig call,
        // whichever adType was chosen.
        IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setConsent(true);
        IronSource.setAdaptersDebug(true);
        IntegrationHelper.validateIntegration(activity);
    }

    private void parseBidConfig() {
        // adIdVals is read as "appKey,instanceId", e.g. "k1,i7" gives appKey k1 and instanceId i7.
        // With fewer than two parts the fields keep their previous values and isCheck is left
        // untouched.
        String[] strs = bidConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return;
        }
        Log.d(TAG, " setIDVals 0 : " + strs[0]);
        Log.d(TAG, " setIDVals 1 : " + strs[1]);
        appKey = strs[0];
        instanceId = strs[1];
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(instanceId)) {
            isCheck = true;
        }
    }

    @Nullable
    public Bidder createBidder(boolean bidBack) {
        // The token is fetched again on each call rather than cached, so every bidder built here
        // carries the SDK's current bidding data.
        String bidderToken = IronSource.getISDemandOnlyBiddingData(UserApp.curApp());

        IronSourceBidding ironSourceBidding = new IronSourceBidding(appKey, instanceId, adType, bidderToken);
        ironSourceBidding.setBidBack(bidBack);
        return ironSourceBidding.build();
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        parseBidConfig();
        // adType is null only before the first setConfig, so later configs keep the first type and
        // controller even if adzType changes.
        if (adType == null) {
            adType = getAdType();
            mCurrentAdController = IronSourceControllerFactory.create().createController(adType, ctx);
            Log.d(TAG, " IronSourceAdapter mCurrentAdController : " + mCurrentAdController);
        }
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        initSdk((Activity)ctx);
    }
}
