package applovin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import ads.bidding.AdSize;
import app.bid.adapter.BaseAdapter;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import applovin.controller.AppLovinBannerController;
import applovin.controller.AppLovinInterstitialController;
import applovin.controller.AppLovinRewardedVideoController;
import bidding.api.Bidder;
import f.e.a.bidder.AppLovinBidder;

/**
 * Bidding adapter for AppLovin header bidding. It builds bidders from the AppLovin bid token.
 */
public class AppLovinAdapter extends BaseAdapter {
    private static String TAG = "DAU-Bidding-AppLovinAdapter";

    private String mediationId;

    public AppLovinAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * adIdVals is read as "mediationId,appId"; parts after the second are ignored. With fewer
     * than two parts, the ids and isCheck are left unchanged.
     */
    private void parseIdVals() {
        String[] idVals = bidConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            return;
        }
        mediationId = idVals[0];
        mAppId = idVals[1];
        if (!TextUtils.isEmpty(mediationId) && !TextUtils.isEmpty(mAppId))
            isCheck = true;
    }

    /**
     * adzType 0 is a banner and 1 an interstitial; any other value is rewarded video.
     */
    private AdSize resolveAdFormat() {
        switch (bidConfig.adzType) {
            case 0:
                return AdSize.BANNER;
            case 1:
                return AdSize.INTERSTITIAL;
            default:
                return AdSize.REWARDED_VIDEO;
        }
    }

    @Nullable
    public Bidder createBidder(@Nullable String token, Context ctx) {
        if (token == null) {
            Log.d(TAG, "Can't create bidder because applovin bid token is null");
            return null;
        }
        return new AppLovinBidder.BidderBuilder(mediationId, mAppId, resolveAdFormat(), token)
                .setFloor(bidConfig.floorPrice)
                .build();
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig bidConfig) {
        super.setConfig(adzConfig, bidConfig);
        parseIdVals();
        // The won bid's payload is loaded and shown by the controller of the ad type.
        switch (resolveAdFormat()) {
            case BANNER:
                mCurrentAdController = new AppLovinBannerController(ctx);
                break;
            case INTERSTITIAL:
                mCurrentAdController = new AppLovinInterstitialController(ctx);
                break;
            default:
                mCurrentAdController = new AppLovinRewardedVideoController(ctx);
        }
    }
}
