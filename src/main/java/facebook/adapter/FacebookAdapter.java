/*
 * Connects the bidding framework to the Facebook Audience Network SDK. The constructor starts the
 * SDK. setConfig must run before createBidder, because it fills in the bid config, the app and
 * placement ids and the ad format that createBidder reads. setConfig also picks the ad controller,
 * using the format it resolves on its first call. createBidder then wraps the ids, format, token,
 * platform id and floor price into a FacebookBidder.
 */
package facebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import bidding.api.Bidder;
import ads.bidding.AdSize;
import bidding.facebook.FacebookBidder;
import facebook.controller.ControllerFactory;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import ads.common.state.AdRotationState;

public class FacebookAdapter extends BaseAdapter {
    private static String logTag = "DAU-Bidding-FacebookAdapter";

    private AdSize adFormat;
    /**
     * Handed to every bidder built here; resolveAdFormat reads bidConfig.platformId instead of
     * this field.
     */
    private int platformId;

    public FacebookAdapter(Context ctx, int platformId) {
        this.ctx = ctx;
        this.platformId = platformId;
        // The SDK gets the application context, while the raw ctx is kept and later handed to the
        // ad controllers.
        initializeSdk(ctx.getApplicationContext());
    }

    /**
     * Starts from REWARDED_VIDEO. adzType 0 gives BANNER only when the platform id is 737 or 854,
     * or divides down to one of them, so 73712 matches because 73712 / 100 = 737. Any other
     * adzType 0 id, and any adzType other than 1, stays REWARDED_VIDEO.
     */
    private AdSize resolveAdFormat() {
        AdSize format = AdSize.REWARDED_VIDEO;
        switch (bidConfig.adzType) {
            case 0:
                if (bidConfig.platformId == 737 || bidConfig.platformId / 100 == 737) {
                    format = AdSize.BANNER;
                } else if (bidConfig.platformId == 854 || bidConfig.platformId / 100 == 854) {
                    format = AdSize.BANNER;
                }
                break;
            case 1:
                format = AdSize.INTERSTITIAL;
                break;
        }
        return format;
    }

    private static void initializeSdk(Context ctx) {
        AudienceNetworkAds.initialize(ctx);
        AdSettings.setDebugBuild(true);
    }

    private void parseAdIds() {
        // Needs at least two comma-separated entries; with fewer, the ids and isCheck are left as
        // they were. Only the first entry is used, so "123_456,x" gives placement "123_456" and
        // app id "123".
        String[] keys = bidConfig.adIdVals.split(",");
        if (keys.length < 2) {
            return;
        }

        Log.d(logTag, " setIDVals 0 : " + keys[0]);
        mPlacementId = keys[0];
        String[] strings = mPlacementId.split("_"); // the app id is the part before the first underscore
        mAppId = strings[0];
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPlacementId)) {
            return;
        }
        isCheck = true;
    }

    @Nullable
    public Bidder createBidder(@Nullable String payload) {
        if (payload == null) {
            Log.d(logTag, "Can't create bidder because facebook bid token is null");
            return null;
        }

        // A logged banner impression clears fbBannerRota in FacebookBannerController, so banner
        // bidders are refused while the flag stays false.
        if (bidConfig.adzType == 0 && !AdRotationState.getInstance().fbBannerRota) {
            Log.d(logTag, "Can't create bidder because facebook banner has shown");
            return null;
        }

        Log.d(logTag, " floorPrice " + bidConfig.floorPrice);
        FacebookBidder.Builder builder = new FacebookBidder.Builder(mAppId, mPlacementId, adFormat, payload);
        builder.setPlatformId(platformId);
        builder.setFloorPrice(bidConfig.floorPrice);
        return builder.build();
    }

    @Override
    public void setConfig(AdConfig2 adConfig, BidConfig bidConfig) {
        super.setConfig(adConfig, bidConfig);
        this.bidConfig = bidConfig;

        parseAdIds();

        AdSize adBidFormat = resolveAdFormat();
        Log.d(logTag, " FacebookAdapter adBidFormat : " + adBidFormat);
        // Only the first setConfig creates the controller and fixes adFormat. Later calls reparse
        // the ids but keep the first format and controller.
        if (adFormat == null) {
            mCurrentAdController = ControllerFactory.create().createController(adBidFormat, ctx);
            Log.d(logTag, " FacebookAdapter mCurrentAdController : " + mCurrentAdController);
            adFormat = adBidFormat;
        }
    }
}
