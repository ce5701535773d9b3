/*
 * Adapts AppLovin MAX to the bidding framework. setConfig reads the ad unit id from the bid
 * config, initialises the AppLovin SDK with the max mediation provider and builds a banner,
 * interstitial or rewarded controller from adzType. createBidder resets adPlatConfig.platId and
 * returns a ChartboostBidder named MAX_BIDDER, with the configured floor price as its payload. The
 * controllers then run the MAX auction and overwrite platId with the winning network.
 */
package app.bidding.max;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.bidding.max.controller.MaxControllerFactory;
import bidding.api.Bidder;
import bidding.chartboost.ChartboostBidder;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;

public class MaxAdapter extends BaseAdapter {
    private static String TAG = "DAU-Bidding-MaxAdapter";
    private String adUnitId;
    private int adType;

    /**
     * platformId is accepted but not stored; only the context is kept.
     */
    public MaxAdapter(Context context, int platformId) {
        ctx = context;
    }
    static String getTag() {
        return TAG;
    }

    private void initSdk() {
        AppLovinSdk.getInstance(ctx).setMediationProvider("max");
        // The completion callback only logs, so nothing here waits for initialisation to finish
        // before the controller is built.
        AppLovinSdk.initializeSdk(ctx, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.d(getTag(), " onSdkInitialized ");
            }
        });
    }

    private void setPlatId() {
        // Reset on every createBidder. The controllers overwrite it after an auction, depending
        // on the winning network.
        adPlatConfig.platId = 859;
    }

    private void parseIdVals() {
        // Only the first comma-separated value becomes the ad unit id, e.g. "abc,xyz" gives abc.
        String[] strs = bidConfig.adIdVals.split(",");
        if (strs.length < 1) {
            return;
        }
        Log.d(TAG, " setIDVals 0 : " + strs[0]);
        adUnitId = strs[0];
        if (!TextUtils.isEmpty(adUnitId)) {
            isCheck = true;
        }
    }

    @Nullable
    public Bidder createBidder() {
        setPlatId();

        ChartboostBidder.Builder maxBidding = new ChartboostBidder.Builder("MAX_BIDDER", this);
        maxBidding.setPayload(bidConfig.floorPrice);
        return maxBidding.build();
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        parseIdVals();
        initSdk();
        // The type comes from bidConfig.adzType, so createBidder is only meaningful after
        // setConfig.
        adType = this.bidConfig.adzType;
        mCurrentAdController = MaxControllerFactory.create().createController(adType, this.bidConfig, adPlatConfig, ctx);
        Log.d(TAG, " MaxAdapter mCurrentAdController : " + mCurrentAdController);
    }
}
