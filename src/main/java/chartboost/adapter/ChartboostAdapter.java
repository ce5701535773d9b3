package chartboost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.heliumsdk.HeliumSdk;

import ad.base.BaseAdController;
import ads.bidding.AdSize;
import ads.common.config.AdConfig2;
import ads.common.config.BidConfig;
import app.ads.chartboost.bidding.AdControllerFactory;
import app.ads.chartboost.bidding.ChartboostBannerAdController;
import app.ads.chartboost.bidding.ChartboostInterstitialAdController;
import app.ads.chartboost.bidding.ChartboostRewardedVideoAdController;
import app.bid.adapter.BaseAdapter;
import bidding.api.Bidder;
import bidding.chartboost.ChartboostBidder;

/**
 * Bidding adapter for Chartboost Helium. It reads the ids from the bid config, starts the SDK and
 * builds the controller for the configured ad format with its placement.
 */
public class ChartboostAdapter extends BaseAdapter {

    private static String TAG = "DAU-Bidding-ChartboostAdapter";
    private String appSignature;
    private AdSize adFormat;

    public ChartboostAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * An adzType of 0 maps to banner and 1 to interstitial. Any other value becomes rewarded
     * video.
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

    /**
     * adIdVals is read as "appId,appSignature,placementId". With fewer than three parts, the ids
     * and isCheck are left unchanged.
     */
    private void parseIdVals() {
        String[] idVals = bidConfig.adIdVals.split(",");
        if (idVals.length < 3) {
            return;
        }
        mAppId = idVals[0];
        appSignature = idVals[1];
        mPlacementId = idVals[2];
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(appSignature) && !TextUtils.isEmpty(mPlacementId))
            isCheck = true;
    }

    private void initSdk() {
        // The result is only logged, and nothing waits for the start to finish.
        HeliumSdk.start(ctx, mAppId, appSignature, new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(Error error) {
                Log.d(TAG, error == null ? " initialize success" : " initialize fail " + error.getMessage());
            }
        });
    }

    /**
     * The floor travels as the bidder's payload; the bid is the price of the controller's preload.
     */
    public Bidder createBidder() {
        ChartboostBidder.Builder builder = new ChartboostBidder.Builder(null, mAppId, appSignature, null,
                adFormat, null, null, mPlacementId, this);
        builder.setPayload(bidConfig.floorPrice);
        return builder.build();
    }

    @Override
    public void setConfig(AdConfig2 adzConfig, BidConfig config) {
        super.setConfig(adzConfig, config);
        parseIdVals();
        initSdk();
        adFormat = resolveAdFormat();
        BaseAdController controller = AdControllerFactory.create().createController(adFormat, ctx);
        // The controllers create their Helium ad from this placement when bidding starts.
        if (controller instanceof ChartboostBannerAdController)
            ((ChartboostBannerAdController) controller).setPlacementId(mPlacementId);
        else if (controller instanceof ChartboostInterstitialAdController)
            ((ChartboostInterstitialAdController) controller).setPlacementId(mPlacementId);
        else
            ((ChartboostRewardedVideoAdController) controller).setPlacementId(mPlacementId);
        mCurrentAdController = controller;
        Log.d(TAG, " ChartboostAdapter mCurrentAdController : " + mCurrentAdController);
    }
}
